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

/**
 * Raises a notification when a subscribed designer now has more works than stored locally.
 */
final class DesignerWorksCallback
  implements IProtocolCallBack
{
  final DesignerWorksSync owner;
  private final Context context;

  DesignerWorksCallback(DesignerWorksSync paramDesignerWorksSync, Context paramContext)
  {
    this.owner = paramDesignerWorksSync;
    this.context = paramContext;
  }

  @Override
  public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage)
  {
  }

  @Override
  public final void handleSimpleData(DataMap paramDataMap)
  {
    boolean bool1 = false;
    List localList1 = ((DesignerWorksProtocol)paramDataMap).getDesignerList();
    // The stored list is read before saveAll. Reading it after would compare new counts with
    // themselves and never find growth.
    List localList2 = ProviderRegistry.getDatabaseModule().getUserAccountDao().getDesignerList();
    ProviderRegistry.getDatabaseModule().getUserAccountDao().updateOrInsertBatch(localList1);
    Iterator localIterator1 = localList1.iterator();
    // Stop at the first designer whose works count grew compared to the stored one
    while (localIterator1.hasNext())
    {
      UserAccount localUserAccount1 = (UserAccount)localIterator1.next();
      if (!"1".equals(localUserAccount1.getFollowed()))
        continue;
      String str2 = localUserAccount1.getWorksNum();
      int j;
      // A null works count is taken as 0. Any other value must be numeric, or parseInt throws out
      // of this method.
      if (str2 != null)
        j = Integer.parseInt(str2);
      else
        j = 0;
      // Designers with no works are skipped, whatever was stored before.
      if (j <= 0)
        continue;
      UserAccount localUserAccount2 = DesignerWorksSync.getUser(localList2, localUserAccount1.getId());
      // A designer not stored before counts as 0 old works. Example: stored "3", received "5"
      // gives 5 > 3, so there is something new.
      int i = 0;
      if (localUserAccount2 != null)
      {
        String str1 = localUserAccount2.getWorksNum();
        if (str1 != null)
          i = Integer.parseInt(str1);
      }
      this.owner.log.debug("updateFromServer[id={}][name={}][oldNum={}][NewNum={}]", new Object[] { localUserAccount1.getId(), localUserAccount1.getNickname(), Integer.valueOf(i), Integer.valueOf(j) });
      if (j > i)
      {
        bool1 = true;
        break;
      }
    }
    this.owner.log.debug("updateFromServer[haveNew={}]", Boolean.valueOf(bool1));
    if (bool1)
    {
      List localList3 = new ArrayList();
      NotificationData localNotification = new NotificationData();
      // The id is a constant, so every designer-works notification carries the same id.
      localNotification.setId(String.valueOf(1357924681));
      localNotification.setShowFlag("1");
      localNotification.setReadFlag("0");
      localNotification.setUrl("");
      localNotification.setType("selrorix_designer_works");
      localNotification.setTitle(this.context.getResources().getString(R.string.notification_title));
      localNotification.setContent(this.context.getResources().getString(R.string.notification_designer_works_new));
      localList3.add(localNotification);
      // The notification is stored before it is shown.
      this.owner.saveChildren(localList3);
      NotificationController.getInstance();
      NotificationController.showNotification(this.context, localNotification);
    }
  }
}
