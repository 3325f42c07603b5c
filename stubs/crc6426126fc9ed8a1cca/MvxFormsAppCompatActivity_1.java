package crc6426126fc9ed8a1cca;

import android.app.Activity;

import mono.android.IGCUserPeer;

/**
 * Stand-in for the Java callable wrapper of MvvmCross's MvxFormsAppCompatActivity. androidx is not
 * to be had here, so it extends Activity; the subclass keeps the garbage collector's references.
 */
public abstract class MvxFormsAppCompatActivity_1 extends Activity implements IGCUserPeer {
    public MvxFormsAppCompatActivity_1() {
    }

    /**
     * No layouts ship with the app, so the content layout id goes unused here.
     */
    public MvxFormsAppCompatActivity_1(int contentLayoutId) {
    }
}
