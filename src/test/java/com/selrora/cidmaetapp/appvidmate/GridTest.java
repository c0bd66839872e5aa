/*
 * Checks how many cells the two file grids show, by creating empty files where each screen looks
 * and counting the items of the GridView's adapter. The status test expects a pull to refresh to
 * pick up new files, and the gallery test expects the files of all three download folders
 * together.
 */
package com.selrora.cidmaetapp.appvidmate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrora.cidmaetapp.appvidmate.Models.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

/** The grids of WhatsApp statuses and of the downloads. */
@RunWith(RobolectricTestRunner.class)
public class GridTest {
    private static void create(File folder, String... names) throws IOException {
        folder.mkdirs();
        for (String name : names) {
            new File(folder, name).createNewFile();
        }
    }

    private static int cells(Activity activity) {
        return ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount();
    }

    @Test
    public void statusesShowOneCellAFileAndRefreshOnPull() throws IOException {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // Four files but three expected cells: the status screen is expected to leave .nomedia
        // out.
        create(statuses, "a.jpg", "b.png", "c.mp4", ".nomedia");
        WsDownloader activity = Robolectric.setupActivity(WsDownloader.class);
        assertEquals(3, cells(activity));
        create(statuses, "d.jpg");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        // No swipe gesture is simulated; the listener is read from SwipeRefreshLayout's private
        // field mListener and called directly, so renaming that field breaks the test.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(4, cells(activity));
    }

    @Test
    public void galleryShowsTheDownloadsOfEveryFolder() throws IOException {
        // With no download folders yet, listFiles gives null and each folder is skipped.
        assertEquals(0, cells(Robolectric.setupActivity(GalleryActivity.class)));
        create(Constant.ShowDirectories[0], "a.jpg", "b.mp4");
        create(Constant.ShowDirectories[1], "c.mp4");
        create(Constant.ShowDirectories[2], "d.jpg");
        assertEquals(4, cells(Robolectric.setupActivity(GalleryActivity.class)));
    }
}
