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

/**
 * Stores conversation summaries and raises a notification when the remote unread total exceeds the
 * local one.
 */
final class PrivateMessageCallback
  implements IProtocolCallBack
{
  final PrivateMessageSync owner;
  private final Context context;

  PrivateMessageCallback(PrivateMessageSync paramPrivateMessageSync, Context paramContext)
  {
    this.owner = paramPrivateMessageSync;
    this.context = paramContext;
  }

  @Override
  public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage)
  {
    // Errors are only logged. Stored conversations are left as they are.
    this.owner.log.error("Error when getPrivateMessage conversations:{}", paramProtocolErrorPackage.toString());
  }

  @Override
  public final void handleSimpleData(DataMap paramDataMap)
  {
    List localList = ((PrivateMessageProtocol)paramDataMap).getConversationList();
    // The local total is read before saveAll, so it still holds the previous count.
    int i = ProviderRegistry.getDatabaseModule().getPrivateMessageDao().getTotalUpdateNum();
    String str1 = UserPreferences.getInstance().getUserId();
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator1 = localList.iterator();
    int k = 0;
    while (localIterator1.hasNext())
    {
      ConversationData localConversation = (ConversationData)localIterator1.next();
      String str2 = localConversation.getSender().getUserId();
      String str6 = localConversation.getUnreadCount();
      // A missing unread count is taken as "0", and that "0" is also stored in the item. Any other
      // value must be numeric, or Integer.valueOf throws.
      if (str6 == null)
        str6 = "0";
      // Sum over all conversations. Example: counts 2, null and 3 give 5. A local total of 4 then
      // triggers a notification.
      k += Integer.valueOf(str6).intValue();
      String str3 = localConversation.getLastMessage();
      PrivateMessageItem localPrivateMessageItem;
      // The item shows the other party of the conversation
      if (str2.equals(str1))
      {
        TaskFileData localTaskFileData2 = localConversation.getReceiver().getAvatar();
        String str4 = localConversation.getReceiver().getNickName();
        String str5 = localConversation.getReceiver().getUserId();
        localPrivateMessageItem = new PrivateMessageItem(str5, str3, str4, localTaskFileData2, str6);
      }
      else
      {
        TaskFileData localTaskFileData1 = localConversation.getSender().getAvatar();
        String str4 = localConversation.getSender().getNickName();
        String str7 = localConversation.getSender().getUserId();
        localPrivateMessageItem = new PrivateMessageItem(str7, str3, str4, localTaskFileData1, str6);
      }
      localArrayList.add(localPrivateMessageItem);
    }
    // All items are saved before the comparison, whether or not a notification follows.
    ProviderRegistry.getDatabaseModule().getPrivateMessageDao().saveAll(localArrayList);
    this.owner.log.debug("updateFromServer totalUpdateNumLocal={} totalUpdateNumRemote={}", Integer.valueOf(i), Integer.valueOf(k));
    // An equal or lower remote total raises nothing.
    if (k > i)
    {
      List localList2 = new ArrayList();
      NotificationData localNotification = new NotificationData();
      // A fixed id, separate from the designer-works one, so the two kinds do not share an id.
      localNotification.setId(String.valueOf(1357924683));
      localNotification.setShowFlag("1");
      localNotification.setReadFlag("0");
      localNotification.setUrl("");
      localNotification.setType("selrorix_private_message");
      localNotification.setTitle(this.context.getString(R.string.notification_title));
      localNotification.setContent(this.context.getString(R.string.notification_private_message_new));
      localList2.add(localNotification);
      this.owner.saveChildren(localList2);
      NotificationController.getInstance();
      NotificationController.showNotification(this.context, localNotification);
    }
  }
}
