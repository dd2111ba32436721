// Stand-in for kotlinx's combine as WorkManager uses it: true while every source's latest value is true.
package constraints;

import java.util.function.Consumer;
import streams.Stream;

public class CombinedStream implements Stream {
    private final Stream[] sources;

    public CombinedStream(int kind, Stream[] sources) {
        this.sources = sources;
    }

    @Override
    public void collect(Consumer<Object> out) {
        Object[] latest = new Object[sources.length];
        Runnable emit = () -> {
            boolean met = true;
            for (Object value : latest) {
                if (value == null) {
                    return;
                }
                met &= Boolean.TRUE.equals(value);
            }
            out.accept(met);
        };
        for (int i = 0; i < sources.length; i++) {
            int index = i;
            sources[i].collect(value -> {
                latest[index] = value;
                emit.run();
            });
        }
        // This extra call repeats the last value once every source has emitted; kotlinx's combine
        // emits only on new values.
        emit.run();
    }
}
