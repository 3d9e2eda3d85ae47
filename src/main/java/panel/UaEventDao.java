package panel;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.component.database.BaseDao;

/**
 * The "ua_event" table: usage events waiting to be sent, in the order they happened.
 */
public class UaEventDao extends BaseDao {

    public UaEventDao() {
        super("ua_event");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists ua_event (_id integer primary key autoincrement,_event varchar(64),_data text,_time long)");
    }

    public void add(String event, String data, long time) {
        ContentValues values = new ContentValues();
        values.put("_event", event);
        values.put("_data", data);
        values.put("_time", time);
        insertRow(getUri(), values);
    }
}
