/*
 * Checks LoginActivity against the Runtime and TypeManager records: the launcher intent names it,
 * building it registers its managed type and an activation without parameters, lifecycle callbacks
 * add their bound handler names in call order, the int constructor records an Int32 signature, and
 * the reference list kept for the garbage collector fills and empties in place.
 */
package alnerio.CalApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String MANAGED_TYPE = "Alnerio.Droid.Views.MainActivity, Alnerio.Droid";

    @Test
    public void launcherStartsLoginActivityAndEachCallbackRunsItsManagedHandler() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // handlersRun is static and outlives each test, so it is emptied before anything is built.
        Runtime.handlersRun.clear();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch);
        LoginActivity activity = controller.get();
        assertEquals(MANAGED_TYPE, Runtime.managedTypes.get(LoginActivity.class));
        TypeManager.Activation activation = TypeManager.activations.get(TypeManager.activations.size() - 1);
        assertEquals(MANAGED_TYPE, activation.typeName);
        assertEquals("", activation.signature);
        assertSame(activity, activation.instance);
        assertEquals(0, activation.parameterList.length);

        controller.create().start().resume().newIntent(new Intent(launch));
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        controller.pause().stop().restart();
        // start, resume and pause are called but missing here, so those steps must add no handler
        // name; the rest appear once each, in the order they were called.
        assertEquals(Arrays.asList("GetOnCreate_Landroid_os_Bundle_Handler",
                "GetOnNewIntent_Landroid_content_Intent_Handler",
                "GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler",
                "GetOnStopHandler", "GetOnRestartHandler"), Runtime.handlersRun);
    }

    @Test
    public void layoutConstructorActivatesWithItsManagedParameterType() {
        LoginActivity activity = new LoginActivity(7);
        TypeManager.Activation activation = TypeManager.activations.get(TypeManager.activations.size() - 1);
        assertSame(activity, activation.instance);
        // The managed type of the int parameter replaces the empty signature of the no-argument
        // constructor, and parameterList carries the value 7 itself.
        assertEquals("System.Int32, mscorlib", activation.signature);
        assertArrayEquals(new Object[]{7}, activation.parameterList);
    }

    @Test
    public void referencesAreKeptUntilCleared() {
        LoginActivity activity = new LoginActivity();
        activity.monodroidClearReferences();
        Object reference = new Object();
        activity.monodroidAddReference(reference);
        // The list is read once, through reflection on the private field; the later isEmpty check
        // on this same object means clearing must empty it in place, not replace it.
        List<?> kept = ReflectionHelpers.getField(activity, "refList");
        assertTrue(kept.contains(reference));
        activity.monodroidClearReferences();
        assertTrue(kept.isEmpty());
    }
}
