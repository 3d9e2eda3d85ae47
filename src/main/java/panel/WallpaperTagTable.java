/*
 * Keeps wallpaper tag records in a wallpapertag table of 17 columns and serves them back as
 * objects or cursors. saveTags runs in one transaction: it updates each tag by id through saveTag,
 * and inserts a full row when no row was updated. readTag turns a cursor row back into
 * WallpaperTagData by column position, in the order of tagColumns. The two list queries register
 * the table's content URI as their notification URI, so notifyTagsChanged makes observers of those
 * cursors reload. onUpgradeTable adds the columns that older schema versions lack.
 */
package panel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrovel.common.data.simple.local.WallpaperTagData;
import com.fenrovel.component.database.DatabaseTable;
import com.fenrovel.component.provider.impl.WallpaperTagProvider;

import java.util.List;

public class WallpaperTagTable extends DatabaseTable implements WallpaperTagProvider {

   /**
    * The array order sets the positions readTag reads, from index 0 for _id to 16 for _has_child.
    * Any cursor handed to readTag must be queried with this array.
    */
   private static final String[] tagColumns = new String[]{"_id", "_tag", "_name", "_show", "_sequence", "_thumbnail_path", "_thumbnail_hash", "_thumbnail_length", "_types", "_recommend", "_thumbnail_horizontal_path", "_thumbnail_horizontal_hash", "_thumbnail_horizontal_length", "_like", "_level", "_parent_tag", "_has_child"};
   private final Logger logger = LoggerFactory.getLogger(this.getClass());


   public WallpaperTagTable() {
      super("wallpapertag");
   }

   // Updates the stored row of the tag and returns the number of updated rows
   private int saveTag(WallpaperTagData tag) {
      // Stays 0 when no row has the id or when building or running the update throws. saveTags
      // then tries an insert in either case.
      int updated = 0;
      try {
         ContentValues values = new ContentValues();
         // _id is left out of the values, because the row is matched by id in the where clause.
         values.put("_tag", tag.getTag());
         values.put("_sequence", tag.getSequence());
         values.put("_name", tag.getName());
         values.put("_show", tag.getShow());
         values.put("_thumbnail_path", tag.getThumbnail().getPath());
         values.put("_thumbnail_hash", tag.getThumbnail().getHash());
         values.put("_thumbnail_length", tag.getThumbnail().getLength());
         values.put("_types", tag.getTypes());
         values.put("_recommend", tag.getRecommend());
         values.put("_thumbnail_horizontal_path", tag.getHorizontalThumbnail().getPath());
         values.put("_thumbnail_horizontal_hash", tag.getHorizontalThumbnail().getHash());
         values.put("_thumbnail_horizontal_length", tag.getHorizontalThumbnail().getLength());
         values.put("_like", tag.getLike());
         values.put("_level", tag.getLevel());
         values.put("_parent_tag", tag.getParentTag());
         values.put("_has_child", tag.getHasChild());
         this.getContentUri();
         // Returns how many rows carry this id; _id is the primary key, so the count is 0 or 1.
         updated = this.update(values, "_id=?", new String[]{tag.getId()});
      } catch (Exception e) {
         this.logger.warn("", e);
      }

      return updated;
   }

   @Override
   public final WallpaperTagData readTag(Cursor cursor) {
      // Reads the row the cursor is currently on and never moves it, so the caller must position
      // it first.
      WallpaperTagData tag = new WallpaperTagData();
      tag.setId(cursor.getString(0));
      tag.setTag(cursor.getString(1));
      tag.setName(cursor.getString(2));
      tag.setShow(cursor.getString(3));
      tag.setSequence(cursor.getString(4));
      // Thumbnail fields are set on the object returned by getThumbnail, so WallpaperTagData must
      // supply a non-null thumbnail, and likewise a horizontal thumbnail.
      tag.getThumbnail().setPath(cursor.getString(5));
      tag.getThumbnail().setHash(cursor.getString(6));
      tag.getThumbnail().setLength(cursor.getString(7));
      tag.setTypes(cursor.getString(8));
      tag.setRecommend(cursor.getString(9));
      tag.getHorizontalThumbnail().setPath(cursor.getString(10));
      tag.getHorizontalThumbnail().setHash(cursor.getString(11));
      tag.getHorizontalThumbnail().setLength(cursor.getString(12));
      tag.setLike(cursor.getString(13));
      tag.setLevel(cursor.getString(14));
      tag.setParentTag(cursor.getString(15));
      tag.setHasChild(cursor.getString(16));
      return tag;
   }

