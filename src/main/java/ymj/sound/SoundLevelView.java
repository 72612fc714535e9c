/*
 * Draws a sound-level display from one stored reading and a 50-entry history: a column of up to 30
 * coloured bars, a dial with coloured bands and a rotating red needle, and a scrolling line graph
 * in a lower panel. setSoundData stores the reading, shifts it into the history and calls
 * invalidate. onDraw then recomputes every layout value from the view width. setGraph reads graph
 * bounds that onDraw sets just before calling it, so it only works inside onDraw.
 */
package ymj.sound;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.View;

public class SoundLevelView extends View {
    private int mRadian;
    private int mHeight;
    private int mWidth;
    private float mWcenter;
    private float mHcenter;
    private float topPadding;
    /**
     * Latest reading from setSoundData; it sets the number of lit bars and the needle angle.
     */
    private float mSoundData = 0;
    private Path path = new Path();
    private float mR;

    private Paint mPaint;
    private Paint mCirclePaint;
    private Paint txtPaint;
    private Paint bgPaint;
    private Paint levelPaint;
    private Paint outPaint;

    private float inX;
    private float inY;
    private float outX;
    private float outY;
    private float angle;
    /**
     * Graph panel bounds and sizes, recomputed on each onDraw before setGraph reads them.
     */
    private float gWstart;
    private float gHstart;
    private float gWend;
    private float gHend;
    private float gWsize;
    private float gHsize;
    private float gLineWsize;
    private float gLineHsize;
    /**
     * Sound history with the newest value at index 0; setSoundData pushes older values toward
     * index 49, where the oldest is dropped.
     */
    private float[] graphValue = new float[50];

    private Paint pathPaint;

    public SoundLevelView(Context context) {
        super(context);

        // Starts the history at 0 dB, so the graph begins as a flat line on the x-axis.
        for (int i = 0; i < 50; i++) {
            graphValue[i] = 0;
        }

        levelPaint = new Paint();
        levelPaint.setAntiAlias(true);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.BLACK);
        mCirclePaint.setAntiAlias(true);

        outPaint = new Paint();
        outPaint.setAntiAlias(true);

        txtPaint = new Paint();
        txtPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(Color.WHITE);

        mPaint = new Paint();

        // Red 3-pixel stroke used only by setGraph for the history line.
        pathPaint = new Paint();
        pathPaint.setStrokeWidth(3f);
        pathPaint.setColor(Color.RED);
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.mWidth = getWidth();
        // Height is also taken from the width, so the whole drawing assumes a square layout
        // whatever the view's real height.
        this.mHeight = getWidth();
        this.mRadian = getWidth();
        this.topPadding = getPxFromDp(10);

        // These are integer expressions: at a width of 1080 px the centre is (621, 506) and the
        // radius is 432, because 1080*15/32 = 506.25 truncates.
        this.mWcenter = mWidth * 23 / 40;
        this.mHcenter = mHeight * 15 / 32;
        this.mR = mWidth * 4 / 10;

        RectF oval = new RectF();

        canvas.save();

        levelPaint.setColor(Color.argb(255, 40, 40, 40));
        levelPaint.setStrokeWidth(getPxFromDp(5));
        // This is integer division: at 1080 px each row is 27 px, so the grey bars run from row 7
        // (y = 189) to row 36 (y = 972).
        float mSize = (mWidth / 40);

        for(int i = 0; i < 30; i++){
            canvas.drawLine(mWidth / 50, (i + 7) * mSize, mWidth * 7 / 50, (i + 7) * mSize, levelPaint);
        }

        // one lit bar per 5 dB
        double temp = Math.round((mSoundData / 5) * 10.0) / 10.0;
        // temp is rounded to one decimal and the cast then truncates it. 47 dB gives 9.4 and
        // lights 9 bars, while 49.8 dB gives 9.96, which rounds to 10.0 and lights 10. A negative
        // reading lights none.
        int gData = (int) temp;

