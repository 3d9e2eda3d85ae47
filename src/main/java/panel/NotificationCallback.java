/*
 * Stores the reply to NotificationSync's request. The items go to the owner via saveChildren, and
 * the reply's refresh time is saved under the key that updateFromServer sends next time.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.protocol.NotificationRequest;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

final class NotificationCallback implements IProtocolCallBack {
  private final Context context;

  final NotificationSync owner;

  NotificationCallback(NotificationSync owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  /**
   * A protocol error saves nothing, so the stored items and refresh time stay as they were.
   */
  @Override
  public void handleError(ProtocolErrorPackage error) {
  }

  @Override
  public void handleSimpleData(DataMap data) {
    try {
      NotificationRequest response = (NotificationRequest) data;
      owner.saveChildren(response.getItems());
      NotificationSync.saveValue("notification_refresh_time", response.getRefreshTime());
    } catch (Exception e) {
      owner.log.warn("", e);
    }
  }
}
