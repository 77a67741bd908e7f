/*
 * Converts density-independent pixels to whole screen pixels for the current display.
 */
package com.renvovio.Lancensapp;

import android.content.Context;

public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		// For example, 11 dp at density 1.5 gives 16.5 + 0.5, which truncates to 17.
		return (int) (density * dpValue + 0.5f);
	}
}
