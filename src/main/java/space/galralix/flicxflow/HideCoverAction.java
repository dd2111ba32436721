package space.galralix.flicxflow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Takes the cover off once the prompt was passed. */
final class HideCoverAction extends Lambda implements Function0 {
    public final AppLock lock;

    public HideCoverAction(AppLock lock) {
        super(0);
        this.lock = lock;
    }

    @Override
    public final Object invoke() {
        lock.hideCover();
        return Unit.INSTANCE;
    }
}
