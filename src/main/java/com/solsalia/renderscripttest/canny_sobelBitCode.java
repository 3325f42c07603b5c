package com.solsalia.renderscripttest;

import rsdriver.Cells;
import rsdriver.CompiledScript;

/**
 * The canny_sobel script. root takes the 3x3 Sobel gradient of inAlloc, keeps gx and gy as floats
 * in outSobelX and outSobelY, and writes (|gx| + |gy|, direction) to the output, or (0, 0) where
 * the magnitude is below thres_l. The direction is quantised to 0 (horizontal), 1 (45 degrees),
 * 2 (vertical) or 3 (135 degrees). clear writes (0, 0).
 */
public class canny_sobelBitCode implements CompiledScript {
    private Cells inAlloc;
    private Cells outSobelX;
    private Cells outSobelY;
    private int thresL;

    public static byte[] getBitCode32() {
        return CompiledScript.bitCode(canny_sobelBitCode.class);
    }

    public static byte[] getBitCode64() {
        return CompiledScript.bitCode(canny_sobelBitCode.class);
    }

    @Override
    public void setGlobal(int slot, Object value) {
        switch (slot) {
            case 0: inAlloc = (Cells) value; break;
            case 1: outSobelX = (Cells) value; break;
            case 2: outSobelY = (Cells) value; break;
            default: thresL = (Integer) value;
        }
    }

    @Override
    public void runKernel(int slot, Cells out, int x, int y) {
        int magnitude = 0;
        int direction = 0;
        if (slot == 0) {
            int gx = inAlloc.get(x + 1, y - 1) + 2 * inAlloc.get(x + 1, y) + inAlloc.get(x + 1, y + 1)
                    - inAlloc.get(x - 1, y - 1) - 2 * inAlloc.get(x - 1, y) - inAlloc.get(x - 1, y + 1);
            int gy = inAlloc.get(x - 1, y + 1) + 2 * inAlloc.get(x, y + 1) + inAlloc.get(x + 1, y + 1)
                    - inAlloc.get(x - 1, y - 1) - 2 * inAlloc.get(x, y - 1) - inAlloc.get(x + 1, y - 1);
            outSobelX.setFloat(x, y, gx);
            outSobelY.setFloat(x, y, gy);
            int sum = Math.abs(gx) + Math.abs(gy);
            if (sum >= thresL) {
                magnitude = sum;
                double angle = Math.toDegrees(Math.atan2(gy, gx));
                direction = (int) ((angle < 0 ? angle + 180 : angle) / 45 + 0.5) % 4;
            }
        }
        out.set(x, y, 0, magnitude);
        out.set(x, y, 1, direction);
    }
}
