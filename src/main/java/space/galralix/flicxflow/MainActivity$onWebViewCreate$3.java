package space.galralix.flicxflow;

import android.content.IntentSender;

final class MainActivity$onWebViewCreate$3
   extends c4.i_2
   implements b4.l_2 {
   public final MainActivity activity;

   @Override
   public final Object i(Object p1) {
      IntentSender sender = (IntentSender) p1;
      f.g_2 launcher = this.activity.intentSenderLauncher;
      f.h_2 request = new f.h_2(sender, null, 0, 0);
      launcher.a(request);
      return O3.i_2.a;
   }

   public MainActivity$onWebViewCreate$3(MainActivity activity) {
      super(1);
      this.activity = activity;
   }
}
