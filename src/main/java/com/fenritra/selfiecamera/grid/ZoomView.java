package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The zoom indicator over the preview: while zooming (mode 10) a frame shows the whole picture
 * and a smaller frame inside it the part that the zoom level keeps; mode 11 hides both.
 */
public class ZoomView extends View {
	public static final int ZOOM_SHOW = 10;
	public static final int ZOOM_HIDE = 11;

	private int ZOOM_MODE = ZOOM_HIDE;
	private int zoomLevel = 0;
	private int maxZoom = 1;
	private int maxRectSize = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
	}

	public void setZOOM_MODE(int zOOM_MODE) {
		ZOOM_MODE = zOOM_MODE;
	}

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}

	public void setMaxRectSize(int maxRectSize) {
		this.maxRectSize = maxRectSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (ZOOM_MODE != ZOOM_SHOW)
			return;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float outer = maxRectSize / 4f;
		// the inner frame shrinks to a quarter of the outer one at the maximum zoom
		float inner = outer * (1f - 0.75f * zoomLevel / Math.max(maxZoom, 1));
		canvas.drawRect(cx - outer, cy - outer, cx + outer, cy + outer, paint);
		canvas.drawRect(cx - inner, cy - inner, cx + inner, cy + inner, paint);
	}
}
