/*
 * Handles the server reply for private message conversations. It turns each conversation into a
 * PrivateMessageItem for the other party, stores all items, and sums the unread counts. When the
 * remote unread total is higher than the local total read before saving, it stores and shows one
 * notification. PrivateMessageSync creates one callback per request. The owner's logger records
 * errors and totals, and the owner's saveChildren stores the notification.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.ConversationData;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.protocol.PrivateMessageProtocol;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.perference.UserPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PrivateMessageCallback
  implements IProtocolCallBack
{
  final PrivateMessageSync owner;
  private final Context context;

  PrivateMessageCallback(PrivateMessageSync owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final void handleError(ProtocolErrorPackage error)
  {
    // Unlike the designer and series callbacks, a failure here is logged, though nothing is stored
    // or shown.
    this.owner.log.error("Error when getPrivateMessage conversations:{}", error.toString());
  }

  @Override
  public final void handleSimpleData(DataMap data)
  {
    List conversations = ((PrivateMessageProtocol)data).getConversationList();
    // Read before saveAll below so that it holds the previous total; reading it afterwards would
    // compare the new data with itself.
    int localTotal = ProviderRegistry.getDatabaseModule().getPrivateMessageDao().getTotalUpdateNum();
    // Used to decide which side of each conversation is the current user.
    String ownId = UserPreferences.getInstance().getUserId();
    ArrayList items = new ArrayList();
    Iterator iterator = conversations.iterator();
    int remoteTotal = 0;
    while (iterator.hasNext())
    {
      ConversationData conversation = (ConversationData)iterator.next();
      String senderId = conversation.getSender().getUserId();
      String unreadCount = conversation.getUnreadCount();
      // A missing unread count is treated as "0", both in the sum and in the stored item.
      if (unreadCount == null)
        unreadCount = "0";
      // Sums the unread counts. Two conversations with counts "2" and null give remoteTotal 2;
      // with localTotal 1 the notification below is raised, and with localTotal 2 it is not.
      remoteTotal += Integer.valueOf(unreadCount).intValue();
      String lastMessage = conversation.getLastMessage();
      PrivateMessageItem item;
      // The item shows the other party of the conversation
      if (senderId.equals(ownId))
      {
        TaskFileData avatar = conversation.getReceiver().getAvatar();
        String nickName = conversation.getReceiver().getNickName();
        String otherId = conversation.getReceiver().getUserId();
        // The constructor arguments are the other user's id, the last message, the nickname, the
        // avatar and the unread count, in that order.
        item = new PrivateMessageItem(otherId, lastMessage, nickName, avatar, unreadCount);
      }
      else
      {
        TaskFileData avatar = conversation.getSender().getAvatar();
        String nickName = conversation.getSender().getNickName();
        String otherId = conversation.getSender().getUserId();
        item = new PrivateMessageItem(otherId, lastMessage, nickName, avatar, unreadCount);
      }
      items.add(item);
    }
    // All items are written in one call, after the loop, and before the totals are compared.
    ProviderRegistry.getDatabaseModule().getPrivateMessageDao().saveAll(items);
    this.owner.log.debug("updateFromServer totalUpdateNumLocal={} totalUpdateNumRemote={}", Integer.valueOf(localTotal), Integer.valueOf(remoteTotal));
    // Only a strict increase notifies; an equal or lower remote total, for example after messages
    // were read elsewhere, stays silent.
    if (remoteTotal > localTotal)
    {
      List notifications = new ArrayList();
      NotificationData notification = new NotificationData();
      // The fixed id is distinct from the designer works one (1357924681).
      notification.setId(String.valueOf(1357924683));
      notification.setShowFlag("1");
      notification.setReadFlag("0");
      notification.setUrl("");
      notification.setType("selrorix_private_message");
      notification.setTitle(this.context.getString(R.string.notification_title));
      notification.setContent(this.context.getString(R.string.notification_private_message_new));
      notifications.add(notification);
      this.owner.saveChildren(notifications);
      NotificationController.getInstance();
      NotificationController.showNotification(this.context, notification);
    }
  }
}
