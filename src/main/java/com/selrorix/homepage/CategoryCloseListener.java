/*
 * Listener for the sliding menu on HomePageActivity closing: it forwards the close to
 * CategoryFragment, then detaches itself from the menu.
 */
package com.selrorix.homepage;

import com.selrorix.homepage.fragment.CategoryFragment;
import com.selrorix.homepage.view.slidingmenu.OnClosedListener;

final class CategoryCloseListener
  implements OnClosedListener
{
  final HomePageActivity owner;

  CategoryCloseListener(HomePageActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onMenuClosed()
  {
    CategoryFragment.onMenuClosed();
    // Clearing the menu's listener after the first close makes this one-shot, so it must be set on
    // the menu again to react to a later close.
    this.owner.slidingMenu.setOnClosedListener(null);
  }
}
