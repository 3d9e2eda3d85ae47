package com.selrorix.ui.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The place of an ad in a panel cell; this build shows no ads there, so it stays hidden.
 */
public class TaoBaoContainer extends RelativeLayout {

    public TaoBaoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
