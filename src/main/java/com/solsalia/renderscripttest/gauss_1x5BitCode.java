/*
 * Vertical half of a separable blur: runKernel hands gauss_5x1BitCode.blur a step of (0, 1), so
 * output (x, y) mixes rows y-2 to y+2 of column x, clamping rows past the top or bottom edge.
 */
package com.solsalia.renderscripttest;

import rsdriver.Cells;
import rsdriver.CompiledScript;

/**
 * The gauss_1x5 script: root blurs gIn along y as gauss_5x1 does along x.
 */
public class gauss_1x5BitCode implements CompiledScript {
    private Cells gIn;

    public static byte[] getBitCode32() {
        return CompiledScript.bitCode(gauss_1x5BitCode.class);
    }

    public static byte[] getBitCode64() {
        return CompiledScript.bitCode(gauss_1x5BitCode.class);
    }

    @Override
    public void setGlobal(int slot, Object value) {
        gIn = (Cells) value;
    }

    @Override
    public void runKernel(int slot, Cells out, int x, int y) {
        out.set(x, y, gauss_5x1BitCode.blur(gIn, x, y, 0, 1));
    }
}
