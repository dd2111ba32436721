// Stand-in for the Cast framework's CastMediaOptions.
package a2;

public final class a_2 {
}
