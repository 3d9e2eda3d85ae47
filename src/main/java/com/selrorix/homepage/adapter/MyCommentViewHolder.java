/*
 * Groups the thumbnails and the name, time and content text views of one comment row with the
 * MyCommentAdapter that owns them; only the adapter is set at construction.
 */
package com.selrorix.homepage.adapter;

import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.homepage.view.ThumbView;

public final class MyCommentViewHolder {
	final MyCommentAdapter adapter;
	ThumbView thumbView;
	PhotoThumbView photoThumbView;
	TextView nameView;
	TextView timeView;
	TextView contentView;

	public MyCommentViewHolder(MyCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
