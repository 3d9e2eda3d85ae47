/*
 * Starts the request for designer works and turns its outcome into a boolean, leaving the handling
 * of the reply to DesignerWorksCallback. A single shared instance is created on first use. getUser
 * is the lookup the callback uses to find a designer's stored record. The item hooks inherited
 * from ContentSync do nothing here, and collectItems yields no files.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.UserAccount;
import com.fenrovel.common.data.simple.protocol.DesignerWorksProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DesignerWorksSync extends ContentSync
{
  /**
   * Created lazily by getInstance. The constructor is private, so this is the only way to obtain
   * one.
   */
  private static DesignerWorksSync instance;
  /**
   * Package-visible so the callback can log under this class's name.
   */
  Logger log = LoggerFactory.getLogger(DesignerWorksSync.class);

  private DesignerWorksSync()
  {
    super(new DesignerWorksConfig());
  }

  /**
   * Linear search by id that returns the first match, or null when the list has no account with
   * that id.
   */
  static UserAccount getUser(List accounts, String id)
  {
    Iterator iterator = accounts.iterator();
    while (iterator.hasNext())
    {
      UserAccount account = (UserAccount)iterator.next();
      if (account.getId().equals(id))
        return account;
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
  protected final void onItemChanged(AbstractContentData data)
  {
  }

  /**
   * Returns a new empty list, so designer entries never contribute files.
   */
  @Override
  protected final List collectItems(AbstractContentData data)
  {
    return new ArrayList();
  }

  /**
   * With sync true, the result is false only when sendSync returns null or throws. With sync
   * false, the result is true unless sendAsync throws, because the reply arrives later through the
   * callback.
   */
  @Override
  public final boolean updateFromServer(Context context, boolean sync)
  {
    boolean result = true;
    this.log.debug("updateFromServer[begin]");
    DesignerWorksProtocol protocol = new DesignerWorksProtocol();
    DesignerWorksCallback callback = new DesignerWorksCallback(this, context);
    try
    {
      if (sync)
      {
        if (ProviderRegistry.getProtocolProvider().sendSync(protocol, callback) == null)
          result = false;
      }
      else
        ProviderRegistry.getProtocolProvider().sendAsync(protocol, callback);
    }
    catch (Exception e)
    {
      // Any exception from sending is logged and reported as false rather than propagated.
      this.log.warn("", e);
      return false;
    }
    return result;
  }
}
