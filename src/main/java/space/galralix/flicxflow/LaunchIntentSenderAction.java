/*
 * One-argument Kotlin function object that passes an IntentSender to the MainActivity's
 * intentSenderLauncher, wrapped in an f.h_2 request built with null and two zeros, and returns
 * Unit.
 */
package space.galralix.flicxflow;

import android.content.IntentSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LaunchIntentSenderAction
   extends Lambda
   implements Function1 {
   public final MainActivity activity;

   @Override
   public final Object invoke(Object p1) {
      // Any argument that is not an IntentSender throws ClassCastException here.
      IntentSender sender = (IntentSender) p1;
      f.g_2 launcher = this.activity.intentSenderLauncher;
      f.h_2 request = new f.h_2(sender, null, 0, 0);
      launcher.a(request);
      return Unit.INSTANCE;
   }

   public LaunchIntentSenderAction(MainActivity activity) {
      super(1);
      this.activity = activity;
   }
}
