// Stand-in for FragmentActivity as a fragment host: its FragmentController runs the pending fragment actions.
package fragments;

import java.util.ArrayList;

public class HostedActivity {
    public final Controller controller = new Controller();

    public static class Controller {
        public final ArrayList<Runnable> pending = new ArrayList<>();

        public boolean execPendingActions() {
            boolean ran = !pending.isEmpty();
            while (!pending.isEmpty()) {
                pending.remove(0).run();
            }
            return ran;
        }
    }
}
