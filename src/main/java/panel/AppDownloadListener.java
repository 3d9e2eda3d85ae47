/*
 * Drives the download badge on one panel item's view. The constructor looks up the progress views.
 * Each TaskListener callback first asks checkTimeout whether the view still shows the same
 * PanelItem, and only then posts a status code. postStatus hands the code to DelayedTaskRunner,
 * and the runnable checks for staleness again before changeStatusUi toggles visibility, because
 * the view may be rebound between post and run. The codes posted are 1 on start, 2 on cancel, 3 on
 * finish and 4 on exception.
 */
package panel;

import android.view.View;

import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.tools.TaskException;
import com.selrorix.R;

public class AppDownloadListener implements TaskListener {

    private Logger log;
    /**
     * Set once checkTimeout sees a rebound view. No method here clears it, so from then on every
     * posted update is skipped.
     */
    boolean timedOut;
    private View progressView;
    private View progressContainer;
    private View itemView;
    /**
     * The download this listener last heard of.
     */
    DownloadItem task;
    private PanelItem item;

    public AppDownloadListener(PanelItem item, View itemView){
        log = LoggerFactory.getLogger(AppDownloadListener.class);

        log.info("AppDownloadTskListener");
        this.item = item;
        this.itemView = itemView;
        this.task = null;
        progressView = itemView.findViewById(R.id.icon_download_progress);
        progressContainer = itemView.findViewById(R.id.icon_download_progress_container);
    }

    @Override
    public boolean onCancel(DownloadItem item) {
        log.debug("onCancel");
        if (!checkTimeout()) {
            postStatus(2);
        }
        return false;
    }

    @Override
    public boolean onException(DownloadItem item, TaskException ex) {
        // Unlike the other callbacks, this one posts without checking first; the staleness check
        // happens only inside the posted runnable.
        log.warn("onException e:{}",ex);
        postStatus(4);
        return false;
    }

    @Override
    public boolean onFinish(DownloadItem item) {
        log.debug("onFinish");
        if (!checkTimeout()) {
            postStatus(3);
            // After a finish the listener detaches from the task so it receives no further
            // callbacks.
            task.removeListener(this);
            log.info("onFinish");
        }
        return false;
    }

    @Override
    public boolean onRun(DownloadItem item, long total, long run) {
        log.debug("onRun");
        if (checkTimeout()) {
            return false;
        }
        return false;
    }

    @Override
    public void onSizeChanged(DownloadItem item, long total, long size) {
        checkTimeout();
    }

    @Override
    public boolean onStart(DownloadItem item) {
        log.debug("onStart");
        if (!checkTimeout()) {
            postStatus(1);
        }
        return false;
    }

    // the view was recycled for another item, so this listener is stale
    final boolean checkTimeout() {
        if (itemView.getTag() != this.item) {
            timedOut = true;
            log.debug("isTimeout");
            task.removeListener(this);
            return true;
        }
        return false;
    }

    private void postStatus(final int status){
        DelayedTaskRunner.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the runner's side because the view can be rebound after the
                // callback fired but before this runs.
                if (!timedOut && !checkTimeout()) {
                    changeStatusUi(status);
                }
            }
        });
    }

    /**
     * Maps a code to the two views: 1 shows both progress and container, 2 and 4 keep the
     * container but hide the progress, and any other value (such as 3 from onFinish) hides both.
     */
    public void changeStatusUi(int status) {
        log.info("changeDownloadStatusUI status:{}",status);
        if(status == 1){
            progressView.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.VISIBLE);
        }else if(status == 2 || status == 4){
            progressView.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
        }else{
            progressContainer.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
        }
    }
}
