// Stand-in for AndroidX's ActivityResultLauncher: a(input) launches the contract's request.
package f;

public final class g_2 {
    public final androidx.fragment.app.FragmentActivity activity;
    public final int requestCode;
    public final androidx.activity.result.contract.ActivityResultContract contract;
    public final b_2 callback;

    public g_2(androidx.fragment.app.FragmentActivity activity, int requestCode,
            androidx.activity.result.contract.ActivityResultContract contract, b_2 callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void a(Object input) {
        Object known = contract.synchronousResult(activity, input);
        if (known != null) {
            // This stub delivers a synchronous result at once, while AndroidX's registry posts it
            // to the main looper.
            callback.e(known);
            return;
        }
        try {
            contract.launch(activity, requestCode, input);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
