/*
 * An ImageView that shows decoded video frames. Constructing it registers it as JNIInterface.view,
 * and decodeVideo then posts each new Bitmap to it on the main thread, stretched to fill the view.
 */
package com.renvovio.Lancensapp;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the original OpenGL video view (a GL surface drawn by a native renderer): an
 * ImageView that shows, scaled to its size, the newest picture JNIInterface.decodeVideo decoded.
 */
public class GL2JNIView extends ImageView {

	public GL2JNIView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
		// The view constructed most recently replaces any earlier one as the target.
		JNIInterface.view = this;
	}
}
