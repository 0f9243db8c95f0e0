/*
 * Moves an ImageView's image toward or away from the viewer on each frame by translating a Camera
 * along Z and setting the resulting matrix as the image matrix.
 */
package com.fenritra.selfiecamera.tools;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class Unlock_Rating_Animation extends Animation {
	private Camera camera = new Camera();
	private float fromZ;
	private float toZ = 100;
	private ImageView imageView;
	private Matrix matrix = new Matrix();
	final Unlock_Rating dialog;

	public Unlock_Rating_Animation(Unlock_Rating dialog, ImageView imageView) {
		this.dialog = dialog;
		this.imageView = imageView;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		matrix.reset();
		camera.save();
		// fromZ is 0 and toZ is 100, so z = 100 × interpolatedTime; under the dialog's anticipate
		// curve, a quarter of the way through the cycle gives 2·0.25³ − 0.25² = −0.03125, so z =
		// −3.125.
		camera.translate(0, 0, (toZ - fromZ) * interpolatedTime);
		camera.getMatrix(matrix);
		imageView.setImageMatrix(matrix);
		// Restoring undoes the translate, so the offset does not pile up from frame to frame.
		camera.restore();
	}
}
