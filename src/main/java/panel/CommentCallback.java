/*
 * Handles the reply to the received-comments request sent by CommentSync. It compares the server's
 * latest comment id with the last-read id kept in CommentPreference. When the server's id is
 * higher, it builds one NotificationData, saves it through the owner and shows it with
 * NotificationController. It then records the server id as last read.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.protocol.CommentRequest;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.perference.CommentPreference;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;

final class CommentCallback implements IProtocolCallBack {
  private final Context context;

  final CommentSync owner;

  CommentCallback(CommentSync owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public void handleError(ProtocolErrorPackage error) {
    owner.log.error("Error when getReceivedComments:{}", error.toString());
  }

  @Override
  public void handleSimpleData(DataMap answer) {
    CommentRequest response = (CommentRequest) answer;
    response.fetch();
    String latestId = response.getLatestId();
    // A missing latest id counts as the stored one, so it is not newer and the stored id stays.
    if (latestId == null) {
      latestId = CommentPreference.getInstance().getLastReadId();
    }

    String seen = CommentPreference.getInstance().getLastReadId();
    // Ids are compared as decimal ints, not strings: stored "9" and server "10" give 10 > 9, so
    // isnew is true. A null or non-numeric value makes Integer.valueOf throw
    // NumberFormatException.
    boolean isnew = Integer.valueOf(latestId) > Integer.valueOf(seen);
    owner.log.info("updateFromServer[end][haveNew = {}]", isnew);

    if (isnew) {
      List list = new ArrayList();
      NotificationData data = new NotificationData();
      // The id, type "1", status "0" and empty url are fixed, so every new-comment notice carries
      // the same values.
      data.setId(String.valueOf(1357924682));
      data.setType("1");
      data.setStatus("0");
      data.setUrl("");
      data.setTag("selrorix_comment");
      data.setTitle(context.getString(R.string.notification_title));
      data.setContent(context.getString(R.string.notification_comment_new));

      list.add(data);

      owner.saveChildren(list);

      NotificationController.getInstance();
      NotificationController.showNotification(context, data);
    }

    // This runs whether or not anything was new, so the stored id follows the server's. With a
    // null latest id it rewrites the same stored value.
    CommentPreference.getInstance().setLastReadId(latestId);
  }

}
