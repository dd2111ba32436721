// Stand-in for EmojiCompat's EmojiEditableFactory: the shared factory, its lock and DynamicLayout's watcher class.
package textwatch;

import android.text.Editable;

public class WatcherEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile WatcherEditableFactory shared;
    public static Class<?> changeWatcherClass;
}
