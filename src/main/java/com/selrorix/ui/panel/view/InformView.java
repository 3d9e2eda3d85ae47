/*
 * Draws three copies of a scaled arrow that climb one pixel per frame inside a strip cycleHeight
 * tall, wrapping from the top back to the bottom. Each arrow fades in toward the middle of the
 * strip and out again. onFinishInflate builds the bitmap and arrays that onDraw and onMeasure
 * need; the bitmap is freed on detach and rebuilt on attach.
 */
package com.selrorix.ui.panel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.selrorix.R;

public class InformView extends View {

    private Bitmap arrowBitmap;
    private Paint paint;
    private int[] alphas;
    private int[] offsets;
    private int cycleHeight;

    public InformView(Context context) {
        super(context);
    }

    public InformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Alpha rises linearly from 0 at offset 0 to 255 at half the cycle, then falls back toward 0
     * at cycleHeight. Example: cycleHeight 90 and offset 60 give 255 - 15*255/45 = 170.
     */
    private void updateAlphas() {
        for (int i = 0; i < offsets.length; i++) {
            if ((offsets[i]) > (cycleHeight / 2)) {
                alphas[i] = 255 - ((offsets[i] - (cycleHeight / 2)) * 255 / (cycleHeight / 2));
            } else {
                alphas[i] = (offsets[i]) * 255 / (cycleHeight / 2);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bitmap recycled on a detach is built again when the view comes back.
        if (arrowBitmap == null) {
            onFinishInflate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (arrowBitmap != null && !arrowBitmap.isRecycled()) {
            arrowBitmap.recycle();
            arrowBitmap = null;
        }
    }

    /**
     * Each frame draws the arrows, moves each one up a pixel, recomputes the alphas and
     * invalidates, so the animation runs for as long as the view keeps being drawn. An offset
     * below 0 wraps by adding cycleHeight.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAlpha(alphas[0]);
        canvas.drawBitmap(arrowBitmap, 0, offsets[0], paint);

        paint.setAlpha(alphas[1]);
        canvas.drawBitmap(arrowBitmap, 0, offsets[1], paint);

        paint.setAlpha(alphas[2]);
        canvas.drawBitmap(arrowBitmap, 0, offsets[2], paint);

        for (int i = 0; i < offsets.length; i++) {
            offsets[i]--;

            if (offsets[i] < 0) {
                offsets[i] += cycleHeight;
            }
        }

        updateAlphas();

        invalidate();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        BitmapDrawable origin = (BitmapDrawable) getResources().
                getDrawable(R.drawable.panel_notice_up_arrow);
        Bitmap bitmapOrigin = origin.getBitmap();
        int height = getResources().getDimensionPixelSize(R.dimen.panel_arrow_height);
        float scale = (float) height / bitmapOrigin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        this.arrowBitmap = Bitmap.createBitmap(bitmapOrigin, 0, 0, bitmapOrigin.getWidth(),
                bitmapOrigin.getHeight(), matrix, true);
        int interval = getResources().
                getDimensionPixelSize(R.dimen.panel_arrow_interval);
        // The strip is 4.5 arrow heights. The arrows start at its bottom, spaced interval pixels
        // apart.
        cycleHeight = (int) (arrowBitmap.getHeight() * 4.5);

        paint = new Paint();
        alphas = new int[3];
        offsets = new int[3];
        offsets[0] = cycleHeight;
        offsets[1] = cycleHeight - interval;
        offsets[2] = cycleHeight - interval * 2;

        updateAlphas();
    }

    /**
     * Size comes from the arrow width and cycleHeight, ignoring the parent's specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(arrowBitmap.getWidth(), cycleHeight);
    }

}
