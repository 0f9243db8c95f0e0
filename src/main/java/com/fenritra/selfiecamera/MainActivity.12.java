package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.fenritra.selfiecamera.grid.CollagueView;
import com.fenritra.selfiecamera.grid.RotateImageView;
import com.fenritra.selfiecamera.tools.GPUImageFilterTools;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@SuppressLint("SimpleDateFormat")
@TargetApi(14)
public class MainActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, GPUImage.OnPictureSavedListener,
		SeekBar.OnSeekBarChangeListener {

	private int COLLAGE_MODE = 0;// 拍摄模式
	public int isCollMode;// 长宽比例

	private static int e = 0;
	private GPUImage mGPUImage;

	private GPUImageFilter mFilter;

	/* 悬浮按钮 */

	private ImageButton backpress;
	private TextView btn_favnew;

	Camera c = null;

	LinearLayout eternity_gallery;
	LinearLayout fantasy_gallery;
	LinearLayout smile_gallery;
	LinearLayout galaxy_gallery;
	LinearLayout bnw_gallery;
	LinearLayout rythm_gallery;
	LinearLayout rest_gallery;
	LinearLayout galaxynew;

	LinearLayout pic_btn_gallery;
	LinearLayout overlay_gallery;
	LinearLayout overlay_gallery2;
	LinearLayout overlay_gallery3;
	LinearLayout mirror_gallery;

	private ImageButton btn_hide_Filter;
	
	Animation anim_bottom_show;

	private int filter1;

	private boolean isWithClose;
	/* 闪光灯开关 */
	private FlashMode flashMode;
	private RotateImageView switchFlashMode;

	private CameraLoader mCamera;

	// 图片大小
	Camera.Size pictureSize;

	private View topBarView;
	private View bottomMaskView;
	private View captureMaskView;
	/* 照片尺寸比例 */
	private ImageRatio imageRatio;
	// /////////////////////*连拍*////////////////////////
	private int PADDING_NONE;
	private int PADDING_LIGHT;
	private int PADDING_BOLD;
	private long COLLAGUE_INTERVAL;
	// 间距
	private int colPadding;
	// 背景色
	private int COLLBACKCOLOR;
	// //////////////*连拍*/////////////////////////////

	private SharedPreferences.Editor editor;

	/* 网格 */
	private LinearLayout layout_rense;
	private RelativeLayout layout_rense_bottom;
	private CollagueView layout_collagueView;

	private int grid;// 网格分割线

	// 动画
	private Animation aniDownRense_1;
	private Animation aniDownRense_2;
	private Animation aniUpRense_2;

	/* 编辑 */
	private Bitmap lookupBitmap;

	/**
	 * These are the flash choices the switch button cycles through. setupFlashMode applies one
	 * only when the camera reports it.
	 */
	public enum FlashMode {
		FlashModeAuto, FlashModeTorch, FlashModeOn, FlashModeOff
	}

	/**
	 * Ratio1x1 skips the mask resizing in showMaskView.
	 */
	public enum ImageRatio {
		RatioNormal, Ratio1x1
	}

	// 添加自定义区域
	@SuppressWarnings("unused")
	private void setArea(Camera camera, List<Camera.Area> arealist) {

		Camera.Parameters params = camera.getParameters();

		int maxFocusAreas = params.getMaxNumFocusAreas();
		int maxMeteringAreas = params.getMaxNumMeteringAreas();

		// Areas are set only where the device reports support for at least one, so calls are not
		// made on cameras without focus or metering areas.
		if (maxFocusAreas > 0) {
			params.setFocusAreas(arealist);
		}
		if (maxMeteringAreas > 0) {
			// 参数的设置是通过Camera.Area（矩形框）来实现的；方向是屏幕坐标系！不是UI坐标系
			params.setMeteringAreas(arealist);
		}

		List<String> supportedFocusModes = params.getSupportedFocusModes();
		if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}

		// A rejected parameter set is dropped and the camera keeps its previous parameters.
		try {
			camera.setParameters(params);
		} catch (Exception e) {
			// 参数设置失败时忽略异常
		}

	}

	/**
	 * The filter is replaced only when none is set yet or the new one is of a different class. A
	 * null filter never clears an existing one, and a second instance of the same class is
	 * ignored, so its settings do not reach the preview.
	 */
	private void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(
						filter.getClass()))) {
			mFilter = filter;
			mGPUImage.setFilter(mFilter);
		}
	}

	// 打开闪光灯
	public void flashLightOn(View view) {
		try {
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {

				final Parameters p = c.getParameters();

				p.setFlashMode(Parameters.FLASH_MODE_TORCH);

				c.setParameters(p);
				// The preview is restarted after switching to torch. A null c throws inside the
				// try and ends in the toast.
				c.startPreview(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(),
					"Exception flashLightOn()", Toast.LENGTH_SHORT).show();
		}

	}

	public void flashLightOff(View view) {
		try {
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {

				final Parameters p1 = c.getParameters();

				p1.setFlashMode(Parameters.FLASH_MODE_OFF);

				c.setParameters(p1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(),
					"Exception flashLightOff", Toast.LENGTH_SHORT)
					.show();
		}
		

	}

	
	/* 滤镜效果 */

		protected void Image_effect_effects(final int progress) {
			// Each effect entry point passes progress to GPUImageFilterTools. The callback swaps
			// the filter and asks for a redraw so the preview updates.
			GPUImageFilterTools.Applyeffects_effects(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_adjustments(final int progress) {
			GPUImageFilterTools.Applyadjustments(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_SpecialEffects(final int progress) {
			GPUImageFilterTools.Applyspecialeffects(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_Retouch(final int progress) {
			GPUImageFilterTools.Applyretouch(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_Gray(final int progress) {
			GPUImageFilterTools.ApplyGray(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_Sepia(final int progress) {
			GPUImageFilterTools.ApplySepia(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Image_Mirror(final int progress) {
			GPUImageFilterTools.ApplyMirror(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}
		
		protected void No_Filter(final int progress) {
			GPUImageFilterTools.ApplyNoFilter(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void Random_Filter(final int progress) {
			GPUImageFilterTools.ApplyRandomFilter(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}

		protected void New_filters(final int progress) {
			GPUImageFilterTools.ApplyNew(progress,
					this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
						@Override
						public void onGpuImageFilterChosenListener(
								final GPUImageFilter filter) {
							switchFilterTo(filter);
							mGPUImage.requestRender();
						}
					});
		}
		
		// 释放lookup资源
		private void recycleBitmap() {
			// The field is set to null after recycling, so a second call does nothing and no one
			// can draw a recycled bitmap.
			if (lookupBitmap != null) {
				lookupBitmap.recycle();
				lookupBitmap = null;
			}
		}

		// 返回按钮
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// The superclass sees every key first; this method still returns false on every path.
			super.onKeyDown(keyCode, event);

			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// With grid 19 and the panel visible, only the closing animations start and the
				// panel stays VISIBLE for now. That keeps the finish check below from closing the
				// activity on this press.
				if (grid == 19) {
					if (layout_rense.getVisibility() == View.VISIBLE) {

						if (layout_rense_bottom.isShown()) {
							// This flag is set before the bottom animation starts so whatever
							// handles that animation can tell it came from a back press.
							isWithClose = true;
							layout_rense_bottom.startAnimation(aniDownRense_2);
						}
						layout_rense.startAnimation(aniDownRense_1);
					} else {
						layout_rense.setVisibility(View.GONE);
					}

				} else {
					layout_rense.setVisibility(View.GONE);
				}

				// When filter1 is 21 and any of the twelve galleries is open, back returns to the
				// button strip instead of leaving.
				if (filter1 == 21
						&& (smile_gallery.getVisibility() == View.VISIBLE
							|| fantasy_gallery.getVisibility() == View.VISIBLE
							|| eternity_gallery.getVisibility() == View.VISIBLE
							|| galaxy_gallery.getVisibility() == View.VISIBLE
							|| bnw_gallery.getVisibility() == View.VISIBLE
							|| rythm_gallery.getVisibility() == View.VISIBLE
							|| rest_gallery.getVisibility() == View.VISIBLE
							|| overlay_gallery.getVisibility() == View.VISIBLE
							|| overlay_gallery2.getVisibility() == View.VISIBLE
							|| overlay_gallery3.getVisibility() == View.VISIBLE
							|| mirror_gallery.getVisibility() == View.VISIBLE
							|| galaxynew.getVisibility() == View.VISIBLE)) {

						pic_btn_gallery.setVisibility(View.VISIBLE);
						pic_btn_gallery.startAnimation(anim_bottom_show);	
						if (smile_gallery.getVisibility() == View.VISIBLE) {
							smile_gallery.setVisibility(View.GONE);
						}
						if (fantasy_gallery.getVisibility() == View.VISIBLE) {
							fantasy_gallery.setVisibility(View.GONE);
						}
						if (eternity_gallery.getVisibility() == View.VISIBLE) {
							eternity_gallery.setVisibility(View.GONE);
						}
						if (galaxy_gallery.getVisibility() == View.VISIBLE) {
							galaxy_gallery.setVisibility(View.GONE);
						}
						if (bnw_gallery.getVisibility() == View.VISIBLE) {
							bnw_gallery.setVisibility(View.GONE);
						}
						if (rythm_gallery.getVisibility() == View.VISIBLE) {
							rythm_gallery.setVisibility(View.GONE);
						}
						if (rest_gallery.getVisibility() == View.VISIBLE) {
							rest_gallery.setVisibility(View.GONE);
						}
						if (overlay_gallery.getVisibility() == View.VISIBLE) {
							overlay_gallery.setVisibility(View.GONE);
						}
						if (mirror_gallery.getVisibility() == View.VISIBLE) {
							mirror_gallery.setVisibility(View.GONE);
						}
						if (galaxynew.getVisibility() == View.VISIBLE) {
							galaxynew.setVisibility(View.GONE);
						}
						if (overlay_gallery2.getVisibility() == View.VISIBLE) {
							overlay_gallery2.setVisibility(View.GONE);
						}
						if (overlay_gallery3.getVisibility() == View.VISIBLE) {
							overlay_gallery3.setVisibility(View.GONE);
						}
						
						backpress.setVisibility(View.GONE);
						
						return false;
				}

				// A second back press hides the strip and clears its child views, so they must be
				// added again before it is shown.
				if (pic_btn_gallery.getVisibility() == View.VISIBLE) {
					pic_btn_gallery.setVisibility(View.GONE);
					btn_hide_Filter.setVisibility(View.GONE);
					btn_favnew.setVisibility(View.GONE);
					pic_btn_gallery.removeAllViews();
					return false;
				}

			}

			// This check runs for every key, not only back. The activity finishes only once both
			// panels are GONE.
			if (layout_rense.getVisibility() == View.GONE
					&& pic_btn_gallery.getVisibility() == View.GONE) {
				MainActivity.this.finish();
			}

			return false;

		}

	@SuppressLint("ResourceAsColor")
	private void showMaskView() {
		// Masks are only resized in the normal ratio. In 1:1 mode they are left as they are.
		if (ImageRatio.Ratio1x1 != imageRatio) {
			int w = DeviceTool.getScreenWidth(this);
			int h = DeviceTool.getScreenHeight(this);
			// Only the first entry of the filtered size list is used for the ratio.
			pictureSize = (Camera.Size) DeviceTool.getFilterPictureSizeList(mCamera.mCameraInstance).get(0);
			// The preview is taken as rotated to portrait, so the sensor height maps to the screen
			// width. For example, w=1080 and a 1600x1200 size give 1080/1200*1600 = 1440 px of
			// preview height; with h=1920 the bottom mask gets 480 px.
			int chg_h = (int) ((float) w / (float) pictureSize.height * (float) pictureSize.width);
			topBarView.setBackgroundColor(0);
			if (chg_h == h) {
				bottomMaskView.setVisibility(View.GONE);
			} else {
				// bottom mask
				ViewGroup.LayoutParams p = bottomMaskView.getLayoutParams();
				p.height = h - chg_h;
				Log.e("",""+p.height);
				bottomMaskView.setLayoutParams(p);

				// capture mask
				p = captureMaskView.getLayoutParams();
				p.width = w;
				// The capture mask covers the top bar plus the scaled preview height, e.g. 1440 px
				// plus the bar.
				p.height = topBarView.getLayoutParams().height + chg_h;
				captureMaskView.setLayoutParams(p);
				bottomMaskView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setupFlashMode() {
		if (null != mCamera.mCameraInstance) {
			Camera.Parameters parms = mCamera.mCameraInstance.getParameters();
			List<String> supportedFlashModes = parms.getSupportedFlashModes();
			// A null list means the camera has no flash, so the switch button is hidden.
			if (null != supportedFlashModes) {
				switchFlashMode.setVisibility(View.VISIBLE);
				if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO) && FlashMode.FlashModeAuto == flashMode) {
					parms.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
					switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_auto);
				} else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && FlashMode.FlashModeTorch == flashMode) {
					parms.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_torch);
				} else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON) && FlashMode.FlashModeOn == flashMode) {
					parms.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_on);
				} else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF) && FlashMode.FlashModeOff == flashMode) {
					parms.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					switchFlashMode.setImageResource(R.drawable.ic_switch_flash_mode_off);
				}
					// Parameters are written even when no branch matched, so the camera keeps its
					// current flash mode.
					mCamera.mCameraInstance.setParameters(parms);
			} else {
				switchFlashMode.setVisibility(View.GONE);
			}
		}
	}

	// 连拍设置选项切换
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.rg_ratio:
			// An unmatched id keeps the previous isCollMode, but the view is still refreshed.
			switch (checkedId) {
			case R.id.rbtn_4_3:
				isCollMode = 5;
				break;
			case R.id.rbtn_1_1:
				isCollMode = 6;
				break;
			case R.id.rbtn_split:
				isCollMode = 7;
				break;
			}
			setCollCateView();
			break;
		case R.id.rg_rense:
			switch (checkedId) {
			case R.id.rbtn_c1:
				COLLAGE_MODE = 0;
				break;
			case R.id.rbtn_c2:
				COLLAGE_MODE = 1;
				layout_collagueView.setVisibility(View.VISIBLE);
				break;
			case R.id.rbtn_c3:
				COLLAGE_MODE = 2;
				layout_collagueView.setVisibility(View.VISIBLE);
				break;
			case R.id.rbtn_c4:
				COLLAGE_MODE = 3;
				layout_collagueView.setVisibility(View.VISIBLE);
				break;
			case R.id.rbtn_c5:
				COLLAGE_MODE = 4;
				layout_collagueView.setVisibility(View.VISIBLE);
				break;
			}

			// Mode 0 slides the bottom panel out and any other mode slides it in. isShown() stops
			// the same animation from running twice. Mode 0 does not hide layout_collagueView.
			if (COLLAGE_MODE == 0) {

				if (layout_rense_bottom.isShown()) {
					layout_rense_bottom.startAnimation(aniDownRense_2);
				}

			} else {

				if (!layout_rense_bottom.isShown()) {
					layout_rense_bottom.startAnimation(aniUpRense_2);
				}
			}

			handleCollague();
			break;

		case R.id.rg_color:
			switch (checkedId) {

			case R.id.rbtn_white:
				COLLBACKCOLOR = 0;
				break;
			case R.id.rbtn_black:
				COLLBACKCOLOR = 1;
				break;
			case R.id.rbtn_gray:
				COLLBACKCOLOR = 2;
				break;
			}
			// commit() writes the setting to disk at once, so the choice survives a restart.
			editor.putInt("COLLBACKCOLOR", COLLBACKCOLOR);
			editor.commit();

			break;

		case R.id.rg_width:
			switch (checkedId) {

			case R.id.rbtn_none:
				colPadding = PADDING_NONE;
				break;
			case R.id.rbtn_light:
				colPadding = PADDING_LIGHT;
				break;
			case R.id.rbtn_bold:
				colPadding = PADDING_BOLD;
				break;
			}
			editor.putInt("colPadding", colPadding);
			editor.commit();

			break;

		case R.id.rg_interval:
			switch (checkedId) {

			// A value of 0 selects manual capture.
			case R.id.rbtn_manual:
				COLLAGUE_INTERVAL = 0;
				break;
			case R.id.rbtn_1s:
				COLLAGUE_INTERVAL = 3000;
				break;
			case R.id.rbtn_2s:
				COLLAGUE_INTERVAL = 2000;
				break;
			}

			editor.putLong("COLLAGUE_INTERVAL", COLLAGUE_INTERVAL);
			editor.commit();
			// The collage view gets the new interval straight away and is redrawn to show it.
			layout_collagueView.setINTERVAL(COLLAGUE_INTERVAL);
			layout_collagueView.invalidate();

			break;
		}
		// This runs after every group change, even when no case matched.
		changeRadioButton();
	}

	public void setCollCateView() {
		// The ratio is applied before the view takes the new mode, so it redraws with both.
		setRatio();
		layout_collagueView.setCATEMODE(isCollMode);
		layout_collagueView.invalidate();
	}
}
