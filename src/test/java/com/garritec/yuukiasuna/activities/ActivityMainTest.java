/*
 * Drives ActivityMain and the full-screen viewer under Robolectric, advancing the main looper by
 * hand through idle. start clears static singletons by reflection and then builds a fresh
 * activity. Helpers reach each page's grid through the fragment list, tap cells, and build the
 * viewer from the intent a tap started. The tests cover the pages, the favorites round trip, the
 * viewer's list and position, downloads and the ad interval. Two of them end by checking that no
 * receiver outlives destroy.
 */
package com.garritec.yuukiasuna.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garritec.yuukiasuna.R;
import com.garritec.yuukiasuna.database.DatabaseManager;
import com.garritec.yuukiasuna.database.DbHelper;
import com.garritec.yuukiasuna.models.Wallpaper;
import com.garritec.yuukiasuna.util.AdUtils;
import com.garritec.yuukiasuna.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    ActivityController<ActivityMain> controller;
    ActivityMain activity;
    ViewPager pager;

    @Before
    public void start() throws Exception {
        // Static state outlives a test in Robolectric: start each one as a fresh process would.
        clear(DbHelper.class, "allWallpapersList");
        // With instance null, initializeInstance takes this test's new DbHelper. Clearing
        // mInstance drops receivers left by an earlier test.
        clear(DatabaseManager.class, "instance");
        clear(LocalBroadcastManager.class, "mInstance");
        // An earlier test may leave the flag set after its pending clear is gone.
        AdUtils.isAdShown = false;
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.view_pager);
        // Lets the fragments load the grids they post to the main looper.
        idle(100);
    }

    /**
     * Passing null as the target works only for static fields.
     */
    static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Relies on all three fragments being added at setup in page order, so the list index equals
     * the page number.
     */
    View page(int index) {
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    RecyclerView grid(int page) {
        return page(page).findViewById(R.id.recycler_view);
    }

    void tap(int page, int cell, int viewId) {
        // findViewHolderForAdapterPosition gives null for a cell not laid out, so only cells on
        // screen can be tapped.
        grid(page).findViewHolderForAdapterPosition(cell).itemView.findViewById(viewId).performClick();
    }

    void select(int page) {
        pager.setCurrentItem(page);
        idle(100);
    }

    ActivityFullScreenWallpaper openViewer(int page, int cell, int mode) {
        tap(page, cell, R.id.cardView);
        // Robolectric records the intent without starting it, so the viewer is built from it by
        // hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(mode, intent.getIntExtra("mode", 0));
        assertEquals(cell, intent.getIntExtra("position", -1));
        return Robolectric.buildActivity(ActivityFullScreenWallpaper.class, intent).setup().get();
    }

    void assertNoReceiverLeftAtDestroy(String action) {
        controller.pause().stop().destroy();
        // sendBroadcast returns false when no receiver matches, so true means a fragment left its
        // receiver registered after destroy.
        assertFalse(LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(action)));
    }

    @Test
    public void startShowsThreePagesAndAllWallpapersOnHome() {
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Favorites", pager.getAdapter().getPageTitle(1));
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery("select count(*) from wallpapers", null);
        cursor.moveToFirst();
        // Home must show one cell per row of the table.
        assertEquals(cursor.getInt(0), grid(0).getAdapter().getItemCount());
        cursor.close();
        assertTrue(grid(0).getChildCount() > 0);
    }

    @Test
    public void heartsAreKeptAndListedOnFavorites() {
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.tv_empty).getVisibility());
        tap(0, 0, R.id.iv_favorite);
        tap(0, 1, R.id.iv_favorite);
        // Selecting page 1 sends FAVORITES, which reloads the grid with the two hearted
        // wallpapers.
        select(1);
        assertEquals(2, grid(1).getAdapter().getItemCount());
        assertEquals(View.GONE, page(1).findViewById(R.id.tv_empty).getVisibility());
        List<Wallpaper> favorites = DbHelper.getFavoriteWallPapers();
        assertTrue(DbHelper.isFavorite(favorites.get(0)) && DbHelper.isFavorite(favorites.get(1)));

        tap(1, 0, R.id.iv_favorite);
        assertFalse(DbHelper.isFavorite(favorites.get(0)));
        // Leaving and selecting page 1 again sends a new FAVORITES, which shrinks the grid to the
        // one remaining heart.
        select(0);
        select(1);
        assertEquals(1, grid(1).getAdapter().getItemCount());
        assertNoReceiverLeftAtDestroy("FAVORITES");
    }

    @Test
    public void viewerOpensOnTheTappedWallpaperOfItsList() {
        // Cell 2 of Home opens mode 1 at position 2, the third of all wallpapers.
        ActivityFullScreenWallpaper viewer = openViewer(0, 2, 1);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals(DbHelper.getAllWallpapers().get(2).getUrl(), viewer.wallpaperList.get(2));

        tap(0, 3, R.id.iv_favorite);
        select(1);
        // After cell 3 is hearted it is the only favorite, so cell 0 of Favorites opens mode 2
        // with a one-item list.
        viewer = openViewer(1, 0, 2);
        assertEquals(List.of(DbHelper.getAllWallpapers().get(3).getUrl()), viewer.wallpaperList);
    }

    @Test
    public void downloadsAreSavedAndListed() throws InterruptedException {
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.tv_empty).getVisibility());
        ActivityFullScreenWallpaper viewer = openViewer(0, 0, 1);
        for (int download = 1; download <= 2; download++) {
            // Positions 1 and 2 are the second and third wallpapers, so two different files are
            // saved.
            viewer.viewPager.setCurrentItem(download);
            viewer.findViewById(R.id.btn_download).performClick();
            // Glide loads off the main thread. The loop sleeps for real and idles the looper to
            // deliver onResourceReady, for up to 100 rounds of 50 ms.
            for (int wait = 0; wait < 100 && ImageUtils.getDownloadedFiles().size() < download; wait++) {
                Thread.sleep(50);
                idle(10);
            }
        }
        assertEquals(2, ImageUtils.getDownloadedFiles().size());
        idle(100);
        // The DOWNLOADS broadcasts made the Downloads page reload its grid.
        assertEquals(2, grid(2).getAdapter().getItemCount());
        assertEquals(View.GONE, page(2).findViewById(R.id.tv_empty).getVisibility());

        select(2);
        viewer = openViewer(2, 0, 3);
        assertEquals(ImageUtils.getDownloadedFiles(), viewer.wallpaperList);
        // Mode 3 hides the download button.
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_download).getVisibility());
        assertNoReceiverLeftAtDestroy("DOWNLOADS");
    }

    @Test
    public void scrollShowsAnAdOncePerInterval() {
        for (int scroll = 1; scroll <= 2; scroll++) {
            // The second scroll falls inside the interval, so the log count must stay at one.
            grid(0).smoothScrollBy(0, 50);
            idle(1000);
            assertTrue(AdUtils.isAdShown);
            assertEquals(1, ShadowLog.getLogsForTag("UnityAds").size());
        }
        // Running the whole interval lets the cleared flag allow a new ad.
        idle(AdUtils.AD_INTERVAL_MS);
        assertFalse(AdUtils.isAdShown);
        grid(0).smoothScrollBy(0, -50);
        idle(1000);
        // The stub logs once per show under this tag, so two entries mean two ads.
        assertEquals(2, ShadowLog.getLogsForTag("UnityAds").size());
    }
}
