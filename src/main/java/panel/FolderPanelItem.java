/*
 * setPanelData, through the super call, composes the icon from the record's children. It then
 * builds folderApps from the same children with AppListBuilder. onClick only acts after
 * setPanelView: it hides the surface container, binds a FolderAppAdapter over folderApps to the
 * folder grid, fades the folder view in and logs the click. The adapter is created on the first
 * click and reused afterwards; release frees it.
 */
package panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.BitmapUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selrorix.R;
import com.selrorix.ui.panel.adapter.FolderAppAdapter;

import java.util.List;

/**
 * Folder entry. Its icon is composed from up to four children, and clicking shows the folder grid
 * in the holder's folder view.
 */
public class FolderPanelItem extends BusinessPanelItem {
	private static Logger log = LoggerFactory.getLogger(FolderPanelItem.class);

	/**
	 * Supplies the folder view; onClick does nothing while it is null.
	 */
	private PanelItemHolder panelView;
	private List folderApps;
	private FolderAppAdapter adapter;

	public FolderPanelItem(Context context) {
		super(context);
	}

	@Override
	public final String getKey() {
		return super.getKey();
	}

	@Override
	public final void setPanelData(PanelData item) {
		log.info("setPanelData");
		super.setPanelData(item);
		List sub = item.getChildren();
		folderApps = AppListBuilder.getInstance().build(sub, false);
	}

	public final void setPanelView(PanelItemHolder panelView) {
		this.panelView = panelView;
	}

	@Override
	public final void onClick() {
		if (panelView != null) {
			log.info("onClick:{}",getTitle());
			ProviderRegistry.getSurfaceContainer().setVisibility(View.GONE);

			View root = panelView.getFolderView();
			GridView gridView = ((GridView) root.findViewById(R.id.folder_list_gallery));
			TextView folder_name = ((TextView) root.findViewById(R.id.folder_name));
			// The adapter is created once and reused; later clicks only notify it of changes.
			if(adapter == null){
				adapter = new FolderAppAdapter(getContext(),folderApps);
			}else{
				adapter.notifyDataSetChanged();
			}
			gridView.setAdapter(adapter);
			
			// Fades alpha from 0 to 1 over 250 ms while the folder view is made visible.
			ObjectAnimator.ofFloat(root, "alpha", new float[] { 0.0F, 1.0F }).setDuration(250).start();

			root.setVisibility(View.VISIBLE);
			folder_name.setText(getTitle());
			IUaMap uaMap = UaTracker.creatUaMap();
			uaMap.append("id", getItem().getId());
			UaTracker.log(UaEvent.panel_folder_business_click, uaMap);
		}
	}

	@Override
	public final void setIcon(PanelData item) {
		log.info("setIcon");
		List sub = item.getChildren();
		log.info("createIcon size:{}",sub.size());
		Bitmap target = BitmapFactory.decodeResource(ProviderRegistry.getAppContext().getResources(), R.drawable.icon_folder_bg);
		Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);		
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		
		canvas.drawBitmap(target, 0, 0, paint);
		
		int i = 0;
		PanelData subItem;
		int count = 0;
		// draws up to four child icons in a 2x2 grid
		for (i = 0; i<sub.size(); i++) {
			if( count >= 4){
				break;
			}
			subItem = (PanelData) sub.get(i);
			Drawable drawable = BusinessPanelItem.createIcon(subItem);
			drawable = IconUtil.processIcon(drawable);
			// count only advances for icons that decoded, so a child with no usable icon leaves no
			// hole; the next child takes its slot.
			if (drawable != null) {
				Bitmap icon = ((BitmapDrawable) drawable).getBitmap();
				icon = BitmapUtils.scale(icon, target.getWidth() * 4 / 11, target.getWidth() * 4 / 11);
				switch (count) {
				case 0:
					canvas.drawBitmap(icon, target.getWidth()/11, target.getWidth()/11, paint);
					break;
				case 1:
					canvas.drawBitmap(icon, target.getWidth() * 6 / 11, target.getWidth()/11, paint);
					break;
				case 2:
					canvas.drawBitmap(icon, target.getWidth()/11, target.getWidth() * 6 / 11, paint);
					break;
				case 3:
					canvas.drawBitmap(icon, target.getWidth() * 6 / 11, target.getWidth() * 6 / 11, paint);
					break;

				default:
					break;
				}
				// The canvas has already drawn the pixels into bitmap, so the scaled child can be
				// recycled here, and the background after the loop.
				icon.recycle();
				count++;
			}
		}
		target.recycle();
		// Calls PanelItem's setIcon(Drawable), not the PanelData overload this method overrides.
		super.setIcon(new BitmapDrawable(bitmap));
	}

	@Override
	public final boolean isOpenable() {
		// Folders are openable whatever their record type.
		return true;
	}

	public final void release() {
		if(adapter != null){
			adapter.release();
		}
	}
}
