// Stand-in for kotlin.Unit: hands on to Kotlin's own.
package results;

public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
