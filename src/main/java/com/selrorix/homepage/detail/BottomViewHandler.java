/*
 * Supplies the footer row of the detail list. It inflates the layout lazily on the first request
 * and returns that same View for every later position.
 */
package com.selrorix.homepage.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class BottomViewHandler implements DetailItemHandler {
	final DetailAdapter owner;
	private View view;

	BottomViewHandler(DetailAdapter detailAdapter) {
		owner = detailAdapter;
	}

	@Override
	public final View getView(int position) {
		if (this.view == null) {
			// Inflates with the registry's context and a null parent, so the layout's root layout
			// params are not applied.
			LayoutInflater inflater = (LayoutInflater) ProviderRegistry
					.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.view = inflater.inflate(
					R.layout.inc_detail_bottom_view, null);
		}
		return this.view;
	}
}
