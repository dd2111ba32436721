/*
 * One-argument Kotlin function object that passes a permission string to the MainActivity's
 * permissionLauncher and returns Unit.
 */
package space.galralix.flicxflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RequestPermissionAction
   extends Lambda
   implements Function1 {
   public final MainActivity activity;

   @Override
   public final Object invoke(Object p1) {
      // Any argument that is not a String throws ClassCastException here.
      String permission = (String) p1;
      this.activity.permissionLauncher.a(permission);
      return Unit.INSTANCE;
   }

   public RequestPermissionAction(MainActivity activity) {
      // Arity 1 for the Lambda base, matching Function1.
      super(1);
      this.activity = activity;
   }
}
