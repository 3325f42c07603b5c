/*
 * Java binding for the script stored under the resource name dist_transform. It exposes four
 * script globals, two forEach kernels and two argument-less invokable functions, each addressed by
 * a fixed slot index. Every setter writes the value into the script's slot and caches it, so the
 * getters return the last value set from Java rather than reading the script. The constructor
 * loads the 32- and 64-bit bitcode from dist_transformBitCode.
 */
package com.seldeza.distancetransform;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_dist_transform extends ScriptC {
    private Allocation mExportVar_inAlloc;
    private long mExportVar_width;
    private long mExportVar_height;
    private long mExportVar_max_value;
    /**
     * Functions, kernels and variables have separate index spaces, so each number only has to
     * match the export order of its own kind in the script; first_pass_ and inAlloc both being 0
     * is no clash.
     */
    private static final int mExportFuncIdx_first_pass_ = 0;
    private static final int mExportFuncIdx_second_pass_ = 1;
    private static final int mExportForEachIdx_initialize = 1;
    private static final int mExportForEachIdx_clear = 2;
    private static final int mExportVarIdx_inAlloc = 0;
    private static final int mExportVarIdx_width = 1;
    private static final int mExportVarIdx_height = 2;
    private static final int mExportVarIdx_max_value = 3;
    /**
     * These are built once in the constructor; __U32 is compared against each kernel argument's
     * element type.
     */
    private Element __ALLOCATION;
    private Element __U32;
    /**
     * All three U32 setters share one 4-byte packer; because those setters are synchronized, two
     * of them cannot reset and fill it at the same time.
     */
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_U32;
    private static final String __rs_resource_name = "dist_transform";

    public  ScriptC_dist_transform(RenderScript rs)
    {
        super(rs, __rs_resource_name, dist_transformBitCode.getBitCode32(), dist_transformBitCode.getBitCode64());
        this.__ALLOCATION = Element.ALLOCATION(rs);
        this.__U32 = Element.U32(rs);
    }

    public synchronized void set_inAlloc(Allocation v) {
        this.setVar(mExportVarIdx_inAlloc, v);
        this.mExportVar_inAlloc = v;
    }

    public Allocation get_inAlloc() {
        return this.mExportVar_inAlloc;
    }

    public Script.FieldID getFieldID_inAlloc() {
        return this.createFieldID(mExportVarIdx_inAlloc, null);
    }

    public synchronized void set_width(long v) {
        // reset rewinds the existing packer so addU32 writes at offset 0 again; without it a
        // second call would run past the 4-byte buffer.
        if(this.__rs_fp_U32 != null) {
            this.__rs_fp_U32.reset();
        } else {
            this.__rs_fp_U32 = new FieldPacker(4);
        }

        // addU32 takes a long, so the full unsigned range up to 4294967295 fits; setVar sends the
        // packed bytes to the script slot.
        this.__rs_fp_U32.addU32(v);
        this.setVar(mExportVarIdx_width, this.__rs_fp_U32);
        this.mExportVar_width = v;
    }

    public long get_width() {
        return this.mExportVar_width;
    }

    public Script.FieldID getFieldID_width() {
        return this.createFieldID(mExportVarIdx_width, null);
    }

    public synchronized void set_height(long v) {
        if(this.__rs_fp_U32 != null) {
            this.__rs_fp_U32.reset();
        } else {
            this.__rs_fp_U32 = new FieldPacker(4);
        }

        this.__rs_fp_U32.addU32(v);
        this.setVar(mExportVarIdx_height, this.__rs_fp_U32);
        this.mExportVar_height = v;
    }

    public long get_height() {
        return this.mExportVar_height;
    }

    public Script.FieldID getFieldID_height() {
        return this.createFieldID(mExportVarIdx_height, null);
    }

    public synchronized void set_max_value(long v) {
        if(this.__rs_fp_U32 != null) {
            this.__rs_fp_U32.reset();
        } else {
            this.__rs_fp_U32 = new FieldPacker(4);
        }

        this.__rs_fp_U32.addU32(v);
        this.setVar(mExportVarIdx_max_value, this.__rs_fp_U32);
        this.mExportVar_max_value = v;
    }

    public long get_max_value() {
        return this.mExportVar_max_value;
    }

    public Script.FieldID getFieldID_max_value() {
        return this.createFieldID(mExportVarIdx_max_value, null);
    }

    public Script.KernelID getKernelID_initialize() {
        return this.createKernelID(mExportForEachIdx_initialize, 58, null, null);
    }

    public void forEach_initialize(Allocation ain) {
        this.forEach_initialize(ain, null);
    }

    public void forEach_initialize(Allocation ain, Script.LaunchOptions sc) {
        // A non-U32 allocation is rejected with RSRuntimeException before anything is launched.
        if(!ain.getType().getElement().isCompatible(this.__U32)) {
            throw new RSRuntimeException("Type mismatch with U32!");
        } else {
            // The allocation goes in the output position with no input allocation, so the kernel
            // runs once per cell of ain, limited to the window in sc when one is given.
            this.forEach(mExportForEachIdx_initialize, (Allocation)null, ain, null, sc);
        }
    }

    public Script.KernelID getKernelID_clear() {
        return this.createKernelID(mExportForEachIdx_clear, 58, null, null);
    }

    public void forEach_clear(Allocation ain) {
        this.forEach_clear(ain, null);
    }

    public void forEach_clear(Allocation ain, Script.LaunchOptions sc) {
        if(!ain.getType().getElement().isCompatible(this.__U32)) {
            throw new RSRuntimeException("Type mismatch with U32!");
        } else {
            this.forEach(mExportForEachIdx_clear, (Allocation)null, ain, null, sc);
        }
    }

    public void invoke_first_pass_() {
        this.invoke(mExportFuncIdx_first_pass_);
    }

    public void invoke_second_pass_() {
        this.invoke(mExportFuncIdx_second_pass_);
    }
}
