// Stand-in for the Cast SDK's CastContext internals that set analytics up.
package session;

import android.content.Context;
import remotecalls.CallOwner;

public class CastContextHolder {
    public final Context context;
    public final CallOwner api;
    public Object options;
    public Object tracker;
    public Object dispatcher;

    public CastContextHolder(Context context, CallOwner api) {
        this.context = context;
        this.api = api;
    }
}