        // The colour changes every five bars: green, yellow, orange, pink, then red from bar 20
        // on.
        for(int i = 0; i < gData; i++){
            if(i < 5){
                levelPaint.setColor(Color.GREEN);
            }else if(5 <= i && i < 10){
                levelPaint.setColor(Color.YELLOW);
            }else if(10 <= i && i < 15){
                levelPaint.setColor(Color.argb(255, 255, 168, 0));
            }else if(15 <= i && i < 20){
                levelPaint.setColor(Color.argb(255, 255, 0, 240));
            }else if(20 <= i && i < 25){
                levelPaint.setColor(Color.RED);
            }else if(25 <= i){
                levelPaint.setColor(Color.RED);
            }
            // Lit bar i sits on row 36 - i, so the grey column fills from its bottom row up.
            canvas.drawLine(mWidth / 50, (36 - i) * mSize, mWidth * 7 / 50, (36 - i) * mSize, levelPaint);
        }

        // This gradient rectangle is drawn first and is mWidth/48 larger on every side than the
        // cream panel painted over it, so only a gradient frame stays visible.
        bgPaint.setShader(new LinearGradient(4 * mWidth / 20 - mWidth / 48, topPadding - mHeight / 48, 19 * mWidth / 20 + mWidth / 48, 0,
                Color.argb(255, 255, 208, 0), Color.LTGRAY, Shader.TileMode.CLAMP));

        canvas.drawRect(4 * mWidth / 20 - mWidth / 48, topPadding - mHeight / 48, 19 * mWidth / 20 + mWidth / 48, mHeight / 3 + topPadding + mHeight / 48, bgPaint);

        // The shader has to be cleared, or the plain cream fill would be painted with the gradient
        // too.
        bgPaint.setShader(null);
        bgPaint.setColor(Color.argb(255, 255, 255, 238));

        canvas.drawRect(4 * mWidth / 20, topPadding, 19 * mWidth / 20, mHeight / 3 + topPadding, bgPaint);

        RectF rect = new RectF(mWcenter - mR, mHcenter - mR, mWcenter + mR, mHcenter + mR);

        mCirclePaint.setStyle(Paint.Style.STROKE);

        mCirclePaint.setColor(Color.GREEN);
        mCirclePaint.setStrokeWidth(getPxFromDp(10));
        // Android arc angles run clockwise from 3 o'clock. The needle points at 220 + dB/2
        // degrees, so green (215–245) covers about -10 to 50 dB, yellow up to 100 and red
        // (270–325) up to 210.
        canvas.drawArc(rect, 215, 30, false, mCirclePaint);

        mCirclePaint.setColor(Color.YELLOW);
        canvas.drawArc(rect, 245, 25, false, mCirclePaint);

        mCirclePaint.setColor(Color.RED);
        canvas.drawArc(rect, 270, 55, false, mCirclePaint);

        mCirclePaint.setColor(Color.BLACK);
        mCirclePaint.setStrokeWidth(getPxFromDp(2));
        // Major ticks every 10° from 220° to 320°, 6 dp long and ending on the radius; each 10°
        // step is 20 dB on the needle's scale.
        for (int i = 0; i < 11; i++) {
            angle = (float) (((i * 10) + 220) * Math.PI / 180);
            inX = (float) ((mR - getPxFromDp(6)) * Math.cos(angle) + mWcenter);
            inY = (float) ((mR - getPxFromDp(6)) * Math.sin(angle) + mHcenter);
            outX = (float) (mR * Math.cos(angle) + mWcenter);
            outY = (float) (mR * Math.sin(angle) + mHcenter);
            canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
        }

        mCirclePaint.setColor(Color.BLACK);
        mCirclePaint.setStrokeWidth(getPxFromDp(1));
        // Shorter 4 dp minor ticks halfway between the major ones, from 225° to 315°.
        for (int i = 0; i < 10; i++) {
            angle = (float) (((i * 10) + 225) * Math.PI / 180);
            inX = (float) ((mR - getPxFromDp(4)) * Math.cos(angle) + mWcenter);
            inY = (float) ((mR - getPxFromDp(4)) * Math.sin(angle) + mHcenter);
            outX = (float) (mR * Math.cos(angle) + mWcenter);
            outY = (float) (mR * Math.sin(angle) + mHcenter);
            canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
        }

