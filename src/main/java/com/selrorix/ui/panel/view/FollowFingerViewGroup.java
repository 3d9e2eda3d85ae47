/*
 * A pull-up panel at the bottom of the view: the handle and content slide together over a blank
 * area, moved by touch drags or by animated offsets. currentY holds the distance below the open
 * position, which is 0 when open and contentHeight when closed, where the handle sits at the
 * bottom edge. onLayout places the children from currentY, and each drag step or scroller update
 * changes currentY together with an offsetTopAndBottom call. Animations are chained through
 * executeAnimation, which hands the children to PanelScroller; dispatchDraw advances the scroller
 * each frame. An opening press disables engine touch and status interactivity through
 * ProviderRegistry until a close animation ends, and it fades in a bitmap from the provider behind
 * the panel.
 */
package com.selrorix.ui.panel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.BitmapSource;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;

import panel.BitmapPainter;
import panel.Logger;
import panel.LoggerFactory;
import panel.PanelScroller;
import panel.ScrollFinishListener;
import panel.ScrollUpdateListener;

public class FollowFingerViewGroup extends ViewGroup {
    Logger logger;
    PanelListener panelListener;
    private BackgroundColorListener backgroundListener;
    private View handleView;
    private View maskView;
    private View contentView;
    /**
     * When false, the handle is hidden and onTouchEvent returns false for every event.
     */
    private boolean isCanOpen;
    private BitmapPainter bitmapPainter;
    private ObjectAnimator alphaAnimator;
    /**
     * isOpen becomes true only after the opening bounce finishes. The touch close path clears it
     * when its animation ends, and close() clears it as the animation starts. isOpenRequested is
     * raised on the opening press and cleared only when a close animation ends.
     */
    boolean isOpen;
    boolean isOpenRequested;
    /**
     * Set by requestOpenAnimation and consumed by the next dispatchDraw, which plays the hint
     * bounce once.
     */
    private boolean pendingOpenAnimation;
    private BitmapSource bitmapProvider;
    /**
     * Reset for each new bitmap, so the bitmap is painted only after the painter has been started.
     */
    private boolean isBitmapDrawing;
    private boolean touchActive;
    private VelocityTracker velocityTracker;
    private float touchStartY;
    private float lastTouchY;
    /**
     * Recorded from the first content measure, before the content is remeasured dragThreshold
     * pixels taller, so getClosedY leaves the extra out.
     */
    private int contentHeight;
    int handleHeight;
    /**
     * Handle height seen by the last onLayout. A change resets stopY, currentY and dragThreshold,
     * and the closed-state hit strip at the bottom uses this value.
     */
    private int lastHandleHeight;
    private int handleWidth;
    private int handleColor;
    private int backgroundColor;
    PanelScroller scroller;
    /**
     * Both come from screen density. velocityUnits is the time unit given to
     * computeCurrentVelocity, and a release faster than flingVelocity counts as a fling.
     */
    private int flingVelocity;
    private int velocityUnits;
    private int handleId;
    private int contentId;
    TextView hintText;
    private boolean isClickCandidate;
    private long touchDownTime;
    boolean isAnimating;
    /**
     * getHeight()/60, for example 30 on a view 1800 px tall. A tap becomes a drag only past this
     * distance, the content is measured this much taller, and the opening bounce is scaled by it.
     */
    int dragThreshold;
    /**
     * 0 when open and getClosedY() - stopY, which equals contentHeight, when closed. onLayout
     * positions the children from it, so it must change together with every offsetTopAndBottom
     * call.
     */
    int currentY;
    /**
     * Set to handleHeight, so the closed position keeps the handle on screen.
     */
    private int stopY;
    /**
     * Holds the handle, content and mask, which the scroller moves as one.
     */
    private List childViews;
    private Bitmap cachedBitmap;
    private Rect clipRect;
    private View.OnClickListener handleClickListener;

