package com.solsalia.renderscripttest;

import rsdriver.Cells;
import rsdriver.CompiledScript;

/**
 * The canny_nms script. root keeps a magnitude of gradAlloc where it is above 0 and not below
 * either neighbour along its direction, and writes 0 elsewhere; clear writes 0.
 */
public class canny_nmsBitCode implements CompiledScript {
    /** The step to the next cell along each direction: horizontal, 45, vertical, 135 degrees. */
    private static final int[] STEP_X = {1, 1, 0, -1};
    private static final int[] STEP_Y = {0, 1, 1, 1};

    private Cells gradAlloc;

    public static byte[] getBitCode32() {
        return CompiledScript.bitCode(canny_nmsBitCode.class);
    }

    public static byte[] getBitCode64() {
        return CompiledScript.bitCode(canny_nmsBitCode.class);
    }

    @Override
    public void setGlobal(int slot, Object value) {
        gradAlloc = (Cells) value;
    }

    @Override
    public void runKernel(int slot, Cells out, int x, int y) {
        int magnitude = 0;
        if (slot == 0) {
            magnitude = gradAlloc.get(x, y, 0);
            int dx = STEP_X[gradAlloc.get(x, y, 1)];
            int dy = STEP_Y[gradAlloc.get(x, y, 1)];
            if (magnitude < gradAlloc.get(x + dx, y + dy, 0) || magnitude < gradAlloc.get(x - dx, y - dy, 0)) {
                magnitude = 0;
            }
        }
        out.set(x, y, magnitude);
    }
}
