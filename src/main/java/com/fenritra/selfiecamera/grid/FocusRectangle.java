/*
 * An overlay that draws a focus indicator bitmap during touch-to-focus. State codes drive it: 300
 * draws nothing, 301 is focusing, 302 is failed and 303 is succeeded. Each setFocusState call
 * recycles the current bitmap, decodes the one for the new state and then invalidates. After
 * drawing a 302 or 303 frame, onDraw posts message 300 for half a second later, and the handler
 * resets the state to 300 and redraws, which hides the indicator.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fenritra.selfiecamera.R;

public class FocusRectangle extends View {
	private static final String TAG = "FocusRectangle";
	/**
	 * Top-left corner at which the bitmap is drawn.
	 */
	int x,y ;
	private int FOCUS_STATE ;
	Paint drawingPaint ;
	private Bitmap focusBitmap ;
	Rect rect ,touchArea ;
	private Context context ;

	public FocusRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		drawingPaint = new Paint();
		drawingPaint.setColor(Color.WHITE);
		drawingPaint.setStyle(Paint.Style.STROKE);
		drawingPaint.setStrokeWidth(2.0f);
		// The view starts in the hidden state even though a bitmap is decoded here.
		FOCUS_STATE = 300 ;

		focusBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preview_rect_focus_ing);	// 초점 이미지.
	}

	/*
	 * 초점 관련 UI 
	 * 초점 맞추는 중 이미지 -> 초점 성공 혹은 실패 이미지 -> 사라지는 이미지
	 */
	 public void decodeBit(){
		 
		  // The old bitmap is released before the next is decoded. State 300, or any unlisted
		  // code, leaves focusBitmap null, and onDraw skips drawing in state 300.
		  if (focusBitmap!=null){
	           focusBitmap.recycle();
	           focusBitmap=null;
	       }
		   switch (FOCUS_STATE) {
			case 301:
				focusBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preview_rect_focus_ing);
				break;

			case 302:
				focusBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preview_rect_focus_failed);
				break ;
				
			case 303:
				focusBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.preview_rect_focus_successed);
				break ;
			default:
				break;
			}
	 }

	public int getBottom_padding() {
		return bottom_padding;
	}

	private int bottom_padding ;

	@Override
	protected void onDraw(Canvas canvas) {
		if (FOCUS_STATE != 300) {	// 초점 맞출게 없는 상태가 아닐 때만 그림.
			canvas.drawBitmap(focusBitmap, x, y-bottom_padding, drawingPaint);
			if (FOCUS_STATE == 302 || FOCUS_STATE == 303) {
				// A pending hide is removed before a new one is posted, so repeated redraws
				// restart the 500 ms timer instead of stacking messages.
				if (mHandler.hasMessages(300)) {
					mHandler.removeMessages(300) ;

				}
				mHandler.sendEmptyMessageDelayed(300, 500) ;
			}

		}
	}

	public void setBottom_padding(int paddings) {
		// Only half the padding is stored. onDraw raises the bitmap by that amount, so a padding
		// of 80 draws it 40 px higher.
		bottom_padding = paddings/2;
	}

	public void setFocusState(int focusState) {
		this.FOCUS_STATE = focusState;
		decodeBit();
		invalidate();
	}
	
	/**
	 * Needs a state from 301 to 303, because it reads the new bitmap's size.
	 */
	public void setFocusState(int focusState ,int touchX ,int touchY) {

		this.FOCUS_STATE = focusState;
		decodeBit();
		// Centres the bitmap on the touch point. A 100 px wide bitmap touched at x 300 is drawn
		// from x 250.
		x = touchX - (focusBitmap.getWidth() /2 );
		y = touchY - (focusBitmap.getHeight() /2 );
		invalidate();
	}

	public void setFocusState(int focusState ,Rect rect ) {
		this.FOCUS_STATE = focusState;
		decodeBit();
		this.rect = rect ;
		invalidate();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the view, so the
	 * reset and invalidate run on that thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				FOCUS_STATE = 300 ;
				invalidate();
				break;
			}
		}
	};
}
