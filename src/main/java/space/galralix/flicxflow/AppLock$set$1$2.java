package space.galralix.flicxflow;

/** Stores the lock's new state once the prompt was passed. */
final class AppLock$set$1$2 extends c4.i_2 implements b4.a_2 {
    public final AppLock lock;
    public final boolean enabled;

    public AppLock$set$1$2(AppLock lock, boolean enabled) {
        super(0);
        this.lock = lock;
        this.enabled = enabled;
    }

    @Override
    public final Object a() {
        lock.prefs.edit().putBoolean("on", enabled).apply();
        return O3.i_2.a;
    }
}
