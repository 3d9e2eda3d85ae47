package com.selrorix.homepage.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a download centre tab.
 */
public class XListView extends ListView {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
