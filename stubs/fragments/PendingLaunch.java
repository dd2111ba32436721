// Stand-in for FragmentManager.LaunchedFragmentInfo: the launching fragment and its request code.
package fragments;

public class PendingLaunch {
    public final String who;
    public final int requestCode;

    public PendingLaunch(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
