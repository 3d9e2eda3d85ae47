package com.selrorix.homepage.impl;

/**
 * The home page's category menu, as the pages ask for it.
 */
public interface ISlideMenu {

    /**
     * Lets the menu be dragged open again where the current page allows it.
     */
    void categoryMenuCanShow();

    /**
     * Keeps the menu from being dragged open; with closeMenu the category list is told once the
     * menu is closed.
     */
    void categoryMenuForbidShow(boolean closeMenu);

    void showCategoryList();

    boolean isShowing();

    void hideCategoryList();
}
