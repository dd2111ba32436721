// Stand-in for a Cast framework CastOptions setting type (CastOptions.B).
package Z1;

public final class C_2 {
}
