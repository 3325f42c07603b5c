/*
 * Wraps the gauss_1x5 script, which has a single allocation global, gIn, and one root kernel. That
 * kernel fills an output allocation of unsigned 8-bit elements. No input allocation is passed at
 * launch, so the data it reads comes from globals such as gIn, which set_gIn copies into script
 * slot 0 and caches for get_gIn.
 */
package com.solsalia.renderscripttest;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ScriptC_gauss_1x5 extends ScriptC {
    private static final String resourceName = "gauss_1x5";

    // Constructor
    public ScriptC_gauss_1x5(RenderScript rs) {
        // Loads the gauss_1x5 bitcode, choosing the 32-bit or 64-bit form for the device.
        super(rs, resourceName, gauss_1x5BitCode.getBitCode32(), gauss_1x5BitCode.getBitCode64());
        allocationElement = Element.ALLOCATION(rs);
        u8Element = Element.U8(rs);
    }

    // Field setters and getters
    private FieldPacker allocationFieldPacker;
    private Element allocationElement;
    private Element u8Element;
    private Allocation gIn;
    private static final int gInIdx = 0;
    public synchronized void set_gIn(Allocation v) {
        // Pushes the allocation to the script before caching it, under the object's lock.
        setVar(gInIdx, v);
        gIn = v;
    }
    public Allocation get_gIn() {
        return gIn;
    }
    public FieldID getFieldID_gIn() {
        return createFieldID(gInIdx, null);
    }

    // Kernel methods
    private static final int rootIdx = 0;
    public KernelID getKernelID_root() {
        return createKernelID(rootIdx, 58, null, null);
    }
    public void forEach_root(Allocation aout) {
        forEach_root(aout, null);
    }
    public void forEach_root(Allocation aout, LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(u8Element)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }
        // Called from the one-argument overload with null options, the kernel covers the whole of
        // aout.
        forEach(rootIdx, (Allocation) null, aout, null, sc);
    }

}
