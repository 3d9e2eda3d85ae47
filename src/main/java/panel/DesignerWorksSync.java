package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.UserAccount;
import com.fenrovel.common.data.simple.protocol.DesignerWorksProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One shared instance, created on the first getInstance call.
 */
public class DesignerWorksSync extends ContentSync
{
  private static DesignerWorksSync instance;
  Logger log = LoggerFactory.getLogger(DesignerWorksSync.class);

  private DesignerWorksSync()
  {
    super(new DesignerWorksConfig());
  }

  /**
   * Linear search by id. Returns the first account with a matching id, or null when there is none.
   */
  static UserAccount getUser(List paramList, String paramString)
  {
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      UserAccount localUserAccount = (UserAccount)localIterator.next();
      if (localUserAccount.getId().equals(paramString))
        return localUserAccount;
    }
    return null;
  }

  public static DesignerWorksSync getInstance()
  {
    if (instance == null)
      instance = new DesignerWorksSync();
    return instance;
  }

  @Override
  protected final void onItemChanged(AbstractContentData paramAbstractContentData)
  {
  }

  @Override
  protected final List collectItems(AbstractContentData paramAbstractContentData)
  {
    // Designer entries own no files, so nothing is collected for them.
    return new ArrayList();
  }

  @Override
  public final boolean updateFromServer(Context paramContext, boolean paramBoolean)
  {
    // Same result rules as the series sync. True in async mode means only that the request went
    // out.
    boolean bool = true;
    this.log.debug("updateFromServer[begin]");
    DesignerWorksProtocol localProtocol = new DesignerWorksProtocol();
    DesignerWorksCallback localDesignerWorksCallback = new DesignerWorksCallback(this, paramContext);
    try
    {
      if (paramBoolean)
      {
        if (ProviderRegistry.getProtocolProvider().sendSync(localProtocol, localDesignerWorksCallback) == null)
          bool = false;
      }
      else
        ProviderRegistry.getProtocolProvider().sendAsync(localProtocol, localDesignerWorksCallback);
    }
    catch (Exception localException)
    {
      this.log.warn("", localException);
      return false;
    }
    return bool;
  }
}
