/*
 * Keeps notifications in step with the server through one shared instance. updateFromServer sends
 * the last saved refresh time, and NotificationCallback stores the returned items and the new
 * time. onItemChanged logs a tracking event and refreshes an open ControlPanel. collectItems
 * reduces stored notifications to their item values, in item order.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.NotificationItem;
import com.fenrovel.common.data.simple.protocol.NotificationRequest;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import java.util.ArrayList;
import java.util.List;

public class NotificationSync extends ContentSync {
  Logger log = LoggerFactory.getLogger(NotificationSync.class);

  private static NotificationSync instance;

  private NotificationSync() {
    super(new NotificationConfig());
  }

  public static NotificationSync getInstance() {
    if (instance == null) {
      instance = new NotificationSync();
    }
    return instance;
  }

  @Override
  protected final List collectItems(AbstractContentData localData) {
    NotificationData data = (NotificationData) localData;
    List list = new ArrayList();
    for (NotificationItem item : data.getItems()) {
      list.add(item.getValue());
    }

    return list;
  }

  @Override
  public final boolean updateFromServer(Context context, boolean sync) {
    NotificationRequest request = new NotificationRequest();
    // Reads back the time NotificationCallback saved under this key, so each request follows the
    // previous reply.
    request.setRefreshTime(getLocalValue("notification_refresh_time"));

    NotificationCallback callback = new NotificationCallback(this, context);
    try {
      // Returns true when sendSync yields non-null or once the async send is handed over. An
      // exception is logged and gives false.
      if (sync) {
        Object ret = ProviderRegistry.getProtocolProvider().sendSync(request, callback);
        if (ret == null) {
          return false;
        } else {
          return true;
        }
      } else {
        ProviderRegistry.getProtocolProvider().sendAsync(request, callback);
        return true;
      }
    } catch (Exception e) {
      log.warn("", e);
    }
    return false;
  }

  @Override
  protected final void onItemChanged(AbstractContentData data) {
    NotificationData localData = (NotificationData) data;
    IUaMap map = UaTracker.creatUaMap().append("id", localData.getId());
    UaTracker.log(UaEvent.get_notification, map);
    // the panel, where one stands, shows that informs came
    DelayedTaskRunner.getInstance().post(() -> {
      // The panel is looked up only when the posted task runs, so the panel open at that moment is
      // the one updated. If getExisting gives null, nothing happens.
      ControlPanel panel = ControlPanel.getExisting();
      if (panel != null) {
        panel.haveNewInform();
        panel.showNewIcon();
        panel.refreshInform();
      }
    });
  }

}
