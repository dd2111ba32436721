// Stand-in for WorkManager's StartStopToken: a is the work it starts and stops.
package P0;

public final class k {
    public final X0.j a;

    public k(X0.j id) {
        this.a = id;
    }
}
