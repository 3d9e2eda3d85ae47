/*
 * Wires notification push support into the provider registry and serves push content. onCreate
 * builds the panel and series controllers and registers task handlers, but only in the main page
 * process. It also registers protocols, an event listener and timer tasks, then posts a runnable
 * that starts three of the timers. Later calls map push types to singleton controllers, merge
 * panel notifications from four syncs, run action maps, send UA at once, and start or stop the
 * wallpaper update timer depending on whether the current wallpaper supports updates. The active
 * flag is written by setRunning and read by isPushing.
 */
package com.fenrovel.component.notification.push;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.notification.controller.NotificationTaskHandler;
import com.fenrovel.component.notification.provider.scheme.DownloadApkTaskHandler;
import com.fenrovel.component.notification.provider.scheme.InstallApkInAssetsTaskHandler;
import com.fenrovel.component.notification.provider.scheme.JumpBrowserTaskHandler;
import com.fenrovel.component.notification.provider.scheme.JumpGooglePlayTaskHandler;
import com.fenrovel.component.notification.provider.scheme.JumpSelrorixTaskHandler;
import com.fenrovel.component.notification.provider.scheme.OpenAppTaskHandler;
import com.fenrovel.component.notification.provider.scheme.ShowSetWallpaperTaskHandler;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.PushContentProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.abs.AbstractPushController.PushContentType;
import com.fenrovel.component.provider.impl.IContentController;
import com.fenrovel.component.provider.impl.IEventListener;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.component.wallpaper.jni.WallpaperJniHandler;
import com.fenrovel.component.wallpaper.protocol.WallpaperUpdateProtocol;
import com.fenrovel.component.wallpaper.protocol.WallpaperUpdateTask;
import com.fenrovel.component.wallpaper.sprint.SprintWallpaperUpdateProtocol;
import com.fenrovel.component.wallpaper.sprint.SprintWallpaperUpdateTask;
import com.fenrovel.planting.utils.EnumUtil.Event;
import com.fenrovel.planting.utils.EnumUtil.TaskName;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.ArrayList;
import java.util.List;

import panel.ActionRunner;
import panel.CommentSync;
import panel.DesignerWorksSync;
import panel.Logger;
import panel.LoggerFactory;
import panel.NotificationSync;
import panel.PanelProvider;
import panel.PrivateMessageSync;
import panel.SeriesContentSync;

/**
 * Registers task handlers, protocols and timers in onCreate and serves the push content
 * controllers. Several provider methods here do wallpaper-update or UA work.
 */
public class NotificationPushModule extends AbstractModuleProvider implements PushContentProvider {
    Logger                  logger           = LoggerFactory.getLogger(NotificationPushModule.class);
    /**
     * Both controllers stay null until onCreate, so getPanelController and getSeriesController
     * return null before it.
     */
    private PanelProvider panelProvider = null;
    private SeriesContentSync seriesProvider = null;

    /**
     * Changed only through setRunning and returned by isPushing, so it reads false until
     * setRunning(true) is called.
     */
    private boolean                        active           = false;

    /**
     * With reg true, starts the wallpaper_update timer and, 5000 ms later on DelayedTaskRunner,
     * registers a new WallpaperUpdateProtocol. With reg false, it only stops the timer. Any
     * exception from the delayed registration is logged as a warning and goes no further, so it
     * never reaches the caller.
     */
    private void registerWallpaperUpdate(boolean reg) {
        if (reg) {
            ProviderRegistry.getTimerProvider()
                                                .start(TaskName.wallpaper_update);
            // run one wallpaper update shortly after registering
            DelayedTaskRunner.getInstance()
                                      .postDelayed(new Runnable() {
                                          @Override
                                          public final void run() {
                                              try {
                                                  ProviderRegistry.getProtocolProvider()
                                                                            .register(new WallpaperUpdateProtocol());
                                              } catch (Exception e) {
                                                  NotificationPushModule.this.logger.warn("",
                                                      e);
                                              }
                                          }
                                      }, 5000L);
            // Returning here keeps the stop call below for the unregister case only.
            return;
        }
        ProviderRegistry.getTimerProvider()
                                            .stop(TaskName.wallpaper_update);
    }

