/*
 * Shares a preview paper's local name as plain text through the system's chooser.
 */
package panel;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Shares a paper's name through the apps that take text.
 */
public final class ShareModel {

    public void share(PreviewPaperData wallpaperData) {
        Context context = ProviderRegistry.getContext();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, wallpaperData.getPaperLocalData().getName());
        // FLAG_ACTIVITY_NEW_TASK lets the registry's context, which need not be an activity, start
        // the chooser.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
