/*
 * Fetches the daily wallpaper list one page at a time for a waterfall adapter. doUpdate reads the
 * adapter's cursor row at endUpdateItem, takes the day after that row's date and posts a daily
 * load for it. The protocol callbacks then advance endUpdateItem by the number of items returned
 * and clear the updating flag, so a later scroll can start another load.
 */
package panel;

import android.database.Cursor;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.DailyWallpaper;
import com.fenrovel.common.data.simple.protocol.DailyListData;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WallpaperListLoader extends WaterfallLoader implements IProtocolCallBack{
	
	private static Logger log = LoggerFactory.getLogger(WallpaperListLoader.class);

	public WallpaperListLoader(AbstractWaterfallAdapter waterfallAdapter) {
		super(waterfallAdapter);
	}

	@Override
	protected final boolean doUpdate() {
		log.info("updateWallpaperList");
		int day = 0;
		Cursor cursor = getAdapter().getCursor();
		if (cursor != null) {
			if (cursor.getCount() > getEndUpdateItem()) {
				// The cursor position is saved and restored because the cursor is the adapter's
				// own.
				int curpos = cursor.getPosition();
				cursor.moveToPosition(getEndUpdateItem());
				DailyWallpaper data = ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().cursorToDailyWallpaper(cursor);
				cursor.moveToPosition(curpos);
				if (data != null) {
					log.info("day:{} name:{} version:{}", data.getDate(), data.getWallpaper().getId(), data.getWallpaper().getVersion());
					String dayStr = data.getDate();
					String nextDay = null;
					// Only 8-character yyyyMMdd strings are used. Anything else leaves nextDay null.
					if (null != dayStr && dayStr.length() == 8) {
						int year = StringUtils.parseInt(dayStr.substring(0, 4), 0);
						int month = StringUtils.parseInt(dayStr.substring(4, 6), 0);
						int dayOfMonth = StringUtils.parseInt(dayStr.substring(6, 8), 0);
						
						Calendar now = Calendar.getInstance();
						// Calendar months count from 0, hence month - 1; adding one day rolls over
						// month and year ends, and the result is formatted back to yyyyMMdd.
						now.set(year, month - 1, dayOfMonth);
						now.add(Calendar.DAY_OF_MONTH, 1);
						SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				    	nextDay = format.format(now.getTime());
						
					}
					
					// With no row past endUpdateItem, no parsable date, or a date of another
					// length, nday stays 0 and is still passed to the load.
					day = StringUtils.parseInt(nextDay, 0);
					
					log.info("nextDay:{}", day);
				}
			}
		}
		
		final int nday = day;
		
		DelayedTaskRunner.getInstance().post(new Runnable() {
			
			@Override
			public void run() {
				ProviderRegistry.getWallpaperModule().getDailyLoader().load(0, nday, WallpaperListLoader.this);
			}
			
		});
		return true;
	}

	@Override
	public void handleError(ProtocolErrorPackage protocolErrorPkg) {
		resetUpdating();
		log.error("error:{}", protocolErrorPkg.toString());
	}

	@Override
	public void handleSimpleData(DataMap simpleData) {
		DailyListData response = (DailyListData) simpleData;
		List list = response.getItems();
		// endUpdateItem is raised before resetUpdating, so the startUpdate inside setEndUpdateItem
		// still sees updating set and starts nothing; the next setEndShowItem starts the following
		// page. An empty page leaves endUpdateItem unchanged.
		setEndUpdateItem(getEndUpdateItem() + list.size());
		resetUpdating();
		log.info("endUpdateItem:{} size:{}", getEndUpdateItem(), list.size());
	}

}
