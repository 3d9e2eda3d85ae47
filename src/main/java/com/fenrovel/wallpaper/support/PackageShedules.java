/*
 * Decides whether a periodic package send is due for a schedule key. The interval comes from the
 * "schedules" config map, looked up by the key's string. The last send time comes from preferences
 * under "last_send_package_" plus that key. resetLastSent writes "0" there, so the next check
 * compares against time zero.
 */
package com.fenrovel.wallpaper.support;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;

import panel.Logger;
import panel.LoggerFactory;
import panel.StringUtils;

public final class PackageShedules {
    private Logger log;

    public PackageShedules() {
        this.log = LoggerFactory.getLogger(getClass());
    }

    // Turns values such as "6h", "30m" or "10s" into milliseconds; anything else means six hours.
    private long parseDelay(String value) {
        try {
            if (value.endsWith("h")) {
                // An unparsable number becomes 0, which means no delay.
                return (long) StringUtils.parseInt(value.substring(0, value.length() - 1), 0) * 60 * 60 * 1000;
            } else if (value.endsWith("m")) {
                return (long) StringUtils.parseInt(value.substring(0, value.length() - 1), 0) * 60 * 1000;
            } else if (value.endsWith("s")) {
                return (long) StringUtils.parseInt(value.substring(0, value.length()
                        - 1), 0) * 1000;
            }
            return 6 * 3600 * 1000;
        } catch (Exception e) {
            this.log.warn("", e);
            return 21600000;
        }
    }

    public static void resetLastSent(SheduleKey key) {
        PreferenceManager.getInstance().putString("last_send_package_" + key.getKey(), "0");
    }

    public final boolean shouldSend(SheduleKey sheduleKey) {
        // Without a schedules map or an entry for the key the delay stays 0, so a send is due
        // whenever the stored time lies in the past.
        long delay = 0;
        String key = sheduleKey.getKey();
        DataMap schedules = ProviderRegistry.getDataProvider().getConfig("schedules");
        if (schedules != null) {
            Object schedulesValue = schedules.get(key);
            this.log.debug("shedule:" + key + ",value:" + schedulesValue);
            if (schedulesValue != null) {
                delay = parseDelay(schedulesValue.toString());
            }
        } else {
            this.log.debug("shedule is null");
        }
        // A missing or unparsable stored time becomes 0.
        long lastSendTime = StringUtils.parseLong(
                PreferenceManager.getInstance().getString("last_send_package_" + sheduleKey.getKey(), null), 0L);
        long now = System.currentTimeMillis();
        // Example: "30m" gives 1,800,000 ms; with a last send at 1,000 and now at 1,800,500,
        // 1,801,000 < 1,800,500 is false, so it is not yet due; equal values are not due either.
        boolean result = lastSendTime + delay < now;
        this.log.debug("key:" + sheduleKey.getKey() + ",shedule:" + delay + "," +
                "lastSendTime:" + lastSendTime + "," +
                "now:" + now + "," +
                "result:" + result);
        return result;
    }
}
