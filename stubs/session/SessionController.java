// Stand-in for the Cast SDK's session: keeps each operation's outcome (result or exception) by name.
package session;

import java.util.HashMap;
import java.util.Map;
import tasks.PendingResult;

public class SessionController {
    public final Map<String, Object> outcomes = new HashMap<>();

    public static void onTaskComplete(SessionController session, String operation, PendingResult task) {
        session.outcomes.put(operation, task.isSuccessful() ? task.result : task.error);
    }
}
