/*
 * Shows a paper's like count in one row view, which is inflated once when the item is built and
 * returned for every position; bindData writes the current paper's count into it.
 */
package panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.detail.AbstractDetailHandler;

/**
 * The row showing how many like the paper.
 */
public class DetailLikeItem extends AbstractDetailHandler {

    /**
     * Inflated during construction, so the context from ProviderRegistry has to be available
     * before this item is created.
     */
    private final TextView countView = (TextView) ((LayoutInflater) ProviderRegistry.getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inc_detail_like_item, null);

    @Override
    public final View getView(int position) {
        return countView;
    }

    @Override
    public final void bindData(PreviewPaperData paperData) {
        super.bindData(paperData);
        // The like count goes through StringUtils.parseInt with 0 as its fallback before it is
        // shown.
        countView.setText(String.valueOf(StringUtils.parseInt(paperData.getPaperLocalData().getLikeNum(), 0)));
    }
}
