// Stand-in for AndroidX's FragmentActivity: a lifecycle owner whose activity-result launchers (l) really
// launch and deliver their results, with a fragment manager (m).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class FragmentActivity extends Activity implements androidx.lifecycle.v_2 {
    private final ArrayList<androidx.lifecycle.e_2> observers = new ArrayList<>();
    private final SparseArray<f.g_2> launchers = new SparseArray<>();
    private final FragmentManager fragments = new FragmentManager();

    /**
     * Unlike LifecycleRegistry, a late observer is not brought up to the current state and hears
     * only later events.
     */
    public void addObserver(androidx.lifecycle.e_2 observer) {
        observers.add(observer);
    }

    public final f.g_2 l(f.b_2 callback, Object contract) {
        // Codes count up from 0x1000 with no lifecycle check; the AndroidX registry picks random
        // codes, keeps them across recreation and throws once started.
        int requestCode = 0x1000 + launchers.size();
        f.g_2 launcher = new f.g_2(this, requestCode, (ActivityResultContract) contract, callback);
        launchers.put(requestCode, launcher);
        return launcher;
    }

    public final FragmentManager m() {
        return fragments;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        f.g_2 launcher = launchers.get(requestCode);
        if (launcher != null) launcher.callback.e(launcher.contract.parseResult(resultCode, data));
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        f.g_2 launcher = launchers.get(requestCode);
        if (launcher != null) launcher.callback.e(launcher.contract.parsePermissions(permissions, grantResults));
        else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (androidx.lifecycle.e_2 observer : new ArrayList<>(observers)) observer.b(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (androidx.lifecycle.e_2 observer : new ArrayList<>(observers)) observer.h(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (androidx.lifecycle.e_2 observer : new ArrayList<>(observers)) observer.a(this);
    }

    @Override
    protected void onPause() {
        for (androidx.lifecycle.e_2 observer : new ArrayList<>(observers)) observer.e(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (androidx.lifecycle.e_2 observer : new ArrayList<>(observers)) observer.j(this);
        super.onStop();
    }
}
