package com.selrorix.homepage;

import com.selrorix.homepage.fragment.CategoryFragment;
import com.selrorix.homepage.view.slidingmenu.OnMenuClosedListener;

final class CategoryCloseListener
  implements OnMenuClosedListener
{
  final HomePageActivity$3 owner;

  CategoryCloseListener(HomePageActivity$3 param3)
  {
    this.owner = param3;
  }

  @Override
  public final void onMenuClosed()
  {
    CategoryFragment localCategoryFragment = this.owner.activity.categoryFragment;
    localCategoryFragment.onSlidingMenuClosed();
    this.owner.activity.slidingMenu.setOnClosedListener(null);
  }
}
