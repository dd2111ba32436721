// Stand-in for AndroidX's edge-to-edge set-up for one range of Android versions.
package d;

public final class p_2 extends X0.f_2 {
}
