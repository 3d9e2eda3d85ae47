package panel;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DialogData;
import com.fenrovel.component.provider.impl.ProgressCallback;
import com.selrorix.R;

/**
 * Asks, for a downloaded paper that has an update, whether to download the update or use the
 * paper as it is, and tells the callback the answer.
 */
public final class DownloadTaskModel {

    private IconsCallback callback;

    public void setCallback(IconsCallback callback) {
        this.callback = callback;
    }

    public void handleClick() {
        DialogData dialog = ProviderRegistry.getDialogProvider().createDialogData();
        dialog.setCancelable(true);
        dialog.setMessages(new String[]{ProviderRegistry.getContext().getString(R.string.tip_wallpaper_update)});
        dialog.setButtonText(2, ProviderRegistry.getContext().getString(R.string.update));
        dialog.setButtonText(1, ProviderRegistry.getContext().getString(R.string.use));
        ProviderRegistry.getDialogProvider().showDialog(0, dialog, false, new ProgressCallback() {
            @Override
            public void onButtonClick(int button) {
                if (button == 2) {
                    callback.onStopDownload();
                } else {
                    callback.onCommentClick();
                }
            }

            @Override
            public void onDismiss() {
                // closed unanswered: the paper stays as it is
            }
        });
    }
}
