/*
 * Draws a semi-transparent drawable centred in the view, with an optional interval caption under
 * it, and then paints bars that frame a centre area based on CATEMODE and COLLAGEMODE. The
 * drawable is found by resource name: setDraw loads a full name and remembers its base, and
 * setSelPosition rebuilds the name from that base plus position + 1. This means setDraw must run
 * before setSelPosition, and init, which every constructor calls, must run before either.
 */
package com.fenritra.selfiecamera.grid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollagueView extends ImageView {

    private int CATEMODE = 5;
    private int COLLAGEMODE = 0;

    private Paint rectPaint, paddingPaint, selPaint;

    private int width, height;
    private int centerX, centerY;

    private int rectPadding = 5;
    private int rectSizeX = 60;
    private int rectSizeY = 80;

    private int selPosition = 0;

    private Drawable draw;
    private String dName;
    private boolean isVisible;
    private long INTERVAL;


    int dWidth, dHeight;

    private Paint textPaint;
    private int textY = 0;
    private int textSize;
    private int textPadding;
    private Context context;

    private Typeface face;

    private int zoomLevel = 0;
    float zoomText = 0.0f;

    public CollagueView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CollagueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollagueView(Context context) {
        super(context);
        init(context);
    }

    public int getCATEMODE() {
        return CATEMODE;
    }

    public void setCATEMODE(int cATEMODE) {
        CATEMODE = cATEMODE;
    }


    public int getCOLLAGEMODE() {
        return COLLAGEMODE;
    }


    /**
     * Resets the selection to 0 without reloading the drawable, which keeps showing the last
     * loaded image until setDraw or setSelPosition runs.
     */
    public void setCOLLAGEMODE(int cOLLAGEMODE) {
        COLLAGEMODE = cOLLAGEMODE;
        selPosition = 0;
    }


    public int getRectPadding() {
        return rectPadding;
    }

    public void setRectPadding(int rectPadding) {
        this.rectPadding = rectPadding;
    }

    public int getSelPosition() {
        return selPosition;
    }

    /**
     * With base name "icon", setSelPosition(4) loads "icon5".
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;

        setDraw(dName + String.valueOf(selPosition + 1));
    }

    public Drawable getDraw() {
        return draw;
    }

    public void setDraw(String d) {

        // the last character is the position index; keep the base name
        dName = d.substring(0, d.length() - 1);
        Resources res = context.getResources();
        // getIdentifier returns 0 for an unknown name, and getDrawable then throws
        // Resources.NotFoundException.
        draw = res.getDrawable(res.getIdentifier(d, "drawable", "com.fenritra.selfiecamera"));

        invalidate();

    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
        invalidate();
    }

    public long getINTERVAL() {
        return INTERVAL;
    }

    public void setINTERVAL(long iNTERVAL) {
        INTERVAL = iNTERVAL;
    }

    public void init(Context mContext) {

        context = mContext;
        face = Typeface.createFromAsset(mContext.getAssets(), "fonts/AN-Regular.otf");


        rectSizeX = DisplayUtil.DPFromPixel(context, 24);
        rectSizeY = DisplayUtil.DPFromPixel(context, 32);


        rectPaint = new Paint();
        rectPaint.setColor(Color.parseColor("#90fafafa"));
        rectPaint.setStyle(Style.FILL);


        paddingPaint = new Paint();
        paddingPaint.setColor(Color.parseColor("#eaeaf1"));
        paddingPaint.setStyle(Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textSize = DisplayUtil.PixelFromDP(mContext, 10);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(face);

        textPaint.setColor(Color.parseColor("#FFFFFF"));

        // Before layout these are 0, so onDraw reads the measured size again on every draw.
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();

        selPaint = new Paint();
        selPaint.setStyle(Style.FILL);
        selPaint.setStrokeWidth(5);
        selPaint.setColor(Color.parseColor("#9068c5c1"));

        textPadding = DisplayUtil.getDpToPixel(mContext, 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        centerX = width / 2;
        centerY = height / 2;


        if (draw != null && isVisible) {


            dWidth = draw.getIntrinsicWidth();
            dHeight = draw.getIntrinsicHeight();
            // Bounds use integer halves, so an odd size loses a pixel: width 61 at centreX 100
            // spans 70 to 130.
            draw.setBounds(centerX - dWidth / 2, centerY - dHeight / 2,
                    centerX + dWidth / 2, centerY + dHeight / 2);
            // An alpha of 160 out of 255 draws the drawable at about 63% opacity.
            draw.setAlpha(160);

            draw.draw(canvas);

            // drawText places the baseline at y, so adding textSize keeps the whole caption below
            // the drawable plus textPadding.
            textY = centerY + dHeight / 2 + textPadding + textSize;


            if (COLLAGEMODE != 0) {


                // The caption appears only when COLLAGEMODE is not 0. Integer division truncates,
                // so 3500 ms shows "3 secs", and an INTERVAL of 0 shows "manual".
                if (INTERVAL != 0) {
                    long interv = INTERVAL / 1000;
                    String intervStr = interv + " secs";

                    canvas.drawText(intervStr,
                            centerX, textY,
                            textPaint);
                } else {
                    String intervStr = "manual";

                    canvas.drawText(intervStr,
                            centerX, textY,
                            textPaint);
                }

            }


        }


        // Only CATEMODE 6 and 7 draw bars, so the default of 5 draws none.
        switch (CATEMODE) {

            case 6:

                // Top and bottom bars each take (height - width) / 2, leaving a centred width x
                // width square: for 1000x1400 the bars are 200 tall.
                int y1 = (height - width) / 2;
                canvas.drawRect(new Rect(0, 0, width, y1), paddingPaint);
                canvas.drawRect(new Rect(0, height - y1, width, height), paddingPaint);

                break;
            case 7:

                switch (COLLAGEMODE) {

                    case 0:
                    case 3:
                    case 4:

                        // COLLAGEMODE 0, 3 and 4 use the same centred-square framing as CATEMODE
                        // 6.
                        int barHeight = (height - width) / 2;

                        canvas.drawRect(new Rect(0, 0, width, barHeight), paddingPaint);
                        canvas.drawRect(new Rect(0, height - barHeight, width, height), paddingPaint);
                        break;
                    case 1:

                        // The height-width difference sizes side bars here: for 1000x1400 the bar
                        // width is 200, covering x 0 to 200 and 800 to 1000 and leaving a centre
                        // 600 wide.
                        int barWidth = (height - width) / 2;
                        canvas.drawRect(new Rect(0, 0, barWidth, height), paddingPaint);
                        canvas.drawRect(new Rect(width - barWidth, 0, width, height), paddingPaint);

                        break;
                    case 2:

                        // Each side bar takes the full difference: for 1000x1400 it is 400,
                        // covering x 0 to 400 and 600 to 1000 and leaving a centre 200 wide.
                        int x2 = (height - width);
                        canvas.drawRect(new Rect(0, 0, x2, height), paddingPaint);
                        canvas.drawRect(new Rect(width - x2, 0, width, height), paddingPaint);

                        break;
                }


                break;

        }


    }

}
