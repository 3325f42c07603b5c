/*
 * Runs DistanceTransformOp on a 5x4 grid: every non-zero input cell counts as an edge, each output
 * cell holds its city-block distance to the nearest one, and a grid without edges fills with width
 * plus height.
 */
package com.seldeza.distancetransform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.renderscript.RenderScript;

import java.nio.BufferUnderflowException;
import java.nio.IntBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DistanceTransformOpTest {
    private final DistanceTransformOp op =
            new DistanceTransformOp(RenderScript.create(RuntimeEnvironment.getApplication()), 5, 4);

    @Test
    public void eachCellGetsItsCityBlockDistanceToTheNearestEdgeCappedAtWidthPlusHeight() {
        int[] edges = new int[5 * 4];
        edges[1 * 5 + 1] = 255;
        // Value 1 counts as an edge just as 255 does. For (0, 3) the expected value is min(1 + 2,
        // 4 + 0) = 3.
        edges[3 * 5 + 4] = 1;
        op.distanceTransform(IntBuffer.wrap(edges));
        int[] expected = new int[5 * 4];
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 5; x++) {
                expected[y * 5 + x] = Math.min(Math.abs(x - 1) + Math.abs(y - 1), Math.abs(x - 4) + Math.abs(y - 3));
            }
        }
        int[] distances = new int[5 * 4];
        // duplicate keeps the returned buffer's position at 0, so the second read again starts at
        // the first cell.
        op.getDistMapBuffer().duplicate().get(distances);
        assertArrayEquals(expected, distances);

        op.distanceTransform(IntBuffer.wrap(new int[5 * 4]));
        Arrays.fill(expected, 5 + 4);
        op.getDistMapBuffer().duplicate().get(distances);
        assertArrayEquals(expected, distances);
    }

    @Test
    public void readsWidthTimesHeightCells() {
        // One cell short of 5 * 4, so reading the input runs out.
        assertThrows(BufferUnderflowException.class, () -> op.distanceTransform(IntBuffer.allocate(5 * 4 - 1)));
    }
}
