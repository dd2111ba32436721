/*
 * Forwards five of an owner's lifecycle callbacks to static Rust calls: b runs create and then
 * wryCreate, in that order, and h, a, e and j run start, resume, pause and stop. The owner
 * argument is never read.
 */
package space.galralix.flicxflow;

/**
 * Relays the activity lifecycle into the event loop running in Rust.
 */
public final class WryLifecycleObserver implements androidx.lifecycle.e_2 {

    /** The shared instance. */
    public static final WryLifecycleObserver INSTANCE = new WryLifecycleObserver();

    @Override
    public final void b(androidx.lifecycle.v_2 owner) {
        Rust.create();
        Rust.wryCreate();
    }

    @Override
    public final void h(androidx.lifecycle.v_2 owner) {
        Rust.start();
    }

    @Override
    public final void a(androidx.lifecycle.v_2 owner) {
        Rust.resume();
    }

    @Override
    public final void e(androidx.lifecycle.v_2 owner) {
        Rust.pause();
    }

    @Override
    public final void j(androidx.lifecycle.v_2 owner) {
        Rust.stop();
    }
}
