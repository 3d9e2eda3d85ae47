/*
 * A status button for a preview page that switches between an icon button layout and a progress
 * layout, both inflated into this FrameLayout. An integer status from 0 to 6 selects which layout
 * is visible and which icon is shown; the icon comes from one of two parallel drawable arrays,
 * chosen by titleStyle. setStatus can fade the current layout out and hand the rest of the change
 * to HideStatusListener, or apply the new status at once through changeUI and fade the matching
 * layout in. The hiding and animating flags track that sequence. Progress updates are posted to
 * DelayedTaskRunner as ProgressRunnable tasks.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selrorix.R;

import panel.Logger;
import panel.LoggerFactory;
import panel.ViewAnimator;

public class PreviewPageButton extends FrameLayout {
    static Logger logger = LoggerFactory.getLogger(PreviewPageButton.class);

    private boolean titleStyle;
    private ImageView updateRemindImage;
    private ProgressBar progressBar;
    TextView progressText;

    private View progressLayout;
    private View buttonLayout;

    /**
     * Both arrays are read by getIcon at the same index, so they must keep the same length and
     * order: index 3 is the icon for status 0 and the initial state, 2 is for status 2, and 0 and
     * 1 are for statuses 3 to 6.
     */
    private int[] iconResources = { R.drawable.icon_use, R.drawable.icon_using, R.drawable.icon_pre_download_pause,
	    R.drawable.button_download_p };
    private int[] actionIconResources = { R.drawable.action_use, R.drawable.action_inuse,
	    R.drawable.actionbar_btn_pause, R.drawable.action_download_p };

    private ImageView iconImage;
    private int status;
    private boolean hiding;
    private ObjectAnimator animator;
    private boolean animating = false;

    public PreviewPageButton(Context context) {
	super(context);
	init();
    }

    public PreviewPageButton(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    public PreviewPageButton(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init();
    }

    public PreviewPageButton(Context context, boolean titleStyle) {
	super(context);
	this.titleStyle = titleStyle;
	init();
    }

    /**
     * Only changes visibility and icons, so callers must set this.status first. Status 1 shows the
     * progress layout. Statuses 0 and 2 show the button with icon index 3 or 2. Statuses 3 to 6
     * show the button with icon 0 for 3 and 5 and icon 1 for 4 and 6, and the remind image only
     * for 5 and 6. For example, status 5 gives icon index 0 with the remind image visible.
     */
    private void changeUI(int status) {
	logger.warn("[changeUI] status:{}", status);
	switch (status) {
	case 0:
	    progressLayout.setVisibility(View.GONE);
	    buttonLayout.setVisibility(View.VISIBLE);
	    iconImage.setImageResource(getIcon(3));
	    break;
	case 1:
	    buttonLayout.setVisibility(View.GONE);
	    progressLayout.setVisibility(View.VISIBLE);
	    progressText.setVisibility(View.VISIBLE);
	    break;
	case 2:
	    buttonLayout.setVisibility(View.VISIBLE);
	    progressLayout.setVisibility(View.GONE);
	    iconImage.setImageResource(getIcon(2));
	    break;
	case 3:
	case 4:
	case 5:
	case 6:
	    logger.warn("[changeUI] nouuse:{}", status);
	    progressLayout.setVisibility(View.GONE);
	    buttonLayout.setVisibility(View.VISIBLE);
	    iconImage.setVisibility(View.VISIBLE);
	    if (status == 5 || status == 3) {
		iconImage.setImageResource(getIcon(0));
	    } else {
		iconImage.setImageResource(getIcon(1));
	    }
	    if (status == 5 || status == 6) {
		updateRemindImage.setVisibility(View.VISIBLE);
	    } else {
		updateRemindImage.setVisibility(View.GONE);
	    }
	    break;
	default:
	    logger.warn("[setStatus] status is default");
	    break;
	}
    }

    /**
     * Ignores its parameter and reads the field this.status instead: status 1 maps to the progress
     * layout, and every other value maps to the button layout.
     */
    private View getView(int status) {
	View view;
	switch (this.status) {
	case 1:
	    view = progressLayout;
	    break;
	default:
	    view = buttonLayout;
	    break;
	}
	return view;
    }

    private void init() {
	logger.info("init");
	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// titleStyle must already be set when this runs because it picks the layout; only the
	// two-argument (Context, boolean) constructor sets it, and the others leave it false.
	if (titleStyle) {
	    inflater.inflate(R.layout.view_title_preview_btn, this);
	} else {
	    inflater.inflate(R.layout.view_preview_btn, this);
	}
	iconImage = (ImageView) findViewById(R.id.preview_button_image);
	updateRemindImage = (ImageView) findViewById(R.id.preview_button_update_remind);
	progressLayout = findViewById(R.id.preview_progress_layout);
	buttonLayout = findViewById(R.id.preview_button_layout);
	iconImage.setImageResource(getIcon(3));
	progressText = (TextView) findViewById(R.id.preview_progress_text);
	progressLayout.setVisibility(View.GONE);
	updateRemindImage.setVisibility(View.GONE);
	progressBar = (ProgressBar) progressLayout.findViewById(R.id.preview_progress);
	this.status = 0;
    }

    /**
     * Does nothing at status 0. Otherwise it returns to the initial state, clears hiding, and
     * restores the button layout's alpha to 1 with a zero-length fade.
     */
    private void resetButtonStaus() {
	logger.info("[resetButtonStaus] curStatus:{}", this.status);
	if (this.status != 0) {
	    this.progressLayout.setVisibility(View.GONE);
	    this.updateRemindImage.setVisibility(View.GONE);
	    this.status = 0;
	    hiding = false;
	    ViewAnimator.animateAlpha(buttonLayout, 0, 1, 0, null);
	    this.buttonLayout.setVisibility(View.VISIBLE);
	    this.iconImage.setImageResource(getIcon(3));
	}
    }

    final void setStatus(int status, boolean isHaveHideAnimation, boolean isHaveShowAnimation, boolean isForce) {
	logger.info("[setStatus] status:{} this.status:{} isHaveHideAnimation:{} isHaveShowAnimation:{} isForce:{}",
		status, this.status, isHaveHideAnimation, isHaveShowAnimation, isForce);
	// Proceeds when forced, when the status differs, or when a hide is in progress and a show is
	// requested, so repeating the current status can still fade back in a view left hidden.
	if (isForce || this.status != status || (hiding && isHaveShowAnimation)) {
	    animating = true;
	    if (isHaveHideAnimation) {
		// The status change happens inside HideStatusListener after the fade, and animating is not
		// reset on this path.
		this.hide(new HideStatusListener(this, status, isHaveShowAnimation, isForce));
	    } else {
		// The text restarts at 0% unless the button is coming from status 2, so moving from 2 to 1
		// keeps the last percentage shown.
		if (status == 1 && this.status != 2) {
		    progressText.setText("0%");
		}
		logger.info("[setStatus] status:{}", status);
		this.status = status;
		changeUI(this.status);
		if (isHaveShowAnimation) {
		    show(getView(this.status), null);
		} else {
		    // Even without a show animation, a zero-length fade puts the target view's alpha back
		    // to 1 in case an earlier hide left it at 0.
		    ViewAnimator.animateAlpha(getView(this.status), 0, 1, 0, null);
		}
		animating = false;
	    }
	}
    }

    private void show(View view, AnimatorListener listener) {
	logger.info("[show]");
	this.hiding = false;
	ViewAnimator.animateAlpha(view, 0, 1, 200, listener);
    }

    public void destory() {
	resetButtonStaus();
    }

    /**
     * value must be 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
     */
    public int getIcon(int value) {
	int icon;
	if (titleStyle) {
	    icon = actionIconResources[value];
	} else {
	    icon = iconResources[value];
	}
	return icon;
    }

    public int getStatus() {
	return status;
    }

    public void hide(AnimatorListener listener) {
	logger.info("[hide]");
	// Sets hiding before fading the current layout from alpha 1 to 0 over 200 ms; the listener
	// receives the end of that fade.
	if (animator == null || !animator.isRunning()) {
	    this.hiding = true;
	    ViewAnimator.animateAlpha(getView(status), 1, 0, 200, listener);
	}

    }

    public boolean isAnimationing() {
	return animating;
    }

    @Override
    protected void onFinishInflate() {
	super.onFinishInflate();
    }

    public void setProgress(int progress) {
	// The update takes effect when the posted ProgressRunnable runs, not during this call.
	DelayedTaskRunner.getInstance().post(new ProgressRunnable(this, progress));
    }

    public void setStatus(int status) {
	// Default path: fade out, then fade in, without forcing.
	setStatus(status, true, true);
    }

    public void setStatus(int status, boolean isHaveHideAnimation, boolean isHaveShowAnimation) {
	setStatus(status, isHaveHideAnimation, isHaveShowAnimation, false);
    }

    @Override
    public void setVisibility(int visibility) {
	// Fades the current layout in only on a real change to VISIBLE, not when the view is already
	// visible.
	if (visibility == View.VISIBLE && getVisibility() != View.VISIBLE) {
	    ViewAnimator.animateAlpha(getView(status), 0, 1, 200, null);
	}
	super.setVisibility(visibility);
    }

    public void show(AnimatorListener listener) {
	logger.info("[show]");
	// Does nothing when already visible. setVisibility starts a 200 ms fade, and the next call
	// starts another fade on the same view with the caller's listener attached and clears hiding.
	if (getVisibility() != View.VISIBLE) {
	    setVisibility(VISIBLE);
	    show(getView(status), listener);
	}
    }

}
