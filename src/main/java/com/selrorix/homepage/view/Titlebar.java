/*
 * A title bar built by inflating a single layout into this RelativeLayout. It has a clickable left
 * area with an image and text, a center title text, image and replaceable container, a right text,
 * and a row of right buttons added later. init looks up each child once, so the setters only write
 * to those cached views. When Product.mx is enabled, right buttons go to TitleButtonManager
 * instead of into the bar's own container.
 */
package com.selrorix.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.planting.utils.TitleButtonManager;
import com.fenrovel.util.function.Product;
import com.selrorix.R;

public class Titlebar extends RelativeLayout {
    private View leftLayout;
    private ImageView leftImage;
    private TextView leftTitle;
    private ImageView centerImage;
    private TextView centerTitle;
    private FrameLayout centerContainer;
    private TextView rightTitle;
    private LinearLayout rightButtonContainer;
    /**
     * Static and overwritten by each instance's init, so getTitleHeight returns 0 until a Titlebar
     * has been built.
     */
    private static int titleHeight;
    private int buttonPadding;

    public Titlebar(Context context) {
        super(context);
        init();
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static int getTitleHeight() {
        return titleHeight;
    }

    @SuppressLint("InflateParams")
    private void init() {
        titleHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);

        LayoutInflater.from(getContext()).inflate(R.layout.inc_mainpage_title, this);
        leftLayout = this.findViewById(R.id.left_layout);
        leftImage = (ImageView) findViewById(R.id.left_image_button);

        leftTitle = (TextView) findViewById(R.id.left_title);

        centerImage = (ImageView) findViewById(R.id.title_image);
        centerContainer = (FrameLayout) findViewById(R.id.title_container);

        centerTitle = ((TextView) findViewById(R.id.title_text));

        rightButtonContainer = (LinearLayout) findViewById(R.id.right_button_container);
        buttonPadding = getResources().getDimensionPixelSize(R.dimen.title_bar_button_padding);
        setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        rightTitle = (TextView) findViewById(R.id.title_right);
    }

    /**
     * Null is ignored and keeps the current content; otherwise the container ends up holding only
     * the given view.
     */
    public void addCenterTitleView(View v) {
        if (v != null) {
            centerContainer.removeAllViews();
            centerContainer.addView(v);
        }
    }

    @SuppressLint("InflateParams")
    public View addNewRightButton(int drawable, View.OnClickListener clickListener) {
        LinearLayout.LayoutParams layout;
        // Each button is wrapped in a newly inflated inc_title_button group that receives the
        // click, with buttonPadding on both sides. The inner ImageView is returned so the caller
        // can change the icon later. Under Product.mx no view is created here, so null is
        // returned.
        if (!Product.mx.isEnable()) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.inc_title_button, null);
            ImageView image = new ImageView(getContext());
            layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
            image.setImageResource(drawable);
            layout.leftMargin = buttonPadding;
            layout.rightMargin = buttonPadding;
            view.addView(image);
            view.setOnClickListener(clickListener);
            rightButtonContainer.addView(view, layout);
            return image;
        } else {
            TitleButtonManager.getInstance().addButton(drawable, clickListener);
            return null;
        }
    }

    @SuppressLint("InflateParams")
    public void addNewRightView(View view) {
        LinearLayout.LayoutParams layout;
        // Uses the same wrapper and margins as addNewRightButton, with centered gravity, but sets
        // no click listener on the wrapper and ignores Product.mx.
        ViewGroup mview = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.inc_title_button, null);
        layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout.leftMargin = buttonPadding;
        layout.rightMargin = buttonPadding;
        layout.gravity = Gravity.CENTER;
        mview.addView(view);
        rightButtonContainer.addView(mview, layout);
    }

    public void changeLeftImage(int res) {
        // -1 clears the image instead of loading a resource.
        if (res == -1) {
            this.leftImage.setImageDrawable(null);
        } else {
            this.leftImage.setImageResource(res);
        }
    }

    public void clearRightButton() {
        // Under Product.mx the buttons are kept by TitleButtonManager, and this method does not
        // clear them there.
        if (!Product.mx.isEnable()) {
            rightButtonContainer.removeAllViews();
        }
    }

    public TextView getCenterTitle() {
        return centerTitle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the bar claims every gesture that reaches it and touches do not
        // pass through to views behind it.
        super.onTouchEvent(event);
        return true;
    }

    public void setCenterTitleImage(int res) {
        this.centerImage.setImageResource(res);
    }

    public void setCenterTitleImage(int res, View.OnClickListener click) {
        this.centerImage.setImageResource(res);
        this.centerImage.setOnClickListener(click);
    }

    public void setLeftTitle(int res, View.OnClickListener click) {
        this.leftImage.setImageResource(res);
        // Replaces any previous text with a single space.
        this.leftTitle.setText(" ");
        this.leftLayout.setOnClickListener(click);
        this.leftImage.setVisibility(View.VISIBLE);
    }

    public void setLeftTitle(int res, String title, View.OnClickListener click) {
        // -1 clears the image instead of loading a resource, as in changeLeftImage.
        if (res == -1) {
            this.leftImage.setImageDrawable(null);
        } else {
            this.leftImage.setImageResource(res);
        }
        this.leftTitle.setText(title);
        this.leftLayout.setOnClickListener(click);
        this.leftImage.setVisibility(View.VISIBLE);
    }

    /**
     * The text-only variants hide the image; this one leaves any earlier click listener on the
     * left layout in place.
     */
    public void setLeftTitle(String title) {
        this.leftTitle.setText(title);
        this.leftImage.setVisibility(View.GONE);
    }

    public void setLeftTitle(String title, View.OnClickListener click) {
        this.leftTitle.setText(title);
        this.leftLayout.setOnClickListener(click);
        this.leftImage.setVisibility(View.GONE);
    }

    public void setLeftTitleTextColor(int color) {
        this.leftTitle.setTextColor(color);
    }

    public void setRightTitle(String title, View.OnClickListener click){
        this.rightTitle.setText(title);
        this.rightTitle.setOnClickListener(click);
    }

    public void setTitle(String title) {
        this.centerTitle.setText(title);
    }

}
