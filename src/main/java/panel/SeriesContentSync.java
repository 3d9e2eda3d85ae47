/*
 * Synchronizes series content. The request goes out through SeriesUpdateCallback, which saves the
 * returned series together with their children. getFilteredList rebuilds the inherited list so
 * that groups keep only the children with a matching stored entry and take that entry's content.
 * Removals notify the panel provider, and each series contributes at most one file.
 */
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

public class SeriesContentSync extends ContentSync
{
  /**
   * Package-visible so SeriesUpdateCallback can log through it.
   */
  Logger log = LoggerFactory.getLogger(SeriesContentSync.class);

  /**
   * Public and not a singleton, unlike the designer and message syncs, so each caller may hold its
   * own instance.
   */
  public SeriesContentSync()
  {
    super(new SeriesContentConfig());
  }

  /**
   * Saves each series and then its direct children, one level deep; children of a child are not
   * saved here.
   */
  @Override
  protected final void saveChildren(List items)
  {
    Iterator iterator = items.iterator();
    while (iterator.hasNext())
    {
      SeriesData series = (SeriesData)iterator.next();
      super.saveItem(series);
      // A null or empty child list means only the series itself is saved.
      if ((series.getChildren() == null) || (series.getChildren().size() <= 0))
        continue;
      Iterator childIterator = series.getChildren().iterator();
      while (childIterator.hasNext())
      {
        SeriesData child = (SeriesData)childIterator.next();
        super.saveItem(child);
      }
    }
  }

  /**
   * Example: the inherited list [G, E], where G is a group with children c1 and c2, and E has a
   * series id and the id c1. The first pass removes E and maps c1 to E. The second pass gives G's
   * c1 the content of E and drops c2, so the result is [G].
   */
  @Override
  public final List getFilteredList(Context context)
  {
    List list = super.getFilteredList(context);
    HashMap byId = new HashMap();
    Iterator iterator = list.iterator();
    SeriesData entry = null;
    // Entries with a series id are moved out of the list into a lookup by id
    while (iterator.hasNext())
    {
      entry = (SeriesData)iterator.next();
      // Entries with an empty series id stay in the returned list. The others are keyed by their
      // own id, not their series id.
      if (StringUtils.isEmpty(entry.getSeriesId()))
        continue;
      byId.put(entry.getId(), entry);
      iterator.remove();
    }
    // Group children take the content of the matching entry, or are dropped
    Iterator groupIterator = list.iterator();
    while (groupIterator.hasNext())
    {
      SeriesData group = (SeriesData)groupIterator.next();
      // Non-group entries and groups with no children are returned unchanged.
      if ((!group.isGroup()) || (group.getChildren().size() <= 0))
        continue;
      Iterator childIterator = group.getChildren().iterator();
      while (childIterator.hasNext())
      {
        entry = (SeriesData)childIterator.next();
        if (byId.containsKey(entry.getId()))
          entry.setContent(((SeriesData)byId.get(entry.getId())).getContent());
        else
          childIterator.remove();
      }
    }
    return list;
  }

  @Override
  protected final void onItemChanged(AbstractContentData data)
  {
  }

  @Override
  protected final void onItemRemoved(AbstractContentData data)
  {
    // Unlike onItemChanged, which does nothing, a removal tells the panel provider that the series
    // changed.
    ProviderRegistry.getPanelProvider().notifySeriesChanged();
  }

  @Override
  protected final List collectItems(AbstractContentData data)
  {
    SeriesData series = (SeriesData)data;
    ArrayList files = new ArrayList(1);
    // Returns one file when the series file has a non-empty path, otherwise an empty list.
    if (!StringUtils.isEmpty(series.getFile().getPath()))
      files.add(series.getFile());
    return files;
  }

  /**
   * Same result contract as the other syncs, but the start is logged at info level.
   */
  @Override
  public final boolean updateFromServer(Context context, boolean sync)
  {
    boolean result = true;
    this.log.info("updateFromServer[begin]");
    SeriesListProtocol protocol = new SeriesListProtocol();
    SeriesUpdateCallback callback = new SeriesUpdateCallback(this, context);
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
