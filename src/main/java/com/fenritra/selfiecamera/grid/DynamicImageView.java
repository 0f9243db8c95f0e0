/*
 * An ImageView that takes the width it is offered and sets its height from the drawable's aspect
 * ratio, so the whole image fits its width without distortion.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class DynamicImageView extends ImageView {    
    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {    
        // 取控件的宽度的裁剪后的宽度进行等比例缩放
        final Drawable d = getDrawable();    
        if (d != null) {    
            // 按等比例设置控件的高度
            final int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // 根据图片宽和控件的宽得到缩放的因子，乘以图片的高度得到控件的高度
            final int height =  (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());    
            setMeasuredDimension(width, height);
        } else {    
            // With no drawable there is no ratio to use, so normal measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }    
    }    
}
