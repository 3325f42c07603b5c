/*
 * Resolves the app's launcher intent, builds LoginActivity from it with Robolectric and prints the
 * newest TypeManager activation, then drives the lifecycle step by step; after each step show
 * prints the handler names gathered in Runtime.handlersRun and empties the list.
 */
package alnerio.CalApp;

import android.content.Context;
import android.content.Intent;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app from the manifest's launcher intent and prints the managed peer it activates and
 * each managed handler that runs. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {
    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch);
        // buildActivity constructs the activity, so the last entry of the activations list is read
        // as this activity's.
        TypeManager.Activation peer = TypeManager.activations.get(TypeManager.activations.size() - 1);
        System.out.println("activated: " + peer.typeName + " (signature \"" + peer.signature + "\")");
        show("create", controller.create().start().resume());
        show("new intent", controller.newIntent(new Intent(launch)));
        // No controller step delivers a permission result, so it is called on the activity
        // directly.
        controller.get().onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        show("permission result", controller);
        show("stop", controller.pause().stop());
        show("restart", controller.restart());
    }

    private static void show(String step, ActivityController<LoginActivity> controller) {
        System.out.println(step + ": " + String.join(", ", Runtime.handlersRun));
        // Clearing makes each printed line hold only what ran since the previous step.
        Runtime.handlersRun.clear();
    }
}
