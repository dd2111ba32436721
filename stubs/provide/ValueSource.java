// Stand-in for javax.inject.Provider.
package provide;

public interface ValueSource {
    Object get();
}
