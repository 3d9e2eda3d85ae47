/*
 * Stacks two full-size frames: behind holds the menu from setMenu, sized and placed by
 * setBehindWidthRes and setMode, and above holds the content moved in by attachToActivity. Opening
 * and closing change only above's horizontal translation, and setOffset moves behind by a scaled
 * amount. slideTo animates the offset over 250 ms, and settled then flips menuShowing and calls
 * the matching listener.
 */
package com.selrorix.homepage.view.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The activity's content above a menu: the content slides aside to show the menu behind it, on
 * the right in mode 1, else on the left. In touch mode 1 a sideways drag on the content moves it
 * and a tap on the content of an open menu closes it; in touch mode 2 touches are the content's.
 */
public class SlidingMenu extends FrameLayout {

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private int mode;
    private int touchModeAbove = 1;
    private int behindWidth;
    private float behindScrollScale;
    /**
     * Changes only in settled, so it stays false during a drag until an opening slide finishes.
     */
    private boolean menuShowing;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;
    private ValueAnimator animator;
    /**
     * The finger's x and the content's offset at ACTION_DOWN, kept by onInterceptTouchEvent for
     * the drag in onTouchEvent.
     */
    private float downX;
    private float downOffset;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // The behind frame's params depend on both mode and width, so either setter rebuilds them.
        layoutBehind();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindWidthRes(int resId) {
        behindWidth = getResources().getDimensionPixelSize(resId);
        layoutBehind();
    }

    /**
     * How far the menu moves along with the content: 0 keeps it still, 1 moves it as far.
     */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        setOffset(above.getTranslationX());
    }

    private void layoutBehind() {
        LayoutParams params = new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT);
        params.gravity = mode == 1 ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT;
        behind.setLayoutParams(params);
    }

    /**
     * Moves the activity's content into this view, which takes its place; the content slides.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Each child is removed before it is added, as a view has one parent; this view then
        // becomes the content's only child.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, behind, true);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        slideTo(mode == 1 ? -behindWidth : behindWidth);
    }

    public void showContent() {
        slideTo(0);
    }

    private void setOffset(float offset) {
        above.setTranslationX(offset);
        float openOffset = mode == 1 ? -behindWidth : behindWidth;
        // With the menu on the left, width 300 and scale 1: closed offset 0 puts behind at -300,
        // off screen; open offset 300 puts it at 0.
        behind.setTranslationX((offset - openOffset) * behindScrollScale);
    }

    private void slideTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the present translation lets a release mid-drag go on from where the
        // finger left it.
        animator = ValueAnimator.ofFloat(above.getTranslationX(), target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
                // Only the last frame settles; a cancelled slide never reports.
                if (animation.getAnimatedFraction() == 1f) {
                    settled(target != 0);
                }
            }
        });
        animator.start();
    }

    private void settled(boolean open) {
        // A slide ending in the state already held, such as showContent while closed, calls no
        // listener.
        if (open == menuShowing) {
            return;
        }
        menuShowing = open;
        if (open && openedListener != null) {
            openedListener.onOpened();
        } else if (!open && closedListener != null) {
            closedListener.onMenuClosed();
        }
    }

    /**
     * Example: offset 300 and width 1080 put the content from x 300 up to 1380, so a touch at x
     * 100 is on the menu.
     */
    private boolean onContent(float x) {
        float offset = above.getTranslationX();
        return x >= offset && x < getWidth() + offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchModeAbove != 1) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downOffset = above.getTranslationX();
                dragging = false;
                // Down is taken only on the content of an open menu; with no drag, ACTION_UP then
                // calls showContent, so a tap closes it.
                return menuShowing && onContent(downX);
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the slop, the gesture is taken from the children.
                dragging = Math.abs(event.getX() - downX) > touchSlop;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchModeAbove != 1) {
            return false;
        }
        float open = mode == 1 ? -behindWidth : behindWidth;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.abs(event.getX() - downX) > touchSlop;
                if (dragging) {
                    float offset = downOffset + event.getX() - downX;
                    // Clamps between closed and open: menu on the left, width 300, a 400 pixel
                    // drag from 0 stops at 300, and a drag to -50 stops at 0.
                    setOffset(Math.max(Math.min(offset, Math.max(open, 0)), Math.min(open, 0)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the width the menu opens, else it closes: with width 300 an offset of
                // 160 opens.
                if (dragging && Math.abs(above.getTranslationX()) > behindWidth / 2f) {
                    showMenu();
                } else {
                    showContent();
                }
                return true;
            default:
                // Returning true for ACTION_DOWN keeps the rest of the gesture coming here.
                return true;
        }
    }
}
