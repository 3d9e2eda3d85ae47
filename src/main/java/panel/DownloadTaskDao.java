/*
 * Stores download tasks in SQLite, one row per task id, with every field kept as text; toValues
 * and fromCursor are the two halves of that mapping. insert and update both write the row of that
 * id, updating it or adding it if absent. delete matches by the id or, when the id is null, by the
 * local path. Finished tasks are told apart from pending ones by a retry count column holding
 * "100".
 */
package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.component.database.BaseDao;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;

/**
 * The "download_task" table: one row per wallpaper id. A finished task has retry count "100".
 */
public class DownloadTaskDao extends BaseDao implements DownloadTask {

    /**
     * This order must match the indexes fromCursor reads, from 0 for _id to 24 for _params_path.
     * Adding a column means changing both, as well as toValues and onCreate.
     */
    private static final String[] COLUMNS = {"_id", "_package_name", "_title", "_module_name", "_version_name", "_description", "_status", "_category", "_priority", "_source_url", "_local_path", "_file_name", "_signature", "_tag", "_version_code", "_error_code", "_error_message", "_checksum", "_state", "_extra", "_retry_count", "_content_type", "_timestamp", "_owner", "_params_path"};

    public DownloadTaskDao() {
        super("download_task");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statement runs with if not exists, so a table that already exists keeps its old
        // columns.
        db.execSQL("create table if not exists download_task (_id varchar(64) primary key,_package_name varchar(128),_title varchar(128),_module_name varchar(128),_version_name varchar(128),_description varchar(128),_status varchar(128),_category varchar(128),_priority varchar(128),_source_url varchar(128),_local_path varchar(128),_file_name varchar(128),_signature varchar(128),_tag varchar(128),_version_code varchar(128),_error_code varchar(128),_error_message varchar(128),_checksum varchar(128),_state varchar(128),_extra varchar(128),_retry_count varchar(128),_content_type varchar(128),_timestamp varchar(128),_owner varchar(128),_params_path varchar(128))");
    }

    /**
     * Every field, including _id, is mapped to its column, so an update by id rewrites the id with
     * the same value.
     */
    private static ContentValues toValues(DownloadTaskInfo task) {
        ContentValues values = new ContentValues();
        values.put("_id", task.getId());
        values.put("_package_name", task.getPackageName());
        values.put("_title", task.getTitle());
        values.put("_module_name", task.getModuleName());
        values.put("_version_name", task.getVersionName());
        values.put("_description", task.getDescription());
        values.put("_status", task.getStatus());
        values.put("_category", task.getCategory());
        values.put("_priority", task.getPriority());
        values.put("_source_url", task.getSourceUrl());
        values.put("_local_path", task.getLocalPath());
        values.put("_file_name", task.getFileName());
        values.put("_signature", task.getSignature());
        values.put("_tag", task.getTag());
        values.put("_version_code", task.getVersionCode());
        values.put("_error_code", task.getErrorCode());
        values.put("_error_message", task.getErrorMessage());
        values.put("_checksum", task.getChecksum());
        values.put("_state", task.getState());
        values.put("_extra", task.getExtra());
        values.put("_retry_count", task.getRetryCount());
        values.put("_content_type", task.getContentType());
        values.put("_timestamp", task.getTimestamp());
        values.put("_owner", task.getOwner());
        // The task's params object must be present, since it is dereferenced; only its path is
        // stored.
        values.put("_params_path", task.getParams().getPath());
        return values;
    }

    @Override
    public DownloadTaskInfo fromCursor(Cursor cursor) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setId(cursor.getString(0));
        task.setPackageName(cursor.getString(1));
        task.setTitle(cursor.getString(2));
        task.setModuleName(cursor.getString(3));
        task.setVersionName(cursor.getString(4));
        task.setDescription(cursor.getString(5));
        task.setStatus(cursor.getString(6));
        task.setCategory(cursor.getString(7));
        task.setPriority(cursor.getString(8));
        task.setSourceUrl(cursor.getString(9));
        task.setLocalPath(cursor.getString(10));
        task.setFileName(cursor.getString(11));
        task.setSignature(cursor.getString(12));
        task.setTag(cursor.getString(13));
        task.setVersionCode(cursor.getString(14));
        task.setErrorCode(cursor.getString(15));
        task.setErrorMessage(cursor.getString(16));
        task.setChecksum(cursor.getString(17));
        task.setState(cursor.getString(18));
        task.setExtra(cursor.getString(19));
        task.setRetryCount(cursor.getString(20));
        task.setContentType(cursor.getString(21));
        task.setTimestamp(cursor.getString(22));
        task.setOwner(cursor.getString(23));
        // Only the params path is read back, into the object that getParams returns.
        task.getParams().setPath(cursor.getString(24));
        return task;
    }

    @Override
    public Cursor queryDownloaded() {
        // Finished tasks are those whose retry count is the text "100"; the caller closes the
        // cursor.
        return queryRows(COLUMNS, "_retry_count=?", new String[]{"100"}, null);
    }

    @Override
    public Cursor queryPending(boolean newestFirst) {
        // The null test is needed because in SQL null<>'100' is not true, so tasks that never had
        // a retry count would otherwise be missed. Rowid order follows first insertion, because a
        // later write updates the row in place.
        return queryRows(COLUMNS, "_retry_count is null or _retry_count<>?", new String[]{"100"},
                newestFirst ? "rowid desc" : "rowid");
    }

    @Override
    public DownloadTaskInfo find(String id) {
        // At most one row can match, because _id is the primary key. The cursor is closed whether
        // or not reading throws.
        Cursor cursor = queryRows(COLUMNS, "_id=?", new String[]{id}, null);
        try {
            return cursor.moveToNext() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes the task's row, replacing the one of the same id.
     */
    @Override
    public void insert(DownloadTaskInfo task) {
        // An update that touches 0 rows means no row had this id, so one is inserted. The update
        // and the insert each build their own values.
        if (updateRows(toValues(task), "_id=?", new String[]{task.getId()}) == 0) {
            insertRow(getUri(), toValues(task));
        }
    }

    /**
     * Same as insert: a task that has no row yet gets one.
     */
    @Override
    public void update(DownloadTaskInfo task) {
        insert(task);
    }

    @Override
    public void delete(DownloadTaskInfo task) {
        // When the id is null, the local path is matched against _id, so only a row whose id
        // equals that path is removed.
        deleteRows("_id=?", new String[]{task.getId() != null ? task.getId() : task.getLocalPath()});
    }
}