    public FollowFingerViewGroup(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FollowFingerViewGroup(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.logger = LoggerFactory.getLogger(FollowFingerViewGroup.class);
        this.clipRect = new Rect();
        this.isCanOpen = true;
        // Attribute index 0 is the handle child id and index 1 the content child id. Both must be
        // non-zero and different, and the array is recycled before any throw.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FollowFingerView, defStyle, 0);
        this.handleId = typedArray.getResourceId(0, 0);
        if (this.handleId == 0) {
            typedArray.recycle();
            throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
        }
        this.contentId = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        if (this.contentId == 0) {
            throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
        }
        if (this.handleId == this.contentId) {
            throw new IllegalArgumentException("The content and handle attributes must refer to different children.");
        }
        float density = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: density 1.5 gives 1200 and 1500.
        this.flingVelocity = (int)(0.5f + density * 800.0f);
        this.velocityUnits = (int)(0.5f + density * 1000.0f);
        // Inserted at index 0, so the mask is drawn beneath the handle and content it backs.
        this.maskView = new View(context);
        this.addView(this.maskView, 0);
    }

    /**
     * Moves the panel by offset pixels over duration ms, then calls the callback. A zero offset
     * runs the callback at once without setting isAnimating, so chained steps still complete when
     * there is nothing to move. One advance() starts the scroller and dispatchDraw drives the
     * later frames. onFinish copies the final position into currentY before the callback, so the
     * next chained step starts from it.
     */
    final void executeAnimation(int offset, long duration, final AnimationCallback callback) {
        this.logger.debug("executeAnimation offset:{}", offset);
        if (offset != 0) {
            this.isAnimating = true;
            this.scroller.setup(this.childViews, duration, offset, this.currentY);
            this.scroller.setFinishListener(new ScrollFinishListener(){

                @Override
                public final void onFinish() {
                    FollowFingerViewGroup.this.isAnimating = false;
                    FollowFingerViewGroup.this.currentY = FollowFingerViewGroup.this.scroller.getCurrentY();
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }
            });
            this.scroller.advance();
            return;
        }
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    /**
     * Space above the open panel. With height 1800, handle 100 and content 600 it is 1100, the
     * handle top when currentY is 0.
     */
    private int getBlankHeight() {
        return this.getHeight() - this.handleHeight - this.contentHeight;
    }

    /**
     * Subtracting stopY from this gives the closed currentY.
     */
    private int getClosedY() {
        return this.handleHeight + this.contentHeight;
    }

    /**
     * Goes through the overridden setBackgroundColor, so only the listener receives the
     * transparent colour.
     */
    final void resetBackground() {
        this.setBackgroundColor(Color.TRANSPARENT);
        this.maskView.setBackgroundColor(Color.TRANSPARENT);
    }

    public final void requestOpenAnimation() {
        this.pendingOpenAnimation = true;
    }

    public final void setHandleClickListener(View.OnClickListener onClickListener) {
        this.handleClickListener = onClickListener;
    }

    public final void setBitmapProvider(BitmapSource provider) {
        this.bitmapProvider = provider;
    }

    public final void setBackgroundListener(BackgroundColorListener listener) {
        this.backgroundListener = listener;
    }

    public final void setPanelListener(PanelListener listener) {
        this.panelListener = listener;
    }

    /**
     * Needs onFinishInflate to have found handleView first.
     */
    public final void setCanOpen(boolean canOpen) {
        this.isCanOpen = canOpen;
        if (canOpen) {
            this.handleView.setVisibility(View.VISIBLE);
            return;
        }
        this.handleView.setVisibility(View.GONE);
    }

    public final boolean isTouching() {
        return this.touchActive;
    }

    public final boolean isOpen() {
        return this.isOpen;
    }

    /**
     * When opening is disabled, an ongoing drag or animation is abandoned and isOpen is forced
     * true, so the close below still runs. Otherwise a close is skipped while a touch or animation
     * is active. The offset brings currentY to getClosedY() - stopY: with handle 100, content 600
     * and currentY 0 it is 600, over 150 ms.
     */
    public final void close() {
        this.logger.debug("close isOpen:{} isTouch:{} isAnimation:{}", this.isOpen, this.touchActive, this.isAnimating);
        if (!this.isCanOpen) {
            if (this.touchActive) {
                this.touchActive = false;
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.isOpen = true;
            }
            if (this.isAnimating) {
                this.scroller.stop();
                this.isAnimating = false;
                this.currentY = this.scroller.getCurrentY();
                this.isOpen = true;
            }
        }
        this.logger.debug("close isOpen:{} isTouch:{} isAnimation:{}", this.isOpen, this.touchActive, this.isAnimating);
        if (this.isOpen && !this.touchActive && !this.isAnimating) {
            int offset = this.getClosedY() - this.currentY - this.stopY;
            this.logger.debug("close currentY:{} offset:{}", this.currentY, offset);
            // Cleared before the animation starts, so a second close() during it does nothing.
            this.isOpen = false;
            this.logger.debug("stopY:{} currentY:{} offset:{}", this.stopY, this.currentY, offset);
            this.executeAnimation(offset, 150, new AnimationCallback(){

                @Override
                public final void onAnimationEnd() {
                    FollowFingerViewGroup.this.isOpen = false;
                    FollowFingerViewGroup.this.isOpenRequested = false;
                    if (FollowFingerViewGroup.this.panelListener != null) {
                        FollowFingerViewGroup.this.panelListener.onClosePanel();
                    }
                    // Undoes the disabling done by the opening press.
                    ProviderRegistry.getStatusProvider().setInteractive(true);
                    ProviderRegistry.getEngineProvider().setTouchEnabled(true);
                    FollowFingerViewGroup.this.logger.debug("closeUI");
                    FollowFingerViewGroup.this.resetBackground();
                }
            });
        }
    }

    /**
     * Each frame first advances a running scroller, whose update listener invalidates the view, so
     * the animation keeps moving. The cached bitmap is painted behind the children only while the
     * panel is touched, animating or open, clipped from the handle top down. Its first paint waits
     * until no drag or scroll is running and then starts the painter. A pending hint animation
     * starts after the children are drawn.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (this.scroller.isRunning()) {
            this.currentY = this.scroller.getCurrentY();
            this.scroller.advance();
        }
        this.logger.debug("isAnimation:{} isOpen:{}", this.isAnimating, this.isOpen);
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled() && (this.touchActive || this.isAnimating || this.isOpen)) {
            if (this.isBitmapDrawing) {
                this.clipRect.set(0, this.handleView.getTop(), this.getWidth(), this.getBottom());
                canvas.save();
                canvas.clipRect(this.clipRect);
                if (this.alphaAnimator != null && this.alphaAnimator.isRunning()) {
                    this.bitmapPainter.getPaint().setAlpha((Integer)this.alphaAnimator.getAnimatedValue());
                }
                // getHeight() - getBottom() equals -getTop(), so the bitmap's top lines up with
                // the parent's top edge.
                canvas.drawBitmap(this.cachedBitmap, 0.0f, this.getHeight() - this.getBottom(), this.bitmapPainter.getPaint());
                canvas.restore();
                if (this.bitmapPainter.isRunning()) {
                    this.bitmapPainter.advance();
                }
            } else if (!this.touchActive && !this.scroller.isRunning()) {
                this.isBitmapDrawing = true;
                this.bitmapPainter.start();
                this.bitmapPainter.advance();
            }
        }
        super.dispatchDraw(canvas);
        // The hint steps are handleHeight, -2h/3, +2h/3 and -h. They sum to zero because Java
        // truncates -2h/3 and 2h/3 to the same size: with h 90 that is 90, -60, 60 and -90, over
        // 1450 ms in all. The hint text is visible only during the sequence.
        if (this.pendingOpenAnimation) {
            this.pendingOpenAnimation = false;
            this.logger.debug("startAnimation getMeasuredWidth:{} getMeasuredHeight:{}", this.hintText.getMeasuredWidth(), this.hintText.getMeasuredHeight());
            this.hintText.setVisibility(View.VISIBLE);
            this.maskView.setBackgroundColor(Color.TRANSPARENT);
            this.executeAnimation(this.handleHeight, 450, new AnimationCallback(){

                @Override
                public final void onAnimationEnd() {
                    FollowFingerViewGroup.this.executeAnimation(-2 * handleHeight / 3, 300, new AnimationCallback(){

                        @Override
                        public final void onAnimationEnd() {
                            FollowFingerViewGroup.this.executeAnimation(2 * handleHeight / 3, 300, new AnimationCallback(){

                                @Override
                                public final void onAnimationEnd() {
                                    FollowFingerViewGroup.this.executeAnimation(-handleHeight, 400, new AnimationCallback(){

                                        @Override
                                        public final void onAnimationEnd() {
                                            hintText.setVisibility(View.GONE);
                                        }

                                    });
                                }

                            });
                        }

                    });
                }

            });
        }
    }

    /**
     * The reference is kept after recycling. dispatchDraw checks isRecycled and stops painting it,
     * and the next opening press replaces it only if the provider returns a different bitmap.
     */
    public final void recycleBitmap() {
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
        }
    }

    public final boolean isOpenRequested() {
        return this.isOpenRequested;
    }

    /**
     * Unlike the base method, this moves only the three panel children and not the group itself.
     * Drag steps and scroller updates both rely on this.
     */
    @Override
    public void offsetTopAndBottom(int offset) {
        this.handleView.offsetTopAndBottom(offset);
        this.contentView.offsetTopAndBottom(offset);
        this.maskView.offsetTopAndBottom(offset);
    }

    /**
     * Resolves the handle and content named by the attributes and throws if either is missing. It
     * also creates the scroller and the bitmap painter, which draw and touch handling use, so
     * inflation must finish first. The hint_text child must exist too, since onMeasure, onLayout
     * and dispatchDraw use it.
     */
    @Override
    protected void onFinishInflate() {
        this.logger.debug("onFinishInflate");
        this.handleColor = this.getResources().getColor(R.color.panel_handle);
        this.backgroundColor = this.getResources().getColor(R.color.panel_background_color);
        this.handleView = this.findViewById(this.handleId);
        this.hintText = (TextView)this.findViewById(R.id.hint_text);
        if (this.handleView == null) {
            throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
        }
        this.contentView = this.findViewById(this.contentId);
        if (this.contentView == null) {
            throw new IllegalArgumentException("The content attribute is must refer to an existing child.");
        }
        // Lets children draw beyond their bounds instead of being clipped to them.
        this.setClipChildren(false);
        this.setDrawingCacheEnabled(false);
        this.handleView.setDrawingCacheEnabled(false);
        this.contentView.setDrawingCacheEnabled(false);
        this.isOpen = false;
        this.lastHandleHeight = 0;
        this.childViews = new ArrayList();
        this.childViews.add(this.handleView);
        this.childViews.add(this.contentView);
        this.childViews.add(this.maskView);
        this.scroller = new PanelScroller();
        this.scroller.setUpdateListener(new ScrollUpdateListener(){

            // Undoes the previous offset with -currentY, reads the new scroller position and
            // applies it, so the children move by the difference. Example: currentY 600 with the
            // scroller now at 450 shifts them by -600 and then +450, a net -150.
            @Override
            public final void onScrollUpdate() {
                int offset = -FollowFingerViewGroup.this.currentY;
                FollowFingerViewGroup.this.logger.debug("offsetTopAndBottom:{}", offset);
                FollowFingerViewGroup.this.offsetTopAndBottom(offset);
                FollowFingerViewGroup.this.currentY = FollowFingerViewGroup.this.scroller.getCurrentY();
                offset = FollowFingerViewGroup.this.currentY;
                FollowFingerViewGroup.this.logger.debug("offsetTopAndBottom:{}", offset);
                FollowFingerViewGroup.this.offsetTopAndBottom(offset);
                FollowFingerViewGroup.this.invalidate();
            }

        });
        this.bitmapPainter = new BitmapPainter();
        this.bitmapPainter.setListener(new FadeListener(){

            // Animates the painter's paint alpha from 0 to 255 over the duration the painter asks
            // for, and redraws on each step.
            @Override
            public void onFadeStart(long duration) {
                FollowFingerViewGroup.this.alphaAnimator = ObjectAnimator.ofInt(bitmapPainter.getPaint(), "alpha", 0, 255).setDuration(duration);
                FollowFingerViewGroup.this.alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        FollowFingerViewGroup.this.invalidate();
                    }

                });
                FollowFingerViewGroup.this.alphaAnimator.start();
            }

        });
    }

    /**
     * While closed, every touch is taken from the children and handled in onTouchEvent; once open,
     * the children receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.isOpen) {
            return true;
        }
        return false;
    }

    /**
     * When the handle height changes, including on the first layout, stopY, dragThreshold and
     * currentY are reset for the current open state. The handle and content are centered
     * horizontally and stacked from getBlankHeight() + currentY. The hint stays fixed just above
     * the bottom handle strip, and the mask spans the handle's width from the handle top to the
     * content bottom.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.handleWidth = this.handleView.getMeasuredWidth();
        this.handleHeight = this.handleView.getMeasuredHeight();
        this.logger.debug("heightSpecSize:{} handleHeight:{} contentViewHeight:{} bodyHeight:{} currentY:{}", this.getHeight(), this.handleHeight, this.contentView.getHeight(), this.contentHeight, this.currentY);
        if (this.lastHandleHeight != this.handleHeight) {
            this.lastHandleHeight = this.handleHeight;
            this.stopY = this.handleHeight;
            if (this.isOpen) {
                this.currentY = 0;
            } else {
                this.currentY = this.getClosedY() - this.stopY;
            }
            this.dragThreshold = this.getHeight() / 60;
        }
        int measuredWidth = this.contentView.getMeasuredWidth();
        int measuredHeight = this.contentView.getMeasuredHeight();
        // A running scroller's position wins, so a relayout in the middle of an animation keeps
        // the panel where the animation has put it.
        if (this.scroller != null && this.scroller.isRunning()) {
            this.currentY = this.scroller.getCurrentY();
        }
        this.handleView.layout((right - left - this.handleWidth) / 2, this.getBlankHeight() + this.currentY, (right - left + this.handleWidth) / 2, this.getBlankHeight() + this.currentY + this.handleHeight);
        this.logger.debug("onLayout getMeasuredWidth:{} getMeasuredHeight:{}", this.hintText.getMeasuredWidth(), this.hintText.getMeasuredHeight());
        this.hintText.layout((right - left - this.hintText.getMeasuredWidth()) / 2, this.getHeight() - this.handleHeight - this.hintText.getMeasuredHeight(), (right - left + this.hintText.getMeasuredWidth()) / 2, this.getHeight() - this.handleHeight);
        this.contentView.layout((right - left - measuredWidth) / 2, this.getBlankHeight() + this.currentY + this.handleHeight, (measuredWidth + (right - left)) / 2, this.getBlankHeight() + this.currentY + this.handleHeight + measuredHeight);
        this.maskView.layout((right - left - this.handleWidth) / 2, this.getBlankHeight() + this.currentY, (right - left + this.handleWidth) / 2, measuredHeight + (this.getBlankHeight() + this.currentY + this.handleHeight));
    }

    /**
     * The content is measured once to record contentHeight, then again at exactly the full width
     * and dragThreshold pixels taller. At the open position its bottom lies dragThreshold below
     * the view, so the bounce's overshoot of dragThreshold*2/3 upward leaves no gap. dragThreshold
     * is 0 until the first onLayout sets it, and the group takes the full sizes of its specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        this.measureChild(this.handleView, widthMeasureSpec, heightMeasureSpec);
        this.measureChild(this.contentView, widthMeasureSpec, heightMeasureSpec);
        this.contentHeight = this.contentView.getMeasuredHeight();
        int contentSpecHeight = this.contentHeight + this.dragThreshold;
        this.contentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(contentSpecHeight, View.MeasureSpec.EXACTLY));
        this.maskView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.handleView.getMeasuredHeight() + this.contentView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        // Unspecified, so the hint takes its natural size.
        this.hintText.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
        this.setMeasuredDimension(width, height);
    }

    /**
     * Handles touch only while opening is enabled. A press on the bottom handle strip of a closed
     * panel opens it and starts a drag. On an open panel, a press on the handle or the blank area
     * above starts a drag that may turn out to be a tap. Moves drag the panel, and a release
     * either closes it or animates it open with a bounce.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        this.logger.debug("onTouchEvent isCanOpen:{}", this.isCanOpen);
        if (this.isCanOpen) {
            switch (motionEvent.getAction()) {
                // No drag starts while an animation runs.
                case MotionEvent.ACTION_DOWN: {
                    this.logger.debug("[onTouch] isAnimation:{} isOpen:{} event.getY():{} handleHeight:{} currentY:{}", this.isAnimating, this.isOpen, motionEvent.getY(), this.handleHeight, this.currentY);
                    if (!this.isAnimating) {
                        if (this.isOpen) {
                            // currentY is 0 while open, so this bound is the handle's bottom edge,
                            // and presses on the blank area or the handle qualify.
                            if (motionEvent.getY() <= this.handleHeight + this.getBlankHeight()) {
                                this.touchActive = true;
                                this.touchStartY = motionEvent.getY();
                                this.lastTouchY = this.touchStartY;
                                this.isClickCandidate = true;
                                this.touchDownTime = System.currentTimeMillis();
                                this.velocityTracker = VelocityTracker.obtain();
                                this.velocityTracker.addMovement(motionEvent);
                                return true;
                            }
                            this.isClickCandidate = false;
                            break;
                        }
                        // While closed, only a press within lastHandleHeight of getHeight() opens
                        // the panel.
                        if (motionEvent.getY() >= this.getHeight() - this.lastHandleHeight) {
                            // A fade still running from an earlier opening is cancelled.
                            if (this.alphaAnimator != null && this.alphaAnimator.isRunning()) {
                                this.alphaAnimator.cancel();
                            }
                            // Engine touch and status interactivity stay off until a close
                            // animation ends.
                            ProviderRegistry.getEngineProvider().setTouchEnabled(false);
                            ProviderRegistry.getStatusProvider().setInteractive(false);
                            this.logger.debug("requestOpen");
                            this.setBackgroundColor(this.backgroundColor);
                            this.maskView.setBackgroundColor(this.handleColor);
                            this.isOpenRequested = true;
                            if (this.panelListener != null) {
                                this.panelListener.onOpenPanel();
                            }
                            this.logger.debug("currentY:{}", this.currentY);
                            // If the provider returns the same bitmap, it is drawn at once with no
                            // new fade. A different one is drawn only after the painter starts,
                            // which happens here only when no drag or scroll is running.
                            if (this.bitmapProvider != null) {
                                Bitmap oldBitmap = this.cachedBitmap;
                                this.cachedBitmap = null;
                                this.isBitmapDrawing = false;
                                Bitmap newBitmap = this.bitmapProvider.getBitmap();
                                if (oldBitmap == newBitmap) {
                                    this.cachedBitmap = oldBitmap;
                                    this.isBitmapDrawing = true;
                                } else {
                                    this.cachedBitmap = newBitmap;
                                    if (!this.touchActive && !this.scroller.isRunning()) {
                                        this.isBitmapDrawing = true;
                                        this.bitmapPainter.start();
                                        this.bitmapPainter.advance();
                                    }
                                }
                            }
                            this.touchActive = true;
                            this.touchStartY = motionEvent.getY();
                            this.lastTouchY = this.touchStartY;
                            this.velocityTracker = VelocityTracker.obtain();
                            this.velocityTracker.addMovement(motionEvent);
                            return true;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (this.touchActive) {
                        this.touchActive = false;
                        this.velocityTracker.addMovement(motionEvent);
                        this.velocityTracker.computeCurrentVelocity(this.velocityUnits);
                        float yVelocity = this.velocityTracker.getYVelocity();
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                        // A release within 300 ms that never moved past dragThreshold counts as a
                        // handle tap and skips the open-or-close decision. Without a click
                        // listener it falls through to that decision.
                        if (this.isClickCandidate) {
                            this.isClickCandidate = false;
                            if (System.currentTimeMillis() - this.touchDownTime < 300 && this.handleClickListener != null) {
                                this.handleClickListener.onClick(this.handleView);
                                return true;
                            }
                        }
                        this.logger.debug("isOpen:{} currentY:{} getHeight():{} yVelocity:{} maxVelocity:{} blankHeight:{}", this.isOpen, this.currentY, this.getHeight(), yVelocity, this.flingVelocity, this.getBlankHeight());
                        // Positive yVelocity is downward. An open panel closes when it is past
                        // half of getClosedY() or flung down faster than flingVelocity. A closed
                        // panel closes only when it is past half and not flung up faster than
                        // flingVelocity. With handle 100 and content 600 the half is 350, so
                        // releasing an open panel at currentY 400 closes it.
                        if (this.isOpen ? this.currentY >= this.getClosedY() / 2 || yVelocity > this.flingVelocity : this.currentY >= this.getClosedY() / 2 && yVelocity > -this.flingVelocity) {
                            this.logger.debug("closeSelf");
                            this.logger.debug("getHeight:{} getBlankHeight:{}", this.getHeight(), this.getBlankHeight());
                            int offset = this.getClosedY() - this.currentY - this.stopY;
                            // Duration scales with distance, with 300 ms for a full contentHeight:
                            // currentY 200 gives offset 400, and 400*300/600 = 200 ms. Results of
                            // 150 or less become 150.
                            long duration = Math.abs(offset * 300L / (this.getClosedY() - this.stopY));
                            if (duration <= 150) {
                                duration = 150;
                            }
                            this.logger.debug("stopY:{} currentY:{} offset:{} duration:{}", this.stopY, this.currentY, offset, duration);
                            this.executeAnimation(offset, duration, new AnimationCallback(){

                                @Override
                                public final void onAnimationEnd() {
                                    FollowFingerViewGroup.this.isOpen = false;
                                    FollowFingerViewGroup.this.isOpenRequested = false;
                                    if (FollowFingerViewGroup.this.panelListener != null) {
                                        FollowFingerViewGroup.this.panelListener.onClosePanel();
                                    }
                                    ProviderRegistry.getStatusProvider().setInteractive(true);
                                    ProviderRegistry.getEngineProvider().setTouchEnabled(true);
                                    FollowFingerViewGroup.this.logger.debug("closeUI");
                                    FollowFingerViewGroup.this.resetBackground();
                                }

                            });
                        } else {
                            if (!this.isOpen) {
                                // An open is logged only when the gesture began on a closed panel.
                                IUaMap uaMap = UaTracker.creatUaMap();
                                UaTracker.log(UaEvent.panel_open, uaMap);
                            }
                            int offset = -this.currentY;
                            // Same scaling with dragThreshold added to the divisor: currentY 300,
                            // content 600 and threshold 30 give 90000/630 = 142, raised to 150.
                            long abs = Math.abs(offset * 300L / (this.getClosedY() - this.stopY + this.dragThreshold));
                            long duration = abs <= 150 ? 150 : abs;
                            this.logger.debug("stopY:{} currentY:{} offset:{} duration:{}", this.stopY, this.currentY, offset, 300L);
                            // Overshoot past the open position, bounce back, then settle
                            this.executeAnimation(offset - this.dragThreshold * 2 / 3, duration, new AnimationCallback(){

                                @Override
                                public final void onAnimationEnd() {
                                    // The three bounce steps sum to zero, the last taking back the
                                    // other two. With dragThreshold 30 they are -20, +37 and -17.
                                    FollowFingerViewGroup.this.executeAnimation(FollowFingerViewGroup.this.dragThreshold * 5 / 4, 112, new AnimationCallback(){

                                        @Override
                                        public final void onAnimationEnd() {
                                            FollowFingerViewGroup.this.executeAnimation(FollowFingerViewGroup.this.dragThreshold * 2 / 3 - FollowFingerViewGroup.this.dragThreshold * 5 / 4, 75, new AnimationCallback(){

                                                @Override
                                                public final void onAnimationEnd() {
                                                    // isOpen is set only after the last bounce step, so
                                                    // close() does nothing while the opening animation
                                                    // runs.
                                                    isOpen = true;
                                                }

                                            });
                                        }

                                    });
                                }

                            });
                        }
                        this.invalidate();
                        return true;
                    }
                    // A release that never started a drag clears the background of a closed panel.
                    if (!this.isOpen) {
                        this.resetBackground();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (this.touchActive) {
                        this.logger.debug("[onTouch] event.getY():{} handleHeight:{}", motionEvent.getY(), this.handleHeight);
                        this.velocityTracker.addMovement(motionEvent);
                        if (this.isClickCandidate) {
                            // A tap candidate becomes a drag only after moving down more than
                            // dragThreshold from the press; smaller or upward moves are swallowed.
                            // The first drag step then covers the whole distance from the press,
                            // because lastTouchY is still the press point.
                            if (!(motionEvent.getY() - this.touchStartY > this.dragThreshold)) {
                                return true;
                            }
                            this.isClickCandidate = false;
                        }
                        int offset = (int)(motionEvent.getY() - this.lastTouchY);
                        // currentY never drops below 0, the open position, and nothing limits it
                        // downward. Example: currentY 10 with a move of -25 moves by -10 to
                        // exactly 0. lastTouchY still takes the new finger position, so the excess
                        // is not applied later.
                        if (this.currentY + offset >= 0) {
                            this.logger.debug("offsetTopAndBottom offset:{}", offset);
                            this.offsetTopAndBottom(offset);
                            this.lastTouchY = motionEvent.getY();
                        } else {
                            if (this.currentY > 0) {
                                offset = -this.currentY;
                                this.logger.debug("offsetTopAndBottom offset:{}", offset);
                                this.offsetTopAndBottom(offset);
                            } else {
                                offset = 0;
                            }
                            this.lastTouchY = motionEvent.getY();
                        }
                        this.currentY += offset;
                        this.invalidate();
                        return true;
                    }
                    break;
                }
                default:
                    break;
            }
            // While open, the panel consumes the remaining touch events
            handled = this.isOpen;
        }
        return handled;
    }

    /**
     * Does not call super: the colour only goes to the listener, and the view's own background
     * stays as it is.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (this.backgroundListener != null) {
            this.backgroundListener.onPanelColorChanged(color);
        }
    }

}