    @Override
    public final List getContents() {
        // Merges panel notifications in a fixed order: notifications, comments, designer works,
        // private messages.
        List contents = new ArrayList();
        // Each sync is queried with this module's context, and an empty list from one adds
        // nothing. The result is a new ArrayList built on every call.
        contents.addAll(NotificationSync.getInstance()
                                                      .getPanelNotifications(getContext()));
        contents.addAll(CommentSync.getInstance()
                                                  .getPanelNotifications(getContext()));
        contents.addAll(DesignerWorksSync.getInstance()
                                                        .getPanelNotifications(getContext()));
        contents.addAll(PrivateMessageSync.getInstance()
                                .getPanelNotifications(getContext()));
        this.logger.debug("getPanelNotification listsize:{}",
            contents.size());
        return contents;
    }

    /**
     * Resets the UA timer first, then runs one UaTimerSendTask straight away through the task
     * provider, wrapped by createSelrorixTask. The immediate send and the restarted timer schedule
     * therefore begin together.
     */
    @Override
    public final void sendUaNow() {
        logger.debug("sendUAWhenRegister");
        ProviderRegistry.getTimerProvider()
                            .resetUaTimer();
        ProviderRegistry.getSelrorixTaskProvider().run(ProviderRegistry.getContext(), ProviderRegistry.getTimerProvider()
                                    .createSelrorixTask(new UaTimerSendTask()));
    }

    /**
     * Maps a push content type to its singleton controller. A null type, or a type with no case
     * here, falls through to null, so callers must check the result.
     */
    @Override
    public final AbstractPushController getController(
        PushContentType action) {
        AbstractPushController actioinController = null;
        if (action != null) {
            switch (action) {
                case flash:
                    actioinController = FlashPropsController.getInstance();
                    break;
                case notification:
                    actioinController = NotificationController.getInstance();
                    break;
                case cash_slide:
                    actioinController = CashSlideController.getInstance();
                    break;
                case wallpaper_recommended:
                    actioinController = WallpaperRecommendedController.getInstance();
                    break;
                default:
                    break;
            }
        }
        return actioinController;
    }

    /**
     * content must not be null, because its id is read for the log. The getInstance result is
     * discarded, and the click goes to the static handleClick.
     */
    @Override
    public final void handleNotificationClick(NotificationData content) {
        this.logger.debug("handleClickNow id:{}", content.getId());
        NotificationController.getInstance();
        NotificationController.handleClick(content);
    }

    /**
     * Runs the actions through an ActionRunner and writes a boolean "result" entry into the same
     * map: true if execute returns normally, false if it throws. The map passed in is the one
     * returned, so the caller's map is changed in place.
     */
    @Override
    public final IActionMap applyActions(IActionMap actions) {
        try {
            new ActionRunner(actions).execute();
            actions.put("result",
                ActionCreator.createBooleanAction(true));
        } catch (Exception e) {
            this.logger.error(e);
            actions.put("result",
                ActionCreator.createBooleanAction(false));
        }
        return actions;
    }

    @Override
    public final void setRunning(boolean isActive) {
        active = isActive;
    }

    /**
     * Registers a WallpaperUpdateProtocol at once when three things hold: the wallpaper_update
     * function is enabled, source data for this id is found, and it supports updates. Otherwise
     * nothing happens. Unlike rescheduleWallpaperUpdate, this method never starts or stops the
     * timer.
     */
    @Override
    public final void checkWallpaperUpdate(String wallpaperId) {
        if (Function.wallpaper_update.isEnable()) {
            this.logger.debug("wallpaperUpdate wallpaperId={}", wallpaperId);
            Wallpaper wallpaper = WallpaperXmlParser.getWallpaperSourceData(wallpaperId);
            if ((wallpaper != null) && (wallpaper.isSupportUpdate())) {
                this.logger.debug("wallpaper_update start");
                ProviderRegistry.getProtocolProvider()
                                        .register(new WallpaperUpdateProtocol());
            }
        }
    }

    @Override
    public MODULE_NAME moduleName() {
        return MODULE_NAME.notification;
    }

