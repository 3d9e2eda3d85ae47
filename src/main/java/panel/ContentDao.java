package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.component.database.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The "content_item" table: the items each ContentSync keeps, as text, by sync name and item id.
 * An item written or changed is new until its sync marks it seen.
 */
public class ContentDao extends BaseDao {

    public ContentDao() {
        super("content_item");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists content_item (_type varchar(32),_id varchar(64),_data text,_new int,primary key (_type,_id))");
    }

    public String find(String type, String id) {
        Cursor cursor = queryRows(new String[]{"_data"}, "_type=? and _id=?", new String[]{type, id}, null);
        try {
            return cursor.moveToNext() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void save(String type, String id, String data) {
        ContentValues values = new ContentValues();
        values.put("_data", data);
        values.put("_new", 1);
        if (updateRows(values, "_type=? and _id=?", new String[]{type, id}) == 0) {
            values.put("_type", type);
            values.put("_id", id);
            insertRow(getUri(), values);
        }
    }

    public boolean delete(String type, String id) {
        return deleteRows("_type=? and _id=?", new String[]{type, id}) > 0;
    }

    /**
     * The items of the sync in the order they were first stored; only the new ones when
     * onlyNew is set.
     */
    public List<String> load(String type, boolean onlyNew) {
        Cursor cursor = queryRows(new String[]{"_data"}, onlyNew ? "_type=? and _new=1" : "_type=?", new String[]{type}, "rowid");
        List<String> items = new ArrayList<String>();
        while (cursor.moveToNext()) {
            items.add(cursor.getString(0));
        }
        cursor.close();
        return items;
    }

    public void markSeen(String type) {
        ContentValues values = new ContentValues();
        values.put("_new", 0);
        updateRows(values, "_type=?", new String[]{type});
    }
}
