/*
 * Runs one photo sync as WorkManager work. The sync and its log entry run while holding the
 * PhotoSync.INSTANCE lock, so two of these workers never run them at the same time. The tag
 * decides both the default log cause and whether the media observer is registered again after the
 * sync.
 */
package space.galralix.flicxflow;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Runs a photo sync. Work tagged `galralix-photo-sync-watch` also re-registers
 * the media observer afterwards while sync is enabled. A failed sync is
 * retried up to three attempts.
 */
public final class PhotoSyncWorker extends Worker {
    public PhotoSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public O0.v_2 doWork() {
        boolean success;
        boolean watching = this.getTags().contains("galralix-photo-sync-watch");
        synchronized(PhotoSync.INSTANCE) {
            Context appContext = this.getApplicationContext();
            success = PhotoSync.runSync(appContext);
            appContext = this.getApplicationContext();
            // An explicit "why" string in the input data wins; otherwise the cause is "picture"
            // for watch-tagged work and "timer" for anything else.
            Object why = this.getInputData().a.get("why");
            String cause = (String)(why instanceof String ? why : null);
            if (cause == null) {
                cause = watching ? "picture" : "timer";
            }

            PhotoSync.writeSyncLog(appContext, cause);
        }

        if (watching) {
            Context appContext = this.getApplicationContext();
            if (PhotoSync.getPreferences(appContext).getBoolean("enabled", false)) {
                PhotoSync.registerMediaObserver(appContext);
            }
        }

        // On success it returns O0.u_2. On failure it returns O0.t_2 at run attempt counts 0, 1
        // and 2, and O0.u_2 from 3 onward, the same result as success.
        return success ? new O0.u_2() : (this.getRunAttemptCount() < 3 ? new O0.t_2() : new O0.u_2());
    }
}
