/*
 * Builds a 20x14 plane with a bright 8x6 block, runs canny on it, redraws an edge map from the
 * returned coordinates and prints it, then prints the distance transform of that map, both ops
 * sharing one RenderScript context.
 */
package com.seldeza.distancetransform;

import android.renderscript.RenderScript;

import com.solsalia.renderscripttest.RenderscriptImageOp;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs a made-up plane, a bright rectangle on dark, through canny, then the distance transform of
 * its edge map. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class EdgesAndDistancesExample {
    private static final int WIDTH = 20;
    private static final int HEIGHT = 14;

    @Test
    public void run() {
        byte[] plane = new byte[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // Pixels of the block, x 6 to 13 and y 4 to 9, get 200 and the rest 20.
                plane[y * WIDTH + x] = (byte) (x >= 6 && x < 14 && y >= 4 && y < 10 ? 200 : 20);
            }
        }
        RenderScript rs = RenderScript.create(RuntimeEnvironment.getApplication());
        RenderscriptImageOp op = new RenderscriptImageOp(rs, WIDTH, HEIGHT);
        int count = op.canny(ByteBuffer.wrap(plane), 100, 300);
        System.out.println("edge count: " + count);
        int[] edgeMap = new int[WIDTH * HEIGHT];
        StringBuilder coordinates = new StringBuilder("first edges:");
        for (int i = 0; i < count; i++) {
            // Only the first count entries of the coordinate arrays are read, each marking one
            // cell with 255 at y * WIDTH + x.
            edgeMap[op.getEdgesY()[i] * WIDTH + op.getEdgesX()[i]] = 255;
            if (i < 6) {
                coordinates.append(" (").append(op.getEdgesX()[i]).append(", ").append(op.getEdgesY()[i]).append(')');
            }
        }
        System.out.println(coordinates);
        System.out.println("edge map:");
        print(edgeMap, "%2s", true);

        DistanceTransformOp distances = new DistanceTransformOp(rs, WIDTH, HEIGHT);
        distances.distanceTransform(IntBuffer.wrap(edgeMap));
        int[] distanceMap = new int[WIDTH * HEIGHT];
        distances.getDistMapBuffer().get(distanceMap);
        System.out.println("distance to the nearest edge:");
        print(distanceMap, "%2d", false);
    }

    private static void print(int[] map, String format, boolean marks) {
        for (int y = 0; y < HEIGHT; y++) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < WIDTH; x++) {
                int v = map[y * WIDTH + x];
                // With marks set, the format receives a one-character string ("#" for non-zero,
                // "." for zero) and so must take a string; without it, the int itself goes to a
                // numeric format such as %2d.
                row.append(' ').append(String.format(format, marks ? (v != 0 ? "#" : ".") : v));
            }
            System.out.println(row);
        }
    }
}
