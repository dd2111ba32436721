/*
 * Tests the web view shell of the main activity: what it loads, which bridges it adds, how
 * lifecycle events, IPC messages and eval results reach the Rust class, and how its
 * WebChromeClient turns JavaScript dialogs, camera requests and file inputs into Android dialogs,
 * permission requests and pickers. Rust's static lists record what crossed over and are cleared
 * before each test. Dialogs are answered through ShadowAlertDialog, and callbacks append to the
 * shared answers list, whose order the assertions rely on. Permission and picker results are fed
 * back through the shadow activity as the system would deliver them.
 */
package space.galralix.flicxflow;

import static android.Manifest.permission.CAMERA;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.FileChooserParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    RustWebView view;
    WebChromeClient chrome;
    /**
     * Collects, in call order, what is handed back to the page: dialog results, granted resources
     * or "deny", and file chooser URIs.
     */
    final List<Object> answers = new ArrayList<>();

    @Before
    public void launch() {
        // Rust's lists are static and would otherwise still hold entries from earlier tests.
        Rust.lifecycle.clear();
        Rust.messages.clear();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = controller.get();
        view = Rust.webView;
        chrome = shadowOf(view).getWebChromeClient();
    }

    @Test
    public void startsAndLifecycleReachesRustInOrder() {
        // The web view is the first child of the content view and loads Rust.startUrl.
        assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(Rust.startUrl, shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getJavascriptInterface("GalralixShare") instanceof NativeShareBridge);
        controller.pause().stop();
        // Lifecycle callbacks reach Rust by name, in the order they happened.
        assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop"), Rust.lifecycle);
    }

    @Test
    public void postMessageReachesRustButNullDoesNot() {
        Ipc ipc = (Ipc) shadowOf(view).getJavascriptInterface("ipc");
        ipc.postMessage("{\"cmd\":\"ping\"}");
        ipc.postMessage(null);
        long context = ((RustWebViewClient) shadowOf(view).getWebViewClient()).ipcContext;
        // Each message is recorded as webViewId/ipcContext followed by its raw text; the null
        // message is dropped.
        assertEquals(List.of(view.webViewId + "/" + context + ": {\"cmd\":\"ping\"}"), Rust.messages);
    }

    @Test
    public void evalResultReachesRust() {
        // eval returns an id; the script runs on the main looper, and the value passed to its
        // callback is stored under that id.
        int id = Rust.eval("document.title");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("document.title", shadowOf(view).getLastEvaluatedJavascript());
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Galralix\"");
        assertEquals("\"Galralix\"", Rust.evals.get(id));
    }

    JsResult result() {
        // Under Robolectric only a confirmed result reaches this receiver; cancellations are
        // checked through the shadow's wasCancelled instead.
        return new JsPromptResult(r -> answers.add(r.getResult()));
    }

    /**
     * 0 cancels the dialog as Back would; any other value is a DialogInterface button constant,
     * and those are negative, so 0 cannot clash.
     */
    void answer(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (which == 0) dialog.cancel();
        else dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each answer must close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertAndConfirmAnsweredByButtonOrCancel() {
        JsResult alertOk = result(), alertBack = result(), yes = result(), no = result(), back = result();
        // Returning true tells the WebView that the app shows the dialog itself.
        assertTrue(chrome.onJsAlert(view, "u", "Saved", alertOk));
        answer(BUTTON_POSITIVE);
        chrome.onJsAlert(view, "u", "Saved", alertBack);
        // Cancelling an alert cancels its result rather than confirming it.
        answer(0);
        chrome.onJsConfirm(view, "u", "Delete?", yes);
        answer(BUTTON_POSITIVE);
        chrome.onJsConfirm(view, "u", "Delete?", no);
        answer(BUTTON_NEGATIVE);
        chrome.onJsConfirm(view, "u", "Delete?", back);
        answer(0);
        // Only OK on the alert and the positive button on a confirm confirm; the negative button
        // and Back both cancel.
        assertEquals(List.of(true, true), answers);
        for (JsResult r : List.of(alertBack, no, back)) assertTrue(shadowOf(r).wasCancelled());
        for (JsResult r : List.of(alertOk, yes)) assertFalse(shadowOf(r).wasCancelled());
    }

    @Test
    public void promptReturnsTrimmedText() {
        JsPromptResult name = (JsPromptResult) result();
        // The field is filled with the default text, and OK returns it with the surrounding spaces
        // and tab removed.
        chrome.onJsPrompt(view, "u", "Name?", "  Ada Lovelace \t", name);
        answer(BUTTON_POSITIVE);
        assertEquals("Ada Lovelace", name.getStringResult());
    }

    @Test
    public void cameraRequestRefusedThenGranted() {
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return null; }
            public String[] getResources() { return new String[] { RESOURCE_VIDEO_CAPTURE }; }
            public void grant(String[] resources) { answers.add(Arrays.asList(resources)); }
            public void deny() { answers.add("deny"); }
        };
        for (int grant : new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED }) {
            // Each page request makes the activity ask Android for CAMERA alone.
            chrome.onPermissionRequest(request);
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(new String[] { CAMERA }, asked.requestedPermissions);
            // Delivered as the system's permission dialog does.
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK,
                    new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { grant }));
        }
        // A refused camera permission denies the page; a granted one grants exactly the requested
        // video capture.
        assertEquals(List.of("deny", List.of(RESOURCE_VIDEO_CAPTURE)), answers);
    }

    static FileChooserParams chooser(int mode, String... types) {
        return new FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // As the WebView makes it: a single-choice GET_CONTENT of the first type.
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(types[0]); }
        };
    }

    @Test
    public void fileChooserPickAndCancel() {
        Uri photo = Uri.parse("content://media/7");
        for (Intent data : new Intent[] { new Intent().setData(photo), null }) {
            // Returning true takes charge of the callback; the pick and the cancel each call it
            // once.
            assertTrue(chrome.onShowFileChooser(view, answers::add, chooser(FileChooserParams.MODE_OPEN, "image/*")));
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
            // A single-choice, single-type input gets the WebView's own intent, without multiple
            // or type-list extras.
            assertFalse(started.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE) || started.hasExtra(Intent.EXTRA_MIME_TYPES));
            // A cancelled result hands the callback null.
            shadowOf(activity).receiveResult(started, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        }
        assertEquals(2, answers.size());
        assertArrayEquals(new Uri[] { photo }, (Uri[]) answers.get(0));
        assertNull(answers.get(1));
    }

    @Test
    public void fileChooserPicksSeveralOfSeveralTypes() {
        chrome.onShowFileChooser(view, answers::add, chooser(FileChooserParams.MODE_OPEN_MULTIPLE, "image/*", "application/pdf"));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Multiple mode with several types adds EXTRA_ALLOW_MULTIPLE and the full list of types.
        assertTrue(started.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertArrayEquals(new String[] { "image/*", "application/pdf" }, started.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Uri photo = Uri.parse("content://media/7"), pdf = Uri.parse("content://docs/8");
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", photo));
        picked.getClipData().addItem(new ClipData.Item(pdf));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, picked);
        // Several picks come back through ClipData and reach the callback in the order picked.
        assertArrayEquals(new Uri[] { photo, pdf }, (Uri[]) answers.get(0));
    }
}
