/*
 * Drives the downloader screens under Robolectric the way a user would: type a link, press the
 * button, then wait for the DownloadManager request or the toast. Each test starts a local HTTP
 * server over a temporary folder and points VidmateForApi at it through the api.server property.
 * Pages and media answers come from files the test writes with serve: the Twitter cases feed JSON
 * found by tweet id, and the Facebook and Instagram cases feed HTML found by path.
 */
package com.selrora.cidmaetapp.appvidmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** The downloaders as a user types a link and presses the button, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the property.
        server = ApiServer.start(data.getRoot(), 0);
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so that requests in later tests go to their own URLs again.
        System.clearProperty("api.server");
        server.stop(0);
    }

    /** Writes the answer, with ' for ", where the server finds it for path. */
    private void serve(String path, String answer) throws IOException {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        // Any real apostrophe in an answer also turns into a double quote.
        Files.writeString(file.toPath(), answer.replace('\'', '"'));
    }

    private static ShadowDownloadManager downloads(Activity activity) {
        return shadowOf(activity.getSystemService(DownloadManager.class));
    }

    private static void idleUntil(BooleanSupplier done, long waitMillis) {
        // The fetch runs on an IO thread and posts its result to the main looper, so the looper is
        // idled until the condition holds or the wait ends. A timeout returns quietly and leaves
        // the failure to the assertions.
        for (long end = System.currentTimeMillis() + waitMillis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void enter(Activity activity, String link) {
        ((EditText) activity.findViewById(R.id.editTwitterUrl)).setText(link);
        activity.findViewById(R.id.btnTwitDownloader).performClick();
    }

    /** Enters the link; download request number id is for url, saved in a folder that ends with destination. */
    private static void assertDownload(Activity activity, String link, long id, String url, String destination) {
        enter(activity, link);
        // Request ids count from 0 across the whole test, so the Instagram screen's download is id
        // 1 even though it is a new screen.
        idleUntil(() -> downloads(activity).getRequestCount() > id, 5000);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads(activity).getRequest(id));
        assertEquals(url, request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith(destination));
        // The field is cleared only after a download is requested.
        assertEquals("", ((EditText) activity.findViewById(R.id.editTwitterUrl)).getText().toString());
    }

    /** Enters the link and waits for the toast (null: none); nothing is downloaded. */
    private static void assertRefused(Activity activity, String link, String toast) {
        enter(activity, link);
        // A null toast means nothing is awaited, as for an empty link, which download drops
        // without a toast.
        idleUntil(() -> toast == null || toast.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // This stays zero over the whole test so far, since every refusal shares one request
        // count.
        assertEquals(0, downloads(activity).getRequestCount());
    }

    @Test
    public void twitterLinkDownloadsThePictureOrTheLastVideoSize() throws IOException {
        serve("1234567890.json", "{'videos':[{'url':'https://x.example/m/abc.jpg?name=large','type':'image'}]}");
        // Two video sizes; the test expects the second, the last in the list.
        serve("42.json", "{'videos':[{'url':'https://x.example/s.mp4','type':'video'},{'url':'https://x.example/l.mp4?t=1','type':'video'}]}");
        TwitterDownloader activity = Robolectric.setupActivity(TwitterDownloader.class);
        assertDownload(activity, "https://twitter.com/someone/status/1234567890?s=20", 0,
                "https://x.example/m/abc.jpg?name=large", "/Downloader/Twitter/abc.jpg");
        assertDownload(activity, "https://twitter.com/someone/status/42", 1, "https://x.example/l.mp4?t=1", "/Downloader/Twitter/l.mp4");
    }

    @Test
    public void twitterRefusesWhatItCannotDownload() throws IOException {
        serve("1.json", "{'videos':[{'url':'https://x.example/a.jpg','type':'image'}]}");
        TwitterDownloader activity = Robolectric.setupActivity(TwitterDownloader.class);
        assertRefused(activity, "", null);
        assertRefused(activity, "not a link", "Invalid Url");
        assertRefused(activity, "https://example.com/someone/status/1", "Enter Url");
        // A link without a status part passes the screen checks and shows the wait toast, yet it
        // requests nothing.
        assertRefused(activity, "https://twitter.com/someone", "Please wait");
        // Done last: with no active network, every later link on this screen is refused.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertRefused(activity, "https://twitter.com/someone/status/1", "Connexion Failed!!");
    }

    @Test
    public void postLinksDownloadTheMediaThatTheirPageNames() throws IOException {
        // Both tags are present; Facebook asks only for og:video, so the still picture is ignored.
        serve("someone/videos/1", "<meta property='og:image' content='https://x.example/still.jpg' />"
                + "<meta property='og:video' content='https://x.example/v/clip.mp4?a=1&amp;b=2' />");
        // There is no og:video here, so Instagram falls back to og:image.
        serve("p/abc", "<meta property='og:image' content='https://x.example/photo.jpg' />");
        assertDownload(Robolectric.setupActivity(FacebookDownloader.class), "https://www.facebook.com/someone/videos/1", 0,
                "https://x.example/v/clip.mp4?a=1&b=2", "/Downloader/Facebook/clip.mp4");
        assertDownload(Robolectric.setupActivity(InstaDownloader.class), "https://www.instagram.com/p/abc", 1,
                "https://x.example/photo.jpg", "/Downloader/Instagram/photo.jpg");
    }

    @Test
    public void postDownloadersRefuseWhatTheyCannotDownload() throws IOException {
        serve("p/text", "<meta property='og:title' content='no media' />");
        FacebookDownloader activity = Robolectric.setupActivity(FacebookDownloader.class);
        assertRefused(activity, "", null);
        assertRefused(activity, "not a link", "Invalid Url");
        // An Instagram link fails the Facebook screen's host check.
        assertRefused(activity, "https://www.instagram.com/p/text", "Enter Url");
        // The served page has only og:title, so no tag matches.
        assertRefused(activity, "https://www.facebook.com/p/text", "No media found");
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertRefused(activity, "https://www.facebook.com/p/text", "Connexion Failed!!");
    }
}
