// Stand-in for kotlinx's Flow as WorkManager uses it: a source that pushes its values to a collector.
package streams;

import java.util.function.Consumer;

public interface Stream {
    void collect(Consumer<Object> collector);
}
