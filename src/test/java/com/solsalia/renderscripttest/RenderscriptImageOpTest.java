/*
 * Tests RenderscriptImageOp's canny pipeline on synthetic planes, then canny_sobel, canny_nms and
 * canny_hysteresis alone through their ScriptC wrappers on tiny allocations whose expected cells
 * can be worked out by hand; launch options keep the 3x3 kernels on the centre cell.
 */
package com.solsalia.renderscripttest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.Type;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenderscriptImageOpTest {
    private RenderScript rs;

    @Before
    public void setUp() {
        rs = RenderScript.create(RuntimeEnvironment.getApplication());
    }

    /** A dark width x height plane with a bright rectangle from (x0, y0) to (x1, y1), ends excluded. */
    private static ByteBuffer plane(int width, int height, int x0, int y0, int x1, int y1) {
        byte[] plane = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                plane[y * width + x] = (byte) (x >= x0 && x < x1 && y >= y0 && y < y1 ? 200 : 20);
            }
        }
        return ByteBuffer.wrap(plane);
    }

    private Allocation allocation(Element element, int x, int y) {
        return Allocation.createTyped(rs, new Type.Builder(rs, element).setX(x).setY(y).create());
    }

    @Test
    public void cannyOutlinesABrightRectangleAndFollowsAResize() {
        RenderscriptImageOp op = new RenderscriptImageOp(rs, 20, 14);
        // The block covers x 6 to 13 and y 4 to 9 of a 20x14 plane.
        int count = op.canny(plane(20, 14, 6, 4, 14, 10), 100, 300);

        int[] edgeMap = new int[20 * 14];
        op.getEdgeMapBuffer().get(edgeMap);
        int marked = 0;
        for (int y = 0; y < 14; y++) {
            for (int x = 0; x < 20; x++) {
                // Allowed cells form a ring from one cell outside the block (x 5 to 14, y 3 to 10)
                // inward, minus the block's middle, x 8 to 11 and y 6 to 7.
                boolean nearOutline = x >= 5 && x <= 14 && y >= 3 && y <= 10 && !(x > 7 && x < 12 && y > 5 && y < 8);
                assertTrue(edgeMap[y * 20 + x] == 0 || nearOutline);
                marked += edgeMap[y * 20 + x] == 255 ? 1 : 0;
            }
        }
        // Each marked cell is counted once, so the count matches the 255 cells of the map.
        assertEquals(marked, count);
        // 24 is the block's one-cell border, 2 * (8 + 6) - 4.
        assertTrue(count >= 24);
        for (int i = 0; i < count; i++) {
            assertEquals(255, edgeMap[op.getEdgesY()[i] * 20 + op.getEdgesX()[i]]);
        }
        // Brightness rises to the right across the left side, falls across the right side and
        // rises downwards across the top.
        assertTrue(op.getgxBuffer().get(7 * 20 + 6) > 0);
        // Index 7 * 20 + 13 is (13, 7), the block's last column; 4 * 20 + 9 is (9, 4), its first
        // row.
        assertTrue(op.getgxBuffer().get(7 * 20 + 13) < 0);
        assertTrue(op.getgyBuffer().get(4 * 20 + 9) > 0);

        op.resize(9, 7);
        // A plane bright everywhere has no inner gradient, so no edges; the edge map buffer then
        // holds 9 * 7 cells.
        assertEquals(0, op.canny(plane(9, 7, 0, 0, 9, 7), 100, 300));
        assertEquals(9 * 7, op.getEdgeMapBuffer().capacity());
        assertTrue(op.canny(plane(9, 7, 3, 2, 6, 5), 100, 300) > 0);
    }

    @Test
    public void cannyReadsWidthTimesHeightBytes() {
        RenderscriptImageOp op = new RenderscriptImageOp(rs, 8, 8);
        assertThrows(BufferUnderflowException.class, () -> op.canny(ByteBuffer.allocate(8 * 8 - 1), 100, 300));
    }

    /** Sobel's (magnitude, direction) at the centre of a 3x3 plane. */
    private int[] sobelAtCentre(int thresL, int... pixels) {
        byte[] plane = new byte[9];
        for (int i = 0; i < 9; i++) {
            plane[i] = (byte) pixels[i];
        }
        Allocation in = allocation(Element.U8(rs), 3, 3);
        in.copyFrom(plane);
        ScriptC_canny_sobel sobel = new ScriptC_canny_sobel(rs);
        sobel.set_inAlloc(in);
        sobel.set_outSobelX(allocation(Element.F32(rs), 3, 3));
        sobel.set_outSobelY(allocation(Element.F32(rs), 3, 3));
        sobel.set_thres_l(thresL);
        Allocation grad = allocation(Element.U32_2(rs), 3, 3);
        // The launch covers only (1, 1), so every Sobel read of its neighbours stays inside the
        // 3x3 plane.
        sobel.forEach_root(grad, new Script.LaunchOptions().setX(1, 2).setY(1, 2));
        int[] cells = new int[18];
        grad.copyTo(cells);
        // Cells 8 and 9 are the centre's two components, at (1 * 3 + 1) * 2.
        return new int[]{cells[8], cells[9]};
    }

    @Test
    public void sobelQuantisesTheDirectionAndDropsGradientsBelowTheLowThreshold() {
        // Right columns bright: gx = 100 + 200 + 100 = 400, gy = 0, angle 0, direction 0.
        assertArrayEquals(new int[]{400, 0}, sobelAtCentre(100, 0, 100, 100, 0, 100, 100, 0, 100, 100));
        // Bottom two rows bright: gy = 400, angle 90, and 90 / 45 + 0.5 truncates to 2.
        assertArrayEquals(new int[]{400, 2}, sobelAtCentre(100, 0, 0, 0, 100, 100, 100, 100, 100, 100));
        // Only (2, 2) bright: gx = gy = 100, sum 200, angle 45 gives 1.5 and so 1; (0, 2) alone
        // gives angle 135 and so 3.
        assertArrayEquals(new int[]{200, 1}, sobelAtCentre(100, 0, 0, 0, 0, 0, 0, 0, 0, 100));
        assertArrayEquals(new int[]{200, 3}, sobelAtCentre(100, 0, 0, 0, 0, 0, 0, 100, 0, 0));
        // The threshold compares with >=, so 200 keeps a sum of 200 and 201 drops it to (0, 0).
        assertArrayEquals(new int[]{200, 1}, sobelAtCentre(200, 0, 0, 0, 0, 0, 0, 0, 0, 100));
        assertArrayEquals(new int[]{0, 0}, sobelAtCentre(201, 0, 0, 0, 0, 0, 0, 0, 0, 100));
    }

    @Test
    public void sobelClearsOnlyInsideTheLaunchLimitsAndChecksTheOutputElement() {
        ScriptC_canny_sobel sobel = new ScriptC_canny_sobel(rs);
        Allocation grad = allocation(Element.U32_2(rs), 2, 2);
        grad.copyFrom(new int[]{7, 7, 7, 7, 7, 7, 7, 7});
        // x 0 to 2 and y 1 to 2 cover only row 1, so only cells 4 to 7, its two pixels' two
        // components, become 0.
        sobel.forEach_clear(grad, new Script.LaunchOptions().setX(0, 2).setY(1, 2));
        int[] cells = new int[8];
        grad.copyTo(cells);
        assertArrayEquals(new int[]{7, 7, 7, 7, 0, 0, 0, 0}, cells);

        RSRuntimeException e = assertThrows(RSRuntimeException.class,
                () -> sobel.forEach_clear(allocation(Element.I32(rs), 2, 2)));
        assertEquals("Type mismatch with U32_2!", e.getMessage());
    }

    /** What NMS keeps at the centre of a 3x3 gradient of magnitude 50 in a direction. */
    private int nmsAtCentre(int direction, int neighbourX, int neighbourY, int neighbourMagnitude) {
        int[] cells = new int[18];
        cells[8] = 50;
        cells[9] = direction;
        cells[(neighbourY * 3 + neighbourX) * 2] = neighbourMagnitude;
        Allocation grad = allocation(Element.U32_2(rs), 3, 3);
        grad.copyFrom(cells);
        ScriptC_canny_nms nms = new ScriptC_canny_nms(rs);
        nms.set_gradAlloc(grad);
        Allocation out = allocation(Element.I32(rs), 3, 3);
        nms.forEach_root(out, new Script.LaunchOptions().setX(1, 2).setY(1, 2));
        int[] kept = new int[9];
        out.copyTo(kept);
        return kept[4];
    }

    @Test
    public void nmsSuppressesOnlyAlongTheGradientDirection() {
        // Direction 0 steps (1, 0), comparing (0, 1) and (2, 1); (1, 0) lies off that line, so 50
        // survives a larger 60 there.
        assertEquals(0, nmsAtCentre(0, 0, 1, 60));
        assertEquals(50, nmsAtCentre(0, 1, 0, 60));
        // Direction 1 steps (1, 1) through (2, 2) and (0, 0); direction 2 steps (0, 1) through (1,
        // 0); direction 3 steps (-1, 1) through (0, 2) and (2, 0).
        assertEquals(0, nmsAtCentre(1, 2, 2, 60));
        assertEquals(50, nmsAtCentre(1, 2, 0, 60));
        assertEquals(0, nmsAtCentre(2, 1, 0, 60));
        assertEquals(0, nmsAtCentre(3, 0, 2, 60));
        assertEquals(50, nmsAtCentre(3, 0, 0, 60));
        // A neighbour equal to 50 suppresses nothing, since only a strictly larger one does.
        assertEquals(50, nmsAtCentre(0, 2, 1, 50));
    }

    @Test
    public void hysteresisGrowsFromHighCellsThroughEightConnectedLowCells() {
        Allocation in = allocation(Element.I32(rs), 5, 3);
        // Seed (1, 1) at 120 reaches (2, 1) at 50 and then, diagonally, (3, 2) at 50; the 45 at
        // (4, 0) passes thres_l but touches none of them, so three cells are marked.
        in.copyFrom(new int[]{
                0, 0, 0, 0, 45,
                0, 120, 50, 0, 0,
                0, 0, 0, 50, 0});
        Allocation ex = allocation(Element.I32(rs), 15, 1);
        Allocation ey = allocation(Element.I32(rs), 15, 1);
        Allocation ec = allocation(Element.I32(rs), 1, 1);
        Allocation edges = allocation(Element.I32(rs), 5, 3);
        ScriptC_canny_hysteresis hysteresis = new ScriptC_canny_hysteresis(rs);
        hysteresis.set_inAlloc(in);
        hysteresis.set_exAlloc(ex);
        hysteresis.set_eyAlloc(ey);
        hysteresis.set_ecAlloc(ec);
        hysteresis.set_edgeAlloc(edges);
        // hysteresis only adds to edge_count, so each run sets it back to 0 first.
        hysteresis.set_edge_count(0);
        hysteresis.set_thres_h(100);
        hysteresis.set_thres_l(40);
        hysteresis.invoke_hysteresis();
        hysteresis.invoke_get_edge_count();

        int[] count = new int[1];
        ec.copyTo(count);
        assertEquals(3, count[0]);
        int[] xs = new int[15];
        int[] ys = new int[15];
        ex.copyTo(xs);
        ey.copyTo(ys);
        assertEquals(1, xs[0]);
        assertEquals(1, ys[0]);
        int[] map = new int[15];
        edges.copyTo(map);
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 255, 255, 0, 0, 0, 0, 0, 255, 0}, map);

        // A seed must reach thres_h, and each run starts from a cleared edge map.
        hysteresis.set_edge_count(0);
        // 121 is above the only high cell, 120, so no trace starts.
        hysteresis.set_thres_h(121);
        hysteresis.invoke_hysteresis();
        hysteresis.invoke_get_edge_count();
        ec.copyTo(count);
        edges.copyTo(map);
        assertEquals(0, count[0]);
        // An all-zero map shows the cells marked in the first run were cleared.
        assertArrayEquals(new int[15], map);
    }
}
