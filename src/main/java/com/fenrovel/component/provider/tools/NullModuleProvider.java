/*
 * Module provider that does nothing. The only state it keeps is the module name given to the
 * constructor, which moduleName() returns. Every other query returns null or false, and every
 * callback and setter has an empty body. A caller that holds one must handle null from each
 * object-returning method, getItemList included.
 */
package com.fenrovel.component.provider.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import com.fenrovel.common.data.simple.local.LocalEntry;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.ActivityController;
import com.fenrovel.component.provider.impl.CardInfo;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.GroupItem;
import com.fenrovel.component.provider.impl.HeaderInfo;
import com.fenrovel.component.provider.impl.ModuleCommand;
import com.fenrovel.component.provider.impl.ModuleConfig;
import com.fenrovel.component.provider.impl.ModuleController;
import com.fenrovel.component.provider.impl.ModuleDataSource;
import com.fenrovel.component.provider.impl.ModuleListener;
import com.fenrovel.component.provider.impl.ModuleModel;
import com.fenrovel.component.provider.impl.ProgressCallback;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;

import java.util.Collection;
import java.util.List;

import panel.Layer;
import panel.LayerAnimator;

public final class NullModuleProvider extends AbstractModuleProvider {
    /**
     * Kept so the provider still reports which module it represents; a null passed to the
     * constructor is returned as is.
     */
    private final IModuleProvider.MODULE_NAME moduleName;

    public NullModuleProvider(IModuleProvider.MODULE_NAME moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Returns null rather than an empty list, so iterating the result without a check throws
     * NullPointerException.
     */
    @Override
    public final List getItemList() {
        return null;
    }

    /**
     * Lifecycle callbacks such as onPause, onResume, onStart, onStop and onDestroy are empty, so
     * they may be called in any order or not at all.
     */
    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    /**
     * No data source, card, header or fragment exists, so each of these getters returns null.
     */
    @Override
    public final ModuleDataSource getDataSource() {
        return null;
    }

    @Override
    public final CardInfo getCardInfo() {
        return null;
    }

    @Override
    public final HeaderInfo getHeaderInfo() {
        return null;
    }

    @Override
    public final SelrorixFragment getFragment() {
        return null;
    }

    @Override
    public final String getName() {
        return null;
    }

    /**
     * The factory methods createView, createPanel, createController and createFragment return null
     * instead of building anything.
     */
    @Override
    public final View createView(Context context) {
        return null;
    }

    @Override
    public final GroupItem createPanel(String id, Collection options) {
        return null;
    }

    @Override
    public final ActivityController createController(Activity activity, ProgressCallback callback) {
        return null;
    }

    @Override
    public final SelrorixFragment createFragment(String id, String owner, boolean useEventBus) {
        return null;
    }

    @Override
    public final void onTrimMemory(int level) {
    }

    /**
     * Activity results, attach and detach events and data changes are dropped without reading
     * their arguments.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onAttach(Activity activity) {
    }

    @Override
    public final void onDataChanged(LocalEntry entry) {
    }

    /**
     * The listener is discarded, so getListener returns null even right after setListener.
     */
    @Override
    public final void setListener(ModuleListener listener) {
    }

    @Override
    public final void attachActivity(SelrorixRootActivity activity) {
    }

    @Override
    public final void onActivityAttached(SelrorixRootActivity activity, int index) {
    }

    /**
     * Reports disabled, and isSupported below reports false as well.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * Claims no command and no fragment, whatever the arguments are, null included.
     */
    @Override
    public final boolean canHandle(ModuleCommand command) {
        return false;
    }

    @Override
    public final boolean canHandleFragment(ModuleCommand command, SelrorixFragment fragment) {
        return false;
    }

    /**
     * Accepts no screen state and exposes none; the layer getters further down also return null.
     */
    @Override
    public final boolean accept(Layer screenState) {
        return false;
    }

    @Override
    public final Layer getScreenState() {
        return null;
    }

    /**
     * The visible, active, loaded and finished flags are all false, and setVisible and setRunning
     * do not change them.
     */
    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final boolean isLoaded() {
        return false;
    }

    @Override
    public final void release() {
    }

    @Override
    public final ModuleListener getListener() {
        return null;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final View getView() {
        return null;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    @Override
    public final void onHide() {
    }

    /**
     * Lookups by id or name find nothing: getModule and findModule return null, and containsKey
     * returns false.
     */
    @Override
    public final DownloadItem getModule(String id) {
        return null;
    }

    @Override
    public final void setIndex(int index) {
    }

    @Override
    public final void onDetach(Activity activity) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final ModuleConfig getConfig() {
        return null;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onNewIntent(Intent intent) {
    }

    /**
     * No first, second or third layer, animator, background or foreground exists, so each of these
     * getters returns null.
     */
    @Override
    public final Layer getFirstLayer() {
        return null;
    }

    @Override
    public final Layer getSecondLayer() {
        return null;
    }

    @Override
    public final Layer getThirdLayer() {
        return null;
    }

    @Override
    public final LayerAnimator getAnimator() {
        return null;
    }

    @Override
    public final LayerAnimator getAnimatorOut() {
        return null;
    }

    @Override
    public final LayerAnimator getMaskAnimator() {
        return null;
    }

    @Override
    public final LayerAnimator getTranslateAnimator() {
        return null;
    }

    @Override
    public final Layer getBackground() {
        return null;
    }

    /**
     * No window token is held, so this returns null even after attachActivity.
     */
    @Override
    public final IBinder getWindowToken() {
        return null;
    }

    @Override
    public final Layer getForeground() {
        return null;
    }

    /**
     * setName, setOwner, setTranslucent, setVolume and enableMemorySavingMode store nothing;
     * getName and getTitle stay null.
     */
    @Override
    public final void setName(String name) {
    }

    @Override
    public final void setVisible(boolean visible) {
    }

    @Override
    public final void enableMemorySavingMode(boolean isMemorySavingMode) {
    }

    @Override
    public final ModuleController getController() {
        return null;
    }

    @Override
    public final void setRunning(boolean isRunning) {
    }

    /**
     * Every option string, known or not, is reported as disabled.
     */
    @Override
    public final boolean functionEnable(String optionConst) {
        return false;
    }

    @Override
    public final void setOwner(String owner) {
    }

    @Override
    public final DownloadItem findModule(String name) {
        return null;
    }

    @Override
    public final boolean containsKey(String id) {
        return false;
    }

    /**
     * The only getter that returns stored state: the MODULE_NAME passed to the constructor.
     */
    @Override
    public final IModuleProvider.MODULE_NAME moduleName() {
        return moduleName;
    }

    @Override
    public final void setTranslucent(boolean translucent) {
    }

    @Override
    public final void setVolume(double volume) {
    }

    /**
     * No path, model, config or controller exists, so these getters return null, and onLoad,
     * onRefresh and onFinish do nothing.
     */
    @Override
    public final String getPath() {
        return null;
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final ModuleModel getModel() {
        return null;
    }
}
