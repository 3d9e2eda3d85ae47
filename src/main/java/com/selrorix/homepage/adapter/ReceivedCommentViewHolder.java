/*
 * Holds one received-comment row's views: the same thumbnails and text views as the comment
 * holder, plus like, reply and more icons. The owning ReceivedCommentAdapter is fixed at
 * construction.
 */
package com.selrorix.homepage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.homepage.view.ThumbView;

public final class ReceivedCommentViewHolder {
	final ReceivedCommentAdapter adapter;
	ThumbView thumbView;
	PhotoThumbView photoThumbView;
	TextView nameView;
	TextView timeView;
	TextView contentView;
	ImageView likeIcon;
	ImageView replyIcon;
	ImageView moreIcon;

	public ReceivedCommentViewHolder(ReceivedCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
