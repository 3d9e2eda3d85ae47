/*
 * A list-item layout that shows one preview image with a loading overlay. init runs after
 * inflation, so findViewById resolves the child views only from onFinishInflate on.
 * showPreviewImage remembers the file and passes this item as the load listener. onLoadFinish
 * hides the overlay only when the finished path matches the remembered file, so a late result for
 * an earlier file leaves it visible. clearData forgets the file, empties the thumbnail and calls
 * relese on it.
 */
package com.selrorix.homepage.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selrorix.R;
import com.selrorix.homepage.view.LoadFinishListener;
import com.selrorix.homepage.view.PreviewThumbView;

import panel.Logger;
import panel.LoggerFactory;
import panel.TaskFileData;

public class DetailPreviewItem extends RelativeLayout implements LoadFinishListener {
	private static Logger logger = LoggerFactory
			.getLogger(DetailPreviewItem.class);
	private View progressLayout = null;
	private PreviewThumbView thumbView = null;
	private TaskFileData data;

	public DetailPreviewItem(Context context) {
		super(context);
	}

	public DetailPreviewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailPreviewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		init();
	}

	private void init() {
		progressLayout = findViewById(R.id.preview_load_progress_layout);
		thumbView = (PreviewThumbView) findViewById(R.id.id_preview_image);
		// Set once at inflation, before any image is requested through this view.
		thumbView.setIs565(false);
	}

	public void showPreviewImage(TaskFileData fileData) {
		this.data = fileData;
		thumbView.updateThumbail(this.data, this);
	}

	@Override
	public void onLoadFinish(String id) {
		// Compares the callback id with the current file's path; after clearData the data is null,
		// so every callback is ignored.
		if (this.data != null && id != null
				&& id.equals(this.data.getPath())) {

			hideLoading();
		}
	}

	public void showLoading() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		progressLayout.setVisibility(View.GONE);
	}

	public void clearData() {
		this.data = null;
		thumbView.updateThumbail(null);
		thumbView.relese();

	}

	/**
	 * Expects at least two entries, width at index 0 and height at index 1.
	 */
	public void setComputeSize(int[] compute) {
		thumbView.setComputeSize(compute[0], compute[1]);
	}

	public void destory() {
		logger.info("[destory]");
	}

	public void setDefaultColor(int color) {
		logger.info("setDefaultColor color:{}", color);
		thumbView.setColor(color);
	}

	public void setImageBitmap(TaskFileData previewImageFile) {
		thumbView.updateThumbail(previewImageFile);
	}

	public Drawable getDrawable() {
		return thumbView != null ? thumbView.getDrawable() : null;
	}



}
