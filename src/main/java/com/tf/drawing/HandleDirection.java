package com.tf.drawing;

/** The eight resize handles, clockwise from top-left: 0 top-left, 1 top, 2 top-right, 3 right, 4 bottom-right, 5 bottom, 6 bottom-left, 7 left. */
public class HandleDirection {
	public static boolean isTop(int h) {
		return h >= 0 && h <= 2;
	}

	public static boolean isRight(int h) {
		return h >= 2 && h <= 4;
	}

	public static boolean isBottom(int h) {
		return h >= 4 && h <= 6;
	}

	public static boolean isLeft(int h) {
		return h == 0 || h == 6 || h == 7;
	}
}
