package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.protocol.PrivateMessageProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs private message conversations. One shared instance, created on the first getInstance call.
 */
public class PrivateMessageSync extends ContentSync
{
  private static PrivateMessageSync instance;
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
  protected final void onItemChanged(AbstractContentData paramAbstractContentData)
  {
  }

  @Override
  protected final List collectItems(AbstractContentData paramAbstractContentData)
  {
    // Conversations own no files, so nothing is collected.
    return new ArrayList();
  }

  @Override
  public final List getFilteredList(Context paramContext)
  {
    // Adds no filtering beyond the base class.
    return super.getFilteredList(paramContext);
  }

  @Override
  public final boolean updateFromServer(Context paramContext, boolean paramBoolean)
  {
    // Sync mode returns false only when requestSync gives null. Async mode returns true once the
    // request is issued. An exception returns false.
    boolean bool = true;
    this.log.debug("updateFromServer[begin]");
    PrivateMessageProtocol localProtocol = new PrivateMessageProtocol();
    PrivateMessageCallback localPrivateMessageCallback = new PrivateMessageCallback(this, paramContext);
    try
    {
      if (paramBoolean)
      {
        if (ProviderRegistry.getProtocolProvider().sendSync(localProtocol, localPrivateMessageCallback) == null)
          bool = false;
      }
      else
        ProviderRegistry.getProtocolProvider().sendAsync(localProtocol, localPrivateMessageCallback);
    }
    catch (Exception localException)
    {
      this.log.warn("", localException);
      return false;
    }
    return bool;
  }
}
