/*
 * Tests three parts of the provider core: how a task's request code comes from its identifier, how
 * a download task is built from a stored wallpaper record, and how a download request builder
 * creates its header object. NamedTask lets each test choose the identifier. A non-empty id is
 * used as it is, an empty id falls back to the inherited identifier, and null stays null. Each
 * test builds its own objects, so the tests share no state.
 */
package com.fenrovel.component.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.tools.DownloadRequestBuilder;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.os.Bundle;

import panel.TaskFileData;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * A minimal task in which only identifier() varies. The other overrides return fixed values,
     * so getRequestCode depends on the identifier alone.
     */
    static class NamedTask extends AbstractSelrorixTask {
        private final String id;

        NamedTask(String id) {
            this.id = id;
        }

        @Override
        public String identifier() {
            // Three cases: null passes through, "" defers to the inherited identifier, and any
            // other value is returned unchanged.
            return id == null ? null : id.isEmpty() ? super.identifier() : id;
        }

        @Override
        public Bundle getTaskData() {
            return null;
        }

        @Override
        public SelrorixTaskType getSelrorixTaskType() {
            return SelrorixTaskType.NotificationTask;
        }

        @Override
        public void run(Context context) {
        }
    }

    @Test
    public void requestCodeComesFromTheIdentifiersHash() {
        // An empty id takes the inherited identifier. The next assertion shows that this equals
        // the fully qualified class name.
        int byClass = new NamedTask("").getRequestCode();
        assertEquals(byClass, new NamedTask(NamedTask.class.getName()).getRequestCode());
        assertNotEquals(0, byClass);
        assertNotEquals(byClass, new NamedTask("other").getRequestCode());
        // The code is the hash's hexadecimal tail from character 25 onward, parsed as an int.
        assertEquals(Integer.parseInt(panel.HashUtil.hash("other").substring(25), 16), new NamedTask("other").getRequestCode());
        // A null identifier gives request code 0.
        assertEquals(0, new NamedTask(null).getRequestCode());
    }

    @Test
    public void taskInfoFromRecordCopiesFieldsAndResetsCounters() {
        LocalWallpaperData record = new LocalWallpaperData();
        record.setId("7");
        record.setTitle("Sea");
        record.setLocalPath("user/wallpaper/7.zip");
        record.setSignature("1");
        record.getHeaders().setUrl("http://h/7");
        DownloadTaskInfo task = DownloadTaskInfo.fromRecord(record);
        assertEquals("7", task.getId());
        assertEquals("Sea", task.getTitle());
        assertEquals("user/wallpaper/7.zip", task.getLocalPath());
        // Counters are reset rather than copied: the error code is "-1", the retry count is "0",
        // and the signature is cleared although the record had "1".
        assertEquals("-1", task.getErrorCode());
        assertEquals("0", task.getRetryCount());
        assertNull(task.getSignature());
        assertNull(task.getModuleName());
        assertEquals("http://h/7", task.getHeaders().getUrl());
        // The headers are a new object carrying the same URL, while the properties are the very
        // instance the record holds.
        assertNotSame(record.getHeaders(), task.getHeaders());
        assertSame(record.getProperties(), task.getProperties());
    }

    @Test
    public void builderHeadersAreCapturedOnce() {
        DownloadRequestBuilder builder = new DownloadRequestBuilder().withName("a").withUrl("http://h/a");
        TaskFileData headers = builder.getOrCreateHeaders();
        builder.withName("b");
        // The headers are created once from the name and URL set so far, and a later withName does
        // not change them.
        assertSame(headers, builder.getOrCreateHeaders());
        assertEquals("a", headers.getName());
        assertEquals("http://h/a", headers.getUrl());
        TaskFileData given = new TaskFileData();
        // Headers given through withHeaders are returned as they are, and the earlier
        // withName("c") is not written into them.
        assertSame(given, new DownloadRequestBuilder().withName("c").withHeaders(given).getOrCreateHeaders());
        assertNull(given.getName());
    }
}
