// Stand-in for the GPUImage library's tone curve filter: holds the control points, read from an
// .acv curve file (big-endian shorts: version, curve count, then per curve a point count and
// (output, input) pairs on 0..255; composite, red, green, blue) or set directly.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
	protected PointF[] mRgbCompositeControlPoints, mRedControlPoints, mGreenControlPoints, mBlueControlPoints;

	public void setFromCurveFileInputStream(InputStream input) {
		try {
			DataInputStream in = new DataInputStream(input);
			in.readShort();
			PointF[][] curves = new PointF[Math.min(in.readShort(), 4)][];
			for (int i = 0; i < curves.length; i++) {
				curves[i] = new PointF[in.readShort()];
				for (int j = 0; j < curves[i].length; j++) {
					float y = in.readShort() / 255f;
					curves[i][j] = new PointF(in.readShort() / 255f, y);
				}
			}
			in.close();
			if (curves.length == 4) {
				mRgbCompositeControlPoints = curves[0];
				mRedControlPoints = curves[1];
				mGreenControlPoints = curves[2];
				mBlueControlPoints = curves[3];
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setRgbCompositeControlPoints(PointF[] points) {
		mRgbCompositeControlPoints = points;
	}

	public void setRedControlPoints(PointF[] points) {
		mRedControlPoints = points;
	}

	public void setGreenControlPoints(PointF[] points) {
		mGreenControlPoints = points;
	}

	public void setBlueControlPoints(PointF[] points) {
		mBlueControlPoints = points;
	}
}
