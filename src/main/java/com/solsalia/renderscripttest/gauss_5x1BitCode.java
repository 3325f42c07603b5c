package com.solsalia.renderscripttest;

import rsdriver.Cells;
import rsdriver.CompiledScript;

/**
 * The gauss_5x1 script. root blurs gIn along x with the 5-tap kernel (1 4 6 4 1)/16, rounded;
 * taps past the image edge take the edge pixel.
 */
public class gauss_5x1BitCode implements CompiledScript {
    private static final int[] TAPS = {1, 4, 6, 4, 1};

    private Cells gIn;

    public static byte[] getBitCode32() {
        return CompiledScript.bitCode(gauss_5x1BitCode.class);
    }

    public static byte[] getBitCode64() {
        return CompiledScript.bitCode(gauss_5x1BitCode.class);
    }

    @Override
    public void setGlobal(int slot, Object value) {
        gIn = (Cells) value;
    }

    @Override
    public void runKernel(int slot, Cells out, int x, int y) {
        out.set(x, y, blur(gIn, x, y, 1, 0));
    }

    /**
     * The blurred value at (x, y), taking the taps a step of (dx, dy) apart.
     */
    static int blur(Cells in, int x, int y, int dx, int dy) {
        int sum = 0;
        for (int i = -2; i <= 2; i++) {
            int tx = Math.min(Math.max(x + i * dx, 0), in.sizeX - 1);
            int ty = Math.min(Math.max(y + i * dy, 0), in.sizeY - 1);
            sum += TAPS[i + 2] * in.get(tx, ty);
        }
        return (sum + 8) / 16;
    }
}
