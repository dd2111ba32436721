// Stand-in for Play services' TaskCompletionSource: the task a call completes.
package tasks;

public class ResultSource {
    public final PendingResult task = new PendingResult();
}
