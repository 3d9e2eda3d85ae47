package panel;

import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.List;

/**
 * Moves a position by an offset over a duration, a step each time it is advanced (once a frame):
 * the update listener is told after each step and moves the views, the finish listener after the
 * last step.
 */
public class PanelScroller {

    private final Interpolator interpolator = new DecelerateInterpolator();
    private ScrollFinishListener finishListener;
    private ScrollUpdateListener updateListener;
    private long startTime;
    private long duration;
    private int startY;
    private int offset;
    private int currentY;
    private boolean running;

    /**
     * Starts a move of offset from currentY, taking duration ms. The views are the update
     * listener's to move.
     */
    public void setup(List childViews, long duration, int offset, int currentY) {
        this.startTime = SystemClock.uptimeMillis();
        this.duration = duration;
        this.offset = offset;
        this.startY = currentY;
        this.currentY = currentY;
        this.running = true;
    }

    public void setFinishListener(ScrollFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setUpdateListener(ScrollUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Takes the position to where the time elapsed since setup puts it. The finish listener may
     * start the next move.
     */
    public void advance() {
        if (!running) {
            return;
        }
        float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) Math.max(1, duration));
        boolean done = fraction >= 1f;
        currentY = startY + Math.round(offset * interpolator.getInterpolation(fraction));
        if (done) {
            running = false;
        }
        if (updateListener != null) {
            updateListener.onScrollUpdate();
        }
        if (done && finishListener != null) {
            finishListener.onFinish();
        }
    }

    public int getCurrentY() {
        return currentY;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }
}
