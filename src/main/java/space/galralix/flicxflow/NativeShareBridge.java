/*
 * Lets JavaScript copy text and open the system share sheet. Each method builds its work on the
 * calling thread and hands the UI step to the activity with runOnUiThread. Both return true once
 * that step is queued, and false only if an exception is thrown first.
 */
package space.galralix.flicxflow;

import android.content.ClipboardManager;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import kotlin.text.StringsKt;

/** Clipboard + system share. */
public final class NativeShareBridge {
   public final MainActivity activity;

   public NativeShareBridge(MainActivity activity) {
      this.activity = activity;
   }

   @JavascriptInterface
   public final boolean copy(String text) {
      try {
         ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
         // True means the copy task was queued, not that the clipboard was written.
         activity.runOnUiThread(new BridgeTask(5, cm, text));
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   @JavascriptInterface
   public final boolean share(String subject, String text) {
      try {
         Intent share = new Intent("android.intent.action.SEND");
         share.setType("text/plain");
         share.putExtra("android.intent.extra.TEXT", text);
         if (subject != null && !StringsKt.isBlank(subject)) {
            share.putExtra("android.intent.extra.SUBJECT", subject);
         }

         // The chooser title falls back to "Share" when the subject is null or blank; for example,
         // a subject of "  " adds no subject extra and gives the title "Share".
         String chooserTitle = subject;
         if (subject != null) {
            if (StringsKt.isBlank(subject)) {
               chooserTitle = null;
            }
            if (chooserTitle == null) {
               chooserTitle = "Share";
            }
         } else {
            chooserTitle = "Share";
         }
         Intent chooser = Intent.createChooser(share, chooserTitle);
         activity.runOnUiThread(new BridgeTask(6, this, chooser));
         return true;
      } catch (Exception e) {
         return false;
      }
   }
}
