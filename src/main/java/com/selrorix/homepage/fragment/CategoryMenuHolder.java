package com.selrorix.homepage.fragment;

import com.selrorix.homepage.impl.ISlideMenu;

/**
 * Hands the home page's category menu to its pages, and keeps whether the category list is in use:
 * while it is not, a tap on a tag opens nothing.
 */
public final class CategoryMenuHolder {

    private static CategoryMenuHolder instance;

    private ISlideMenu slideMenu;
    private boolean active;

    private CategoryMenuHolder() {
    }

    public static CategoryMenuHolder getInstance() {
        if (instance == null) {
            instance = new CategoryMenuHolder();
        }
        return instance;
    }

    /**
     * Null while no home page shows the menu.
     */
    public ISlideMenu getSlideMenu() {
        return slideMenu;
    }

    public void setSlideMenu(ISlideMenu slideMenu) {
        this.slideMenu = slideMenu;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
