/*
 * Robolectric tests that drive home page widgets directly inside a plain Activity and check what
 * they display. They cover PreviewPageButton's status icons and progress text, and Titlebar's
 * texts, clicks and right-hand buttons. They also check that a locked PreviewListView ignores a
 * drag, that VListView takes the list style, and how PreviewThumbView sizes and scales what it
 * draws. Updates that a view posts to the main looper are flushed with idle() before each
 * assertion that depends on them.
 */
package com.selrorix.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.planting.utils.ThumbnailCache;
import com.selrorix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import panel.TaskFileData;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        // Moves the main looper clock 500 ms so posted view updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int icon(View button) {
        // Reads, through the Robolectric shadow, the resource id the button image's drawable was
        // created from, so icons can be compared with R.drawable ids.
        return shadowOf(((ImageView) button.findViewById(R.id.preview_button_image)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(View button, int id) {
        return button.findViewById(id).getVisibility();
    }

    @Test
    public void previewButtonShowsEachStatus() {
        PreviewPageButton button = new PreviewPageButton(activity);
        assertEquals(R.drawable.button_download_p, icon(button));
        // Status 1 swaps the button layout for the progress layout, starting at "0%".
        button.setStatus(1);
        idle();
        assertEquals(View.VISIBLE, visibility(button, R.id.preview_progress_layout));
        assertEquals(View.GONE, visibility(button, R.id.preview_button_layout));
        assertEquals("0%", ((TextView) button.findViewById(R.id.preview_progress_text)).getText().toString());
        button.setProgress(42);
        idle();
        assertEquals("42%", ((TextView) button.findViewById(R.id.preview_progress_text)).getText().toString());

        // Each row holds a status, the icon it must show, and the visibility of the update
        // reminder. Statuses 5 and 6 reuse the icons of 3 and 4 but show the reminder.
        int[][] shown = {{2, R.drawable.icon_pre_download_pause, View.GONE}, {3, R.drawable.icon_use, View.GONE},
                {4, R.drawable.icon_using, View.GONE}, {5, R.drawable.icon_use, View.VISIBLE}, {6, R.drawable.icon_using, View.VISIBLE}};
        for (int[] status : shown) {
            button.setStatus(status[0], false, false);
            assertEquals(status[1], icon(button));
            assertEquals(status[2], visibility(button, R.id.preview_button_update_remind));
            assertEquals(View.GONE, visibility(button, R.id.preview_progress_layout));
        }
        // an unknown status changes no view
        button.setStatus(9, false, false);
        // Status 9 left the view exactly as status 6 set it: the using icon with the reminder
        // visible.
        assertEquals(R.drawable.icon_using, icon(button));
        assertEquals(View.VISIBLE, visibility(button, R.id.preview_button_update_remind));
        // Passing true as the second constructor argument gives a different download icon.
        assertEquals(R.drawable.action_download_p, icon(new PreviewPageButton(activity, true)));
    }

    @Test
    public void titleBarShowsTextsAndButtons() {
        Titlebar bar = new Titlebar(activity);
        bar.setTitle("Home");
        assertEquals("Home", bar.getCenterTitle().getText().toString());
        final int[] taps = {0, 0};
        bar.setLeftTitle(R.drawable.icon_use, "Back", v -> taps[0]++);
        assertEquals("Back", ((TextView) bar.findViewById(R.id.left_title)).getText().toString());
        bar.findViewById(R.id.left_layout).performClick();
        // The returned view's parent is what receives the click for a new right-hand button.
        View added = bar.addNewRightButton(R.drawable.icon_use, v -> taps[1]++);
        ((View) added.getParent()).performClick();
        // Each listener ran exactly once: the left one from the left layout, the right one from
        // the added button's parent.
        assertEquals("[1, 1]", java.util.Arrays.toString(taps));
        ViewGroup right = bar.findViewById(R.id.right_button_container);
        assertEquals(1, right.getChildCount());
        bar.clearRightButton();
        assertEquals(0, right.getChildCount());
        // An image id of -1 clears the left image's drawable.
        bar.changeLeftImage(-1);
        assertNull(((ImageView) bar.findViewById(R.id.left_image_button)).getDrawable());
    }

    @Test
    public void lockedPagerKeepsItsPage() {
        PreviewListView pager = new PreviewListView(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        activity.setContentView(pager);
        idle();
        // Jumping to page 1 without animation puts the scroll at one page width.
        pager.setCurrentItem(1, false);
        int width = pager.getWidth();
        assertTrue(width > 0);
        assertEquals(width, pager.getScrollX());

        pager.setCanScroll(false);
        long now = SystemClock.uptimeMillis();
        // With scrolling locked, the pager does not take the down event.
        assertFalse(pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0)));
        // Drags left from x 200 to x 20 in 20-pixel steps, then lifts at x 0. An unlocked pager
        // could treat this as a swipe to the next page.
        for (int x = 180; x > 0; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 200 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 0, 100, 0));
        idle();
        // The scroll and the page are unchanged, so the locked pager ignored the whole gesture.
        assertEquals(width, pager.getScrollX());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aListFromALayoutTakesTheListStyle() {
        // A list built from an attribute set, as it would be from a layout, still gets a divider
        // from the list style.
        assertNotNull(new VListView(activity, Robolectric.buildAttributeSet().build()).getDivider());
    }

    @Test
    public void previewImageTakesItsShareOfTheScreenAndDrawsToItsWidth() {
        PreviewThumbView view = new PreviewThumbView(activity);
        // The width is exactly 360, and the height spec of 0 is UNSPECIFIED, so the view picks its
        // own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0);
        // The expected height is 64.5% of the screen height, truncated to an int.
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.645f);
        assertEquals(height, view.getMeasuredHeight());
        view.layout(0, 0, 360, height);
        final List<Float> scales = new ArrayList<Float>();
        // Records the x factor of every scale call made while drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void scale(float sx, float sy) {
                scales.add(sx);
                super.scale(sx, sy);
            }
        };
        // unloaded, it draws as an ImageView
        view.setImageBitmap(Bitmap.createBitmap(180, 90, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // With only a plain bitmap set, drawing makes no scale call.
        assertTrue(scales.isEmpty());

        TaskFileData file = new TaskFileData();
        file.setPath("/preview/p1.png");
        // The cache key uses -1 for both sizes, so updateThumbail finds the bitmap for this path
        // without any file on disk.
        ThumbnailCache.put(ThumbnailCache.createKey(file.getPath(), -1, -1), Bitmap.createBitmap(180, 90, Bitmap.Config.ARGB_8888));
        view.updateThumbail(file);
        view.draw(canvas);
        // Once the file is loaded, drawing scales exactly once, by the view width over the
        // drawable's intrinsic width. For example, the factor is 2.0 when that width is 180.
        assertEquals(Arrays.asList(360f / view.getDrawable().getIntrinsicWidth()), scales);
    }
}
