/*
 * Wraps the canny_hysteresis script so Java can reach its global variables and its two invokable
 * functions. Each setter writes a value into a fixed script global slot with setVar and keeps a
 * Java copy, which the matching getter returns. The FieldID accessors expose the same slots. Work
 * starts with invoke_hysteresis or invoke_get_edge_count. These pass only a function slot and no
 * arguments, so the allocations and thresholds have to be set beforehand for the script to read
 * them.
 */
package com.solsalia.renderscripttest;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ScriptC_canny_hysteresis extends ScriptC {
    private static final String resourceName = "canny_hysteresis";

    // Constructor
    public ScriptC_canny_hysteresis(RenderScript rs) {
        // The script is loaded by its resource name, with separate bitcode for 32-bit and 64-bit
        // devices.
        super(rs, resourceName, canny_hysteresisBitCode.getBitCode32(), canny_hysteresisBitCode.getBitCode64());
        allocationElement = Element.ALLOCATION(rs);
        i32Element = Element.I32(rs);
    }

    public void invoke_hysteresis() {
        // Sends only the function slot index; any input reaches the script through the globals set
        // earlier.
        invoke(hysteresisFuncIdx);
    }

    // Field setters and getters
    private FieldPacker allocationFieldPacker;
    private Element allocationElement;
    private Element i32Element;
    private Allocation inAlloc;
    /**
     * Global slots 0 to 7 must follow the order of the globals declared in the script, or setVar
     * writes into the wrong variable.
     */
    private static final int inAllocIdx = 0;
    public synchronized void set_inAlloc(Allocation v) {
        // The value goes to the script first and is then cached, both under this object's lock, so
        // concurrent setters cannot interleave the two steps.
        setVar(inAllocIdx, v);
        inAlloc = v;
    }
    public Allocation get_inAlloc() {
        return inAlloc;
    }
    public FieldID getFieldID_inAlloc() {
        return createFieldID(inAllocIdx, null);
    }

    private Allocation exAlloc;
    private static final int exAllocIdx = 1;
    public synchronized void set_exAlloc(Allocation v) {
        setVar(exAllocIdx, v);
        exAlloc = v;
    }
    public Allocation get_exAlloc() {
        return exAlloc;
    }
    public FieldID getFieldID_exAlloc() {
        return createFieldID(exAllocIdx, null);
    }

    private Allocation eyAlloc;
    private static final int eyAllocIdx = 2;
    public synchronized void set_eyAlloc(Allocation v) {
        setVar(eyAllocIdx, v);
        eyAlloc = v;
    }
    public Allocation get_eyAlloc() {
        return eyAlloc;
    }
    public FieldID getFieldID_eyAlloc() {
        return createFieldID(eyAllocIdx, null);
    }

    private Allocation ecAlloc;
    private static final int ecAllocIdx = 3;
    public synchronized void set_ecAlloc(Allocation v) {
        setVar(ecAllocIdx, v);
        ecAlloc = v;
    }
    public Allocation get_ecAlloc() {
        return ecAlloc;
    }
    public FieldID getFieldID_ecAlloc() {
        return createFieldID(ecAllocIdx, null);
    }

    private Allocation edgeAlloc;
    private static final int edgeAllocIdx = 4;
    public synchronized void set_edgeAlloc(Allocation v) {
        setVar(edgeAllocIdx, v);
        edgeAlloc = v;
    }
    public Allocation get_edgeAlloc() {
        return edgeAlloc;
    }
    public FieldID getFieldID_edgeAlloc() {
        return createFieldID(edgeAllocIdx, null);
    }

    private int edgeCount;
    private static final int edgeCountIdx = 5;
    public synchronized void set_edge_count(int v) {
        setVar(edgeCountIdx, v);
        edgeCount = v;
    }
    /**
     * Returns the value last passed to set_edge_count; nothing here reads the script global back,
     * so a value the script itself stores is not seen through this getter.
     */
    public int get_edge_count() {
        return edgeCount;
    }
    public FieldID getFieldID_edge_count() {
        return createFieldID(edgeCountIdx, null);
    }

    private int thresH;
    private static final int thresHIdx = 6;
    public synchronized void set_thres_h(int v) {
        setVar(thresHIdx, v);
        thresH = v;
    }
    public int get_thres_h() {
        return thresH;
    }
    public FieldID getFieldID_thres_h() {
        return createFieldID(thresHIdx, null);
    }

    private int thresL;
    private static final int thresLIdx = 7;
    public synchronized void set_thres_l(int v) {
        setVar(thresLIdx, v);
        thresL = v;
    }
    public int get_thres_l() {
        return thresL;
    }
    public FieldID getFieldID_thres_l() {
        return createFieldID(thresLIdx, null);
    }

    // Invocation methods
    private static final int hysteresisFuncIdx = 0;

    /**
     * Function slots are numbered apart from global slots: hysteresis is function 0 and
     * get_edge_count is function 1.
     */
    private static final int getEdgeCountFuncIdx = 1;

    public void invoke_get_edge_count() {
        invoke(getEdgeCountFuncIdx);
    }
}
