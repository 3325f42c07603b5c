package mono.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import alnerio.CalApp.LoginActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the managed peer Alnerio.Droid.Views.MainActivity, whose handlers the Mono runtime
 * binds LoginActivity's natives to. Each handler's override calls the Java base, as the managed one
 * does, and tells the Runtime stand-in that it ran. It is a Robolectric shadow, registered in
 * robolectric.properties, and extends ShadowActivity because Robolectric takes an activity's
 * shadow for one.
 */
@Implements(value = LoginActivity.class, isInAndroidSdk = false)
public class ShadowMainActivity extends ShadowActivity {
    @Implementation
    protected void n_onCreate(Bundle savedInstanceState) {
        Runtime.handlerRan(LoginActivity.class, "n_onCreate");
        base().onCreate(savedInstanceState);
    }

    @Implementation
    protected void n_onNewIntent(Intent intent) {
        Runtime.handlerRan(LoginActivity.class, "n_onNewIntent");
        base().onNewIntent(intent);
    }

    @Implementation
    protected void n_onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Runtime.handlerRan(LoginActivity.class, "n_onRequestPermissionsResult");
        base().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Implementation
    protected void n_onRestart() {
        Runtime.handlerRan(LoginActivity.class, "n_onRestart");
        base().onRestart();
    }

    @Implementation
    protected void n_onStop() {
        Runtime.handlerRan(LoginActivity.class, "n_onStop");
        base().onStop();
    }

    private ActivityBase base() {
        return reflector(ActivityBase.class, realActivity);
    }

    /** The Java base's own callbacks, called past LoginActivity's overrides. */
    @ForType(value = Activity.class, direct = true)
    interface ActivityBase {
        void onCreate(Bundle savedInstanceState);

        void onNewIntent(Intent intent);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onRestart();

        void onStop();
    }
}
