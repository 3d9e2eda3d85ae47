/*
 * Records, for each wallpaper id, whether it has been praised, in a wallpaper_review table holding
 * an id and a 0/1 flag. setPraise updates the row and inserts one when no row changed. isPraised
 * reads the flag back, and deleteAll clears the table. The table is created on a fresh database
 * and again on upgrades from version 27 or earlier.
 */
package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenrovel.component.database.DatabaseTable;
import com.fenrovel.component.provider.impl.WallpaperReviewProvider;

public class WallpaperReviewTable extends DatabaseTable implements WallpaperReviewProvider {

   /**
    * The order matters: isPraised reads column index 1 as the _praise value.
    */
   private static final String[] reviewColumns = new String[]{"_id", "_praise"};


   public WallpaperReviewTable() {
      super("wallpaper_review");
   }

   @Override
   public final void onCreateTable(SQLiteDatabase database) {
      database.execSQL("create table if not exists wallpaper_review (_id int primary key,_praise int)");
   }

   @Override
   public final void onUpgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
      // Upgrades from version 27 or below create the table; "if not exists" leaves an existing
      // table untouched.
      if(oldVersion <= 27) {
         database.execSQL("create table if not exists wallpaper_review (_id int primary key,_praise int)");
      }

   }

   @Override
   public final void setPraise(String id, boolean praised) {
      ContentValues values = new ContentValues();
      values.put("_id", id);
      // The flag is stored as an int, so true becomes 1 and false becomes 0.
      values.put("_praise", Integer.valueOf(praised ? 1 : 0));
      this.getContentUri();
      // No existing row was updated, so insert a new one
      if(this.update(values, "_id = ?", new String[]{id}) <= 0) {
         ContentValues insertValues = new ContentValues();
         insertValues.put("_id", id);
         insertValues.put("_praise", Integer.valueOf(praised ? 1 : 0));
         this.insert(this.getContentUri(), insertValues);
      }
   }

   @Override
   public final boolean isPraised(String id) {
      boolean praised = false;
      // A null or empty id returns false without running any query.
      if(!TextUtils.isEmpty(id)) {
         this.getContentUri();
         Cursor cursor = this.query(reviewColumns, "_id = ?", new String[]{id}, null);
         try {
            // Only exactly one matching row counts; with zero rows the result stays false.
            if(cursor.getCount() == 1) {
               cursor.moveToFirst();
               if(cursor.getInt(1) == 1) {
                  praised = true;
               }
            }
         } finally {
            // The cursor is closed even if reading from it throws.
            cursor.close();
         }
      }

      return praised;
   }

   @Override
   public final void deleteAll() {
      this.getContentUri();
      // A null where clause deletes every row in the table.
      this.delete(null, null);
   }


}
