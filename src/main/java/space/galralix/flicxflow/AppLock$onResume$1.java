package space.galralix.flicxflow;

/** Takes the cover off once the prompt was passed. */
final class AppLock$onResume$1 extends c4.i_2 implements b4.a_2 {
    public final AppLock lock;

    public AppLock$onResume$1(AppLock lock) {
        super(0);
        this.lock = lock;
    }

    @Override
    public final Object a() {
        lock.hideCover();
        return O3.i_2.a;
    }
}
