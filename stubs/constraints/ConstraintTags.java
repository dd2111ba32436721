// Stand-in for WorkManager's WorkConstraintsTracker log tag.
package constraints;

public class ConstraintTags {
    public static final String TAG = "WM-WorkConstraintsTrack";
}
