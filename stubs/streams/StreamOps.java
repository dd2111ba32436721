// Stand-in for kotlinx's flow operators: distinct is distinctUntilChanged.
package streams;

import java.util.Objects;

/**
 * Collection runs synchronously on the caller's thread, unlike kotlinx's suspending,
 * coroutine-based collect.
 */
public class StreamOps {
    public static Stream distinct(Stream source) {
        return out -> {
            Object[] last = {StreamOps.class};
            source.collect(value -> {
                if (!Objects.equals(last[0], value)) {
                    last[0] = value;
                    out.accept(value);
                }
            });
        };
    }
}
