/*
 * Static helpers that convert between dp and pixels using the context's current display metrics.
 * Every result is truncated to an int rather than rounded.
 */
package com.fenritra.selfiecamera.grid;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 单位转换工具类
 */
public class  DisplayUtil {

    private static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;


    
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * @param context
     * @param pxValue
     * @return
     */    
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static int DPFromPixel(Context context, int pxValue) {
    DisplayMetrics displayMetrics = context.getResources()
                                                            .getDisplayMetrics();

    // Density is the screen dpi divided by the 160 dpi baseline. At 480 dpi the density is 3.0, so
    // 100 px becomes 33 dp after truncation.
    float density = displayMetrics.densityDpi
                        / (float) DisplayMetrics.DENSITY_DEFAULT;

    return (int) (pxValue / density);

}

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     * @param context
     * @param dpValue
     * @return
     */
    public static int PixelFromDP(Context context, int dpValue) {
        // applyDimension multiplies by the metrics density. At density 1.5, 10 dp gives 15.0, so
        // the result is 15. A value of 2.9 would become 2.
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
        return (int) value;
    }

    /**
     * 计算指定的dip的像素值
     * 
     * @param dip dip的数值
     * @return dip对应的像素点
     */
    public static int getDpToPixel(Context context , float dip){
      float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
          context.getResources().getDisplayMetrics());
      return (int) value;
    }

    /**
     * An int overload that does the same conversion as the float version above.
     */
    public static int getDpToPixel(Context context , int dip){
        float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
        return (int) value;
    }



}
