package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.protocol.SeriesListProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

/**
 * Handles the series list reply. handleError does nothing, so a failed request leaves stored data
 * and the update mark as they were.
 */
final class SeriesUpdateCallback
  implements IProtocolCallBack
{
  final SeriesContentSync owner;
  private final Context context;

  SeriesUpdateCallback(SeriesContentSync paramSeriesContentSync, Context paramContext)
  {
    this.owner = paramSeriesContentSync;
    this.context = paramContext;
  }

  @Override
  public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage)
  {
  }

  @Override
  public final void handleSimpleData(DataMap paramDataMap)
  {
    try
    {
      SeriesListProtocol localProtocol = (SeriesListProtocol)paramDataMap;
      this.owner.log.info("updateFromServer[sus][size={}]", Integer.valueOf(localProtocol.getSeriesList().size()));
      // Saving comes before markUpdated and the notify, so listeners see stored data. If the cast
      // or the save throws, the update is not marked and no one is notified.
      this.owner.saveChildren(localProtocol.getSeriesList());
      this.owner.markUpdated(this.context, true);
      ProviderRegistry.getPanelProvider().notifySeriesChanged();
    }
    catch (Exception localException)
    {
      this.owner.log.warn("", localException);
    }
  }
}
