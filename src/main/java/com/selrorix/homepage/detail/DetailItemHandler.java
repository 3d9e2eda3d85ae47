package com.selrorix.homepage.detail;

import android.view.View;

/** 详情页的各小项Item分成单个的 item 处理类 */
public interface DetailItemHandler {
	/** 获取对应位置的View */
	public View getView(int positon);
}
