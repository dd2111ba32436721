package space.galralix.flicxflow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;

public class RustWebChromeClient extends WebChromeClient {
    public interface PermissionListener {
        void onPermissionResult(boolean granted);
    }

    public interface ActivityResultListener {
        void onActivityResult(f.a_2 result);
    }

    public final WryActivity activity;
    public final f.g_2 permissionLauncher;
    public final f.g_2 activityLauncher;
    public PermissionListener permissionListener;
    public ActivityResultListener activityResultListener;

    public RustWebChromeClient(WryActivity activity) {
        this.activity = activity;
        this.permissionLauncher = activity.l(new PermissionResultCallback(this, 0), new g.b_2(2));
        this.activityLauncher = activity.l(new PermissionResultCallback(this, 1), new g.b_2(0));
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogPositiveListener(result, 0))
                .setOnCancelListener(new DialogCancelListener(result, 0)).show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogPositiveListener(result, 1))
                .setNegativeButton(android.R.string.cancel, new DialogPositiveListener(result, 2))
                .setOnCancelListener(new DialogCancelListener(result, 1)).show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        EditText input = new EditText(activity);
        input.setText(defaultValue);
        new AlertDialog.Builder(activity).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, new PromptConfirmListener(input, result))
                .setNegativeButton(android.R.string.cancel, new DialogPositiveListener(result, 3))
                .setOnCancelListener(new DialogCancelListener(result, 2)).show();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        ArrayList<String> needed = new ArrayList<>();
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) needed.add(Manifest.permission.CAMERA);
            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) needed.add(Manifest.permission.RECORD_AUDIO);
        }
        String[] permissions = needed.toArray(new String[0]);
        if (PermissionHelper.hasPermissions(activity, permissions)) {
            request.grant(request.getResources());
            return;
        }
        permissionListener = granted -> {
            if (granted) request.grant(request.getResources());
            else request.deny();
        };
        permissionLauncher.a(permissions);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        activityResultListener = result -> {
            Uri[] uris = null;
            Intent data = result.b;
            if (result.a == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    uris = new Uri[clip.getItemCount()];
                    for (int i = 0; i < uris.length; i++) uris[i] = clip.getItemAt(i).getUri();
                } else if (data.getData() != null) {
                    uris = new Uri[] { data.getData() };
                }
            }
            filePathCallback.onReceiveValue(uris);
        };
        Intent intent = params.createIntent();
        if (params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        if (params.getAcceptTypes().length > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, params.getAcceptTypes());
        activityLauncher.a(intent);
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Log.d(Logger.Companion.buildLogTag("Console"), message.message());
        return true;
    }
}