        txtPaint.setColor(Color.BLACK);
        txtPaint.setTextSize(getPxFromDp(11));

        Path path = new Path();
        RectF rectF = new RectF(mWcenter - mR + 2 * mWidth / 36, mHcenter - mR + 2 * mHeight / 36, mWcenter + mR - 2 * mWidth / 36, mHcenter + mR - 2 * mHeight / 36);

        // Label i reads 20*i at the angle of major tick i, on an arc inset inside the tick ring.
        // The path starts 5° before the tick, and getTextWidth shifts the text along it.
        for (int i = 0; i < 11; i++) {
            path.reset();
            int degree = (i * 10) + 220;
            int txt = i * 20;
            path.addArc(rectF, degree - 5, 50);
            canvas.drawTextOnPath(String.valueOf(txt), path, getTextWidth(String.valueOf(txt), txtPaint), 0, txtPaint);
        }

        txtPaint.setTextSize(getPxFromDp(25));
        // getTextWidth2 returns half the text width, which centres "dB" horizontally on the dial
        // centre.
        canvas.drawText("dB", mWcenter - getTextWidth2("dB", txtPaint), mHcenter - 6 * mWidth / 28, txtPaint);

        bgPaint.setColor(Color.argb(255, 238, 255, 255));
        gWstart = (4 * mWidth / 20);
        // The graph panel runs from about 17/36 to 34/36 of the height and spans the same 4/20 to
        // 19/20 of the width as the top panel.
        gHstart = (mHeight - 19 * mHeight / 36);
        gWend = 19 * mWidth / 20;
        gHend = mHeight - 2 * mHeight / 36;
        gWsize = gWend - gWstart;
        gHsize = gHend - gHstart;

        // gHsize is already in pixels, so the gap between grid lines is a tenth of it.
        gLineHsize = gHsize / 10;

        bgPaint.setShader(new LinearGradient(gWstart - mWidth / 48, gHstart - mHeight / 48, gWend + mWidth / 48, gHend + mHeight / 48, Color.MAGENTA, Color.WHITE, Shader.TileMode.CLAMP));

        canvas.drawRect(gWstart - mWidth / 48, gHstart - mHeight / 48, gWend + mWidth / 48, gHend + mHeight / 48, bgPaint);

        bgPaint.setShader(null);
        canvas.drawRect(gWstart, gHstart, gWend, gHend, bgPaint);

        txtPaint.setColor(Color.BLACK);