    /**
     * Both controllers are created on every call in every process type, before any registration,
     * so getPanelController and getSeriesController return non-null from here on.
     */
    @Override
    public void onCreate() {
        this.panelProvider = new PanelProvider();
        this.seriesProvider = new SeriesContentSync();
        // task handlers are only registered in the main page process
        if (PROCESS_TYPE.main_page == ProviderRegistry.getStatusProvider().getProcessType()) {
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.NotificationTask, new NotificationTaskHandler());
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.DownloadApkTask, new DownloadApkTaskHandler());
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.InstallApkInAssetsTask, new InstallApkInAssetsTaskHandler());
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.JumpBrowserTask, new JumpBrowserTaskHandler());
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.JumpGooglePlayTask, new JumpGooglePlayTaskHandler());
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.JumpSelrorixTask, new JumpSelrorixTaskHandler());
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.OpenAppTask, new OpenAppTaskHandler());
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.ShowSetWallpaper, new ShowSetWallpaperTaskHandler());
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.PushPropsSelrorixTask, new PushPropsTaskHandler());
            ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.WallpaperRecommendedSelrorixTask, new WallpaperRecommendedTaskHandler());
            // The cash slide handler needs both the main page process and the enabled feature. In
            // any other case CashSlideTask has no handler registered by this module.
            if (ProviderRegistry.getCashSlideFeature()
                                   .isEnable()) {
                    ProviderRegistry.getSelrorixTaskProvider().register(SelrorixTaskType.CashSlideTask, new CashSlideTaskHandler());
            }
        }
        // The protocols, the event listener and the timer tasks below are registered in every
        // process type, unlike the task handlers above.
        ProviderRegistry.getProtocolProvider().register(new SprintWallpaperUpdateProtocol());
        ProviderRegistry.getProtocolProvider().register(new WallpaperJniHandler());
        // Reacts to lua_notify_show events. Only an "onShow" action while the engine provider
        // returns an engine schedules a flash props push 5000 ms later; any other action, or a
        // null engine, only logs.
        ProviderRegistry.getProtocolProvider().register(new IEventListener() {
            @Override
            public final  Event getEvent() {
                return Event.lua_notify_show;
            }

            @Override
            public final void onEvent(  IActionMap actions) {
                boolean engine = false;
                if (ProviderRegistry.getEngineProvider()
                                            .getEngine() != null) {
                    engine = true;
                }
                logger.debug("notifyJava action={} engine={}",
                    actions.getAction(), engine);
                if (("onShow".equals(actions.getAction()))
                    && (engine)) {
                    FlashPropsController.getInstance();
                    FlashPropsController.pushDelayed(ProviderRegistry.getContext(), 5000L);
                }
            }
        });

        // All five tasks are registered here, but only get_push_message, ua_time_send and
        // plugin_update are started below. The wallpaper_update timer is started only through
        // registerWallpaperUpdate.
        ProviderRegistry.getTimerProvider().register(new WallpaperUpdateTask());
        ProviderRegistry.getTimerProvider().register(new SprintWallpaperUpdateTask());
        ProviderRegistry.getTimerProvider().register(new GetPushMessageTask());
        ProviderRegistry.getTimerProvider().register(new UaTimerSendTask());
        ProviderRegistry.getTimerProvider().register(new PluginUpdateTask());

        // The three timers are started from a runnable posted to DelayedTaskRunner rather than
        // directly within onCreate.
        DelayedTaskRunner.getInstance()
                              .post(new Runnable() {
                                  @Override
                                  public final void run() {
                                      ProviderRegistry.getTimerProvider()
                                                              .start(TaskName.get_push_message);
                                      ProviderRegistry.getTimerProvider()
                                                              .start(TaskName.ua_time_send);
                                      ProviderRegistry.getTimerProvider()
                                                              .start(TaskName.plugin_update);
                                  }
                              });
    }

    /**
     * Nothing registered in onCreate is removed here, so handlers, protocols, timers and the event
     * listener all stay registered.
     */
    @Override
    public void onTerminate() {
    }

    @Override
    public final IContentController getPanelController() {
        return this.panelProvider;
    }

    @Override
    public final boolean isPushing() {
        return this.active;
    }

    @Override
    public final void rescheduleWallpaperUpdate() {
        // With the function disabled this returns before touching the timer, so a timer started
        // earlier keeps running.
        if (!Function.wallpaper_update.isEnable()) {
            this.logger.debug("wallpaper_update function is not enable");
            return;
        }
        String wallpaperId = WallpaperSetting.getWallpaper();
        // The timer is stopped before the wallpaper is checked, so switching to a wallpaper
        // without update support leaves no timer running. For example, an id with no source data
        // stops the timer and then returns at the null check.
        registerWallpaperUpdate(false);
        Wallpaper wallpaper = WallpaperXmlParser.getWallpaperSourceData(wallpaperId);
        if ((wallpaper == null) || (!wallpaper.isSupportUpdate())) {
            this.logger.debug("wallpaper_update wallpaper is null or not support update");
            return;
        }
        this.logger.debug("wallpaper_update regist start");
        registerWallpaperUpdate(true);
        this.logger.debug("wallpaper_update regist end");
    }

    @Override
    public final IContentController getSeriesController() {
        return this.seriesProvider;
    }

}
