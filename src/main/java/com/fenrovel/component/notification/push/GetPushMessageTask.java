/*
 * Timed network task that asks the server for push messages newer than the stored refresh time and
 * passes each message to the listener chosen by its type string. The listener table is built once,
 * in the static block. The refresh time is read from and written back to the preference
 * "push_message_refresh_time", so each run continues from where the last one ended. A send that
 * returns null leaves the stored time unchanged.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.common.data.simple.local.PushMessage;
import com.fenrovel.common.data.simple.protocol.PushMessageRequest;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;
import com.fenrovel.planting.utils.EnumUtil;

import java.util.HashMap;
import java.util.Map;

import panel.Logger;
import panel.LoggerFactory;
import panel.PushMessageListener;

/**
 * Timed fetch of the server's push messages newer than the last fetch; each message is handed
 * to the listener of its type.
 */
public class GetPushMessageTask extends AbstractTimingNetworkTask {

    private static final Logger log = LoggerFactory.getLogger(GetPushMessageTask.class);
    /**
     * Maps each of the eight type strings to its listener; it is filled in the static block and
     * only read after that.
     */
    private static final Map<String, PushMessageListener> LISTENERS = new HashMap<String, PushMessageListener>();

    static {
        LISTENERS.put("comment", new PanelPushCommentListener());
        LISTENERS.put("designer_works", new DesignerWorksMessageListener());
        LISTENERS.put("private_message", new PanelPrivateMessageListener());
        LISTENERS.put("notification", new NotificationPushMessageListener());
        LISTENERS.put("flash_props", new PropsPushMessageListener());
        LISTENERS.put("series", new PanelPushMessageListener());
        LISTENERS.put("cash_slide", new CashSlidePushMessageListener());
        LISTENERS.put("wallpaper_recommended", new WallpaperRecommendedPushMessageListener());
    }

    @Override
    public EnumUtil.TaskName getTaskName() {
        return EnumUtil.TaskName.get_push_message;
    }

    @Override
    public void run(Context context) {
        PushMessageRequest request = new PushMessageRequest();
        // The value is null until a refresh time has been stored, which is the case on the first
        // run.
        request.setRefreshTime(PreferenceManager.getInstance().getString("push_message_refresh_time", null));
        // A null result ends the run before any message is handled and before the refresh time is
        // written, so the next run sends the same stored time again.
        if (ProviderRegistry.getProtocolProvider().sendSync(request, null) == null) {
            return;
        }
        for (PushMessage message : request.getMessages()) {
            PushMessageListener listener = LISTENERS.get(message.getType());
            // A message of an unknown type is logged and skipped; it stops neither the loop nor
            // the refresh time update.
            if (listener == null) {
                log.warn("push message of unknown type {}", message.getType());
            } else {
                // The listener's handle result is only logged; it does not change the flow.
                log.info("push message {} handled: {}", message.getType(), listener.handle(context));
            }
        }
        // Stores whatever refresh time the request holds after the send, and the next run starts
        // from it.
        PreferenceManager.getInstance().putString("push_message_refresh_time", request.getRefreshTime());
    }
}
