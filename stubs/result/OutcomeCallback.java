// Stand-in for AndroidX's ActivityResultCallback.
package result;

public interface OutcomeCallback {
    void onIntentSenderResult(Object result);
}
