/*
 * Wraps the canny_nms script, which has one allocation global, gradAlloc, and two kernels, root
 * and clear. Each kernel is launched over an output allocation of I32 elements with no input
 * allocation. Any data the kernels read must therefore come from script globals such as gradAlloc,
 * set beforehand with set_gradAlloc.
 */
package com.solsalia.renderscripttest;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ScriptC_canny_nms extends ScriptC {
    private static final String resourceName = "canny_nms";

    // Constructor
    public ScriptC_canny_nms(RenderScript rs) {
        super(rs, resourceName, canny_nmsBitCode.getBitCode32(), canny_nmsBitCode.getBitCode64());
        allocationElement = Element.ALLOCATION(rs);
        i32Element = Element.I32(rs);
    }

    // Field setters and getters
    private FieldPacker allocationFieldPacker;
    private Element allocationElement;
    private Element i32Element;
    private Allocation gradAlloc;
    private static final int gradAllocIdx = 0;
    public synchronized void set_gradAlloc(Allocation v) {
        setVar(gradAllocIdx, v);
        gradAlloc = v;
    }
    public Allocation get_gradAlloc() {
        return gradAlloc;
    }
    public FieldID getFieldID_gradAlloc() {
        return createFieldID(gradAllocIdx, null);
    }

    // Kernel methods
    private static final int rootIdx = 0;
    public KernelID getKernelID_root() {
        // Builds a KernelID for kernel slot 0, for use where the runtime needs a kernel handle;
        // the slot and signature value are fixed constants, not derived here.
        return createKernelID(rootIdx, 58, null, null);
    }
    public void forEach_root(Allocation aout) {
        // A null LaunchOptions launches the kernel over every cell of aout.
        forEach_root(aout, null);
    }
    public void forEach_root(Allocation aout, LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(i32Element)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // The arguments are kernel slot, no input, aout as output, no user data, and the optional
        // launch options.
        forEach(rootIdx, (Allocation) null, aout, null, sc);
    }

    private static final int clearIdx = 1;
    public KernelID getKernelID_clear() {
        return createKernelID(clearIdx, 58, null, null);
    }
    public void forEach_clear(Allocation aout) {
        forEach_clear(aout, null);
    }
    public void forEach_clear(Allocation aout, LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(i32Element)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }
        // clear has the same launch shape as root and differs only in the kernel slot, 1.
        forEach(clearIdx, (Allocation) null, aout, null, sc);
    }

}
