package com.seldeza.distancetransform;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rsdriver.Cells;
import rsdriver.CompiledScript;

/**
 * The dist_transform script, working in place on inAlloc. initialize writes 0 on edge cells
 * (non-zero) and max_value elsewhere, clear writes 0; first_pass_ sweeps from the top-left and
 * second_pass_ back from the bottom-right, each cell taking the least of itself and its two
 * already-swept neighbours plus one, which gives the city-block distance to the nearest edge.
 */
public class dist_transformBitCode implements CompiledScript {
    private Cells inAlloc;
    private int width;
    private int height;
    private int maxValue;

    public static byte[] getBitCode32() {
        return CompiledScript.bitCode(dist_transformBitCode.class);
    }

    public static byte[] getBitCode64() {
        return CompiledScript.bitCode(dist_transformBitCode.class);
    }

    @Override
    public void setGlobal(int slot, Object value) {
        if (slot == 0) {
            inAlloc = (Cells) value;
            return;
        }
        // The uint globals come as the FieldPacker's little-endian bytes.
        int v = ByteBuffer.wrap((byte[]) value).order(ByteOrder.LITTLE_ENDIAN).getInt();
        switch (slot) {
            case 1: width = v; break;
            case 2: height = v; break;
            default: maxValue = v;
        }
    }

    @Override
    public void runKernel(int slot, Cells out, int x, int y) {
        out.set(x, y, slot == 1 && inAlloc.get(x, y) == 0 ? maxValue : 0);
    }

    @Override
    public void invoke(int slot) {
        int step = slot == 0 ? -1 : 1;
        for (int i = 0; i < width * height; i++) {
            int x = slot == 0 ? i % width : width - 1 - i % width;
            int y = slot == 0 ? i / width : height - 1 - i / width;
            int d = inAlloc.get(x, y);
            if (x + step >= 0 && x + step < width) {
                d = Math.min(d, inAlloc.get(x + step, y) + 1);
            }
            if (y + step >= 0 && y + step < height) {
                d = Math.min(d, inAlloc.get(x, y + step) + 1);
            }
            inAlloc.set(x, y, d);
        }
    }
}
