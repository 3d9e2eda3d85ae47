/*
 * Fetches received comments from the server through one shared instance. updateFromServer builds a
 * request with last id "0" and type "receive" and sends it through the protocol provider.
 * CommentCallback then decides from the reply whether to notify. No local items are collected, and
 * item changes trigger nothing.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.protocol.CommentRequest;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.List;

public class CommentSync extends ContentSync {
  Logger log = LoggerFactory.getLogger(CommentSync.class);

  private static CommentSync instance;

  private CommentSync() {
    super(new CommentConfig());
  }

  /**
   * Creates the instance on the first call and returns that same one afterwards.
   */
  public static CommentSync getInstance() {
    if (instance == null) {
      instance = new CommentSync();
    }
    return instance;
  }

  @Override
  protected final List collectItems(AbstractContentData localData) {
    return new ArrayList();
  }

  @Override
  public final List getFilteredList(Context context) {
    return super.getFilteredList(context);
  }

  @Override
  public final boolean updateFromServer(Context context, boolean sync) {
    log.info("updateFromServer[begin]");
    CommentRequest request = new CommentRequest();
    // The request always asks from id "0"; newness is decided afterwards in CommentCallback
    // against the stored last-read id.
    request.setLastId("0");
    request.setType("receive");

    CommentCallback callback = new CommentCallback(this, context);
    try {
      if (sync) {
        Object ret = ProviderRegistry.getProtocolProvider().sendSync(request, callback);
        if (ret == null) {
          return false;
        } else {
          return true;
        }
      } else {
        ProviderRegistry.getProtocolProvider().sendAsync(request, callback);
        return true;
      }
    } catch (Exception e) {
      log.warn("", e);
    }
    return false;
  }

  @Override
  protected final void onItemChanged(AbstractContentData data) {
  }

}
