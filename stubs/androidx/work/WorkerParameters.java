// Stand-in for androidx.work.WorkerParameters: a run's input data, tags and attempt count.
package androidx.work;

import java.util.Set;

public final class WorkerParameters {
    public final O0.i_2 a;
    public final Set<String> b;
    public final int c;

    public WorkerParameters(O0.i_2 a, Set<String> b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
