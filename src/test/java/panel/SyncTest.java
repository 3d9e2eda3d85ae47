/*
 * Robolectric tests that drive each panel sync class against the stub server held by ServerRule
 * and check what it leaves behind: posted notifications through the shadow NotificationManager,
 * preference values, and rows counted with SQL through ServerRule.value. Each test queues XML
 * bodies under an endpoint name with server.add, runs updateFromServer, and asserts on the result.
 * Most tests then clear the posted notifications and sync again, so a second round that posts
 * nothing shows that already-seen data is not reported twice. The last test fails and then cuts
 * off the server to check that stored state survives an unsuccessful sync.
 */
package panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenrovel.common.data.simple.local.FlashContentData;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.data.simple.local.SeriesData;
import com.fenrovel.component.perference.CommentPreference;
import com.fenrovel.component.perference.NotePreferences;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.StringPair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Declared as a JUnit rule, so the stub server is set up around every test method and each
     * test queues its own responses.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Every helper and sync call in this class takes its context from this one place.
     */
    private static Context context() {
        return ProviderRegistry.getContext();
    }

    /**
     * The shadow list holds every notification posted and not cancelled, which is why tests call
     * cancelAll before a round that must post nothing.
     */
    private static List<Notification> shown() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Results come back as strings, so counts are compared as "1" or "2" and group_concat gives a
     * comma-joined text.
     */
    private static String count(String sql) {
        return ServerRule.value(sql);
    }

    @Test
    public void newerCommentRaisesOneNotification() {
        // Two comments, ids 4 and 12, come in one round, yet only one notification is expected and
        // the last read id becomes "12".
        server.add("comment", "<comment><id>4</id></comment>");
        server.add("comment", "<comment><id>12</id></comment>");
        assertTrue(CommentSync.getInstance().updateFromServer(context(), true));
        assertEquals("12", CommentPreference.getInstance().getLastReadId());
        assertEquals(1, shown().size());
        assertEquals("You have new comments", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        List<?> stored = CommentSync.getInstance().getPanelNotifications(context());
        // The stored panel entry for the comment round carries the tag "selrorix_comment".
        assertEquals("selrorix_comment", ((NotificationData) stored.get(0)).getTag());
        // the same newest id again is not new
        ((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The sync still reports true when nothing is new, so its result reflects a successful
        // round, not whether it notified.
        assertTrue(CommentSync.getInstance().updateFromServer(context(), true));
        assertEquals(0, shown().size());
    }

    @Test
    public void designerWithMoreWorksRaisesNotification() {
        // The works_num placeholder lets designer 8 be served again later with a higher count
        // while its other fields stay the same.
        String designer = "<designer><id>8</id><nickname>Ann</nickname><followed>1</followed><role>1</role><enable>1</enable><works_num>%s</works_num></designer>";
        server.add("designer", String.format(designer, "3"));
        // Designer 9 is not followed, and the round still raises a single notification for the two
        // designers.
        server.add("designer", "<designer><id>9</id><nickname>Bo</nickname><followed>0</followed><role>1</role><enable>1</enable><works_num>7</works_num></designer>");
        assertTrue(DesignerWorksSync.getInstance().updateFromServer(context(), true));
        assertEquals(1, shown().size());
        // Both designers are stored with role 1, so the count is "2".
        assertEquals("2", count("select count(*) from useraccount where _role=1"));
        ((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertTrue(DesignerWorksSync.getInstance().updateFromServer(context(), true));
        assertEquals(0, shown().size());
        // Raising designer 8's works_num from 3 to 5 brings the notification back and updates the
        // stored row to "5".
        server.add("designer", String.format(designer, "5"));
        assertTrue(DesignerWorksSync.getInstance().updateFromServer(context(), true));
        assertEquals(1, shown().size());
        assertEquals("5", ProviderRegistry.getDatabaseModule().getUserAccountDao().getById("8").getWorksNum());
    }

    @Test
    public void flashAndNotificationsAskFromTheLastRefreshTime() {
        // The flash entry names a resource whose path is served below as a three-byte file.
        server.add("flash", "<flash><id>f1</id><resource><id>r1</id><name>star</name><path>flash/star.png</path></resource></flash>");
        server.putFile("flash/star.png", new byte[]{1, 2, 3});
        server.add("notification", "<notification><id>n1</id><title>Hi</title><item><value>a</value></item></notification>");
        assertTrue(FlashContentSync.getInstance().updateFromServer(context(), true));
        assertTrue(NotificationSync.getInstance().updateFromServer(context(), true));
        // The refresh time is kept as a numeric string, which the later Long.parseLong comparison
        // relies on.
        String flashTime = PreferenceManager.getInstance().getString("flash_content_refresh_time", null);
        assertNotNull(flashTime);
        assertEquals("star", ((FlashContentData) FlashContentSync.getInstance().getFilteredList(context()).get(0)).getItems().get(0).getName());
        // Each sync logs one usage event in ua_event for its first round.
        assertEquals("1", count("select count(*) from ua_event where _event='push_get_new_flashprops'"));
        assertEquals("1", count("select count(*) from ua_event where _event='get_notification'"));

        // Only a new notification, n2, is queued for the second round; no new flash entry is.
        server.add("notification", "<notification><id>n2</id><title>Again</title></notification>");
        assertTrue(FlashContentSync.getInstance().updateFromServer(context(), true));
        assertTrue(NotificationSync.getInstance().updateFromServer(context(), true));
        // only what is newer than the refresh time came, so nothing was logged twice
        assertEquals("1", count("select count(*) from ua_event where _event='push_get_new_flashprops'"));
        assertEquals("2", count("select count(*) from ua_event where _event='get_notification'"));
        // The panel keeps n1 alongside n2, so the stored list grows to two.
        assertEquals(2, NotificationSync.getInstance().getPanelNotifications(context()).size());
        // The stored flash refresh time must move strictly forward after the second round.
        assertTrue(Long.parseLong(PreferenceManager.getInstance().getString("flash_content_refresh_time", null)) > Long.parseLong(flashTime));
        // running the main looper starts the timers too, which send the usage rows
        FlashContentSync.getInstance().downloadAll(context(), true);
        // Polls until the file under getFilesDir has the three bytes that were served with
        // putFile.
        ServerRule.await(() -> new File(context().getFilesDir(), "flash/star.png").length() == 3);
    }

    @Test
    public void conversationsAreKeptFromTheOtherSide() {
        // The stored user id "me" is what the sync compares against the sender and receiver ids.
        PreferenceManager.getInstance().putString("user_id", "me");
        // In this conversation "me" is the sender, so the row should keep the receiver Bob; in the
        // next one "me" is the receiver, so it keeps the sender Amy.
        server.add("conversation", "<conversation><sender><user_id>me</user_id></sender><receiver><user_id>bob</user_id>"
                + "<nick_name>Bob</nick_name></receiver><unread_count>2</unread_count><last_message>hi</last_message></conversation>");
        server.add("conversation", "<conversation><sender><user_id>amy</user_id><nick_name>Amy</nick_name></sender>"
                + "<receiver><user_id>me</user_id></receiver><last_message>yo</last_message></conversation>");
        assertTrue(PrivateMessageSync.getInstance().updateFromServer(context(), true));
        // Ordering by _user_id puts "amy" before "bob", giving "Amy,Bob".
        assertEquals("Amy,Bob", count("select group_concat(_nick_name) from (select _nick_name from private_message order by _user_id)"));
        assertEquals(2, ProviderRegistry.getDatabaseModule().getPrivateMessageDao().getTotalUpdateNum());
        // One notification covers both conversations, and a second identical round posts none.
        assertEquals(1, shown().size());
        ((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertTrue(PrivateMessageSync.getInstance().updateFromServer(context(), true));
        assertEquals(0, shown().size());
    }

    @Test
    public void seriesGroupsTakeTheirChildrensContent() {
        server.add("series", "<series><id>s1</id><series_id>x</series_id><content>first</content></series>");
        // a group child is a series entry, or an entry of its own that the group drops
        server.add("series", "<series><id>g1</id><group>1</group><child><id>s1</id><series_id>x</series_id><content>first</content>"
                + "</child><child><id>s9</id></child></series>");
        // Entry p1 has a file path instead of content.
        server.add("series", "<series><id>p1</id><file><path>series/p1.png</path></file></series>");
        // A new SeriesContentSync is built rather than a shared instance, so this test's lists
        // start empty.
        SeriesContentSync series = new SeriesContentSync();
        assertTrue(series.updateFromServer(context(), true));
        List<String> ids = new ArrayList<String>();
        for (Object item : series.getFilteredList(context())) {
            ids.add(((SeriesData) item).getId());
        }
        // s1 does not appear at the top level, and s9, dropped from the group, follows g1 in its
        // own place.
        assertEquals("[g1, s9, p1]", ids.toString());
        SeriesData group = (SeriesData) series.getFilteredList(context()).get(0);
        // The group keeps only s1, with the content "first" taken from the child.
        assertEquals(1, group.getChildren().size());
        assertEquals("first", group.getChildren().get(0).getContent());
        // The sync must notify observers of PanelProvider.SERIES_URI through the content resolver.
        assertTrue(shadowOf(context().getContentResolver()).getNotifiedUris().stream()
                .anyMatch(uri -> uri.uri.equals(PanelProvider.SERIES_URI)));
        assertEquals(4, series.getNewContents(context()).size());
        // After markUpdated(false), nothing is reported as new any more.
        series.markUpdated(context(), false);
        assertEquals(0, series.getNewContents(context()).size());
    }

    @Test
    public void notesAreFetchedCountedAndSent() {
        server.add("note", "<note><id>3</id><content>one</content><title>t</title></note>");
        server.add("note", "<note><id>7</id><content>two</content><title>t</title></note>");
        // prepareNoteData finishes in the background, so the test waits on the stored note count
        // instead of asserting at once.
        NoteManager.getDataHolder().prepareNoteData();
        ServerRule.await(() -> NotePreferences.getInstance().getNoteCount() == 2);
        // The newest id is "7", the larger of the two fetched.
        assertEquals("7", ProviderRegistry.getDatabaseModule().getNoteStore().getNewestNoteId());
        assertTrue(ProviderRegistry.getDatabaseModule().getNoteStore().containsNote("3"));
        server.add("note", "<note><id>9</id><content>three</content><title>t</title></note>");
        NoteManager.getDataHolder().prepareNoteData();
        ServerRule.await(() -> NotePreferences.getInstance().getNoteCount() == 3);
        // After the third note arrives, the holder must no longer report itself as preparing.
        assertFalse(NoteManager.getDataHolder().isPreparing());

        // sendNote answers with a StringPair of "ok" and "1", and the server log of sent notes
        // must contain the message text.
        StringPair answer = NoteManager.sendNote("hello");
        assertEquals("ok", answer.getFirst());
        assertEquals("1", answer.getSecond());
        assertTrue(server.request("GET", "/admin/sent_note", null).contains("<message>hello</message>"));
    }

    @Test
    public void offlineOrFailingServerKeepsStoredState() {
        // The last read id is set first so the test can show it stays "6" although a newer
        // comment, 9, is queued.
        CommentPreference.getInstance().setLastReadId("6");
        server.add("comment", "<comment><id>9</id></comment>");
        // This admin request makes the next comment request fail, so the sync returns false even
        // with data queued.
        server.request("POST", "/admin/fail/commentrequest", "");
        assertFalse(CommentSync.getInstance().updateFromServer(context(), true));
        // Once the server is offline, the comment, notification and series syncs all report false.
        server.goOffline();
        assertFalse(CommentSync.getInstance().updateFromServer(context(), true));
        assertFalse(NotificationSync.getInstance().updateFromServer(context(), true));
        assertFalse(new SeriesContentSync().updateFromServer(context(), true));
        assertEquals("6", CommentPreference.getInstance().getLastReadId());
        // No notification refresh time is stored, and no notification is posted by any failed
        // round.
        assertEquals(null, PreferenceManager.getInstance().getString("notification_refresh_time", null));
        assertEquals(0, shown().size());
    }
}
