/*
 * Stores user accounts in the useraccount table, keyed by the account id. updateOrInsert and
 * updateOrInsertBatch upsert inside a transaction: each updates the row by id and inserts only
 * when no row changed, then passes each account to the optional listener. Reads return one account
 * by id, or lists and notifying cursors of designers (role 1) and followed users, limited to
 * enabled rows and ordered by _sequence descending. cursorToUserAccount maps rows in COLUMNS order
 * back into accounts, so any query it reads must select that order.
 */
package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.UserAccount;
import com.fenrovel.component.database.BaseDao;
import com.fenrovel.component.provider.impl.UserAccountDatabase;
import com.fenrovel.component.provider.impl.UserAccountListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserAccountDao extends BaseDao implements UserAccountDatabase
{
	/**
	 * Order matches the indexes in cursorToUserAccount, from 0 for _id to 21 for _sequence; a new
	 * column needs changes here, there, and in insert and update.
	 */
	private static final String[] COLUMNS = { "_id", "_username", "_nickname", "_gender", "_introduce", "_create_time", "_follow_num", "_fans_num", "_followed", "_portrait_path", "_portrait_url", "_portrait_length", "_portrait_hash", "_background_path", "_background_url", "_background_length", "_background_hash", "_works_num", "_liked_num", "_role", "_enable", "_sequence" };
	/**
	 * Optional; while it is null, writes make no callback.
	 */
	private UserAccountListener listener;
	private Logger logger = LoggerFactory.getLogger(UserAccountDao.class);

	public UserAccountDao()
	{
		super("useraccount");
	}

	/**
	 * Writes every column including _id; the portrait and background objects are each flattened
	 * into path, url, length and hash columns.
	 */
	private void insert(UserAccount paramUserAccount)
	{
		this.logger.info("insert:{}", paramUserAccount.getId());
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("_id", paramUserAccount.getId());
		localContentValues.put("_username", paramUserAccount.getUsername());
		localContentValues.put("_nickname", paramUserAccount.getNickname());
		localContentValues.put("_gender", paramUserAccount.getGender());
		localContentValues.put("_introduce", paramUserAccount.getIntroduce());
		localContentValues.put("_create_time", paramUserAccount.getCreateTime());
		localContentValues.put("_follow_num", paramUserAccount.getFollowNum());
		localContentValues.put("_fans_num", paramUserAccount.getFansNum());
		localContentValues.put("_followed", paramUserAccount.getFollowed());
		localContentValues.put("_portrait_path", paramUserAccount.getPortrait().getPath());
		localContentValues.put("_portrait_url", paramUserAccount.getPortrait().getUrl());
		localContentValues.put("_portrait_length", paramUserAccount.getPortrait().getLength());
		localContentValues.put("_portrait_hash", paramUserAccount.getPortrait().getHash());
		localContentValues.put("_background_path", paramUserAccount.getBackground().getPath());
		localContentValues.put("_background_url", paramUserAccount.getBackground().getUrl());
		localContentValues.put("_background_length", paramUserAccount.getBackground().getLength());
		localContentValues.put("_background_hash", paramUserAccount.getBackground().getHash());
		localContentValues.put("_works_num", paramUserAccount.getWorksNum());
		localContentValues.put("_liked_num", paramUserAccount.getLikedNum());
		localContentValues.put("_role", paramUserAccount.getRole());
		localContentValues.put("_enable", paramUserAccount.getEnable());
		localContentValues.put("_sequence", paramUserAccount.getSequence());
		insertRow(getUri(), localContentValues);
	}

	/**
	 * Sets every column, _id to its own value, on the row matching the id and returns the number
	 * of rows changed; callers take 0 to mean the account is not stored yet.
	 */
	private int update(UserAccount paramUserAccount)
	{
		this.logger.info("update:{}", paramUserAccount.getId());
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("_id", paramUserAccount.getId());
		localContentValues.put("_username", paramUserAccount.getUsername());
		localContentValues.put("_nickname", paramUserAccount.getNickname());
		localContentValues.put("_gender", paramUserAccount.getGender());
		localContentValues.put("_introduce", paramUserAccount.getIntroduce());
		localContentValues.put("_create_time", paramUserAccount.getCreateTime());
		localContentValues.put("_follow_num", paramUserAccount.getFollowNum());
		localContentValues.put("_fans_num", paramUserAccount.getFansNum());
		localContentValues.put("_followed", paramUserAccount.getFollowed());
		localContentValues.put("_portrait_path", paramUserAccount.getPortrait().getPath());
		localContentValues.put("_portrait_url", paramUserAccount.getPortrait().getUrl());
		localContentValues.put("_portrait_length", paramUserAccount.getPortrait().getLength());
		localContentValues.put("_portrait_hash", paramUserAccount.getPortrait().getHash());
		localContentValues.put("_background_path", paramUserAccount.getBackground().getPath());
		localContentValues.put("_background_url", paramUserAccount.getBackground().getUrl());
		localContentValues.put("_background_length", paramUserAccount.getBackground().getLength());
		localContentValues.put("_background_hash", paramUserAccount.getBackground().getHash());
		localContentValues.put("_works_num", paramUserAccount.getWorksNum());
		localContentValues.put("_liked_num", paramUserAccount.getLikedNum());
		localContentValues.put("_role", paramUserAccount.getRole());
		localContentValues.put("_enable", paramUserAccount.getEnable());
		localContentValues.put("_sequence", paramUserAccount.getSequence());
		getUri();
		String[] whereArgs = new String[1];
		whereArgs[0] = paramUserAccount.getId();
		return updateRows(localContentValues, "_id=?", whereArgs);
	}

	@Override
	public final UserAccount cursorToUserAccount(Cursor paramCursor)
	{
		UserAccount localUserAccount = null;
		// Returns null only for an empty cursor. Otherwise it reads the current row, so the caller
		// must already have moved onto one. Every field is read as a string, whatever its column
		// type.
		if (paramCursor.getCount() > 0)
		{
			localUserAccount = new UserAccount();
			localUserAccount.setId(paramCursor.getString(0));
			localUserAccount.setUsername(paramCursor.getString(1));
			localUserAccount.setNickname(paramCursor.getString(2));
			localUserAccount.setGender(paramCursor.getString(3));
			localUserAccount.setIntroduce(paramCursor.getString(4));
			localUserAccount.setCreateTime(paramCursor.getString(5));
			localUserAccount.setFollowNum(paramCursor.getString(6));
			localUserAccount.setFansNum(paramCursor.getString(7));
			localUserAccount.setFollowed(paramCursor.getString(8));
			localUserAccount.getPortrait().setPath(paramCursor.getString(9));
			localUserAccount.getPortrait().setUrl(paramCursor.getString(10));
			localUserAccount.getPortrait().setLength(paramCursor.getString(11));
			localUserAccount.getPortrait().setHash(paramCursor.getString(12));
			localUserAccount.getBackground().setPath(paramCursor.getString(13));
			localUserAccount.getBackground().setUrl(paramCursor.getString(14));
			localUserAccount.getBackground().setLength(paramCursor.getString(15));
			localUserAccount.getBackground().setHash(paramCursor.getString(16));
			localUserAccount.setWorksNum(paramCursor.getString(17));
			localUserAccount.setLikedNum(paramCursor.getString(18));
			localUserAccount.setRole(paramCursor.getString(19));
			localUserAccount.setEnable(paramCursor.getString(20));
			localUserAccount.setSequence(paramCursor.getString(21));
		}
		return localUserAccount;
	}

	@Override
	public final UserAccount getById(String id)
	{
		UserAccount localUserAccount = null;
		try
		{
			// Returns null when no row matches or on error; the elapsed time is logged only when a
			// row is found.
			long startTime = System.currentTimeMillis();
			getUri();
			String[] whereArgs = new String[1];
			whereArgs[0] = id;
			Cursor localCursor = queryRows(COLUMNS, "_id=?", whereArgs, null);
			if (localCursor.moveToNext())
			{
				this.logger.info("getUserAccountById_use_time={}", Long.valueOf(System.currentTimeMillis() - startTime));
				localUserAccount = cursorToUserAccount(localCursor);
			}
			localCursor.close();
		}
		catch (Exception localException)
		{
			this.logger.error("", localException);
			localUserAccount = null;
		}
		return localUserAccount;
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// _id has no autoincrement, so each row's key is the id supplied by the account.
		db.execSQL("create table if not exists useraccount (_id int primary key,_username varchar(256),_nickname varchar(256),_gender int,_introduce varchar(512),_create_time long,_follow_num int,_fans_num int,_followed int,_portrait_path varchar(64),_portrait_url varchar(128),_portrait_length int,_portrait_hash varchar(32),_background_path varchar(64),_background_url varchar(128),_background_length int,_background_hash varchar(32),_works_num int,_liked_num int,_role int,_enable int,_sequence int)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Below 30 the complete table is created. The later version checks are not in an else
		// branch, so their alters still run for these versions against columns that already exist.
		if (oldVersion < 30)
			db.execSQL("create table if not exists useraccount (_id int primary key,_username varchar(256),_nickname varchar(256),_gender int,_introduce varchar(512),_create_time long,_follow_num int,_fans_num int,_followed int,_portrait_path varchar(64),_portrait_url varchar(128),_portrait_length int,_portrait_hash varchar(32),_background_path varchar(64),_background_url varchar(128),_background_length int,_background_hash varchar(32),_works_num int,_liked_num int,_role int,_enable int,_sequence int)");
		if (oldVersion < 31)
		{
			// each column may already exist, so every alter is tried on its own
			try
			{
				db.execSQL("alter table useraccount add _works_num int");
			}
			catch (Exception localException)
			{
			}
			try
			{
				db.execSQL("alter table useraccount add _liked_num int");
			}
			catch (Exception localException)
			{
			}
			try
			{
				db.execSQL("alter table useraccount add _role int");
			}
			catch (Exception localException)
			{
			}
		}
		// Versions 31 and 32 get only this column.
		if (oldVersion < 33)
		{
			try
			{
				db.execSQL("alter table useraccount add _sequence int");
			}
			catch (Exception localException1)
			{
			}
		}
		super.onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public final void setListener(UserAccountListener paramListener)
	{
		// Replaces any earlier listener; passing null stops the callbacks.
		this.listener = paramListener;
	}

	@Override
	public final boolean updateOrInsert(UserAccount paramUserAccount)
	{
		// Upsert by id: update first, and insert only when zero rows matched, both in one
		// transaction. It returns false if either step throws. The listener is still called after
		// endTransaction when the write failed.
		boolean result = true;
		this.logger.info("updateOrInsertUserAccount={}", paramUserAccount.getId());
		try
		{
			beginTransaction();
			if (update(paramUserAccount) == 0)
				insert(paramUserAccount);
			setTransactionSuccessful();
		}
		catch (Exception localException)
		{
			this.logger.error("", localException);
			result = false;
		}
		finally
		{
			endTransaction();
		}
		if (this.listener != null)
			this.listener.onUserAccountChanged(paramUserAccount);
		return result;
	}

	@Override
	public final boolean updateOrInsertBatch(List paramList)
	{
		// All accounts share one transaction. An exception on any account stops the loop, returns
		// false, and leaves the transaction unmarked.
		boolean result = true;
		try
		{
			beginTransaction();
			Iterator localIterator = paramList.iterator();
			while (localIterator.hasNext())
			{
				UserAccount account = (UserAccount)localIterator.next();
				if (update(account) == 0)
				{
					insert(account);
					this.logger.info("[updateOrInsertUserAccountBatch] [insert one, id : {}]", account.getId());
				}
				else
				{
					this.logger.info("[updateOrInsertUserAccountBatch] [update one, id : {}]", account.getId());
				}
			}
			setTransactionSuccessful();
		}
		catch (Exception localException)
		{
			this.logger.error("[updateOrInsertUserAccountBatch(.)]", localException);
			result = false;
		}
		finally
		{
			endTransaction();
		}
		// The listener hears about every account in the list once the transaction ends, whatever
		// the result, including accounts the loop never reached.
		Iterator iterator = paramList.iterator();
		while (iterator.hasNext())
		{
			UserAccount account = (UserAccount)iterator.next();
			if (this.listener != null)
				this.listener.onUserAccountChanged(account);
		}
		return result;
	}

	@Override
	public final Cursor getDesignerCursor()
	{
		Cursor localCursor = null;
		try
		{
			long startTime = System.currentTimeMillis();
			getUri();
			// Designers are rows with _role 1 and _enable 1, highest _sequence first. The caller
			// owns the open cursor, which is tied to this table's URI so notifyChanged refreshes
			// it; it is null on error.
			localCursor = queryRows(COLUMNS, "_role = 1 and _enable=1", null, "_sequence desc");
			localCursor.setNotificationUri(getContentResolver(), getUri());
			this.logger.info("getDesignerCursor_use_time={}", Long.valueOf(System.currentTimeMillis() - startTime));
		}
		catch (Exception localException)
		{
			this.logger.error("", localException);
			localCursor = null;
		}
		return localCursor;
	}

	@Override
	public final List getDesignerList()
	{
		try
		{
			long startTime = System.currentTimeMillis();
			getUri();
			// Same filter and order as getDesignerCursor, but every row is copied into an account
			// and the cursor is closed; null on error.
			Cursor localCursor = queryRows(COLUMNS, "_role = 1 and _enable=1", null, "_sequence desc");
			ArrayList localArrayList = new ArrayList(localCursor.getCount());
			while (localCursor.moveToNext())
			{
				localArrayList.add(cursorToUserAccount(localCursor));
			}
			localCursor.close();
			long endTime = System.currentTimeMillis();
			this.logger.info("getDesignerList_use_time={}", Long.valueOf(endTime - startTime));
			return localArrayList;
		}
		catch (Exception localException)
		{
			this.logger.error("", localException);
		}
		return null;
	}

	@Override
	public final Cursor getFollowedCursor()
	{
		Cursor localCursor = null;
		try
		{
			long startTime = System.currentTimeMillis();
			getUri();
			// Followed users are rows with _followed 1 and _enable 1; the cursor contract is the
			// same as in getDesignerCursor.
			localCursor = queryRows(COLUMNS, "_followed = 1 and _enable=1", null, "_sequence desc");
			localCursor.setNotificationUri(getContentResolver(), getUri());
			this.logger.info("getDesignerCursor_use_time={}", Long.valueOf(System.currentTimeMillis() - startTime));
		}
		catch (Exception localException)
		{
			this.logger.error("", localException);
			localCursor = null;
		}
		return localCursor;
	}

	@Override
	public final String getFollowedIdsSql()
	{
		// Returns only SQL text selecting ids with the same filter as getFollowedCursor; nothing
		// is run here.
		StringBuffer localStringBuffer = new StringBuffer("SELECT ");
		localStringBuffer.append("_id").append(" from useraccount where ").append("_followed = 1 and _enable=1");
		return localStringBuffer.toString();
	}

	@Override
	public final void clearFollowed()
	{
		this.logger.info("clearFollowed");
		try
		{
			beginTransaction();
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("_followed", Integer.valueOf(0));
			getUri();
			// Only enabled followed rows are reset to 0, and disabled rows keep _followed 1.
			// Errors are logged and not rethrown, and neither the listener nor notifyChanged is
			// called.
			updateRows(localContentValues, "_followed = 1 and _enable=1", null);
			setTransactionSuccessful();
		}
		catch (Exception localException)
		{
			this.logger.error("[clearFollowed(.)]", localException);
		}
		finally
		{
			endTransaction();
		}
		this.logger.info("clearFollowed end");
	}

	@Override
	public final void notifyChanged()
	{
		notifyChange(getUri());
	}
}
