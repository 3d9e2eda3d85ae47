/*
 * Keeps the private conversations in one table keyed by the other user's id. Each save replaces
 * the whole table, and the unread counts of all rows are summed into one total.
 */
package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.component.database.BaseDao;

import java.util.List;

/**
 * The "private_message" table: the user's conversations, one row per other user.
 */
public class PrivateMessageDao extends BaseDao {

    public PrivateMessageDao() {
        super("private_message");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _user_id is the primary key, so the table holds at most one row per other user.
        db.execSQL("create table if not exists private_message (_user_id varchar(64) primary key,_last_message text,_nick_name varchar(256),_avatar_path varchar(128),_avatar_url varchar(256),_unread_count int)");
    }

    /**
     * Replaces the kept conversations with these.
     */
    public void saveAll(List<PrivateMessageItem> items) {
        // The delete and every insert share one transaction, which is marked successful only after
        // the last insert, so an exception midway ends it without that mark.
        beginTransaction();
        try {
            deleteRows(null, null);
            for (PrivateMessageItem item : items) {
                ContentValues values = new ContentValues();
                values.put("_user_id", item.getUserId());
                values.put("_last_message", item.getLastMessage());
                values.put("_nick_name", item.getNickName());
                values.put("_avatar_path", item.getAvatar().getPath());
                values.put("_avatar_url", item.getAvatar().getUrl());
                // The unread text is stored as a number: "3" becomes 3, while text that is not a
                // number, or null, becomes 0.
                values.put("_unread_count", StringUtils.parseLong(item.getUnreadCount(), 0L));
                insertRow(getUri(), values);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        // Observers are told only after the transaction has ended.
        notifyChange(getUri());
    }

    /**
     * The unread messages of all kept conversations.
     */
    public int getTotalUpdateNum() {
        // SQL total() yields 0.0 on an empty table and a float sum otherwise: rows of 2 and 3 give
        // 5.0, which getInt reads as 5.
        Cursor cursor = getDatabase().rawQuery("select total(_unread_count) from private_message", null);
        try {
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
