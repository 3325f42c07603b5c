package com.solsalia.renderscripttest;

import java.util.ArrayDeque;

import rsdriver.Cells;
import rsdriver.CompiledScript;

/**
 * The canny_hysteresis script. hysteresis clears edgeAlloc, then from each cell of inAlloc at or
 * above thres_h that is not yet an edge traces the 8-connected cells at or above thres_l; each
 * traced cell gets 255 in edgeAlloc and its x, y at index edge_count of exAlloc and eyAlloc, and
 * edge_count grows by one. get_edge_count writes edge_count into ecAlloc.
 */
public class canny_hysteresisBitCode implements CompiledScript {
    private Cells inAlloc;
    private Cells exAlloc;
    private Cells eyAlloc;
    private Cells ecAlloc;
    private Cells edgeAlloc;
    private int edgeCount;
    private int thresH;
    private int thresL;

    public static byte[] getBitCode32() {
        return CompiledScript.bitCode(canny_hysteresisBitCode.class);
    }

    public static byte[] getBitCode64() {
        return CompiledScript.bitCode(canny_hysteresisBitCode.class);
    }

    @Override
    public void setGlobal(int slot, Object value) {
        switch (slot) {
            case 0: inAlloc = (Cells) value; break;
            case 1: exAlloc = (Cells) value; break;
            case 2: eyAlloc = (Cells) value; break;
            case 3: ecAlloc = (Cells) value; break;
            case 4: edgeAlloc = (Cells) value; break;
            case 5: edgeCount = (Integer) value; break;
            case 6: thresH = (Integer) value; break;
            default: thresL = (Integer) value;
        }
    }

    @Override
    public void invoke(int slot) {
        if (slot == 1) {
            ecAlloc.set(0, 0, edgeCount);
            return;
        }
        for (int y = 0; y < edgeAlloc.sizeY; y++) {
            for (int x = 0; x < edgeAlloc.sizeX; x++) {
                edgeAlloc.set(x, y, 0);
            }
        }
        for (int y = 0; y < inAlloc.sizeY; y++) {
            for (int x = 0; x < inAlloc.sizeX; x++) {
                if (inAlloc.get(x, y) >= thresH && edgeAlloc.get(x, y) == 0) {
                    trace(x, y);
                }
            }
        }
    }

    private void trace(int seedX, int seedY) {
        ArrayDeque<int[]> pending = new ArrayDeque<>();
        mark(seedX, seedY, pending);
        while (!pending.isEmpty()) {
            int[] cell = pending.pop();
            for (int y = Math.max(cell[1] - 1, 0); y <= Math.min(cell[1] + 1, inAlloc.sizeY - 1); y++) {
                for (int x = Math.max(cell[0] - 1, 0); x <= Math.min(cell[0] + 1, inAlloc.sizeX - 1); x++) {
                    if (inAlloc.get(x, y) >= thresL && edgeAlloc.get(x, y) == 0) {
                        mark(x, y, pending);
                    }
                }
            }
        }
    }

    private void mark(int x, int y, ArrayDeque<int[]> pending) {
        edgeAlloc.set(x, y, 255);
        exAlloc.set(edgeCount, 0, x);
        eyAlloc.set(edgeCount, 0, y);
        edgeCount++;
        pending.push(new int[]{x, y});
    }
}
