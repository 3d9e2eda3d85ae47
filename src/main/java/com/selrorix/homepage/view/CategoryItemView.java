/*
 * A plain View with only the inflation constructor, so layouts can name it.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A category's cell.
 */
public class CategoryItemView extends View {

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
