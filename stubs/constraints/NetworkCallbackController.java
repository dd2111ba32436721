// Stand-in for WorkManager's NetworkRequestConstraintController: the spec's NetworkRequest against the active network.
package constraints;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import controllers.ConstraintController;
import support.JobSpec;

public class NetworkCallbackController extends ConstraintController {
    private final ConnectivityManager connectivity;

    public NetworkCallbackController(ConnectivityManager connectivity) {
        this.connectivity = connectivity;
    }

    @Override
    protected boolean needs(JobSpec.Constraints c) {
        return c.networkRequest != null;
    }

    @Override
    protected boolean met(JobSpec.Constraints c) {
        NetworkCapabilities caps = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        return caps != null && c.networkRequest.canBeSatisfiedBy(caps);
    }

    @Override
    protected void listen(Runnable onChange) {
        // This stub never unregisters the callback, while WorkManager's controller unregisters it
        // when collection stops.
        connectivity.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                onChange.run();
            }

            @Override
            public void onLost(Network network) {
                onChange.run();
            }
        });
    }
}
