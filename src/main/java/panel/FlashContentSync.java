/*
 * Keeps flash content in step with the server through one shared instance. updateFromServer sends
 * the last saved refresh time, and FlashContentCallback stores the returned items and the new
 * time. onItemChanged logs one tracking event per item, and collectItems flattens stored items
 * into names and paths.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.FlashContentData;
import com.fenrovel.common.data.simple.local.ResourceItem;
import com.fenrovel.common.data.simple.protocol.FlashContentRequest;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import java.util.ArrayList;
import java.util.List;

public class FlashContentSync extends ContentSync {
  Logger log = LoggerFactory.getLogger(FlashContentSync.class);

  private static FlashContentSync instance;

  private FlashContentSync() {
    super(new FlashContentConfig());
  }

  public static FlashContentSync getInstance() {
    if (instance == null) {
      instance = new FlashContentSync();
    }
    return instance;
  }

  @Override
  protected final List collectItems(AbstractContentData localData) {
    FlashContentData data = (FlashContentData) localData;
    // Items are added as name and path pairs, so two items give [nameA, pathA, nameB, pathB]. The
    // capacity of 2 is only a starting size; the list grows past it.
    List list = new ArrayList(2);
    for (ResourceItem item : data.getItems()) {
      list.add(item.getName());
      list.add(item.getPath());
    }

    return list;
  }

  @Override
  public final boolean updateFromServer(Context context, boolean sync) {
    FlashContentRequest request = new FlashContentRequest();
    // Sends the time FlashContentCallback saved under the same key, tying each request to the
    // previous reply.
    request.setRefreshTime(getLocalValue("flash_content_refresh_time"));

    FlashContentCallback callback = new FlashContentCallback(this, context);
    try {
      // In sync mode, success means sendSync returned non-null. In async mode, true only means the
      // request was handed over. An exception from either path is logged and yields false.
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
    FlashContentData localData = (FlashContentData) data;
    // With null data or a null item list, nothing is logged.
    if (localData != null && localData.getItems() != null) {
      for (ResourceItem item : localData.getItems()) {
        IUaMap map = UaTracker.creatUaMap().append("id", item.getId());
        UaTracker.log(UaEvent.push_get_new_flashprops, map);
      }
    }
  }

}
