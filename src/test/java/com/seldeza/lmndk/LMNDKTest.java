/*
 * Constructs LMNDK and calls its methods once each with small buffers, checking that they bind and
 * give neutral results: getdx gives 0, each boolean call gives false, and the profile values are
 * left as they were.
 */
package com.seldeza.lmndk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.junit.Test;

public class LMNDKTest {
    @Test
    public void loadsHelloJniAndItsNativesBind() {
        LMNDK lm = new LMNDK();
        double[] profile = {1, 2, 3};
        // The clone keeps profile untouched as the expected array for the final comparison.
        DoubleBuffer x = DoubleBuffer.wrap(profile.clone());
        lm.initiateLM(3, x, 1, 2, 3, 0.5);
        lm.iterateLM(IntBuffer.allocate(1), x);
        assertEquals(0, lm.getdx(), 0);
        assertFalse(lm.fitGaussian(x, 0, DoubleBuffer.allocate(3), 3, true));
        assertFalse(lm.fitBaseline(x, x, x, x, 1, 2));
        assertFalse(lm.alignprofile(x, x, x, 2, 0.1));
        lm.MFAsetLinearModeFitData(x, x);
        lm.MFAsetValues(FloatBuffer.allocate(3));
        lm.MFAsetVariances(FloatBuffer.allocate(3));
        lm.MFAsetProfiles(FloatBuffer.allocate(3));
        lm.MFAinitiateLM(1, 2, FloatBuffer.allocate(3), x, 3, 4, 5);
        assertFalse(lm.MFAiterateLM(FloatBuffer.allocate(3), x));
        lm.MFAinterpolateProfile(x, x, x);
        assertArrayEquals(profile, x.array(), 0);
    }
}
