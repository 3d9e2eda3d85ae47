package panel;

import android.graphics.Paint;

import com.selrorix.ui.panel.view.FadeListener;

/**
 * The paint the panel draws the host's picture with, faded in: start arms a fade from
 * transparent, and the next advance hands it to the fade listener, which animates the paint.
 */
public class BitmapPainter {

    private static final long FADE_DURATION = 300;
    private final Paint paint = new Paint();
    private FadeListener listener;
    private boolean running;

    public Paint getPaint() {
        return paint;
    }

    public void setListener(FadeListener listener) {
        this.listener = listener;
    }

    public void start() {
        paint.setAlpha(0);
        running = true;
    }

    public void advance() {
        if (running) {
            running = false;
            if (listener != null) {
                listener.onFadeStart(FADE_DURATION);
            }
        }
    }

    public boolean isRunning() {
        return running;
    }
}
