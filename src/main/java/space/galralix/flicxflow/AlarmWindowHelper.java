package space.galralix.flicxflow;

import dalvik.system.DelegateLastClassLoader;

/**
 * Calls into newer platform APIs, kept apart from their callers.
 */
public abstract class AlarmWindowHelper {

    /** Let the alarm be put on top of the lock screen. */
    public static void showWhenLocked(AlarmActivity activity) {
        activity.setShowWhenLocked(true);
    }

    /** Let the screen be turned on when the alarm is shown. */
    public static void turnScreenOn(AlarmActivity activity) {
        activity.setTurnScreenOn(true);
    }

    /** Class loader that looks in the given dex path before asking its parent. */
    public static DelegateLastClassLoader createClassLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    /** Does nothing. */
    public static void noOp() {
    }
}