   @Override
   public final WallpaperTagData queryTagById(String id) {
      // Stays null when no row matches or the query throws.
      WallpaperTagData tag = null;
      Cursor cursor = null;

      try {
         this.getContentUri();
         cursor = this.query(tagColumns, "_id=?", new String[]{id}, null);
         // Only the first matching row is read.
         if(cursor.moveToFirst()) {
            tag = this.readTag(cursor);
         }
      } catch (Exception e) {
         this.logger.warn("", e);
      } finally {
         if(cursor != null) {
            cursor.close();
         }

      }

      return tag;
   }

   @Override
   public final void onCreateTable(SQLiteDatabase database) {
      // The layout must match tagColumns, since readTag relies on the positions in that array.
      database.execSQL("create table if not exists wallpapertag (_id int primary key,_tag varchar(32),_name varchar(32),_show int,_sequence int,_thumbnail_path varchar(32),_thumbnail_hash varchar(32),_thumbnail_length int,_types varchar(100),_recommend int DEFAULT 0,_thumbnail_horizontal_path varchar(32),_thumbnail_horizontal_hash varchar(32),_thumbnail_horizontal_length int,_like varchar(32),_level varchar(32),_parent_tag varchar(32),_has_child varchar(32))");
   }

   @Override
   public final void onUpgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
      // Databases older than version 5 get the whole current table at once, so none of the later
      // alters are needed for them.
      if(oldVersion < 5) {
         database.execSQL("create table if not exists wallpapertag (_id int primary key,_tag varchar(32),_name varchar(32),_show int,_sequence int,_thumbnail_path varchar(32),_thumbnail_hash varchar(32),_thumbnail_length int,_types varchar(100),_recommend int DEFAULT 0,_thumbnail_horizontal_path varchar(32),_thumbnail_horizontal_hash varchar(32),_thumbnail_horizontal_length int,_like varchar(32),_level varchar(32),_parent_tag varchar(32),_has_child varchar(32))");
      } else {
         // Each alter sits in its own try, so a column that already exists only fails its own
         // statement. For example, upgrading from version 8 adds _types and then runs every
         // version-27 alter.
         if(oldVersion < 10) {
            try {
               database.execSQL("alter table wallpapertag add _types varchar(100)");
            } catch (Exception e) {
               this.logger.trace(e);
            }
         }

         if(oldVersion < 27) {
            try {
               database.execSQL("alter table wallpapertag add _recommend int default 0");
            } catch (Exception e) {
               this.logger.trace(e);
            }

            try {
               database.execSQL("alter table wallpapertag add _thumbnail_horizontal_path varchar(32)");
            } catch (Exception e) {
               this.logger.trace(e);
            }

            try {
               database.execSQL("alter table wallpapertag add _thumbnail_horizontal_hash varchar(32)");
            } catch (Exception e) {
               this.logger.trace(e);
            }

            try {
               database.execSQL("alter table wallpapertag add _thumbnail_horizontal_length int");
            } catch (Exception e) {
               this.logger.trace(e);
            }

            try {
               database.execSQL("alter table wallpapertag add _like varchar(32)");
            } catch (Exception e) {
               this.logger.trace(e);
            }

            try {
               database.execSQL("alter table wallpapertag add _level varchar(32)");
               // These three adds share one try, so if adding _level throws, _parent_tag and
               // _has_child are not attempted.
               database.execSQL("alter table wallpapertag add _parent_tag varchar(32)");
               database.execSQL("alter table wallpapertag add _has_child varchar(32)");
            } catch (Exception e) {
               this.logger.trace(e);
            }
         }
      }

   }

   @Override
   public final void saveTags(List tags) {
      try {
         // All updates and inserts for the list run inside one transaction.
         this.beginTransaction();

         for(Object item : tags) {
            WallpaperTagData tag = (WallpaperTagData)item;
            // Tags without a stored row are inserted
            if(this.saveTag(tag) == 0) {
               ContentValues values = new ContentValues();
               // Unlike saveTag, the insert includes _id, so the new row can be found by later
               // updates.
               values.put("_id", tag.getId());
               values.put("_tag", tag.getTag());
               values.put("_sequence", tag.getSequence());
               values.put("_name", tag.getName());
               values.put("_show", tag.getShow());
               values.put("_thumbnail_path", tag.getThumbnail().getPath());
               values.put("_thumbnail_hash", tag.getThumbnail().getHash());
               values.put("_thumbnail_length", tag.getThumbnail().getLength());
               values.put("_types", tag.getTypes());
               values.put("_recommend", tag.getRecommend());
               values.put("_thumbnail_horizontal_path", tag.getHorizontalThumbnail().getPath());
               values.put("_thumbnail_horizontal_hash", tag.getHorizontalThumbnail().getHash());
               values.put("_thumbnail_horizontal_length", tag.getHorizontalThumbnail().getLength());
               values.put("_like", tag.getLike());
               values.put("_level", tag.getLevel());
               values.put("_parent_tag", tag.getParentTag());
               values.put("_has_child", tag.getHasChild());
               this.insert(this.getContentUri(), values);
            }
         }

         // Reached only when the whole loop finishes; if anything throws, endTransaction runs
         // without the success mark.
         this.setTransactionSuccessful();
      } finally {
         this.endTransaction();
      }

   }

   @Override
   public final Cursor querySecondCategory(String parentTag) {
      long startTime = System.currentTimeMillis();
      Cursor cursor = null;

      try {
         this.getContentUri();
         cursor = this.query(tagColumns, "_show=1 and _parent_tag like ?", new String[]{"%|" + parentTag + "|%"}, "_recommend desc, _sequence desc");
         long elapsed = System.currentTimeMillis() - startTime;
         // Registering the content URI lets notifyTagsChanged make this cursor's observers reload.
         cursor.setNotificationUri(this.getContentResolver(), this.getContentUri());
         this.logger.info("querySecondCategoryCursor use time:{} size:{}", Long.valueOf(elapsed), Integer.valueOf(cursor.getCount()));
      } catch (Exception e) {
         this.logger.warn("", e);
      }

      return cursor;
   }

   @Override
   public final void notifyTagsChanged() {
      // Signals a change on the same URI the query cursors registered for.
      this.notifyChange(this.getContentUri());
   }

   @Override
   public final Cursor queryShowAllTags() {
      long startTime = System.currentTimeMillis();
      Cursor cursor = null;

      try {
         this.getContentUri();
         cursor = this.query(tagColumns, "_show=1 and _level=1 and _types like '%|wallpaper_live|%'", null, "_recommend desc, _sequence desc");
         // The URI is registered before the count is logged, so the cursor's observers see later
         // changes from notifyTagsChanged.
         cursor.setNotificationUri(this.getContentResolver(), this.getContentUri());
         long elapsed = System.currentTimeMillis() - startTime;
         this.logger.info("queryShowAllTagCursor use time:{} size:{}", Long.valueOf(elapsed), Integer.valueOf(cursor.getCount()));
      } catch (Exception e) {
         this.logger.warn("", e);
      }

      return cursor;
   }


}
