/*
 * Builds or reuses the list cell for a PanelItem. A ViewPanelItem supplies its own view. Other
 * items use the shop item layout with the default section shown, the item stored as the view tag,
 * icon and title bound, and a click listener attached. Recent-task and folder entries keep their
 * icon as is; other items get a processed icon and a download badge driven by
 * DownloadStatusHelper. The new-tip badge shows for business items not yet read.
 */
package panel;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorix.R;
import com.selrorix.ui.panel.view.TaoBaoContainer;

public class PanelViewFactory {
	private static Logger log = LoggerFactory.getLogger(PanelViewFactory.class);

	public static View getView(Context context, PanelItem item, View convertView, int position) {
		if (item instanceof ViewPanelItem) {
			return ((ViewPanelItem) item).getView(position);
		}

		// A convertView tagged with a ViewPanelItem came from that item's own getView and lacks
		// this layout, so a fresh one is inflated.
		if (convertView == null || convertView.getTag() instanceof ViewPanelItem) {
			convertView = LayoutInflater.from(context).inflate(R.layout.control_panel_shop_item, null);
		}
		TaoBaoContainer rLayout = (TaoBaoContainer) convertView.findViewById(R.id.rlayout);
		ViewGroup root = (ViewGroup) convertView.findViewById(R.id.default_item);
		rLayout.setVisibility(View.GONE);
		root.setVisibility(View.VISIBLE);

		// AppDownloadListener compares against this tag to detect that the cell has been rebound
		// to another item.
		convertView.setTag(item);
		
		if ((item instanceof RecentTaskSource) || (item instanceof FolderPanelItem)) {
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
			TextView textView = (TextView) convertView.findViewById(R.id.textview);
			imageView.setImageDrawable(item.getIcon());
			textView.setText(item.getTitle());
			convertView.setOnClickListener(new PanelViewFactory$2(item,convertView));
		} else {
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
			TextView textView = (TextView) convertView.findViewById(R.id.textview);
			imageView.setImageDrawable(IconUtil.processIcon(item.getIcon()));
			textView.setText(item.getTitle());
			convertView.setOnClickListener(new PanelViewFactory$1(item,convertView));
			String applicationKey = DownloadStatusHelper.buildKey(item);
			log.info("updateDownloadStatus applicationKey:{}", applicationKey);
			try {
				int status = DownloadStatusHelper.getStatus(applicationKey);
				log.debug("[updateDownloadStatus()] [id:{}] [status:{}]", applicationKey, status);
				// Codes 3 (finished), 0 and 5 (service unbound) hide the badge. Any other code
				// shows the current state at once and registers a listener for later changes,
				// replacing any earlier listener for the same key.
				if (status != 3 && status != 0 && status != 5) {
					AppDownloadListener listener = new AppDownloadListener(item, convertView);
					listener.changeStatusUi(status);
					DownloadStatusHelper.addListener(applicationKey, listener);
				} else {
					convertView.findViewById(R.id.icon_download_progress_container).setVisibility(View.GONE);
				}
			} catch (RemoteException e) {
				log.warn(e);
			}
		}
		boolean hasUnread = (item instanceof BusinessPanelItem) && !((BusinessPanelItem) item).isRead();
		if (hasUnread) {
			((ImageView)root.findViewById(R.id.newtip_iv)).setVisibility(View.VISIBLE);
		} else {
			((ImageView)root.findViewById(R.id.newtip_iv)).setVisibility(View.GONE);
		}
		return convertView;
	}
	
	
}
