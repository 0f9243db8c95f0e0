// Stand-in for the modified GPUImage library's renderer: no GL drawing here. It takes the camera's
// preview frames and, when asked, writes one as a JPEG to Pictures/.tempsme5 and tells its handler:
// captureOrigin -> TMP_img_.jpg and message 82; captureConshot -> TMP_img_<VO.collCount>.jpg,
// VO.collCount + 1 and message 83.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImageRenderer implements GLSurfaceView.Renderer, Camera.PreviewCallback {
	/** No GL context to ask: a common maximum texture size. */
	private static final int MAX_TEXTURE_SIZE = 4096;

	public boolean captureOrigin;
	public boolean captureConshot;
	private Handler mHandler;
	private boolean mShowBlack;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void setShowBlack(boolean showBlack) {
		mShowBlack = showBlack;
	}

	public int getMaxSize() {
		return MAX_TEXTURE_SIZE;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!captureOrigin && !captureConshot) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".tempsme5");
		dir.mkdirs();
		int what = captureOrigin ? 82 : 83;
		File file = new File(dir, captureOrigin ? "TMP_img_.jpg" : "TMP_img_" + VO.collCount + ".jpg");
		try (OutputStream out = new FileOutputStream(file)) {
			toBitmap(data, size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (captureOrigin) {
			captureOrigin = false;
		} else {
			captureConshot = false;
			VO.collCount++;
		}
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}
	}

	/** An NV21 frame (w x h luma, then a V,U pair for each 2 x 2 block) as an opaque bitmap. */
	private static Bitmap toBitmap(byte[] nv21, int w, int h) {
		int[] argb = new int[w * h];
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int y = nv21[j * w + i] & 0xff, uv = w * h + (j >> 1) * w + (i & ~1);
				int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
				argb[j * w + i] = 0xff000000 | clamp(y + 1.402f * v) << 16 | clamp(y - 0.344f * u - 0.714f * v) << 8
						| clamp(y + 1.772f * u);
			}
		}
		return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(float value) {
		return Math.max(0, Math.min(255, Math.round(value)));
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}
}
