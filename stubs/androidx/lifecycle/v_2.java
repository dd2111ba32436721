// Stand-in for AndroidX's LifecycleOwner, as the app's shrinker named it.
package androidx.lifecycle;

public interface v_2 {
}
