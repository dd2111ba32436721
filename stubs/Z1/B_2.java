// Stand-in for a Cast framework CastOptions setting type (CastOptions.A).
package Z1;

public final class B_2 {
}
