/*
 * Runs a Canny edge detector with a chain of RenderScript kernels over the first width×height
 * bytes of a YUV frame, one byte per pixel. The chain is a separable 5-tap Gaussian (5x1 then
 * 1x5), Sobel gradients, non-maximum suppression and hysteresis. init builds every allocation,
 * binds each script's globals to the previous stage's allocation and prepares launch windows for
 * the interior and the four one-pixel borders. canny drives the stages in that order, copies
 * results into host arrays and direct buffers, and returns the edge count. Allocations are reused,
 * so each call overwrites the last results.
 */
package com.solsalia.renderscripttest;

import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.Type;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class RenderscriptImageOp {
    private ScriptC_gauss_1x5 script_1x5;
    private ScriptC_gauss_5x1 script_5x1;
    private ScriptC_canny_sobel script_canny_sobel;
    private ScriptC_canny_nms script_canny_nms;
    private ScriptC_canny_hysteresis scriptC_canny_hysteresis;

    private RenderScript _rs;
    private int _height;
    private int _width;

    /**
     * Data flows inAlloc → tmpAlloc → gaussAlloc → gradAlloc, with float X/Y gradients also
     * written to sobelXAlloc and sobelYAlloc. gradAlloc then feeds nmsAlloc, from which hysteresis
     * fills edgeAlloc plus the edge coordinates and count in exAlloc, eyAlloc and ecAlloc.
     */
    private Allocation inAlloc;
    private Allocation tmpAlloc;
    private Allocation gaussAlloc;
    private Allocation gradAlloc;
    private Allocation nmsAlloc;
    private Allocation sobelXAlloc;
    private Allocation sobelYAlloc;
    private Allocation exAlloc;
    private Allocation eyAlloc;
    private Allocation ecAlloc;
    private Allocation edgeAlloc;

    /**
     * These are host copies of the hysteresis outputs: arrays sized for every pixel hold edge x
     * and y coordinates, and a one-element array holds the count.
     */
    private int[] ex;
    private int[] ey;
    private int[] ec;

    /**
     * Launch windows have exclusive ends: _roi skips a one-pixel frame, and the four border
     * windows together cover that frame, with the corners included twice.
     */
    private Script.LaunchOptions _roi;
    private Script.LaunchOptions _topRow;
    private Script.LaunchOptions _bottomRow;
    private Script.LaunchOptions _leftCol;
    private Script.LaunchOptions _rightCol;

    private IntBuffer edgeMapBuffer;
    private FloatBuffer gyBuffer;
    private FloatBuffer gxBuffer;
    private int[] edgeMap;
    private float[] gradX;
    private float[] gradY;
    private byte[] yuv;

    private static final String TAG = "RenderscriptImageOp";

    public RenderscriptImageOp(RenderScript rs, int width, int height)
    {
        _rs = rs;
        _width = width;
        _height = height;
        init();
    }

    /**
     * Rebuilds every allocation, script and buffer for the new size; arrays and buffers handed out
     * earlier by the getters still refer to the old objects, which are no longer updated.
     */
    public void resize(int width, int height)
    {
        _width = width;
        _height = height;
        init();
    }

    private void init()
    {
        Type.Builder tbUC1 = new Type.Builder(_rs, Element.U8(_rs));
        tbUC1.setX(_width);
        tbUC1.setY(_height);

        Type.Builder tbI32 = new Type.Builder(_rs, Element.I32(_rs));
        tbI32.setX(_width);
        tbI32.setY(_height);

        Type.Builder tbU32_2 = new Type.Builder(_rs, Element.U32_2(_rs));
        tbU32_2.setX(_width);
        tbU32_2.setY(_height);

        Type.Builder tbF32 = new Type.Builder(_rs, Element.F32(_rs));
        tbF32.setX(_width);
        tbF32.setY(_height);

        // A 1×1 int allocation holds the edge count; the 1×N ones hold one int per pixel as a flat
        // list.
        Type.Builder tbI32_1 = new Type.Builder(_rs, Element.I32(_rs));
        tbI32_1.setX(1);
        tbI32_1.setY(1);

        Type.Builder tbI32_1xN = new Type.Builder(_rs, Element.I32(_rs));
        tbI32_1xN.setX(_width*_height);
        tbI32_1xN.setY(1);

        inAlloc = Allocation.createTyped(_rs, tbUC1.create(), Allocation.USAGE_SCRIPT);
        tmpAlloc = Allocation.createTyped(_rs, tbUC1.create(), Allocation.USAGE_SCRIPT);
        gaussAlloc = Allocation.createTyped(_rs, tbUC1.create(), Allocation.USAGE_SCRIPT);
        gradAlloc = Allocation.createTyped(_rs, tbU32_2.create(), Allocation.USAGE_SCRIPT);
        nmsAlloc = Allocation.createTyped(_rs, tbI32.create(), Allocation.USAGE_SCRIPT);
        sobelXAlloc = Allocation.createTyped(_rs, tbF32.create(), Allocation.USAGE_SCRIPT);
        sobelYAlloc = Allocation.createTyped(_rs, tbF32.create(), Allocation.USAGE_SCRIPT);
        exAlloc = Allocation.createTyped(_rs, tbI32_1xN.create(), Allocation.USAGE_SCRIPT);
        eyAlloc = Allocation.createTyped(_rs, tbI32_1xN.create(), Allocation.USAGE_SCRIPT);
        ecAlloc = Allocation.createTyped(_rs, tbI32_1.create(), Allocation.USAGE_SCRIPT);
        edgeAlloc = Allocation.createTyped(_rs, tbI32.create(), Allocation.USAGE_SCRIPT);

        // Each stage reads its input through a bound global and writes the allocation passed to
        // its forEach in canny: 5x1 reads inAlloc into tmpAlloc, and 1x5 reads tmpAlloc into
        // gaussAlloc.
        script_5x1 = new ScriptC_gauss_5x1(_rs);
        script_5x1.set_gIn(inAlloc);
        script_1x5 = new ScriptC_gauss_1x5(_rs);
        script_1x5.set_gIn(tmpAlloc);

        script_canny_sobel = new ScriptC_canny_sobel(_rs);
        script_canny_sobel.set_inAlloc(gaussAlloc);
        script_canny_sobel.set_outSobelX(sobelXAlloc);
        script_canny_sobel.set_outSobelY(sobelYAlloc);

        script_canny_nms = new ScriptC_canny_nms(_rs);
        script_canny_nms.set_gradAlloc(gradAlloc);

        scriptC_canny_hysteresis = new ScriptC_canny_hysteresis(_rs);
        scriptC_canny_hysteresis.set_inAlloc(nmsAlloc);
        scriptC_canny_hysteresis.set_exAlloc(exAlloc);
        scriptC_canny_hysteresis.set_eyAlloc(eyAlloc);
        scriptC_canny_hysteresis.set_ecAlloc(ecAlloc);
        scriptC_canny_hysteresis.set_edgeAlloc(edgeAlloc);

        // ROI for scan
        _roi = new Script.LaunchOptions();
        // Width and height must both be at least 3, or the end is not above the start and
        // LaunchOptions throws; for a width of 640 the interior x range is 1 to 638.
        _roi.setX(1, _width-1);
        _roi.setY(1, _height-1);
        _topRow = new Script.LaunchOptions();
        _topRow.setX(0, _width);
        _topRow.setY(0, 1);
        _bottomRow = new Script.LaunchOptions();
        _bottomRow.setX(0, _width);
        _bottomRow.setY(_height-1, _height);
        _leftCol = new Script.LaunchOptions();
        _leftCol.setX(0, 1);
        _leftCol.setY(0, _height);
        _rightCol = new Script.LaunchOptions();
        _rightCol.setX(_width-1, _width);
        _rightCol.setY(0, _height);

        ex = new int[_width*_height];
        ey = new int[_width*_height];
        ec = new int[1];
        edgeMap = new int[_width*_height];

        gradX = new float[_width*_height];
        gradY = new float[_width*_height];

        yuv = new byte[_width*_height];

        // These are direct, native-order buffers with 4 bytes per element, so code reading the raw
        // memory sees the same ints and floats.
        edgeMapBuffer = ByteBuffer.allocateDirect(_width*_height*4).
                order(ByteOrder.nativeOrder()).asIntBuffer();
        gxBuffer = ByteBuffer.allocateDirect(_width*_height*4).
                order(ByteOrder.nativeOrder()).asFloatBuffer();
        gyBuffer = ByteBuffer.allocateDirect(_width*_height*4).
                order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    IntBuffer getEdgeMapBuffer()
    { return edgeMapBuffer; }

    FloatBuffer getgxBuffer()
    { return gxBuffer; }

    FloatBuffer getgyBuffer()
    { return gyBuffer; }

    /**
     * yuvBuffer needs at least width*height bytes remaining, and only that many are read. thresLow
     * feeds both the Sobel and hysteresis scripts, thresHigh only hysteresis. The result is the
     * edge count read back from ecAlloc.
     */
    public int canny(ByteBuffer yuvBuffer, int thresLow, int thresHigh)
    {
        long timeB4 = SystemClock.uptimeMillis(), timeAfter;

        yuvBuffer.get(yuv);
        ((Buffer) yuvBuffer).rewind();
        inAlloc.copyFrom(yuv);
        timeAfter = SystemClock.uptimeMillis();
        Log.d(TAG,"yuvAlloc.copyFrom="+(timeAfter-timeB4)+"ms");

        timeB4 = SystemClock.uptimeMillis();
        script_5x1.forEach_root(tmpAlloc);
        timeAfter = SystemClock.uptimeMillis();
        Log.d(TAG, "script_5x1=" + (timeAfter - timeB4) + "ms");

        // Reusing the previous end time chains the stage timings without another clock read.
        timeB4 = timeAfter;
        script_1x5.forEach_root(gaussAlloc);
        timeAfter = SystemClock.uptimeMillis();
        Log.d(TAG, "script_1x5=" + (timeAfter - timeB4) + "ms");

        timeB4 = timeAfter;
        script_canny_sobel.set_thres_l(thresLow);
        // Sobel runs on the interior only; the clear kernel then covers the border rows and
        // columns, so gradAlloc's frame is written every call instead of keeping old values.
        script_canny_sobel.forEach_root(gradAlloc, _roi);
        script_canny_sobel.forEach_clear(gradAlloc, _topRow);
        script_canny_sobel.forEach_clear(gradAlloc, _bottomRow);
        script_canny_sobel.forEach_clear(gradAlloc, _leftCol);
        script_canny_sobel.forEach_clear(gradAlloc, _rightCol);
        timeAfter = SystemClock.uptimeMillis();
        Log.d(TAG, "script_canny_sobel=" + (timeAfter - timeB4) + "ms");

        timeB4 = timeAfter;
        // The float gradients come from the two outputs bound to the Sobel script, not from
        // gradAlloc; each buffer is rewound after put so readers start at 0.
        sobelXAlloc.copyTo(gradX);
        sobelYAlloc.copyTo(gradY);
        gxBuffer.put(gradX);
        ((Buffer) gxBuffer).rewind();
        gyBuffer.put(gradY);
        ((Buffer) gyBuffer).rewind();
        timeAfter = SystemClock.uptimeMillis();
        Log.d(TAG, "get/put gradients allocations=" + (timeAfter - timeB4) + "ms");

        timeB4 = timeAfter;
        script_canny_nms.forEach_root(nmsAlloc, _roi);
        script_canny_nms.forEach_clear(nmsAlloc,_topRow);
        script_canny_nms.forEach_clear(nmsAlloc,_bottomRow);
        script_canny_nms.forEach_clear(nmsAlloc,_leftCol);
        script_canny_nms.forEach_clear(nmsAlloc,_rightCol);
        timeAfter = SystemClock.uptimeMillis();
        Log.d(TAG, "script_canny_nms=" + (timeAfter - timeB4) + "ms");

        timeB4 = timeAfter;
        // Script globals persist between calls, so the count is reset before each hysteresis run.
        scriptC_canny_hysteresis.set_edge_count(0);
        scriptC_canny_hysteresis.set_thres_h(thresHigh);
        scriptC_canny_hysteresis.set_thres_l(thresLow);
        scriptC_canny_hysteresis.invoke_hysteresis();
        // Launches and invokes queue in order on the context, and copyTo waits for them, so the
        // copies below see the finished hysteresis and count.
        scriptC_canny_hysteresis.invoke_get_edge_count();

        edgeAlloc.copyTo(edgeMap);
        // edge coordinates and edge count
        exAlloc.copyTo(ex);
        eyAlloc.copyTo(ey);
        ecAlloc.copyTo(ec);

        timeAfter = SystemClock.uptimeMillis();
        Log.d(TAG, "hysteresis-RS="+(timeAfter-timeB4)+"ms");

        edgeMapBuffer.put(edgeMap);
        ((Buffer) edgeMapBuffer).rewind();

        return ec[0];
    }

    /**
     * Returns the internal array itself; the next canny overwrites it, and resize replaces it.
     */
    public int[] getEdgesX() // this may help get X,Y edge coordinates
    { return ex; }

    public int[] getEdgesY()
    {return ey; }


}
