/*
 * Stores the reply to FlashContentSync's request. The returned items go to the owner through
 * saveChildren, and the reply's refresh time is saved under the key that updateFromServer reads
 * for the next request.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.protocol.FlashContentRequest;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

final class FlashContentCallback implements IProtocolCallBack {
  private final Context context;

  final FlashContentSync owner;

  FlashContentCallback(FlashContentSync owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public void handleError(ProtocolErrorPackage error) {
  }

  @Override
  public void handleSimpleData(DataMap data) {
    try {
      FlashContentRequest response = (FlashContentRequest) data;
      // If saving the items throws, the refresh time below is not saved, so the next request
      // repeats the old time.
      owner.saveChildren(response.getItems());
      FlashContentSync.saveValue("flash_content_refresh_time", response.getRefreshTime());
    } catch (Exception e) {
      owner.log.warn("", e);
    }
  }
}
