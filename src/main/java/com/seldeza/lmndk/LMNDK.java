/*
 * Java surface over native fitting code in the hello-jni library. It covers Levenberg-Marquardt
 * initiate and iterate calls with getdx, Gaussian, baseline and profile-alignment fits, and an MFA
 * group with setters for data, values, variances and profiles alongside its own initiate and
 * iterate calls. Data moves through NIO buffers; the class keeps no Java fields, so any state
 * between calls lives on the native side.
 */
package com.seldeza.lmndk;

import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Native methods for nonlinear-least square fit with Levenberg-Marquardt method
 */
public class LMNDK {
    static {
        // This runs when the class is first initialized, so a missing library fails there with
        // UnsatisfiedLinkError rather than at the first native call.
        System.loadLibrary("hello-jni");
    }

    public native void initiateLM(int a, DoubleBuffer I, int b, int c, int d, double e);
    public native double getdx();
    public native void iterateLM(IntBuffer retval, DoubleBuffer dx);
    public native boolean fitGaussian(DoubleBuffer x, int intensityOffset, DoubleBuffer widths, int maskWidth, boolean bRobust);
    public native boolean fitBaseline(DoubleBuffer xdata, DoubleBuffer a, DoubleBuffer b, DoubleBuffer x, int c, int d);
    public native boolean alignprofile(DoubleBuffer xdata, DoubleBuffer fprofile, DoubleBuffer dxy, int maxdx, double threshold);

    public native void MFAsetLinearModeFitData(DoubleBuffer x, DoubleBuffer y);
    public native void MFAsetValues(FloatBuffer v);
    public native void MFAsetVariances(FloatBuffer v);
    public native void MFAsetProfiles(FloatBuffer profileBuffer);
    public native void MFAinitiateLM(int a, int b, FloatBuffer c, DoubleBuffer d, int e, int f, int g);
    public native boolean MFAiterateLM(FloatBuffer dx0, DoubleBuffer dx1);
    public native void MFAinterpolateProfile(DoubleBuffer xdata, DoubleBuffer v, DoubleBuffer p);
}
