/*
 * Starts the private message request and reports whether sending succeeded; PrivateMessageCallback
 * processes the reply. One shared instance is created on first use. The ContentSync hooks are
 * overridden with no behaviour, collectItems returns an empty list, and getFilteredList adds
 * nothing to the inherited version.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.protocol.PrivateMessageProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessageSync extends ContentSync
{
  /**
   * Lazily created shared instance; the private constructor leaves getInstance as the only way to
   * obtain one.
   */
  private static PrivateMessageSync instance;
  /**
   * Package-visible so the callback can log through it.
   */
  Logger log = LoggerFactory.getLogger(PrivateMessageSync.class);

  private PrivateMessageSync()
  {
    super(new PrivateMessageConfig());
  }

  public static PrivateMessageSync getInstance()
  {
    if (instance == null)
      instance = new PrivateMessageSync();
    return instance;
  }

  @Override
  protected final void onItemChanged(AbstractContentData data)
  {
  }

  @Override
  protected final List collectItems(AbstractContentData data)
  {
    // Message items carry no files to collect.
    return new ArrayList();
  }

  @Override
  public final List getFilteredList(Context context)
  {
    return super.getFilteredList(context);
  }

  /**
   * Same contract as the other syncs: false when sendSync returns null or anything throws,
   * otherwise true.
   */
  @Override
  public final boolean updateFromServer(Context context, boolean sync)
  {
    boolean result = true;
    this.log.debug("updateFromServer[begin]");
    PrivateMessageProtocol protocol = new PrivateMessageProtocol();
    PrivateMessageCallback callback = new PrivateMessageCallback(this, context);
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
      this.log.warn("", e);
      return false;
    }
    return result;
  }
}
