/*
 * Maps each Direction constant's ordinal to a fixed case number from 1 to 4, filled once when the
 * class loads.
 */
package com.tf.show.slideview.drawingview.beltran.handler;

class DirectionSwitchMap 
{
	static final int[] directionOrdinals = new int[Direction.values().length];
	static 
	{
		// If a constant is absent at run time, NoSuchFieldError is caught and its slot stays 0.
		try {directionOrdinals[Direction.Upper.ordinal()] = 1;} catch (NoSuchFieldError e) {}
		try {directionOrdinals[Direction.Below.ordinal()] = 2;} catch (NoSuchFieldError e) {}
		try {directionOrdinals[Direction.Left.ordinal()] = 3;} catch (NoSuchFieldError e) {}
		try {directionOrdinals[Direction.Right.ordinal()] = 4;} catch (NoSuchFieldError e) {}
	}
}
