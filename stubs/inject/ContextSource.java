// Stand-in for Dagger's ApplicationContextModule provider: gives the context.
package inject;

import android.content.Context;

public class ContextSource {
    private final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    public Object get() {
        return context;
    }
}
