/*
 * Handles the server reply for designer works by comparing each followed designer's works count
 * with the count stored before the reply is written. When any count grew, it stores and shows one
 * notification. DesignerWorksSync creates one callback per request and passes it to the protocol
 * provider, which calls either handleSimpleData or handleError. The owner supplies the logger and
 * the saveChildren storage path.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.UserAccount;
import com.fenrovel.common.data.simple.protocol.DesignerWorksProtocol;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class DesignerWorksCallback
  implements IProtocolCallBack
{
  /**
   * Back-reference used for logging and for saving the notification through the sync's storage.
   */
  final DesignerWorksSync owner;
  private final Context context;

  DesignerWorksCallback(DesignerWorksSync owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  /**
   * Errors are dropped without logging, so a failed request leaves the stored designers and
   * notifications untouched.
   */
  @Override
  public final void handleError(ProtocolErrorPackage error)
  {
  }

  @Override
  public final void handleSimpleData(DataMap data)
  {
    boolean haveNew = false;
    List designers = ((DesignerWorksProtocol)data).getDesignerList();
    // Read before updateOrInsertBatch on the next line so that the stored counts are the old
    // values; swapping the two calls would compare each designer against itself and never find
    // growth.
    List storedDesigners = ProviderRegistry.getDatabaseModule().getUserAccountDao().getDesignerList();
    ProviderRegistry.getDatabaseModule().getUserAccountDao().updateOrInsertBatch(designers);
    Iterator iterator = designers.iterator();
    // Stop at the first designer whose works count grew compared to the stored one
    while (iterator.hasNext())
    {
      UserAccount designer = (UserAccount)iterator.next();
      // Only designers whose followed flag is exactly the string "1" are checked; every other
      // value, including null, is skipped.
      if (!"1".equals(designer.getFollowed()))
        continue;
      String newWorks = designer.getWorksNum();
      int newNum;
      if (newWorks != null)
        newNum = Integer.parseInt(newWorks);
      else
        newNum = 0;
      // A missing or zero count cannot mean new works, so the stored lookup is skipped.
      if (newNum <= 0)
        continue;
      UserAccount stored = DesignerWorksSync.getUser(storedDesigners, designer.getId());
      // A designer with no stored record, or with a null stored count, compares against 0. Any
      // positive server count then counts as new: stored "3" with server "5" gives haveNew, and
      // stored null with server "1" does too.
      int oldNum = 0;
      if (stored != null)
      {
        String oldWorks = stored.getWorksNum();
        if (oldWorks != null)
          oldNum = Integer.parseInt(oldWorks);
      }
      this.owner.log.debug("updateFromServer[id={}][name={}][oldNum={}][NewNum={}]", new Object[] { designer.getId(), designer.getNickname(), Integer.valueOf(oldNum), Integer.valueOf(newNum) });
      if (newNum > oldNum)
      {
        haveNew = true;
        break;
      }
    }
    this.owner.log.debug("updateFromServer[haveNew={}]", Boolean.valueOf(haveNew));
    if (haveNew)
    {
      List notifications = new ArrayList();
      NotificationData notification = new NotificationData();
      // The id is fixed and differs from the private message one (1357924683), so each kind of
      // notification keeps its own id.
      notification.setId(String.valueOf(1357924681));
      notification.setShowFlag("1");
      notification.setReadFlag("0");
      notification.setUrl("");
      notification.setType("selrorix_designer_works");
      notification.setTitle(this.context.getResources().getString(R.string.notification_title));
      notification.setContent(this.context.getResources().getString(R.string.notification_designer_works_new));
      notifications.add(notification);
      // Stored through the owner before it is shown.
      this.owner.saveChildren(notifications);
      NotificationController.getInstance();
      NotificationController.showNotification(this.context, notification);
    }
  }
}
