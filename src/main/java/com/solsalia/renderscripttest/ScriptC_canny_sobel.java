/*
 * Wraps the canny_sobel script. It has three allocation globals (inAlloc, outSobelX and
 * outSobelY), one int threshold (thres_l) and two kernels, root and clear. Both kernels write an
 * output of U32_2 elements and take no input allocation at launch. Each setter copies its value
 * into a script slot with setVar and caches it for the getter. Globals therefore have to be set
 * before a launch for the kernels to see them.
 */
package com.solsalia.renderscripttest;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ScriptC_canny_sobel extends ScriptC {
    private static final String resourceName = "canny_sobel";

    // Constructor
    public ScriptC_canny_sobel(RenderScript rs) {
        super(rs, resourceName, canny_sobelBitCode.getBitCode32(), canny_sobelBitCode.getBitCode64());
        allocationElement = Element.ALLOCATION(rs);
        i32Element = Element.I32(rs);
        // U32_2 is the element that each kernel output is checked against; the I32 element is also
        // built here.
        u32x2Element = Element.U32_2(rs);
    }

    // Field setters and getters
    private FieldPacker allocationFieldPacker;
    private FieldPacker i32FieldPacker;
    private Element allocationElement;
    private Element u32x2Element;
    private Element i32Element;
    private Allocation inAlloc;
    /**
     * Global slots 0 to 3 must match the order of the globals declared in the script.
     */
    private static final int inAllocIdx = 0;
    public synchronized void set_inAlloc(Allocation v) {
        setVar(inAllocIdx, v);
        inAlloc = v;
    }
    public Allocation get_inAlloc() {
        return inAlloc;
    }
    public FieldID getFieldID_inAlloc() {
        return createFieldID(inAllocIdx, null);
    }

    private Allocation outSobelX;
    private static final int outSobelXIdx = 1;
    public synchronized void set_outSobelX(Allocation v) {
        setVar(outSobelXIdx, v);
        outSobelX = v;
    }
    public Allocation get_outSobelX() {
        return outSobelX;
    }
    public FieldID getFieldID_outSobelX() {
        return createFieldID(outSobelXIdx, null);
    }

    private Allocation outSobelY;
    private static final int outSobelYIdx = 2;
    public synchronized void set_outSobelY(Allocation v) {
        setVar(outSobelYIdx, v);
        outSobelY = v;
    }
    public Allocation get_outSobelY() {
        return outSobelY;
    }
    public FieldID getFieldID_outSobelY() {
        return createFieldID(outSobelYIdx, null);
    }

    private int thresL;
    private static final int thresLIdx = 3;
    public synchronized void set_thres_l(int v) {
        // Writes the threshold to script slot 3 and keeps a copy; get_thres_l returns that copy
        // and does not read the script.
        setVar(thresLIdx, v);
        thresL = v;
    }
    public int get_thres_l() {
        return thresL;
    }
    public FieldID getFieldID_thres_l() {
        return createFieldID(thresLIdx, null);
    }

    // Kernel methods
    private static final int rootIdx = 0;
    public KernelID getKernelID_root() {
        // Kernel slot 0 for root; the signature value is a fixed constant passed through as is.
        return createKernelID(rootIdx, 58, null, null);
    }
    public void forEach_root(Allocation aout) {
        forEach_root(aout, null);
    }
    public void forEach_root(Allocation aout, LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(u32x2Element)) {
            throw new RSRuntimeException("Type mismatch with U32_2!");
        }
        // No input allocation is passed; aout is the only allocation the launch receives.
        forEach(rootIdx, (Allocation) null, aout, null, sc);
    }

    /**
     * Kernel slots are counted apart from the global slots, so clear is kernel 1 even though
     * global slot 1 is outSobelX.
     */
    private static final int clearIdx = 1;
    public KernelID getKernelID_clear() {
        return createKernelID(clearIdx, 58, null, null);
    }
    public void forEach_clear(Allocation aout) {
        forEach_clear(aout, null);
    }
    public void forEach_clear(Allocation aout, LaunchOptions sc) {
        // check aout
        if (!aout.getType().getElement().isCompatible(u32x2Element)) {
            throw new RSRuntimeException("Type mismatch with U32_2!");
        }
        // The same launch shape as root: no input, aout as output, and launch options that may be
        // null.
        forEach(clearIdx, (Allocation) null, aout, null, sc);
    }

}
