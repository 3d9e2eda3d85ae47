package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.SeriesData;
import com.fenrovel.common.data.simple.protocol.SeriesListProtocol;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the series list in sync. A saved item may carry children, and a listed entry may feed
 * content to group children.
 */
public class SeriesContentSync extends ContentSync
{
  Logger log = LoggerFactory.getLogger(SeriesContentSync.class);

  public SeriesContentSync()
  {
    super(new SeriesContentConfig());
  }

  @Override
  protected final void saveChildren(List paramList)
  {
    // Saves each top-level item, then its direct children, going one level deep only. A null or
    // empty child list is skipped.
    Iterator localIterator1 = paramList.iterator();
    while (localIterator1.hasNext())
    {
      SeriesData localSeriesData = (SeriesData)localIterator1.next();
      super.saveItem(localSeriesData);
      if ((localSeriesData.getChildren() == null) || (localSeriesData.getChildren().size() <= 0))
        continue;
      Iterator localIterator2 = localSeriesData.getChildren().iterator();
      while (localIterator2.hasNext())
      {
        SeriesData localChild = (SeriesData)localIterator2.next();
        super.saveItem(localChild);
      }
    }
  }

  @Override
  public final List getFilteredList(Context context)
  {
    // The list from super is changed in place, so it must support Iterator.remove. If two entries
    // share an id, the later one wins in the map.
    List localList = super.getFilteredList(context);
    HashMap localHashMap = new HashMap();
    Iterator localIterator1 = localList.iterator();
    Object localObject1 = null;
    // Entries with a series id are moved out of the list into a lookup by id
    while (localIterator1.hasNext())
    {
      localObject1 = (SeriesData)localIterator1.next();
      if (StringUtils.isEmpty(((SeriesData)localObject1).getSeriesId()))
        continue;
      localHashMap.put(((SeriesData)localObject1).getId(), localObject1);
      localIterator1.remove();
    }
    // Group children take the content of the matching entry, or are dropped
    Iterator localIterator2 = localList.iterator();
    while (localIterator2.hasNext())
    {
      SeriesData localSeriesData = (SeriesData)localIterator2.next();
      // Non-group entries and groups without children are left as they are.
      if ((!localSeriesData.isGroup()) || (localSeriesData.getChildren().size() <= 0))
        continue;
      Iterator localIterator3 = localSeriesData.getChildren().iterator();
      while (localIterator3.hasNext())
      {
        localObject1 = (SeriesData)localIterator3.next();
        // A group whose children all miss the map stays in the list with no children.
        if (localHashMap.containsKey(((SeriesData)localObject1).getId()))
          ((SeriesData)localObject1).setContent(((SeriesData)localHashMap.get(((SeriesData)localObject1).getId())).getContent());
        else
          localIterator3.remove();
      }
    }
    return localList;
  }

  @Override
  protected final void onItemChanged(AbstractContentData paramAbstractContentData)
  {
  }

  @Override
  protected final void onItemRemoved(AbstractContentData paramAbstractContentData)
  {
    // Only removal notifies the panel provider. onItemChanged does nothing.
    ProviderRegistry.getPanelProvider().notifySeriesChanged();
  }

  @Override
  protected final List collectItems(AbstractContentData paramAbstractContentData)
  {
    SeriesData localSeriesData = (SeriesData)paramAbstractContentData;
    ArrayList localArrayList = new ArrayList(1);
    // Returns at most one file, and none when the file path is empty.
    if (!StringUtils.isEmpty(localSeriesData.getFile().getPath()))
      localArrayList.add(localSeriesData.getFile());
    return localArrayList;
  }

  @Override
  public final boolean updateFromServer(Context paramContext, boolean paramBoolean)
  {
    // Sync mode returns false only when requestSync gives null. Async mode returns true once the
    // request is issued. An exception while issuing returns false. The callback's outcome never
    // affects the result.
    boolean bool = true;
    this.log.info("updateFromServer[begin]");
    SeriesListProtocol localProtocol = new SeriesListProtocol();
    SeriesUpdateCallback localSeriesUpdateCallback = new SeriesUpdateCallback(this, paramContext);
    try
    {
      if (paramBoolean)
      {
        if (ProviderRegistry.getProtocolProvider().sendSync(localProtocol, localSeriesUpdateCallback) == null)
          bool = false;
      }
      else
        ProviderRegistry.getProtocolProvider().sendAsync(localProtocol, localSeriesUpdateCallback);
    }
    catch (Exception localException)
    {
      this.log.warn("", localException);
      return false;
    }
    return bool;
  }
}
