package space.galralix.flicxflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Stores the lock's new state once the prompt was passed. */
final class AppLockSaveAction extends Lambda implements Function0 {
    public final AppLock lock;
    public final boolean enabled;

    public AppLockSaveAction(AppLock lock, boolean enabled) {
        super(0);
        this.lock = lock;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        lock.prefs.edit().putBoolean("on", enabled).apply();
        return Unit.INSTANCE;
    }
}