        txtPaint.setStrokeWidth(getPxFromDp(1));
        // Grid lines at 3/10 to 6/10 of the panel height; at setGraph's scale they mark 150, 125,
        // 100 and 75 dB.
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(gWstart + gWsize / 10, gHstart + gLineHsize * i + gHsize * 3 / 10, gWstart + gWsize * 9 / 10, gHstart + gLineHsize * i + gHsize * 3 / 10, txtPaint);
        }

        txtPaint.setStrokeWidth(getPxFromDp(2));
        txtPaint.setTextSize(getPxFromDp(12));

        // The x-axis at 9/10 of the height is 0 dB for setGraph. The y-axis at 1/10 of the width
        // is where the newest sample is plotted.
        canvas.drawLine(gWstart + gWsize / 20, gHstart + gHsize * 9 / 10, gWstart + gWsize * 19 / 20, gHstart + gHsize * 9 / 10, txtPaint);
        canvas.drawLine(gWstart + gWsize / 10, gHstart + gHsize * 1 / 20, gWstart + gWsize * 1 / 10, gHend - gHsize * 1 / 20, txtPaint);

        // Label heights follow setGraph's scale: 50 dB is 50/250 = 0.2 of the height above the
        // x-axis, which puts it at 7/10.
        canvas.drawText("50", gWstart + mWidth / 40, gHstart + gHsize * 7 / 10 + mWidth / 64, txtPaint);
        canvas.drawText("100", gWstart + mWidth / 80, gHstart + gHsize * 5 / 10 + mWidth / 64, txtPaint);
        canvas.drawText("150", gWstart + mWidth / 80, gHstart + gHsize * 3 / 10 + mWidth / 64, txtPaint);
        canvas.drawText("(db)", gWstart + mWidth / 90, gHstart + gHsize * 1 / 10, txtPaint);

        // Must run after the g* fields above are set in this same pass.
        setGraph(canvas);

        canvas.restore();

        canvas.save();
        // The needle is drawn straight up (270°) and then rotated by 310 + dB/2. A reading of 0 dB
        // points at 220°, the "0" label. A reading of 60 dB rotates it by 340°, which lands on
        // 250°, the "60" label.
        canvas.rotate(310 + (mSoundData / 2), mWcenter, mHcenter);
        mCirclePaint.setColor(Color.RED);
        mCirclePaint.setStrokeWidth(getPxFromDp(2));

        canvas.drawLine(mWcenter, mHcenter - 5 * mWidth / 28, mWcenter, mHcenter - 11 * mWidth / 28, mCirclePaint);
        // Restoring here keeps the rotation off the cap drawn next.
        canvas.restore();

        canvas.save();
        int colors[] = {Color.WHITE, Color.LTGRAY, Color.WHITE, Color.LTGRAY, Color.WHITE};
        float pos[] = {0f, 0.25f, 0.5f, 0.75f, 1f};
        mPaint.setShader(new SweepGradient(mWcenter, mHcenter / 2, colors, pos));

        RectF rectF2 = new RectF(mWcenter - 5 * mWidth / 28, mHcenter - 5 * mWidth / 28, mWcenter + 5 * mWidth / 28, mHcenter + 5 * mWidth / 28);
        // mPaint uses the default fill style, and useCenter is false, so the segment between this
        // arc and its chord is filled. It is drawn after the needle, so it sits on top.
        canvas.drawArc(rectF2, 215, 110, false, mPaint);

        canvas.restore();
    }

    public void setSoundData(float db){
        mSoundData = db;

        // Copying from index 48 downward moves each value before its slot is overwritten.
        for(int i = 48; i >= 0; i--){
            graphValue[i + 1] = graphValue[i];
        }

        graphValue[0] = db;


        // invalidate only schedules onDraw, and by Android's rules it must be called on the UI
        // thread.
        invalidate();
    }

    private void setGraph(Canvas canvas){
        // gSX spreads 50 points over 8/10 of the panel width. gSY makes each dB 1/250 of the panel
        // height, so 225 dB reaches the panel's top edge from the x-axis.
        float gSX = 8f / 10 * gWsize / 50;
        float gSY = gHsize / 250;

        // 49 segments join the 50 samples: the newest sits on the y-axis and older ones run
        // rightward, with the last at 0.884 of the panel width.
        for(int i = 0; i < 49; i++){
            canvas.drawLine((gWstart + (i * gSX)) + gWsize / 10, gHend - gHsize / 10 - graphValue[i] * gSY,
                    (gWstart + (i + 1) * gSX) + gWsize / 10, gHend - gHsize / 10 - graphValue[i + 1] * gSY, pathPaint);
        }
    }

    /**
     * Shifts str so it is centred in a slot as wide as "360", plus 2 dp. For example, if "360" is
     * 30 px wide and "0" is 10 px, the shift is 15 - 5 + 2 dp.
     */
    public int getTextWidth(String str, Paint txtPaint) {
        Rect bounds = new Rect();
        txtPaint.getTextBounds(str, 0, str.length(), bounds);
        int before = bounds.width();
        txtPaint.getTextBounds("360", 0, "360".length(), bounds);
        int after = bounds.width();
        int width = (after / 2) - (before / 2);
        width += getPxFromDp(2);
        return width;
    }

    public int getTextWidth2(String str, Paint txtPaint) {
        Rect bounds = new Rect();
        txtPaint.getTextBounds(str, 0, str.length(), bounds);
        int before = bounds.width();
        int width = (before / 2);
        return width;
    }

    /**
     * The cast truncates: 10 dp at density 2.75 gives 27 px.
     */
    private int getPxFromDp(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }
}
