/*
 * Tracks pager swipes and keeps the two tab labels styled to match the selected page. Scroll-state
 * changes set the panel's scrolling flag and lastPage, so a swipe is logged only when a user drag
 * settles on a different page. A tab tap that moves the pager never passes through DRAGGING, so it
 * is not logged here. Selecting the informs page also hides the new-inform icon and starts the
 * inform panel.
 */
package panel;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;

final class PanelPageChangeListener implements ViewPager.OnPageChangeListener {
	final ControlPanel panel;
	PanelPageChangeListener (ControlPanel cp) {
		panel = cp;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			panel.scrolling = false;
			// lastPage is recorded only once the pager is idle, so it always holds the page the
			// next drag starts from.
			panel.lastPage = panel.viewPager.getCurrentItem();
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			panel.scrolling = true;
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			// Example: lastPage is 0 and the user drags to page 1. While settling, the current
			// item is already 1, so panel_swiping_notice is logged; a drag that snaps back to page
			// 0 logs nothing.
			if (panel.scrolling) {
				if (panel.lastPage != panel.viewPager
						.getCurrentItem()) {
					if (panel.viewPager.getCurrentItem() == 0) {
						UaTracker.log(UaEvent.panel_swiping_app,
								null);
					} else if (panel.viewPager
							.getCurrentItem() == 1) {
						UaTracker.log(UaEvent.panel_swiping_notice,
								null);
					}
				}
			}
		}
	}

	@Override
	public final void onPageSelected(int position) {
		if (position == 0) {
			panel.appText
					.setBackgroundResource(R.drawable.icon_panel_application_pressed);
			panel.appText
					.setTextColor(panel.context.getResources().getColor(
							R.color.tab_select_text));
			panel.informText
					.setBackgroundResource(R.drawable.icon_panel_inform);
			panel.informText
					.setTextColor(panel.context.getResources().getColor(
							R.color.tab_unselect_text));
		} else {
			panel.informText
					.setBackgroundResource(R.drawable.icon_panel_inform_pressed);
			panel.informText
					.setTextColor(panel.context.getResources().getColor(
							R.color.tab_select_text));
			panel.appText
					.setBackgroundResource(R.drawable.icon_panel_application);
			panel.appText
					.setTextColor(panel.context.getResources().getColor(
							R.color.tab_unselect_text));
			panel.informNewIcon.setVisibility(View.GONE);
			panel.informPanel.start();
		}
	}
}
