// Stand-in for kotlin.Unit, as the app's shrinker named it.
package O3;

public final class i_2 {
    public static final i_2 a = new i_2();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
