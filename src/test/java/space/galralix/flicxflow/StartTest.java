package space.galralix.flicxflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's start, as a device launches it: the page's WebView on screen with every bridge registered. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static RustWebView webView(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof RustWebView) return (RustWebView) content.getChildAt(i);
        }
        throw new AssertionError("no web view on screen");
    }

    @Test
    public void launchShowsThePageWithItsBridges() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RustWebView webView = webView(activity);
        assertTrue(webView.isShown());
        for (String name : new String[] { "GalralixGoogle", "GalralixShared", "GalralixLinks", "GalralixAlarms",
                "GalralixShare", "GalralixSecrets", "GalralixAppLock", "GalralixPhotoSync", "GalralixCast",
                "GalralixHeic", "GalralixAuthenticator" }) {
            assertNotNull(name, shadowOf(webView).getJavascriptInterface(name));
        }

        // Edge to edge: the window reaches into the cutout and the content is padded by the bars.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        View content = activity.findViewById(android.R.id.content);
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 48, 0, 24)).build());
        assertEquals(48, content.getPaddingTop());
        assertEquals(24, content.getPaddingBottom());

        List<ShortcutInfo> shortcuts = activity.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals("galralix-library", shortcuts.get(0).getId());
        assertTrue(shortcuts.get(0).getCategories().contains("space.galralix.flicxflow.category.SHARE_TO_LIBRARY"));
    }
}
