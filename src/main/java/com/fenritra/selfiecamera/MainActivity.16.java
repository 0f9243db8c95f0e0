package com.fenritra.selfiecamera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainActivity extends Activity implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        GPUImage.OnPictureSavedListener,
        SeekBar.OnSeekBarChangeListener {

    private CameraLoader mCamera;

    private Canvas collCanvas;
    private Paint bitPaint;


    /**
     * Corners of the source rectangle (orig_*, in frame pixels) and of the destination rectangle
     * (target_*, in canvas pixels). The draw at the end of drawBitmap reads them.
     */
    int orig_x1, orig_y1, orig_x2, orig_y2;
    int target_x1, target_y1, target_x2, target_y2;
    /**
     * Slot size and gap in canvas pixels. Column k spans from (colWidth+colPadding)*k+colPadding
     * to (colWidth+colPadding)*(k+1). Rows follow the same rule with colHeight.
     */
    private int colWidth, colHeight, colPadding;

    /**
     * Selects the layout: 1 is two slots side by side, 2 is four slots in a row, 3 is a 2x2 grid
     * and 4 is a 3x3 grid. For any other value, drawBitmap recycles a non-null frame and returns
     * without drawing.
     */
    private int COLLAGE_MODE = 0;
    /**
     * Values 6 and 7 choose how each frame is cropped before it is scaled into its slot. The crop
     * for 7 also depends on COLLAGE_MODE.
     */
    public int isCollMode;
    /**
     * These are fields rather than locals, so drawBitmap resets them on every call.
     */
    private int tmpXPadding = 0;
    private int tmpYPadding = 0;

    /**
     * Its idx and isInit fields decide which slot drawBitmap fills and whether initBitmap runs
     * first.
     */
    private class BackCollaugeTask extends
            AsyncTask<Void, Void, Void> {

        private int idx=0;
        private boolean isInit=false;

        // Draws one camera frame into its slot of the collage canvas.
        public void drawBitmap(Bitmap mBitmap) {

            // Reset first. Without this, a crop computed for an earlier frame or mode would shift
            // the next frame's source rectangle.
            tmpXPadding=0;
            tmpYPadding=0;

            // Centered square crop. For a 480x640 frame the padding is (640-480)/2 = 80, which
            // gives source rows 80..560, a 480x480 square. The mode blocks below may overwrite
            // this value.
            if(isCollMode==6){
                tmpYPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
            }

            switch (COLLAGE_MODE) {

                // Two slots side by side. With colWidth 300 and colPadding 10, slot 0 spans x
                // 10..310 and slot 1 spans x 320..620. Both span y 10..colHeight+10.
                case 1:

                    // Trims both sides. For a 480x640 frame the padding is 80, which gives source
                    // columns 80..400, a 320x640 strip.
                    if(isCollMode==7){
                        tmpXPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
                    }

                    // When mCurrentCameraId is 1 the column order is mirrored, so idx 0 lands in
                    // the right slot instead of the left.
                    switch (idx) {
                        case 0:
                            // Only the first slot calls initBitmap, and only when isInit is set.
                            if (isInit) {
                                initBitmap();
                            }

                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth+colPadding*2, colPadding,
                                        (colWidth+colPadding)*2, colHeight + colPadding);
                            } else {
                                setCollXY(0+tmpXPadding, 0+tmpYPadding, mBitmap.getWidth()-tmpXPadding, mBitmap.getHeight()-tmpYPadding,
                                        0+colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            }

                            break;
                        case 1:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY(0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            } else {
                                setCollXY(0+tmpXPadding, 0+tmpYPadding, mBitmap.getWidth()-tmpXPadding, mBitmap.getHeight()-tmpYPadding,
                                        colWidth+colPadding*2, colPadding,
                                        (colWidth + colPadding)*2, colHeight + colPadding);
                            }
                            break;
                    }
                    break;

                case 2:
                    // Repeats the square crop from the top of the method for this mode.
                    if(isCollMode==6){
                        tmpYPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
                    }else if(isCollMode==7){
                        // This padding is not halved, unlike the other crops. For a 480x640 frame
                        // it is 160, which gives source columns 160..320, a 160x640 strip.
                        tmpXPadding=(mBitmap.getHeight()-mBitmap.getWidth());
                    }

                    // Four slots in one row. With mCurrentCameraId 1, idx 0..3 fill columns 3, 2,
                    // 1, 0. Otherwise they fill columns 0, 1, 2, 3.
                    switch (idx) {
                        case 0:
                            if (isInit) {
                                initBitmap();
                            }

                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        (colWidth+colPadding)*3+colPadding, colPadding,
                                        (colWidth+colPadding)*4, colHeight + colPadding);
                            } else {
                                setCollXY(0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            }
                            break;
                        case 1:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        (colWidth+colPadding)*2 +colPadding, colPadding,
                                        (colWidth+colPadding)*3, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth+colPadding*2, colPadding,
                                        (colWidth+colPadding)*2, colHeight + colPadding);
                            }
                            break;
                        case 2:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth+colPadding * 2, colPadding,
                                        (colWidth+colPadding)*2, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        (colWidth+colPadding)*2 +colPadding, colPadding,
                                        (colWidth+colPadding)*3, colHeight + colPadding);
                            }

                            break;
                        case 3:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        (colWidth+colPadding) * 3+colPadding, colPadding,
                                        (colWidth+colPadding)*4, colHeight + colPadding);
                            }

                            break;
                    }
                    break;
               // For an unrecognized mode a non-null frame is recycled here. The caller must not
               // use that bitmap after this call.
               default:
                   if(mBitmap!=null){
                       mBitmap.recycle();
                       return;
                   }
                case 3:
                    // Same centered square crop as isCollMode 6, applied here for isCollMode 7.
                    // For a 480x640 frame this gives source rows 80..560.
                    if(isCollMode==7){
                        tmpYPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
                    }

                    // 2x2 grid. idx 0 and 1 fill the top row and idx 2 and 3 fill the bottom row.
                    // The columns are swapped when mCurrentCameraId is 1.
                    switch (idx) {
                        case 0:
                            if (isInit) {
                                initBitmap();
                            }

                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth + colPadding*2, colPadding,
                                        (colWidth+colPadding)*2, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0+colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            }
                            break;
                        case 1:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colPadding,
                                        colWidth + colPadding, colHeight + colPadding);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth + colPadding*2, colPadding,
                                        (colWidth + colPadding)*2, colHeight + colPadding);
                            }
                            break;
                        case 2:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth + colPadding*2, colHeight + colPadding*2,
                                        (colWidth + colPadding)*2, (colHeight + colPadding )*2);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colHeight + colPadding*2,
                                        colWidth + colPadding, (colHeight + colPadding )*2);
                            }
                            break;

                        case 3:
                            if (mCamera.mCurrentCameraId == 1) {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        0 + colPadding, colHeight + colPadding*2,
                                        colWidth + colPadding, (colHeight + colPadding )*2);
                            } else {
                                setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                        mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                        colWidth + colPadding*2, colHeight + colPadding*2,
                                        (colWidth + colPadding)*2, (colHeight + colPadding )*2);
                            }
                            break;
                    }
                    break;

                case 4:

                    // Same square crop as in the 2x2 grid.
                    if(isCollMode==7){
                        tmpYPadding=(mBitmap.getHeight()-mBitmap.getWidth())/2;
                    }

                           // 3x3 grid filled row by row with idx 0..8. With mCurrentCameraId 1,
                           // each row is filled right to left.
                           switch (idx) {
                               case 0:
                                   if (isInit) {
                                           initBitmap();
                                       }

                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth + colPadding) * 2+colPadding, colPadding,
                                           (colWidth + colPadding)*3, colHeight + colPadding);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           0+colPadding, colPadding,
                                           colWidth + colPadding, colHeight + colPadding);
                               }
                               break;
							   
                               case 1:
                               // Middle column, which is the same under mirroring, so no camera
                               // branch is needed.
                               setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                       mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                       colWidth+colPadding*2, colPadding,
                                       (colWidth+colPadding)*2, colHeight + colPadding);
                               break;
							   
                               case 2:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, colPadding,
                                           colWidth+colPadding, colHeight + colPadding);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth+colPadding) * 2+colPadding, colPadding,
                                           (colWidth+colPadding)*3, colHeight + colPadding);
                               }
                               break;
                               case 3:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth+colPadding)*2+colPadding, colHeight+colPadding*2,
                                           (colWidth+colPadding)*3, (colHeight + colPadding)*2);
                                   } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, colHeight+colPadding*2,
                                           colWidth+colPadding, (colHeight + colPadding)*2);
                               }
                               break;
                               case 4:
                               // Center slot. Both branches compute the same rectangle.
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colWidth+colPadding*2, colHeight+colPadding*2,
                                           (colWidth+colPadding)*2, (colHeight + colPadding)*2);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colWidth+colPadding*2, colHeight+colPadding*2,
                                           (colWidth+colPadding)*2, (colHeight + colPadding)*2);
                               }
                               break;

                               case 5:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, colHeight+colPadding*2,
                                           colWidth + colPadding, (colHeight + colPadding)*2);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth + colPadding) * 2+colPadding, colHeight+colPadding*2,
                                           (colWidth + colPadding) * 3, (colHeight + colPadding)*2);
                               }
                               break;
                               case 6:
                               if (mCamera.mCurrentCameraId == 1) {
                                   // Third row. With colHeight 400 and colPadding 10, it spans y
                                   // 830..1230.
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth + colPadding) * 2+colPadding, (colHeight+colPadding)*2+colPadding,
                                           (colWidth + colPadding) * 3, (colHeight + colPadding)*3);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, (colHeight+colPadding)*2+colPadding,
                                           colWidth + colPadding, (colHeight + colPadding)*3);
                               }
                               break;
                               // Bottom middle slot. Both branches compute the same rectangle.
                               case 7:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colWidth+colPadding*2, (colHeight+colPadding)*2+colPadding,
                                           (colWidth + colPadding) * 2, (colHeight + colPadding)*3);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colWidth+colPadding*2, (colHeight+colPadding)*2+colPadding,
                                           (colWidth + colPadding) * 2, (colHeight + colPadding)*3);
                               }
                               break;
                               case 8:
                               if (mCamera.mCurrentCameraId == 1) {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           colPadding, (colHeight+colPadding)*2+colPadding,
                                           colWidth + colPadding, (colHeight + colPadding)*3);
                               } else {
                                   setCollXY( 0 +tmpXPadding, 0+tmpYPadding,
                                           mBitmap.getWidth()-tmpXPadding,  mBitmap.getHeight()-tmpYPadding,
                                           (colWidth + colPadding) * 2+colPadding, (colHeight+colPadding)*2+colPadding,
                                           (colWidth + colPadding) * 3, (colHeight + colPadding)*3);
                               }
                               break;
                           }


                   break;
           }

           // Scales the source crop into the slot rectangle. If the two aspect ratios differ, the
           // image is stretched. An idx with no matching case calls no setCollXY, so orig_* and
           // target_* keep whatever values they last held.
           collCanvas.drawBitmap(mBitmap, new Rect(orig_x1, orig_y1, orig_x2, orig_y2), new Rect(target_x1, target_y1,target_x2, target_y2),
                           bitPaint);

           return;

                   }

}
}
