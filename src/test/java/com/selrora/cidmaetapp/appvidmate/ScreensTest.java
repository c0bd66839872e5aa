/*
 * Exercises the entry screen and the menu under Robolectric: the delayed register form and its
 * field checks, and the banner package kept in the preferences from the realtime database. It also
 * checks each menu icon's target screen, and the banner's store link with its browser fallback.
 * Started activities are read from the activity shadow's queue, one getNextStartedActivity per
 * click.
 */
package com.selrora.cidmaetapp.appvidmate;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The entry screen and the menu, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void registerFormShowsLateAndOpensTheMenuOnceFilledAndAgreed() {
        // the logo's slide may not move the clock on
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View form = activity.findViewById(R.id.register_form);
        assertEquals(View.INVISIBLE, form.getVisibility());
        // The form is expected to appear after 1900 ms and by 2000 ms of main-looper time; the two
        // idles bracket that moment.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, form.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, form.getVisibility());

        View register = activity.findViewById(R.id.registen_event);
        // Checks run in order: email, then password, then the privacy box; each failure only shows
        // a toast.
        register.performClick();
        assertEquals("Required Field", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.emailAdress)).setText("me@example.com");
        register.performClick();
        assertEquals("Required Field", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.userPassword)).setText("secret");
        register.performClick();
        assertEquals("agree and continue", ShadowToast.getTextOfLatestToast());
        // No screen opens before the box is checked.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ((CheckBox) activity.findViewById(R.id.checkPrivacy)).setChecked(true);
        register.performClick();
        assertEquals(Vidmate1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerPackageFollowsTheRealtimeDatabase() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("packageObject");
        // Set before the activity exists, so the value arrives through the listener's first call
        // when it is added.
        reference.setValue("com.example.first");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SharedPreferences preferences = activity.getSharedPreferences("SharObject", Context.MODE_PRIVATE);
        assertEquals("com.example.first", preferences.getString("packageObject", null));
        // The change reaches the preferences at once, with no looper idling, since setValue calls
        // each listener directly.
        reference.setValue("com.example.second");
        assertEquals("com.example.second", preferences.getString("packageObject", null));
    }

    @Test
    public void menuIconsOpenTheirScreens() {
        Vidmate1 activity = Robolectric.setupActivity(Vidmate1.class);
        int[] icons = {R.id.fbButton, R.id.instaButton, R.id.twitterButton, R.id.WsButton, R.id.galleryBtn};
        // Paired with icons by index.
        Class<?>[] screens = {FacebookDownloader.class, InstaDownloader.class, TwitterDownloader.class, WsDownloader.class, GalleryActivity.class};
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            // Each click queues one started activity, which is read off here so that the next
            // click's activity comes next.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannerOpensTheStoreOrElseTheStorePageOfTheDatabasePackage() {
        FirebaseDatabase.getInstance().getReference("packageObject").setValue("com.example.app");
        Vidmate1 activity = Robolectric.setupActivity(Vidmate1.class);
        View banner = activity.findViewById(R.id.bannerobject);
        // There is no resolver check yet, so the market link starts without error.
        banner.performClick();
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // no store app: only a browser handles the https page
        String page = "https://play.google.com/store/apps/details?id=com.example.app";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
        // From here on, startActivity throws for an intent that no activity resolves. Only the
        // https page has one, so the market link fails and the banner's catch opens the page.
        shadowOf(activity.getApplication()).checkActivities(true);
        banner.performClick();
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
