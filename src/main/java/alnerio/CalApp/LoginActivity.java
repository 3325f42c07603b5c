/*
 * Java activity whose lifecycle callbacks are all implemented natively through the Mono runtime.
 * The static block registers the class against a managed type name and the method table in
 * __md_methods. The constructors ask TypeManager to create the managed counterpart, and each
 * override calls its n_ method. refList holds objects the runtime passes in so they stay reachable
 * from this Java object.
 */
package alnerio.CalApp;

import android.content.Intent;
import android.os.Bundle;

import crc6426126fc9ed8a1cca.MvxFormsAppCompatActivity_1;

import java.util.ArrayList;

import mono.android.TypeManager;

public class LoginActivity extends MvxFormsAppCompatActivity_1 {
    /**
     * Each newline-ended entry gives a native method name, its JNI signature and a handler name;
     * Runtime.register uses them to bind the five n_ methods below.
     */
    public static final String __md_methods = "n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\nn_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onNewIntent:(Landroid/content/Intent;)V:GetOnNewIntent_Landroid_content_Intent_Handler\nn_onStop:()V:GetOnStopHandler\nn_onRestart:()V:GetOnRestartHandler\n";
    private ArrayList refList;

    static {
        // Runs once at class initialization, so the natives are bound before any constructor or
        // callback can reach them.
        mono.android.Runtime.register("Alnerio.Droid.Views.MainActivity, Alnerio.Droid", LoginActivity.class,
                __md_methods);
    }

    public LoginActivity() {
        // Activation happens only when this exact class is constructed, not a subclass; the empty
        // string is the signature for no arguments.
        if (getClass() == LoginActivity.class) {
            TypeManager.Activate("Alnerio.Droid.Views.MainActivity, Alnerio.Droid", "", this, new Object[0]);
        }
    }

    public LoginActivity(int contentLayoutId) {
        super(contentLayoutId);
        // Same guard; the signature string describes the one int passed in the array.
        if (getClass() == LoginActivity.class) {
            TypeManager.Activate("Alnerio.Droid.Views.MainActivity, Alnerio.Droid", "System.Int32, mscorlib", this,
                    new Object[]{contentLayoutId});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        n_onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        n_onNewIntent(intent);
    }

    @Override
    public void onStop() {
        n_onStop();
    }

    @Override
    public void onRestart() {
        n_onRestart();
    }

    @Override
    public void monodroidAddReference(Object reference) {
        // The list is created on the first reference, and clearing empties it but keeps it.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    @Override
    public void monodroidClearReferences() {
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onCreate(Bundle savedInstanceState);

    private native void n_onNewIntent(Intent intent);

    private native void n_onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    private native void n_onRestart();

    private native void n_onStop();
}
