// Stand-in for FirebaseMessaging's token-fetch runnable: completes the source with the push token.
package fetch;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.TaskSource;

public class TokenFetchTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskSource source;

    public TokenFetchTask(int kind, FirebaseMessaging messaging, TaskSource source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(messaging.blockingGetToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
