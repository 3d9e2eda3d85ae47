/*
 * Stores resource items in the wallpaper_resource table, keyed by item id. insert writes one item
 * as a new row stamped with the current time. updateBatch upserts a list in one transaction,
 * updating each id and inserting the item when no row matched. onCreate and onUpgrade create the
 * table or add the columns of later schema versions.
 */
package panel;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.ResourceItem;
import com.fenrovel.component.database.BaseDao;
import com.fenrovel.component.provider.impl.WallpaperResourceDatabase;

import java.util.Iterator;
import java.util.List;

public class WallpaperResourceDao extends BaseDao implements WallpaperResourceDatabase
{
	private static final String[] COLUMNS = { "_id", "_type", "_width", "_height", "_covered", "_iscale", "_screen", "_layer", "_interact", "_app_package", "_app_url", "_image_hash", "_image_length", "_image_path", "_image_url", "_thumbnail_hash", "_thumbnail_length", "_thumbnail_path", "_thumbnail_url", "_enabled", "_sub_id", "_limit", "_tags", "_time" };
	private Logger logger = LoggerFactory.getLogger(getClass());

	public WallpaperResourceDao()
	{
		super("wallpaper_resource");
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table if not exists wallpaper_resource (_id int primary key,_type varchar(64),_height int,_width int,_covered int,_iscale int,_screen int,_layer int,_interact varchar(64),_app_package varchar(64),_app_url varchar(64),_image_url varchar(100),_image_path varchar(100),_image_hash varchar(32),_image_length int,_thumbnail_url varchar(100),_thumbnail_path varchar(100),_thumbnail_hash varchar(32),_thumbnail_length int,_enabled int,_sub_id int,_time long,_limit int,_tags varchar(100))");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Below 8 the full table, including every later column, is created and the alters are
		// skipped. At 8, the three version-9 columns and _tags are added; at 9, only _tags. Errors
		// from these alters are not caught here and reach the caller.
		if (oldVersion < 8)
		{
			db.execSQL("create table if not exists wallpaper_resource (_id int primary key,_type varchar(64),_height int,_width int,_covered int,_iscale int,_screen int,_layer int,_interact varchar(64),_app_package varchar(64),_app_url varchar(64),_image_url varchar(100),_image_path varchar(100),_image_hash varchar(32),_image_length int,_thumbnail_url varchar(100),_thumbnail_path varchar(100),_thumbnail_hash varchar(32),_thumbnail_length int,_enabled int,_sub_id int,_time long,_limit int,_tags varchar(100))");
		}
		else
		{
			if (oldVersion < 9)
			{
				db.execSQL("alter table wallpaper_resource add _enabled int");
				db.execSQL("alter table wallpaper_resource add _sub_id int");
				db.execSQL("alter table wallpaper_resource add _limit int");
			}
			if (oldVersion < 10)
				db.execSQL("alter table wallpaper_resource add _tags varchar(100)");
		}
	}

	/**
	 * Writes every column. _time is the current time in epoch milliseconds, not a value from the
	 * item. _id is the primary key, so updateBatch calls this only after its update matched no
	 * row.
	 */
	@Override
	public final void insert(ResourceItem paramResourceItem)
	{
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("_id", paramResourceItem.getId());
		localContentValues.put("_type", paramResourceItem.getType());
		localContentValues.put("_width", paramResourceItem.getWidth());
		localContentValues.put("_height", paramResourceItem.getHeight());
		localContentValues.put("_covered", paramResourceItem.getCovered());
		localContentValues.put("_iscale", paramResourceItem.getIscale());
		localContentValues.put("_screen", paramResourceItem.getScreen());
		localContentValues.put("_layer", paramResourceItem.getLayer());
		localContentValues.put("_interact", paramResourceItem.getInteract());
		localContentValues.put("_app_package", paramResourceItem.getAppPackage());
		localContentValues.put("_app_url", paramResourceItem.getAppUrl());
		localContentValues.put("_image_url", paramResourceItem.getImage().getUrl());
		localContentValues.put("_image_path", paramResourceItem.getImage().getPath());
		localContentValues.put("_image_hash", paramResourceItem.getImage().getHash());
		localContentValues.put("_image_length", paramResourceItem.getImage().getLength());
		localContentValues.put("_thumbnail_url", paramResourceItem.getThumbnail().getUrl());
		localContentValues.put("_thumbnail_path", paramResourceItem.getThumbnail().getPath());
		localContentValues.put("_thumbnail_hash", paramResourceItem.getThumbnail().getHash());
		localContentValues.put("_thumbnail_length", paramResourceItem.getThumbnail().getLength());
		localContentValues.put("_enabled", paramResourceItem.getEnabled());
		localContentValues.put("_sub_id", paramResourceItem.getSubId());
		localContentValues.put("_time", Long.valueOf(System.currentTimeMillis()));
		localContentValues.put("_limit", paramResourceItem.getLimit());
		localContentValues.put("_tags", paramResourceItem.getTags());
		insertRow(getUri(), localContentValues);
	}

	@Override
	public final void updateBatch(List paramList)
	{
		// The whole list shares one transaction. With no catch, an exception from any item
		// propagates after finally ends the transaction, with setTransactionSuccessful skipped.
		try
		{
			beginTransaction();
			Iterator localIterator = paramList.iterator();
			while (localIterator.hasNext())
			{
				ResourceItem localResourceItem = (ResourceItem)localIterator.next();
				// The same columns as insert except _id, which only selects the row.
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("_type", localResourceItem.getType());
				localContentValues.put("_width", localResourceItem.getWidth());
				localContentValues.put("_height", localResourceItem.getHeight());
				localContentValues.put("_covered", localResourceItem.getCovered());
				localContentValues.put("_iscale", localResourceItem.getIscale());
				localContentValues.put("_screen", localResourceItem.getScreen());
				localContentValues.put("_layer", localResourceItem.getLayer());
				localContentValues.put("_interact", localResourceItem.getInteract());
				localContentValues.put("_app_package", localResourceItem.getAppPackage());
				localContentValues.put("_app_url", localResourceItem.getAppUrl());
				localContentValues.put("_image_url", localResourceItem.getImage().getUrl());
				localContentValues.put("_image_path", localResourceItem.getImage().getPath());
				localContentValues.put("_image_hash", localResourceItem.getImage().getHash());
				localContentValues.put("_image_length", localResourceItem.getImage().getLength());
				localContentValues.put("_thumbnail_url", localResourceItem.getThumbnail().getUrl());
				localContentValues.put("_thumbnail_path", localResourceItem.getThumbnail().getPath());
				localContentValues.put("_thumbnail_hash", localResourceItem.getThumbnail().getHash());
				localContentValues.put("_thumbnail_length", localResourceItem.getThumbnail().getLength());
				localContentValues.put("_enabled", localResourceItem.getEnabled());
				localContentValues.put("_sub_id", localResourceItem.getSubId());
				// _time is refreshed on each update, so it records the last write, not the first.
				localContentValues.put("_time", Long.valueOf(System.currentTimeMillis()));
				localContentValues.put("_limit", localResourceItem.getLimit());
				localContentValues.put("_tags", localResourceItem.getTags());
				getUri();
				String[] whereArgs = new String[1];
				whereArgs[0] = localResourceItem.getId();
				// A result of 0 means the id is new, so the item is inserted. For example, ids [7,
				// 9] with only 7 stored update 7 and insert 9.
				if (updateRows(localContentValues, "_id=?", whereArgs) == 0)
					insert(localResourceItem);
			}
			setTransactionSuccessful();
		}
		finally
		{
			endTransaction();
		}
	}
}
