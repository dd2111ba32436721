package space.galralix.flicxflow;

final class MainActivity$onWebViewCreate$2
   extends c4.i_2
   implements b4.l_2 {
   public final MainActivity activity;

   @Override
   public final Object i(Object p1) {
      String permission = (String) p1;
      this.activity.permissionLauncher.a(permission);
      return O3.i_2.a;
   }

   public MainActivity$onWebViewCreate$2(MainActivity activity) {
      super(1);
      this.activity = activity;
   }
}
