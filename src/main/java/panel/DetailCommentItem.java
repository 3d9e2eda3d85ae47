package panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.protocol.CommentRequest;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.detail.AbstractDetailHandler;
import com.selrorix.homepage.detail.DetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment rows of a detail page: the paper's comments, fetched from the server a page at a
 * time, oldest first; while there are none, one empty row.
 */
public class DetailCommentItem extends AbstractDetailHandler {

    private static Logger log = LoggerFactory.getLogger(DetailCommentItem.class);

    private static final int PAGE_SIZE = 10;

    private final DetailAdapter adapter;
    private final List<CommentData> comments = new ArrayList<CommentData>();
    private boolean loading;
    private boolean commentBarShow;

    public DetailCommentItem(DetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void bindData(PreviewPaperData paperData) {
        super.bindData(paperData);
        comments.clear();
        adapter.notifyDataSetChanged();
        refreshCommentList();
    }

    @Override
    public final void reset() {
        super.reset();
        comments.clear();
        loading = false;
        commentBarShow = false;
        adapter.notifyDataSetChanged();
    }

    private String lastId() {
        return comments.isEmpty() ? "0" : comments.get(comments.size() - 1).getId();
    }

    /**
     * Asks the server for the next page of the paper's comments, after the last one shown.
     */
    public final void refreshCommentList() {
        final String paperId = getWallpaperData() == null ? null : getWallpaperData().getPaperId();
        if (paperId == null) {
            return;
        }
        final String lastId = lastId();
        final CommentRequest request = new CommentRequest();
        request.setLastId(lastId);
        request.setWallpaper(paperId, PAGE_SIZE);
        loading = true;
        ProviderRegistry.getProtocolProvider().sendAsync(request, new IProtocolCallBack() {
            @Override
            public void handleError(ProtocolErrorPackage error) {
                log.warn("comments of {}: {}", paperId, error);
                received(paperId, lastId, new ArrayList<CommentData>());
            }

            @Override
            public void handleSimpleData(DataMap answer) {
                received(paperId, lastId, request.getComments());
            }
        });
    }

    /**
     * Adds, on the main thread, the page asked after lastId, unless the page shows another paper
     * or other comments by then.
     */
    private void received(final String paperId, final String lastId, final List<CommentData> page) {
        DelayedTaskRunner.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!isTimeOut(paperId) && lastId.equals(lastId())) {
                    loading = false;
                    comments.addAll(page);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public final View getView(int index) {
        View row = ((LayoutInflater) ProviderRegistry.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.inc_detail_comment_item, null);
        if (index < comments.size()) {
            ((TextView) row.findViewById(R.id.id_comment_name)).setText(comments.get(index).getNickName());
            ((TextView) row.findViewById(R.id.id_comment_content)).setText(comments.get(index).getContent());
        }
        return row;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final boolean hasComments() {
        return !comments.isEmpty();
    }

    public final boolean isCommentBarShow() {
        return commentBarShow;
    }

    public final int getCommentCount() {
        return comments.size();
    }

    /**
     * A tap on a comment brings up the comment bar, to answer it; a tap past the comments does
     * nothing.
     */
    public final void onCommentClick(int index) {
        if (index < comments.size()) {
            commentBarShow = true;
            getDetailHandler().setCommentBarVisible(true);
        }
    }

    /**
     * The user's own new comment, shown first.
     */
    public final void showNewComment(CommentData commentData) {
        comments.add(0, commentData);
        adapter.notifyDataSetChanged();
    }
}
