/*
 * A ThumbView for the preview page that always measures to 64.5% of the screen height. Once a
 * thumbnail has loaded, it draws the thumbnail scaled to the view's width; until then, drawing
 * falls back to ImageView.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.list.IWallpaperThumbnail;
import com.selrorix.homepage.list.LoadListener;

import panel.Logger;
import panel.LoggerFactory;

public class PreviewThumbView extends ThumbView implements IWallpaperThumbnail, LoadListener {
    private static Logger logger = LoggerFactory.getLogger(PreviewThumbView.class);

    public PreviewThumbView(Context context) {
        this(context, null);
    }

    public PreviewThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || !isLoaded()) {
            super.onDraw(canvas);
        } else {
            canvas.save();
            canvas.clipRect(0, 0, this.getWidth(), this.getHeight());

            logger.info("onDraw IntrinsicWidth:{} width:{}", this.getDrawable().getIntrinsicWidth(), this.getWidth());
            // The scale comes from width alone: a 540 px intrinsic width in a 1080 px view gives
            // 2.0. Height scales by the same factor, and anything below the view is cut off by the
            // clip rect.
            float scalef = (float) this.getWidth() / (float) this.getDrawable().getIntrinsicWidth();

            canvas.scale(scalef, scalef);
            this.getDrawable().draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored entirely: a 1920 px tall screen gives (int)(1920 * 0.645) =
        // 1238 px.
        int tHeight = (int) (ProviderRegistry.getDisplayModule().getScreenHeight() * 0.645f);
        this.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), tHeight);
    }
}
