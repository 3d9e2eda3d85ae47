/*
 * Wraps the big-preview layout by finding a thumbnail view and a progress view inside it, then
 * drives the thumbnail's color, size and image loading. loadPreview sizes the thumbnail to the
 * layout, or to the screen before the first measure pass. If the same image is already shown and
 * idle, it hides the progress view at once; otherwise it starts a load whose callback hides it.
 * resetPreview shows the progress view again and clears the thumbnail, so the next loadPreview
 * always starts a fresh load.
 */
package com.selrorix.homepage.detail.view;

import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.view.LoadFinishListener;
import com.selrorix.homepage.view.ThumbView;

import panel.Logger;
import panel.LoggerFactory;
import panel.TaskFileData;

public class BigPreviewHolder {
    private static Logger logger = LoggerFactory.getLogger(BigPreviewHolder.class);

    private ThumbView thumbView;
    View progressView;
    private int defaultColor;
    private ViewGroup parent;

    public BigPreviewHolder(ViewGroup previewLayout) {
        parent = previewLayout;
        thumbView = (ThumbView) previewLayout
                .findViewById(R.id.id_wallpaper_big_preview);
        progressView = previewLayout
                .findViewById(R.id.detail_big_preview_progresss);
        // Read once here, so callers get the same fallback color that ColorParser uses when a
        // wallpaper color cannot be parsed.
        defaultColor = previewLayout.getContext().getResources()
                .getColor(R.color.default_background);
    }

    public final void setThumbColor(int color) {
        logger.info("==!! initColor color:{}", color);
        thumbView.setColor(color);
    }

    public final int getDefaultColor() {
        return defaultColor;
    }

    public final void setPreviewVisibility(int visible) {
        parent.setVisibility(visible);
    }

    public final void loadPreview(TaskFileData data) {
        logger.info("updateThumbail w:{} h:{}", parent.getMeasuredWidth(),
                parent.getMeasuredHeight());
        int w = parent.getMeasuredWidth();
        int h = parent.getMeasuredHeight();
        // Fall back to the screen size before the layout has been measured
        if (w == 0 || h == 0) {
            w = ProviderRegistry.getDisplayModule().getScreenWidth();
            h = ProviderRegistry.getDisplayModule().getScreenHeight();
        }
        thumbView.setComputeSize(w, h);

        // Skips reloading only when all three hold: an image is present, it matches this data, and
        // no load is running; a load still in progress falls through and is restarted.
        if (thumbView.getThumbnail() != null
                && thumbView.isSameThumbail(data)
                && !thumbView.isWorking()) {
            progressView.setVisibility(View.GONE);
        } else {
            logger.info("showBigPreviewView updateThumbail");
            // The callback ignores its text argument and hides progress for any finished load.
            thumbView.updateThumbail(data, new LoadFinishListener() {

                @Override
                public void onLoadFinish(String text) {
                    progressView.setVisibility(View.GONE);
                }
            });
        }
    }

    public final void resetPreview() {
        progressView.setVisibility(View.VISIBLE);
        // Clearing the thumbnail makes getThumbnail return nothing, which forces loadPreview down
        // the reload branch next time.
        thumbView.updateThumbail(null);
    }

}
