/*
 * Bundles the widgets for one designer row with the cursor adapter that owns it. The widget fields
 * are package-private and start null, so code in this package must assign them before use.
 */
package com.selrorix.homepage.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorix.homepage.view.ChangeAttentionView;
import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.homepage.view.ThumbView;

public final class DiscoverDesignerViewHolder {
	final DiscoverDesignerCursorAdapter adapter;
	ThumbView thumbView;
	PhotoThumbView photoThumbView;
	TextView nameView;
	TextView descView;
	TextView priceView;
	ChangeAttentionView attentionView;
	TextView countView;
	TextView timeView;
	LinearLayout layout;

	/**
	 * Only the adapter reference is set here, and it stays fixed for the holder's lifetime.
	 */
	public DiscoverDesignerViewHolder(DiscoverDesignerCursorAdapter adapter) {
		this.adapter = adapter;
	}
}
