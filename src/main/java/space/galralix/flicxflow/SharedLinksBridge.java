package space.galralix.flicxflow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * Links to the app's own host that arrive through VIEW intents, held until the page takes them,
 * and outside links handed on to another app.
 */
public final class SharedLinksBridge {

    public static final Set<String> allowedHosts = SetsKt.setOf("links.app.example");

    public final ArrayList<String> pendingLinks = new ArrayList<>();
    public final Activity activity;
    public volatile WebView webView;

    public SharedLinksBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes the URL out of a VIEW intent.
     *
     * @param intent The intent that started, or was delivered to, this activity.
     * @return Whether the intent carried an https link to one of the allowed hosts.
     */
    public boolean handleViewIntent(Intent intent) {
        if (!Intent.ACTION_VIEW.equals(intent != null ? intent.getAction() : null)) return false;
        Uri uri = intent.getData();
        if (uri == null || !"https".equals(uri.getScheme()) || !CollectionsKt.contains(allowedHosts, uri.getHost())) return false;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            synchronized (pendingLinks) {
                pendingLinks.add(uri.toString());
            }
            WebView view = webView;
            if (view != null) view.post(new WebViewEvalTask(view, 1));
        }
        return true;
    }

    /**
     * Everything recorded since the last time this was asked, then empties it.
     *
     * @return The URLs as a JSON array, oldest first.
     */
    @JavascriptInterface
    public String take() {
        JSONArray links = new JSONArray();
        synchronized (pendingLinks) {
            for (String link : pendingLinks) links.put(link);
            pendingLinks.clear();
        }
        return links.toString();
    }

    /**
     * Opens an http or https link in another app, preferring the default browser and never this
     * app.
     */
    @JavascriptInterface
    public void openInBrowser(String url) {
        Uri uri = Uri.parse(url);
        if (!"https".equals(uri.getScheme()) && !"http".equals(uri.getScheme())) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a default browser the probe resolves to the system chooser ("android") or to
        // this app; then the first other app that handles it is used.
        Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        PackageManager pm = activity.getPackageManager();
        ResolveInfo resolved = pm.resolveActivity(probe, PackageManager.MATCH_DEFAULT_ONLY);
        String defaultPkg = resolved != null && resolved.activityInfo != null ? resolved.activityInfo.packageName : null;
        if (defaultPkg == null || defaultPkg.equals("android") || defaultPkg.equals(activity.getPackageName())) {
            defaultPkg = null;
            for (ResolveInfo candidate : pm.queryIntentActivities(probe, 0)) {
                String pkg = candidate.activityInfo.packageName;
                if (!pkg.equals(activity.getPackageName())) {
                    defaultPkg = pkg;
                    break;
                }
            }
        }
        if (defaultPkg != null) intent.setPackage(defaultPkg);
        activity.runOnUiThread(new BridgeTask(9, this, intent));
    }
}
