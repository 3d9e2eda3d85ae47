/*
 * Wraps a java.util.List as an Android Cursor so list items can be walked with cursor navigation.
 * Callers read the item at the current index through current() rather than through column getters.
 * Position starts at 0, and the count is the list size, or 0 for a null list. Column, type and
 * metadata queries return fixed zeros, nulls or false, and observer, extras and notification calls
 * do nothing, so code expecting real columns gets no data.
 */
package com.selrorix.homepage.list;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

// Cursor over an in-memory list; only the positioning methods do real work
public final class ItemCursor implements Cursor
{
    /**
     * Index into items; it starts at 0, so a new cursor already points at the first element rather
     * than before it.
     */
    private int position;
    /**
     * List as passed in; it may be null, which getCount treats as empty.
     */
    private List items;

    public ItemCursor(List items)
    {
        this.items = items;
    }

    /**
     * Reads the element at position with no bounds check, so an empty list throws from List.get
     * and a null list throws a NullPointerException.
     */
    public final Object current()
    {
        return this.items.get(this.position);
    }

    @Override
    public final void close(){}

    @Override
    public final void deactivate(){}

    @Override
    public final byte[] getBlob(int columnIndex)
    {
        return null;
    }

    @Override
    public final int getColumnCount()
    {
        return 0;
    }

    @Override
    public final int getColumnIndex(String columnName)
    {
        return 0;
    }

    @Override
    public final int getColumnIndexOrThrow(String columnName)
    {
        return 0;
    }

    @Override
    public final String getColumnName(int columnIndex)
    {
        return null;
    }

    @Override
    public final String[] getColumnNames()
    {
        return null;
    }

    @Override
    public final int getCount()
    {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final double getDouble(int columnIndex)
    {
        return 0.0D;
    }

    @Override
    public final Bundle getExtras()
    {
        return null;
    }

    @Override
    public final float getFloat(int columnIndex)
    {
        return 0.0F;
    }

    @Override
    public final int getInt(int columnIndex)
    {
        return 0;
    }

    @Override
    public final long getLong(int columnIndex)
    {
        return 0L;
    }

    @Override
    public final Uri getNotificationUri()
    {
        return null;
    }

    @Override
    public final int getPosition()
    {
        return this.position;
    }

    @Override
    public final short getShort(int columnIndex)
    {
        return 0;
    }

    @Override
    public final String getString(int columnIndex)
    {
        return null;
    }

    @Override
    public final int getType(int columnIndex)
    {
        return 0;
    }

    @Override
    public final boolean getWantsAllOnMoveCalls()
    {
        return false;
    }

    @Override
    public final boolean isAfterLast()
    {
        return false;
    }

    @Override
    public final boolean isBeforeFirst()
    {
        return false;
    }

    @Override
    public final boolean isClosed()
    {
        return false;
    }

    @Override
    public final boolean isFirst()
    {
        return this.position == 0;
    }

    @Override
    public final boolean isLast()
    {
        // With an empty list the comparison is against -1, so isLast is false while position stays
        // at 0.
        return this.position == getCount() - 1;
    }

    @Override
    public final boolean isNull(int columnIndex)
    {
        return false;
    }

    @Override
    public final boolean move(int offset)
    {
        // Only the upper bound is checked: with 5 items at position 3, move(1) reaches 4, while
        // move(2) would reach 5 and is refused, leaving position unchanged.
        if (this.position + offset >= getCount())
        {
            return false;
        }
        this.position += offset;
        return true;
    }

    @Override
    public final boolean moveToFirst()
    {
        // Reports success even for an empty list, where position 0 holds no item.
        this.position = 0;
        return true;
    }

    @Override
    public final boolean moveToLast()
    {
        // With 3 items this gives 2; with an empty list it gives -1, so position is reset to 0 and
        // false is returned.
        this.position = (getCount() - 1);
        if (this.position >= 0)
        {
            return true;
        }

        this.position = 0;
        return false;
    }

    @Override
    public final boolean moveToNext()
    {
        // Stops at the last index: with 3 items, moveToNext succeeds from 0 and 1 and returns
        // false at 2 without moving.
        if (this.position < getCount() - 1)
        {
            this.position += 1;
            return true;
        }

        return false;
    }

    @Override
    public final boolean moveToPosition(int position)
    {
        // A request at or past the count is refused and leaves position as it was.
        if (position >= getCount())
        {
            return false;
        }

        this.position = position;
        return true;
    }

    @Override
    public final boolean moveToPrevious()
    {
        if (this.position > 0)
        {
            this.position -= 1;
            return true;
        }

        return false;
    }

    @Override
    public final void registerContentObserver(ContentObserver observer){}

    @Override
    public final void registerDataSetObserver(DataSetObserver observer){}

    @Override
    @Deprecated
    public final boolean requery()
    {
        return false;
    }

    @Override
    public final Bundle respond(Bundle extras)
    {
        return null;
    }

    @Override
    public final void setNotificationUri(ContentResolver cr, Uri uri){}

    @Override
    public final void setExtras(Bundle extras){}

    @Override
    public final void unregisterContentObserver(ContentObserver observer){}

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer){}

    @Override
    public final void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer){}
}
