/*
 * Detail list row that shows a fixed more-comment layout, inflated once at construction and
 * returned for every position, with no data binding of its own.
 */
package panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.detail.AbstractDetailHandler;

public final class DetailMoreCommentItem extends AbstractDetailHandler{
	private View itemView = ((LayoutInflater) ProviderRegistry.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.inc_detail_more_comment, null);

	@Override
	public final View getView(int position) {
		return itemView;
	}

}
