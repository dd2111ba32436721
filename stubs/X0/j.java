// Stand-in for WorkManager's WorkGenerationalId: a is the work spec id, b its generation.
package X0;

import java.util.Objects;

public final class j {
    public final String a;
    public final int b;

    public j(String workSpecId, int generation) {
        this.a = workSpecId;
        this.b = generation;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j && a.equals(((j) other).a) && b == ((j) other).b;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }
}
