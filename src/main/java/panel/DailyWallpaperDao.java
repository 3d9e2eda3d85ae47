/*
 * Keeps the list of wallpapers featured on each day in the wallpaper_daily table and reads them
 * back joined with the wallpaper table. updateDailyWallpapers writes inside one transaction. It
 * first wipes the rows of each date it touches, then inserts the new entries and upserts each
 * wallpaper through the wallpaper store so the join can find it. Reads use one join query built in
 * the constructor, returned as a cursor tied to this table's URI, plus aggregate queries for
 * per-date counts and the date range. onCreate and onUpgrade create the table or add columns to
 * older copies of it.
 */
package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenrovel.common.data.simple.local.DailyWallpaper;
import com.fenrovel.component.database.BaseDao;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DailyWallpaperDatabase;
import com.fenrovel.component.provider.impl.WallpaperDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DailyWallpaperDao extends BaseDao implements DailyWallpaperDatabase
{
	/**
	 * Column order matters: cursorToDailyWallpaper reads date at index 1, sequence at 2 and like
	 * at 3, then hands index 4 onward, starting with w._id, to WallpaperDao.readWallpaper. The
	 * aliases keep the same-named columns of both tables apart in the result.
	 */
	private static final String[] COLUMNS = { "wd._id AS _id", "_date", "wd._sequence AS _seq", "wd._like AS _like", "w._id AS _wallpaper_id", "w._sequence AS _w_seq", "_hash", "_name", "_download", "_file_path", "_file_url", "_file_length", "_file_hash", "_zip_path", "_zip_url", "_exist", "_time", "_favorite", "_total_length", "_enable", "_short_hash", "_type", "_search", "_download_type", "_download_param", "_author", "_description", "_libso_version", "_color", "_font_color", "_horizontal_file_path", "_horizontal_file_url", "_horizontal_file_length", "_horizontal_file_hash", "w._like", "_preview_file_path", "_preview_file_url", "_preview_file_length", "_preview_file_hash", "_comment_count", "_user_id", "_designer_name", "_designer_portrait_path", "_designer_portrait_url", "_designer_portrait_length", "_designer_portrait_hash", "_source_path", "_ready", "wd._like_num AS _like_num" };
	private final Logger logger = LoggerFactory.getLogger(DailyWallpaperDao.class);
	/**
	 * Built once in the constructor and reused by getWallpaperListCursor.
	 */
	private String query = null;

	public DailyWallpaperDao()
	{
		super("wallpaper_daily");
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("SELECT ");
		// The flag keeps a comma off the front: the columns a, b, c become "SELECT a,b,c".
		int first = 1;
		for (String column : COLUMNS)
		{
			if (first != 0)
			{
				localStringBuilder.append(column);
				first = 0;
			}
			else
			{
				localStringBuilder.append(",").append(column);
			}
		}
		// The inner join drops daily rows whose wallpaper id has no row in the wallpaper table;
		// the newest date comes first, then ascending sequence within a date.
		localStringBuilder.append(" FROM wallpaper_daily wd, wallpaper w WHERE wd._wallpaper_id=w._id ORDER BY wd._date DESC, wd._sequence");
		this.query = localStringBuilder.toString();
	}

	/**
	 * Removes every row of one date; updateDailyWallpapers uses it both for cleared dates and
	 * before the first new entry of a date.
	 */
	private void deleteByDate(String date)
	{
		getUri();
		String[] whereArgs = new String[1];
		whereArgs[0] = date;
		deleteRows("_date=?", whereArgs);
	}

	@Override
	public final DailyWallpaper cursorToDailyWallpaper(Cursor paramCursor)
	{
		// Expects a cursor from the query field, already on a row; index 0 (_id) is not read.
		DailyWallpaper localDailyWallpaper = new DailyWallpaper();
		localDailyWallpaper.setDate(paramCursor.getString(1));
		localDailyWallpaper.setSequence(paramCursor.getString(2));
		localDailyWallpaper.setLike(paramCursor.getString(3));
		localDailyWallpaper.setWallpaper(WallpaperDao.readWallpaper(paramCursor, 4));
		return localDailyWallpaper;
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table if not exists wallpaper_daily (_id integer primary key autoincrement,_wallpaper_id int,_date int,_sequence int,_like varchar(32),_like_num int)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Below 24 the full table, already holding _like and _like_num, is created and the alters
		// are skipped. At exactly 24 both columns are added, and from 25 to 31 only _like_num. A
		// failing alter is ignored, so a column that already exists does not stop the upgrade.
		if (oldVersion < 24)
		{
			db.execSQL("create table if not exists wallpaper_daily (_id integer primary key autoincrement,_wallpaper_id int,_date int,_sequence int,_like varchar(32),_like_num int)");
		}
		else
		{
			if (oldVersion <= 24)
			{
				try
				{
					db.execSQL("alter table wallpaper_daily add _like varchar(32)");
				}
				catch (Exception e)
				{
				}
			}
			if (oldVersion < 32)
			{
				try
				{
					db.execSQL("alter table wallpaper_daily add _like_num int");
				}
				catch (Exception e)
				{
				}
			}
		}
		super.onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public final void updateDailyWallpapers(List dailyWallpapers, List clearedDates)
	{
		// A null list is logged as 0 entries.
		this.logger.info("updateDailyWallpaper={}", Integer.valueOf(dailyWallpapers == null ? 0 : dailyWallpapers.size()));
		try
		{
			// Deletes, inserts and wallpaper upserts share one transaction; when any step throws,
			// the error is logged, setTransactionSuccessful is skipped and finally still ends the
			// transaction.
			beginTransaction();
			WallpaperDatabase localWallpaperDatabase = ProviderRegistry.getDatabaseModule().getWallpaperDatabase();
			// Dates already wiped in this call, so a later entry of the same date does not delete
			// rows just inserted for it.
			HashSet localHashSet = new HashSet();
			// Cleared dates are wiped even when no new entries arrive for them.
			if ((clearedDates != null) && (clearedDates.size() > 0))
			{
				Iterator localIterator2 = clearedDates.iterator();
				while (localIterator2.hasNext())
				{
					String date = (String)localIterator2.next();
					deleteByDate(date);
					localHashSet.add(date);
				}
			}
			// A null list counts as empty, so a call with only clearedDates just deletes.
			Iterator localIterator1 = (dailyWallpapers == null ? new ArrayList() : dailyWallpapers).iterator();
			while (localIterator1.hasNext())
			{
				DailyWallpaper localDailyWallpaper = (DailyWallpaper)localIterator1.next();
				// Entries without a date are skipped with a warning that names the wallpaper id
				// when a wallpaper is set.
				if (localDailyWallpaper.getDate() == null)
				{
					this.logger.warn("updateDailyWallpaper,id={},date is null.", localDailyWallpaper.getWallpaper() == null ? "null" : localDailyWallpaper.getWallpaper().getId());
					continue;
				}
				// old entries of a date are removed once before the first new entry of that date
				if (!localHashSet.contains(localDailyWallpaper.getDate()))
				{
					deleteByDate(localDailyWallpaper.getDate());
					localHashSet.add(localDailyWallpaper.getDate());
				}
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("_sequence", localDailyWallpaper.getSequence());
				localContentValues.put("_date", localDailyWallpaper.getDate());
				localContentValues.put("_wallpaper_id", localDailyWallpaper.getWallpaper().getId());
				localContentValues.put("_like", localDailyWallpaper.getLike());
				// _like_num is taken from the wallpaper, not from the daily entry.
				localContentValues.put("_like_num", localDailyWallpaper.getWallpaper().getLikeNum());
				insertRow(getUri(), localContentValues);
				localWallpaperDatabase.updateOrInsert(localDailyWallpaper.getWallpaper());
			}
			setTransactionSuccessful();
		}
		catch (Exception localException)
		{
			this.logger.error("[insertBatch(.)]", localException);
		}
		finally
		{
			endTransaction();
		}
	}

	@Override
	public final Cursor getWallpaperListCursor()
	{
		Cursor localCursor = null;
		// The cursor is returned open, and the caller must close it. Its notification URI is this
		// table's, so notifyChanged reaches its observers. It is null on error.
		beginTransaction();
		try
		{
			localCursor = getDatabase().rawQuery(this.query, null);
			localCursor.setNotificationUri(getContentResolver(), getUri());
			setTransactionSuccessful();
		}
		catch (Exception localException)
		{
			this.logger.error("getWallpaperListDateOrder error.", localException);
			return null;
		}
		finally
		{
			endTransaction();
		}
		return localCursor;
	}

	@Override
	public final List getDateCounts()
	{
		Cursor localCursor = null;
		try
		{
			// Gives one pair per date, newest first, as (date, row count). For example, two rows
			// on date 5 and one on date 3 give [(5,2),(3,1)]. It is null on error, and the cursor
			// is closed in finally.
			localCursor = getDatabase().rawQuery("SELECT _date,count(*) as _count FROM wallpaper_daily group by _date order by _date desc", null);
			ArrayList localArrayList = new ArrayList(localCursor.getCount());
			while (localCursor.moveToNext())
				localArrayList.add(new Pair(Integer.valueOf(localCursor.getInt(0)), Integer.valueOf(localCursor.getInt(1))));
			return localArrayList;
		}
		catch (Exception localException)
		{
			this.logger.error("getDate2CountList error.", localException);
			return null;
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
	}

	@Override
	public final int getMaxDate()
	{
		Cursor localCursor = null;
		int maxDate = 0;
		try
		{
			// On an empty table, max() yields one NULL row, which getInt reads as 0, so 0 means no
			// dates; errors also return 0.
			localCursor = getDatabase().rawQuery("SELECT max(_date) AS _id FROM wallpaper_daily", null);
			localCursor.moveToNext();
			maxDate = localCursor.getInt(0);
			this.logger.info("[getDailyMaxDate][maxDate:{}]", Integer.valueOf(maxDate));
		}
		catch (Exception localException)
		{
			this.logger.error("", localException);
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
		return maxDate;
	}

	@Override
	public final void notifyChanged()
	{
		// updateDailyWallpapers does not call this, so the caller must run it after writing for
		// open cursors to refresh.
		notifyChange(getUri());
	}

	@Override
	public final int getMinDate()
	{
		Cursor localCursor = null;
		int minDate = 0;
		try
		{
			// Same as getMaxDate: 0 for an empty table or on error.
			localCursor = getDatabase().rawQuery("SELECT min(_date) AS _id FROM wallpaper_daily", null);
			localCursor.moveToNext();
			minDate = localCursor.getInt(0);
			this.logger.info("[getDailyMinDate][minDate:{}]", Integer.valueOf(minDate));
		}
		catch (Exception localException)
		{
			this.logger.error("", localException);
		}
		finally
		{
			if (localCursor != null)
				localCursor.close();
		}
		return minDate;
	}
}
