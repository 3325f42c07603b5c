/*
 * Computes a distance map over a width×height grid with the dist_transform RenderScript script.
 * The constructor sizes one U32 allocation, the host arrays, the script globals and a direct
 * output buffer once. distanceTransform copies an edge map in and runs the initialize kernel and
 * two invoked passes over that same allocation. It then copies the map into the buffer that
 * getDistMapBuffer returns, overwriting the previous result.
 */
package com.seldeza.distancetransform;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Type;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class DistanceTransformOp {
    private RenderScript _rs;

    private int _width;
    private int _height;

    private ScriptC_dist_transform _script;

    private int[] _result;
    private int[] _input;

    private Allocation _allocK;

    private static final String TAG = "RS Distance Transform";

    private IntBuffer _distMapBuffer;

    public DistanceTransformOp(RenderScript rs, int width, int height)
    {
        _rs = rs;
        this._width = width;
        this._height = height;
        init();
    }

    IntBuffer getDistMapBuffer()
    {
        return _distMapBuffer;
    }

    private void init()
    {
        Type.Builder tb = new Type.Builder(_rs, Element.U32(_rs));
        tb.setX(_width);
        tb.setY(_height);
        _allocK = Allocation.createTyped(_rs, tb.create(), Allocation.USAGE_SCRIPT);

        _script = new ScriptC_dist_transform(_rs);
        _result = new int[_width * _height];
        _input = new int[_width * _height];

        _script.set_width(_width);
        _script.set_height(_height);
        // For a 640×480 grid this is 1120.
        _script.set_max_value(_width + _height);
        _script.set_inAlloc(_allocK);
        _distMapBuffer = ByteBuffer.allocateDirect(_width * _height * 4).
                order(ByteOrder.nativeOrder()).asIntBuffer();
    }

    public void distanceTransform(IntBuffer edgeBuffer)
    {
        long timeB4 = System.nanoTime();
        // edgeBuffer needs at least width*height ints remaining, or get throws
        // BufferUnderflowException; the rewind puts its position back at 0.
        edgeBuffer.get(_input);
        ((Buffer) edgeBuffer).rewind();

        _allocK.copyFrom(_input);
        _script.forEach_initialize(_allocK);
        _script.invoke_first_pass_();
        _script.invoke_second_pass_();
        _allocK.copyTo(_result);

        // put moves the position to the end, so the rewind leaves the buffer readable from index 0
        // and ready for the next call's put.
        _distMapBuffer.put(_result);
        ((Buffer) _distMapBuffer).rewind();
        long timeAfter = System.nanoTime();
        double lapTimeMS = (timeAfter-timeB4)*1E-6;
        Log.d(TAG, "total call time = "+lapTimeMS+"ms");
    }
}
