// Stand-in for Play services' GoogleApi (the Cast client): keeps the calls it is asked to run and their pending results.
package remotecalls;

import calls.CallBuilder;
import java.util.ArrayList;
import java.util.List;
import tasks.PendingResult;

public class CallOwner {
    public final List<CallBuilder> calls = new ArrayList<>();
    public final List<PendingResult> results = new ArrayList<>();

    public PendingResult execute(int kind, CallBuilder call) {
        PendingResult result = new PendingResult();
        calls.add(call);
        results.add(result);
        return result;
    }
}
