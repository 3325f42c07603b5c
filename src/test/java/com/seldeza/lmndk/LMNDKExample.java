package com.seldeza.lmndk;

import java.nio.DoubleBuffer;
import java.util.Arrays;

import org.junit.Test;

/**
 * Loads LMNDK with the hello-jni stand-in and prints what its calls give back. Run it with the
 * README's command.
 */
public class LMNDKExample {
    @Test
    public void run() {
        LMNDK lm = new LMNDK();
        DoubleBuffer profile = DoubleBuffer.wrap(new double[]{0, 1, 4, 9, 4, 1, 0});
        lm.initiateLM(7, profile, 1, 2, 3, 0.01);
        System.out.println("getdx: " + lm.getdx());
        System.out.println("fitGaussian: " + lm.fitGaussian(profile, 0, DoubleBuffer.allocate(7), 3, false));
        System.out.println("profile after the fit: " + Arrays.toString(profile.array()));
    }
}
