// Stand-in for androidx.work's OneTimeWorkRequest/PeriodicWorkRequest builders: the worker class,
// the repeat interval (0 = run once), tags (a adds one, the worker's class name is one) and input data (b puts one).
package O0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class y_2 {
    public final Class<? extends androidx.work.Worker> worker;
    public final long repeatMillis;
    public final Set<String> tags = new HashSet<>();
    public final i_2 data = new i_2(new HashMap<>());

    public y_2(Class<? extends androidx.work.Worker> worker, long repeatMillis) {
        this.worker = worker;
        this.repeatMillis = repeatMillis;
        tags.add(worker.getName());
    }

    public y_2 a(String tag) {
        tags.add(tag);
        return this;
    }

    public y_2 b(String key, Object value) {
        data.a.put(key, value);
        return this;
    }
}
