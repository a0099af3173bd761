package com.tf.showviewer.util;

/** Converts lengths between units: 0 inch, 1 centimetre, 2 twip (the model's unit, 1440 per inch), 3 EMU, 4 point, 5 pixel. */
public class ZoomUtil {
	private static final double[] PER_INCH = {1, 2.54, 1440, 914400, 72, 96};

	public static double toPoints(double value, int from, int to) {
		return value * PER_INCH[to] / PER_INCH[from];
	}

	public static float convertFloat(float value, int from, int to) {
		return (float) toPoints(value, from, to);
	}

	public static int convert(int value, int from, int to) {
		return (int) Math.round(toPoints(value, from, to));
	}
}
