/*
 * Stores notes in the SQLite table note, keyed by an integer id, through the BaseDao helpers. It
 * creates the table, reports the highest stored id, tests whether an id is present and inserts a
 * note's content, time and title.
 */
package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.component.database.BaseDao;
import com.fenrovel.component.provider.impl.NoteStore;

/**
 * The "note" table: the notes received from the server, by numeric id.
 */
public class NoteDao extends BaseDao implements NoteStore {

    public NoteDao() {
        super("note");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets onCreate run on a database that already has the table without
        // failing.
        db.execSQL("create table if not exists note (_id integer primary key,_content text,_time varchar(32),_title varchar(256))");
    }

    @Override
    public String getNewestNoteId() {
        Cursor cursor = getDatabase().rawQuery("select max(_id) from note", null);
        try {
            // max over an empty table yields one row holding NULL, which is turned into "0"; any
            // other id comes back as text.
            return cursor.moveToNext() && !cursor.isNull(0) ? cursor.getString(0) : "0";
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean containsNote(String id) {
        // The id is bound as a query argument instead of being joined into the SQL.
        Cursor cursor = queryRows(new String[]{"_id"}, "_id=?", new String[]{id}, null);
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void saveNote(String id, String content, String time, String title) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_content", content);
        values.put("_time", time);
        values.put("_title", title);
        insertRow(getUri(), values);
    }
}
