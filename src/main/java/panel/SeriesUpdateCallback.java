/*
 * Receives the series list reply. It saves the series with their children through the owning
 * SeriesContentSync, marks the data as updated, and notifies the panel provider, in that order.
 * Errors from the protocol are ignored, and any exception while processing the data is logged and
 * swallowed.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.protocol.SeriesListProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

final class SeriesUpdateCallback
  implements IProtocolCallBack
{
  final SeriesContentSync owner;
  private final Context context;

  SeriesUpdateCallback(SeriesContentSync owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  /**
   * No logging or state change on failure, so the data is not marked updated.
   */
  @Override
  public final void handleError(ProtocolErrorPackage error)
  {
  }

  @Override
  public final void handleSimpleData(DataMap data)
  {
    // If saving throws, markUpdated and the change notification are skipped, because they come
    // after saveChildren.
    try
    {
      SeriesListProtocol protocol = (SeriesListProtocol)data;
      this.owner.log.info("updateFromServer[sus][size={}]", Integer.valueOf(protocol.getSeriesList().size()));
      this.owner.saveChildren(protocol.getSeriesList());
      // Called only after every series has been saved, so a partial save is never marked as
      // updated.
      this.owner.markUpdated(this.context, true);
      ProviderRegistry.getPanelProvider().notifySeriesChanged();
    }
    catch (Exception e)
    {
      this.owner.log.warn("", e);
    }
  }
}
