/*
 * Checks that Matrix3.inverseMatrix, built from the nine values of a rotate, scale and translate
 * android Matrix, reverses that matrix: a point mapped forward and then back must return to within
 * 0.001.
 */
package com.ma.flashsdk.photoeditor.editimage.utils;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Matrix3Test {

    @Test
    public void inverseUndoesRotationScaleAndTranslation() {
        Matrix forward = new Matrix();
        forward.setRotate(30);
        forward.postScale(0.4f, 2f);
        forward.postTranslate(-15, 120);
        float[] values = new float[9];
        forward.getValues(values);

        Matrix inverse = new Matrix();
        // The inverse's nine values are loaded into an android Matrix so that mapPoints can apply
        // them after the forward matrix has moved the point.
        inverse.setValues(new Matrix3(values).inverseMatrix().getValues());
        float[] point = {37, 512};
        forward.mapPoints(point);
        inverse.mapPoints(point);
        assertArrayEquals(new float[] {37, 512}, point, 0.001f);
    }
}
