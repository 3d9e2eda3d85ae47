package panel;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Pager over a fixed list of prebuilt views. Each page's key object is the view itself, and
 * isViewFromObject relies on that.
 */
final class PanelPagerAdapter extends PagerAdapter {

	final ControlPanel panel;
	private final ArrayList<View> views;
	private final ArrayList<String> titles;

	PanelPagerAdapter(ControlPanel cp, ArrayList<View> views,
			ArrayList<String> titles) {
		this.panel = cp;
		this.views = views;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// One or two pages, depending on panel_inform. Extra entries in titles are never read.
		return this.views.size();
	}

	/**
	 * Create the page for the given position. The adapter is responsible for
	 * adding the view to the container given here.
	 * 
	 * @param collection
	 *            The containing View in which the page will be shown.
	 * @param position
	 *            The page position to be instantiated.
	 * @return Returns the page view for the given position.
	 */
	@Override
	public Object instantiateItem(View collection, int position) {

		((ViewPager) collection).addView(this.views.get(position));

		// The same view instance comes back every time. destroyItem must remove it first, because
		// addView fails on a view that still has a parent.
		return this.views.get(position);
	}

	/**
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View,
	 *      int, java.lang.Object)
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.views.get(position));
	}

	/**
	 * Return a title representing the specified page.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return this.titles.get(position);
	}

	/**
	 * Determines whether a page View is associated with a specific key object
	 * as returned by {@link #instantiateItem(View, int)}. This method is
	 * required for a PagerAdapter to function properly.
	 * 
	 * @param view
	 *            Page View to check for association with <code>object</code>
	 * @param object
	 *            Object to check for association with <code>view</code>
	 * @return true if <code>view</code> is associated with the key object
	 *         <code>object</code>
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

}
