package com.selrorix.homepage;

import android.os.Bundle;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.WallpaperTagData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.fragment.CategoryMenuHolder;
import com.selrorix.homepage.fragment.DownloadCenterFragment;
import com.selrorix.homepage.fragment.PersonalPageFragment;
import com.selrorix.homepage.fragment.WallpaperDetailFragment;
import com.selrorix.homepage.fragment.WallpaperListFragment;
import com.selrorix.homepage.impl.ISlideMenu;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Opens the home page's pages in the fragment provider's container, each with its bundle as its
 * arguments and "title" among them; Back brings back the page one covers. After each move the
 * category menu is told whether it may show.
 */
public final class PageNavigator {

    private static PageNavigator instance;

    private final Logger log = LoggerFactory.getLogger(PageNavigator.class);

    private PageNavigator() {
    }

    public static PageNavigator getInstance() {
        if (instance == null) {
            instance = new PageNavigator();
        }
        return instance;
    }

    public SelrorixFragment getCurrentFragment() {
        return ProviderRegistry.getFragmentProvider().getCurrentFragment();
    }

    /**
     * A page that is not stacked does not come back with Back.
     */
    private void open(String key, SelrorixFragment page, Bundle bundle, int titleId, boolean stacked) {
        if (!bundle.containsKey("title")) {
            bundle.putString("title", ProviderRegistry.getContext().getString(titleId));
        }
        log.info("open {} {}", key, bundle);
        page.setArguments(bundle);
        ProviderRegistry.getFragmentProvider().showFragment(page, key, stacked);
        notifyMenu();
    }

    private void open(String key, int titleId) {
        open(key, new SelrorixFragment(), new Bundle(), titleId, true);
    }

    /**
     * The menu closes and stays shut, then opens up again where the page allows it.
     */
    private void notifyMenu() {
        ISlideMenu menu = CategoryMenuHolder.getInstance().getSlideMenu();
        if (menu != null) {
            menu.categoryMenuForbidShow(true);
            menu.categoryMenuCanShow();
        }
    }

    /**
     * Opens the page of the wallpaper's designer.
     */
    public void open(LocalWallpaperData wallpaper) {
        Bundle page = new Bundle();
        page.putString("page", "designer");
        page.putString("userId", wallpaper.getAuthorId());
        page.putString("title", wallpaper.getName());
        open("DesignerFragment", new SelrorixFragment(), page, 0, true);
    }

    /**
     * The wallpapers of the tag, under its name.
     */
    public void openTag(WallpaperTagData tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag.getTag());
        bundle.putString("title", tag.getName());
        open("WallpaperListFragment", new WallpaperListFragment(), bundle, 0, true);
    }

    /**
     * The wallpaper that "paperId" names, of the "type" "simple".
     */
    public void openWallpaper(Bundle bundle) {
        open("WallpaperFragment", new WallpaperDetailFragment(), bundle, R.string.page_wallpaper, true);
    }

    /**
     * As openWallpaper; "target" "comment" shows its comments.
     */
    public void openWallpaperPreview(Bundle bundle, boolean stacked) {
        open("WallpaperPreviewFragment", new WallpaperDetailFragment(), bundle, R.string.page_wallpaper, stacked);
    }

    public void openDownloadCenter() {
        open("DownloadCenterFragment", new DownloadCenterFragment(), new Bundle(), R.string.page_download_center, true);
    }

    public void openPersonalPage() {
        open("PersonalPageFragment", new PersonalPageFragment(), new Bundle(), R.string.page_personal, true);
    }

    public void openSetting(Bundle bundle, boolean stacked) {
        open("SettingFragment", new SelrorixFragment(), bundle, R.string.page_setting, stacked);
    }

    public void openPrivateMessage(Bundle bundle) {
        open("PrivateMessageFragment", new SelrorixFragment(), bundle, R.string.page_private_message, true);
    }

    public void openComment(Bundle bundle) {
        open("CommentFragment", new SelrorixFragment(), bundle, R.string.page_comment, true);
    }

    public void openHomeKeyGuide() {
        open("HomeKeyGuideFragment", R.string.page_homekey_guide);
    }

    public void openFirstGuide() {
        open("FirstGuideFragment", R.string.page_first_guide);
    }

    public void openCashslide() {
        open("CashslideFragment", R.string.page_cashslide);
    }

    /**
     * Brings back the page the current one covers; false when there is none.
     */
    public boolean handleBackPressed() {
        if (!ProviderRegistry.getFragmentProvider().popFragment()) {
            return false;
        }
        notifyMenu();
        return true;
    }
}
