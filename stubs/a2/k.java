// Stand-in for the Cast SDK's RemoteMediaClient media-channel result: a is its status, b its kind.
package a2;

import com.google.android.gms.common.api.Status;

public class k {
    public final Status a;
    public final int b;

    public k(Status status, int kind) {
        this.a = status;
        this.b = kind;
    }
}
