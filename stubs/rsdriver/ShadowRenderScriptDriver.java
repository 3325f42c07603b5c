package rsdriver;

import android.content.Context;
import android.renderscript.RenderScript;
import android.renderscript.RenderScriptCacheDir;
import android.renderscript.ScriptC;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowRenderScript;

/**
 * Stand-in for the device's RenderScript driver, at the level of RenderScript's rsn* natives, so
 * that the framework's own Java code runs as it is. It keeps elements, types and allocations, and
 * runs scripts whose BitCode classes implement CompiledScript. It is a Robolectric shadow,
 * registered in robolectric.properties, and does only what the project's scripts reach.
 */
@Implements(RenderScript.class)
public class ShadowRenderScriptDriver extends ShadowRenderScript {
    private final Map<Long, Object> objects = new HashMap<>();
    private long lastId;

    private long add(Object object) {
        objects.put(++lastId, object);
        return lastId;
    }

    /** On a device the app's start sets up the code cache that ScriptC asks for. */
    @Implementation
    protected static RenderScript internalCreate(Context ctx, int sdkVersion, RenderScript.ContextType ct,
            int flags) {
        RenderScriptCacheDir.setupDiskCache(ctx.getCodeCacheDir());
        return ShadowRenderScript.internalCreate(ctx, sdkVersion, ct, flags);
    }

    /** An element is kept as its vector size; every component is stored in 32 bits. */
    @Override
    @Implementation
    protected long rsnElementCreate(long con, long type, int kind, boolean norm, int vecSize) {
        return add(vecSize);
    }

    @Override
    @Implementation
    protected long rsnTypeCreate(long con, long eid, int x, int y, int z, boolean mips, boolean faces, int yuv) {
        return add(new int[]{x, Math.max(y, 1), (Integer) objects.get(eid)});
    }

    @Override
    @Implementation
    protected long rsnAllocationCreateTyped(long con, long type, int mip, int usage, long pointer) {
        int[] dims = (int[]) objects.get(type);
        return add(new Cells(dims[0], dims[1], dims[2]));
    }

    @Implementation
    protected void rsnAllocationData2D(long con, long id, int xoff, int yoff, int mip, int face, int w, int h,
            Object d, int sizeBytes, int dt, int mSize, boolean usePadding) {
        Cells cells = (Cells) objects.get(id);
        int row = w * cells.vectorSize;
        for (int y = 0; y < h; y++) {
            int start = ((yoff + y) * cells.sizeX + xoff) * cells.vectorSize;
            for (int i = 0; i < row; i++) {
                cells.data[start + i] = d instanceof byte[] ? ((byte[]) d)[y * row + i] & 0xff
                        : d instanceof float[] ? Float.floatToIntBits(((float[]) d)[y * row + i])
                        : ((int[]) d)[y * row + i];
            }
        }
    }

    @Implementation
    protected void rsnAllocationRead(long con, long id, Object d, int dt, int mSize, boolean usePadding) {
        int[] data = ((Cells) objects.get(id)).data;
        for (int i = 0; i < data.length; i++) {
            if (d instanceof byte[]) {
                ((byte[]) d)[i] = (byte) data[i];
            } else if (d instanceof float[]) {
                ((float[]) d)[i] = Float.intBitsToFloat(data[i]);
            } else {
                ((int[]) d)[i] = data[i];
            }
        }
    }

    /** The bytes a binding passes name the script's BitCode class. */
    @Implementation
    protected long rsnScriptCCreate(long con, String resName, String cacheDir, byte[] script, int length) {
        try {
            String name = new String(script, 0, length, StandardCharsets.UTF_8);
            return add(Class.forName(name, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Implementation
    protected void rsnScriptSetVarObj(long con, long id, int slot, long val) {
        script(id).setGlobal(slot, objects.get(val));
    }

    @Implementation
    protected void rsnScriptSetVarI(long con, long id, int slot, int val) {
        script(id).setGlobal(slot, val);
    }

    @Implementation
    protected void rsnScriptSetVarV(long con, long id, int slot, byte[] val) {
        script(id).setGlobal(slot, val.clone());
    }

    /** Runs the kernel for each cell of the output inside the launch limits, or for all of them. */
    @Implementation
    protected void rsnScriptForEach(long con, long id, int slot, long[] ains, long aout, byte[] params,
            int[] limits) {
        CompiledScript script = script(id);
        Cells out = (Cells) objects.get(aout);
        int[] range = limits != null ? limits : new int[]{0, out.sizeX, 0, out.sizeY};
        for (int y = range[2]; y < range[3]; y++) {
            for (int x = range[0]; x < range[1]; x++) {
                script.runKernel(slot, out, x, y);
            }
        }
    }

    @Implementation
    protected void rsnScriptInvoke(long con, long id, int slot) {
        script(id).invoke(slot);
    }

    private CompiledScript script(long id) {
        return (CompiledScript) objects.get(id);
    }

    /**
     * Applies the platform's rule for ScriptC, where Robolectric reads every compat change as
     * enabled: scripts are refused only to apps that target API level 36 or higher.
     */
    @Implements(ScriptC.class)
    public static class ShadowScriptC {
        @Implementation
        protected static void throwExceptionIfScriptCUnsupported() {
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 36) {
                throw new UnsupportedOperationException(
                        "ScriptC scripts are not supported when targeting an API Level >= 36.");
            }
        }
    }
}
