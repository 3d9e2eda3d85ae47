/*
 * Shows a wallpaper's designer photo and name in a detail list row, and passes the comment and
 * lifecycle work to a DetailControllerImpl built on the same inflated view. bindData stores the
 * paper through the base class and then fills the row on a posted task. That task does nothing
 * when isTimeOut reports the bound paper id. Tapping the photo logs a click event, and it opens
 * the designer page only when local data with a non-empty name exists.
 */
package panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.homepage.PageNavigator;
import com.selrorix.homepage.detail.AbstractDetailHandler;
import com.selrorix.homepage.detail.DetailController;
import com.selrorix.homepage.detail.DetailControllerImpl;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.detail.DetailListener;
import com.selrorix.homepage.detail.IIconsActionProxy;
import com.selrorix.homepage.view.ThumbView;

public class DesignerDetailItem extends AbstractDetailHandler {
	
	private static Logger log = LoggerFactory.getLogger(DesignerDetailItem.class);

	/**
	 * Inflated once per instance with the registry context and no parent; getView returns this
	 * same view for every position.
	 */
	View itemView = ((LayoutInflater) ProviderRegistry.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.inc_detail_designer_item, null);

	ThumbView photoView = (ThumbView) itemView.findViewById(R.id.waterfall_author_photo);
	TextView nameView = (TextView) itemView.findViewById(R.id.id_designer_name);
	String defaultName = ProviderRegistry.getContext().getResources().getString(R.string.default_designer);

	DetailController detailController;
	
	public DesignerDetailItem() {

		photoView.setDefaultImageResource(R.drawable.default_designer_photo);
		// One pixel size is used for both width and height, so the photo is computed as a square.
		int photoSize = ProviderRegistry.getContext().getResources().getDimensionPixelSize(R.dimen.detail_designer_photo);
		photoView.setComputeSize(photoSize, photoSize);
    	
    	detailController = new DetailControllerImpl(itemView);
    	
		photoView.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				IUaMap map = UaTracker.creatUaMap();
				// The event carries a null id when the paper has no local data, so the click is
				// still logged.
				map.append("id", getWallpaperData().getPaperLocalData() == null ? null : getWallpaperData().getPaperLocalData().getAuthorId());
				UaTracker.log(UaEvent.transition_click_head, map);
				if (null != getWallpaperData().getPaperLocalData() && !StringUtils.isEmpty(getWallpaperData().getPaperLocalData().getName())) {
					PageNavigator.getInstance().open(getWallpaperData().getPaperLocalData());
				}
			}

		});
	}
	
	@Override
	public final View getView(int position) {
		return itemView;
	}

	@Override
	public final void reset() {
		super.reset();
		detailController.refreshComments();
	}

	@Override
	public final void setDetailHandler(DetailHandler detailHandler) {
		super.setDetailHandler(detailHandler);
		detailController.setDetailHandler(detailHandler);
	}
	
	public final void bindDetail(DetailListener detailListener){
		detailController.setListener(detailListener);
	}

	@Override
	public final void bindData(final PreviewPaperData paperData) {
		log.info("bindLocalData wallpaperData:{}", paperData);
		// The id is read before the runnable is posted, so the later isTimeOut check is made for
		// the paper this call bound, not for whatever is bound when the task runs.
		final String paperId = paperData.getPaperId();
		super.bindData(paperData);
		DelayedTaskRunner.getInstance().post(new Runnable() {

			@Override
			public void run() {
				if (!isTimeOut(paperId)){
					if (itemView != null && getWallpaperData() != null && getWallpaperData().getPaperLocalData() != null) {
						
						detailController.bindData(getWallpaperData());
						
						LocalWallpaperData localData = getWallpaperData().getPaperLocalData();
						// An empty name selects the fallback of no thumbnail and the
						// default_designer string, so the single reused itemView does not keep an
						// earlier designer's photo and name.
						if (!StringUtils.isEmpty(localData.getName()) ){
							photoView.updateThumbail(localData.getThumbnail());
							nameView.setText(localData.getName());
						}else {
							photoView.updateThumbail(null);
							nameView.setText(defaultName);
						}
					}
				}
			}
			
		});
	}

	@Override
	public final void onDestroy(){
		detailController.clearData();
	}
	
	public final IIconsActionProxy getActionProxy() {
		return detailController.getIconsActionProxy();
	}
	
	public final void pauseDetail(){
		detailController.loadMore();
	}
	
	public final void resumeDetail(){
		detailController.onResume();
	}
	
	public final void releaseDetail(){
		detailController.onPause();
	}
}
