// Stand-in for a MenuHostHelper entry: the MenuProvider it holds.
package fragments;

public class MenuProviderEntry {
    public final Provider provider;

    public MenuProviderEntry(Provider provider) {
        this.provider = provider;
    }

    /** Stand-in for an app's MenuProvider: keeps what it is told; handles items when set to. */
    public static class Provider {
        public int closed;
        public int clicked;
        public boolean handles;

        public void dispatchMenuClosed() {
            closed++;
        }

        public boolean handleMenuItem() {
            clicked++;
            return handles;
        }
    }
}
