/*
 * Shows the large wallpaper preview in a detail list, with a size label and a live-state icon.
 * bindData stores the paper, then on a posted task sets the background color, size text and icon
 * and calls loadPreview. loadPreview waits for the detail handler to report a non-zero location
 * before it shows the image file, once. reset clears the image and the loaded flag so the next
 * bind loads again. Tapping the preview logs an event and asks the handler to hide when an image
 * file exists.
 */
package panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.homepage.detail.AbstractDetailHandler;
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.detail.view.DetailPreviewItem;

public class DetailPreviewItem2 extends AbstractDetailHandler {

	static Logger log = LoggerFactory.getLogger(DetailPreviewItem2.class);

	DetailPreviewItem previewView = (DetailPreviewItem)((LayoutInflater) ProviderRegistry.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.inc_detail_preview_item, null);

	TextView sizeView = (TextView)previewView.findViewById(R.id.id_preview_size);

	ImageView liveView = (ImageView)previewView.findViewById(R.id.id_preview_live);

	int defaultColor;

	public DetailPreviewItem2() {
		previewView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (null != getWallpaperData()) {
					IUaMap map = UaTracker.creatUaMap();
					map.append("id", getWallpaperData().getPaperId());
					UaTracker.log(UaEvent.transition_click_wallpaper, map);
					DetailHandler handler = getDetailHandler();
					if (handler != null && getWallpaperData().getImageFileData() != null) {
						handler.onHide();
					}
				}
			}

		});
		defaultColor = ProviderRegistry.getContext().getResources().getColor(R.color.default_background);
	}

	/**
	 * Set once the image has been handed to the view; it stops repeated loadPreview calls from
	 * showing it again until reset clears it.
	 */
	private boolean loaded;
	final void loadPreview() {
		if (!loaded && getWallpaperData().getImageFileData() != null) {
			int[] location = getDetailHandler().getLocation();
			// Both coordinates must be non-zero, or the view's size is unknown; the call then
			// reposts itself every 100 ms until they are, or until isTimeOut reports this paper
			// id.
			if (location[0] != 0 && location[1] != 0) {
				loaded = true;
				previewView.setComputeSize(location);
				previewView.showPreviewImage(getWallpaperData().getImageFileData());
			}else {
				// size not known yet, try again shortly
				final String paperId = getWallpaperData().getPaperId();
				DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (!isTimeOut(paperId)){
							loadPreview();
						}
					}
				}, 100);
			}
		}
	}

	@Override
	public final View getView(int position) {
		log.info("bindView:{}");
		return previewView;
	}

	@Override
	public final void reset() {
		log.info("clearData");
		loaded = false;
		if (previewView != null) {
			previewView.clearData();
			previewView.showLoading();
	}

	}

	@Override
	public final void bindData(final PreviewPaperData paperData) {
		log.info("bindLocalData wallpaperData:{}", paperData);
		final String paperId = paperData.getPaperId();
		super.bindData(paperData);
		DelayedTaskRunner.getInstance().post(new Runnable() {

			@Override
			public void run() {
				if (!isTimeOut(paperId)){
					if (previewView != null && getWallpaperData() != null && getWallpaperData().getPaperLocalData() != null) {
						// A color that ColorParser cannot read falls back to the
						// default_background color loaded in the constructor.
						previewView.setDefaultColor(ColorParser.parse(getWallpaperData().getPaperLocalData().getColor(), defaultColor));
						loadPreview();

						// The size text is divided by 1024 here and again below for megabytes;
						// unparsable text gives 0 and shows 0K.
						int size = StringUtils.parseInt(getWallpaperData().getPaperLocalData().getSizeText(), 0) / 1024;
						String sizeStr = null;
						if (size > 1024) {

							StringBuffer sizeText = new StringBuffer();
							int megabytes = size / 1024;
							sizeText.append(megabytes);
							// One decimal, truncated: size text 1572864 gives size 1536, megabytes
							// 1, remainder 512, tenths 5, so 1.5M; a size of exactly 1024 is not
							// above 1024 and shows 1024K.
							int tenths =(size % 1024) * 10 / 1024;
							log.info("getSize  %:{} remainder:{}",(size % 1024), tenths);
							if (tenths > 0) {
								sizeText.append(".").append(tenths);
							}
							sizeText.append("M");
							sizeStr = sizeText.toString();
						}else {
							sizeStr = size + "K";
						}
						sizeView.setText(sizeStr);
						if (getWallpaperData().isStaticPaper()) {
							liveView.setImageResource(R.drawable.live_small);
						}else {
							liveView.setImageResource(R.drawable.icon_detail_live);
						}
					}
				}
			}

		});
	}

	@Override
	public final void onDestroy() {
		loadPreview();
	}

	
}
