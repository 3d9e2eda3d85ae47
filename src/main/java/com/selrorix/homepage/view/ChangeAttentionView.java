package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The control that follows or unfollows a designer.
 */
public class ChangeAttentionView extends View {

    public ChangeAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
