// Stand-in for AndroidX core's CancellationSignal.OnCancelListener.
package M;

public interface b_2 {
    void onCancel();
}
