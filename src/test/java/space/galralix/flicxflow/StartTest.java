/*
 * Launches MainActivity under Robolectric and checks what a fresh start leaves in place. It finds
 * the RustWebView among the content frame's direct children and checks that it is shown and has
 * each named JavaScript interface. It then checks that the window draws into the display cutout
 * and that system-bar insets pad the content view. Finally it checks that a dynamic share shortcut
 * is published and that the manifest's shortcuts metadata points its share target at MainActivity
 * under the same category.
 */
package space.galralix.flicxflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.XmlResourceParser;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/** The app's start, as a device launches it: the page's WebView on screen with every bridge registered. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Only direct children of android.R.id.content are searched, so a web view nested deeper is
     * not found; the first match wins, and having none fails the test with an AssertionError.
     */
    static RustWebView webView(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RustWebView) return (RustWebView) content.getChildAt(i);
        }
        throw new AssertionError("no web view on screen");
    }

    @Test
    public void launchShowsThePageWithItsBridges() throws Exception {
        // setup() runs create, start, resume and visible, so the view tree is attached and
        // isShown() can be true.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RustWebView webView = webView(activity);
        assertTrue(webView.isShown());
        for (String name : new String[] { "GalralixGoogle", "GalralixShared", "GalralixLinks", "GalralixAlarms",
                "GalralixShare", "GalralixSecrets", "GalralixAppLock", "GalralixPhotoSync", "GalralixCast",
                "GalralixHeic", "GalralixAuthenticator" }) {
            // The bridge name is the failure message, so a missing registration is reported by
            // name.
            assertNotNull(name, shadowOf(webView).getJavascriptInterface(name));
        }

        // Edge to edge: the window reaches into the cutout and the content is padded by the bars.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        View content = activity.findViewById(android.R.id.content);
        // With system bars of 48 px on top and 24 px below, the listener on the content view
        // should pad its top by 48 and its bottom by 24.
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 48, 0, 24)).build());
        assertEquals(48, content.getPaddingTop());
        assertEquals(24, content.getPaddingBottom());

        List<ShortcutInfo> shortcuts = activity.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // Only the first dynamic shortcut is checked, so the library shortcut must be pushed
        // before any other; an empty list throws IndexOutOfBoundsException here.
        assertEquals("galralix-library", shortcuts.get(0).getId());
        assertTrue(shortcuts.get(0).getCategories().contains("space.galralix.flicxflow.category.SHARE_TO_LIBRARY"));

        // The manifest names the share target that puts the shortcut's category in the share sheet.
        XmlResourceParser xml = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                PackageManager.GET_META_DATA).loadXmlMetaData(activity.getPackageManager(), "android.app.shortcuts");
        // Attribute lookups need the Android resource namespace; both values start null, so a
        // missing tag fails the equality checks below.
        String ns = "http://schemas.android.com/apk/res/android", target = null, category = null;
        // Every start tag is visited, and with several share-target or category tags the last one
        // wins.
        for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e != XmlPullParser.START_TAG) continue;
            if (xml.getName().equals("share-target")) target = xml.getAttributeValue(ns, "targetClass");
            if (xml.getName().equals("category")) category = xml.getAttributeValue(ns, "name");
        }
        assertEquals(MainActivity.class.getName(), target);
        assertEquals("space.galralix.flicxflow.category.SHARE_TO_LIBRARY", category);
    }
}
