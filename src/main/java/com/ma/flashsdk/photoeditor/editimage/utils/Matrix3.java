package com.ma.flashsdk.photoeditor.editimage.utils;

/**
 * A 3x3 matrix in android.graphics.Matrix's value order (row by row).
 */
public class Matrix3 {
    private float[] data;

    public Matrix3(float[] values) {
        data = values.clone();
    }

    /**
     * The inverse, from the adjugate divided by the determinant. Computed in double, so rounding
     * to float at the end is the only loss.
     */
    public Matrix3 inverseMatrix() {
        double a = data[0], b = data[1], c = data[2];
        double d = data[3], e = data[4], f = data[5];
        double g = data[6], h = data[7], i = data[8];
        double det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
        double[] adj = {
                e * i - f * h, c * h - b * i, b * f - c * e,
                f * g - d * i, a * i - c * g, c * d - a * f,
                d * h - e * g, b * g - a * h, a * e - b * d
        };
        float[] inverse = new float[9];
        for (int k = 0; k < 9; k++) {
            inverse[k] = (float) (adj[k] / det);
        }
        return new Matrix3(inverse);
    }

    public float[] getValues() {
        return data.clone();
    }
}
