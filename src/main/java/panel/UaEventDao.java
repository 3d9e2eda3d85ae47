package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.component.database.BaseDao;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Every kept event, oldest first, as a DataMap with its id, name, time and values.
     */
    public List<DataMap> loadAll() {
        DataFormatRegistry formatter = new DataFormatRegistry();
        Cursor cursor = queryRows(new String[]{"_id", "_event", "_time", "_data"}, null, null, "_id");
        List<DataMap> events = new ArrayList<DataMap>();
        while (cursor.moveToNext()) {
            DataMap event = new DataMap();
            event.setElementName("event");
            event.put("id", cursor.getString(0)).put("name", cursor.getString(1)).put("time", cursor.getString(2))
                    .put("values", formatter.parse(cursor.getString(3)));
            events.add(event);
        }
        cursor.close();
        return events;
    }

    /**
     * Drops the events up to and including that id.
     */
    public void deleteUpTo(String id) {
        deleteRows("_id<=?", new String[]{id});
    }
}
