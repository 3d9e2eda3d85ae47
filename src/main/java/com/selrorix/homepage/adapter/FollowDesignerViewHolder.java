/*
 * Holds the same widget set as the discover holder, tied to a FollowDesignerAdapter, plus the
 * row's UserAccount. Every field except the adapter starts null and is assigned by code in this
 * package.
 */
package com.selrorix.homepage.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.UserAccount;
import com.selrorix.homepage.view.ChangeAttentionView;
import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.homepage.view.ThumbView;

public final class FollowDesignerViewHolder {
	final FollowDesignerAdapter adapter;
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
	 * Lets the row's account record be kept alongside its views.
	 */
	UserAccount localData;

	public FollowDesignerViewHolder(FollowDesignerAdapter adapter) {
		this.adapter = adapter;
	}
}
