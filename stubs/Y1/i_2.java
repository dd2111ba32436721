// Stand-in for the Cast SDK's LaunchOptions.
package Y1;

public final class i_2 {
}
