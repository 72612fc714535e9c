/*
 * Draws a compass dial in one of two looks chosen by mType, and turns it so that the scale label
 * equal to the last setAzimuthData value sits at the top. onDraw passes the canvas to one drawing
 * method. That method draws the fixed parts, rotates the canvas by the negated azimuth about the
 * centre for the scale, numbers and needles, then restores it for the hub. Paints, the path and
 * the coordinate fields are shared scratch state, so settings left on a paint carry into later
 * draws unless reset. setAzimuthData and setType only store a value and call invalidate to request
 * a redraw.
 */
package ymj.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import java.util.ArrayList;

/**
 * All geometry comes from getWidth(): the centre is (width/2, width/2), so the dial sits in the
 * top square of the view and the view height is never read.
 */
public class CompassView extends View {
    ////////////正常指南针风格的成员变量/////////////
    private Paint mPaint;
    /**
     * Dial radius in pixels, recomputed at the start of every draw from the width: 4/10 of it in
     * the normal style, 31/80 in the special one.
     */
    private int mRadian;//圆形有半径
    /**
     * Centre x, set to half the width on each draw.
     */
    private int mWidth;
    /**
     * Centre y, also taken from half the width rather than the height.
     */
    private int mHeight;
    private Paint textPaint;
    private Paint mCirclePaint;
    private Paint outLinePaint;//最外部环形路径的画笔
    /**
     * The four in/out fields hold the two end points of the line or triangle being built; every
     * step overwrites them, so their values only matter within that step.
     */
    private float inX;//在计算坐标的时候使用*
    private float inY;//在计算坐标的时候使用*
    private float outX;//在计算坐标的时候使用*
    private float outY;//在计算坐标的时候使用*
    /**
     * Reset before each shape and drawn right away, so no triangle or needle half depends on an
     * earlier one's contents.
     */
    private Path path = new Path();//五角星的路径
    private Paint pathPaint;//路径的画笔
    /**
     * Heading in degrees; the dial is rotated by its negation, so 0 keeps the "0" label at the
     * top.
     */
    private float mAzimuthData = 0;//定向角度
    private Paint lPaint;//指北针中间小圆点的画笔
    /**
     * Current angle in radians, measured from the positive x axis toward positive y, which is
     * clockwise on screen: 0 points right, 90° down, 270° up.
     */
    private double angle;//计算位置时的角度


    /**
     * Filled by getInOutPosition, four floats per call in the order inX, inY, outX, outY.
     */
    private ArrayList<Float> arrData = new ArrayList<>();

    /*
    0代表正常风格指南针
    1代表特殊风格指南针
     */
    private int mType = 0;
    ////////////正常指南针风格的成员变量/////////////////

    public CompassView(Context context) {
        // Paints are created once here and reused on every frame; several colours and widths set
        // here are overwritten inside the draw methods, e.g. mCirclePaint is white and then black
        // within one normal draw.
        super(context);

        //初始化圆形，数字，指针的画笔
        mPaint = new Paint();
        mPaint.setColor(Color.DKGRAY);

        //初始化数字的画笔
        textPaint = new Paint();
        // The size depends on display density through getPxFromDp; both draw methods set a size
        // again before drawing numbers.
        textPaint.setTextSize(getPxFromDp(15));

        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.DKGRAY);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(getPxFromDp(2));

        outLinePaint = new Paint();
        outLinePaint.setColor(Color.BLACK);
        outLinePaint.setStyle(Paint.Style.STROKE);
        outLinePaint.setAntiAlias(true);

        //指针路径的画笔
        pathPaint = new Paint();
        pathPaint.setColor(Color.BLACK);

        // No colour is set here; the hub colours come only from the sweep-gradient shader set
        // while drawing.
        lPaint = new Paint();

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only 0 gives the normal style; every other value, negative ones included, selects the
        // special style.
        if (mType == 0) {
            drawNormalType(canvas);
        } else {
            drawSpecialType(canvas);
        }

    }

    //绘制一般风格的指南针
    private void drawNormalType(Canvas canvas) {
        //初始化宽高
        mWidth = getWidth() / 2;
        // With width 1000 the centre is (500, 500) and the radius is 4000 / 10 = 400.
        mHeight = getWidth() / 2;
        //初始化半径
        mRadian = getWidth() * 4 / 10;

        //绘制一层背景
        canvas.save();
        // Only this style sets the view background, so after one normal draw the background stays
        // black even when switching to the special style.
        setBackgroundColor(Color.BLACK);
        mPaint.setColor(Color.WHITE);
        // mPaint keeps this white and is reused at the end for the small centre dot.
        canvas.drawCircle(mWidth, mHeight, mRadian, mPaint);

        //外部灰色效果绘制
        int[] view2_color = {Color.DKGRAY, Color.LTGRAY, Color.DKGRAY, Color.LTGRAY, Color.DKGRAY};
        // The stops alternate dark and light grey around the circle, starting from the positive x
        // axis.
        float[] view2_position = {0.0f, 0.3f, 0.5f, 0.7f, 1f};
        outLinePaint.setStrokeWidth(getPxFromDp(30));
        outLinePaint.setShader(new SweepGradient(mWidth, mHeight, view2_color, view2_position));
        // A stroke is centred on its circle, so a 30 dp band at radius mRadian + 15 dp spans
        // mRadian to mRadian + 30 dp; at density 2 and radius 400 that is 400..460 px, just
        // outside the white face.
        canvas.drawCircle(mWidth, mHeight, mRadian + getPxFromDp(15), outLinePaint);

        int[] view3_color = {Color.LTGRAY, Color.DKGRAY, Color.LTGRAY, Color.DKGRAY, Color.LTGRAY};
        outLinePaint.setStrokeWidth(getPxFromDp(6));
        outLinePaint.setShader(new SweepGradient(mWidth, mHeight, view3_color, view2_position));
        // This 6 dp band at mRadian + 3 dp covers mRadian..mRadian + 6 dp, a thin rim with swapped
        // colours laid over the inner edge of the wide band.
        canvas.drawCircle(mWidth, mHeight, mRadian + getPxFromDp(3), outLinePaint);

        //绘制四条白色的直线
        mCirclePaint.setColor(Color.WHITE);
        // White lines at 0°, 90°, 180° and 270° run from mRadian + 30 dp in to mRadian, across
        // both rings; they are drawn before the rotation, so they stay fixed.
        for (int i = 0; i < 4; i++) {
            angle = i * 90 * Math.PI / 180;
            inX = (float) ((mRadian + getPxFromDp(30)) * Math.cos(angle) + mWidth);
            inY = (float) ((mRadian + getPxFromDp(30)) * Math.sin(angle) + mHeight);
            outX = (float) (mRadian * Math.cos(angle) + mWidth);
            outY = (float) (mRadian * Math.sin(angle) + mHeight);
            canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
        }

        //绘制四个深灰色五角星
        pathPaint.setColor(Color.argb(180, 31, 31, 31));
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The four triangle loops build a fixed eight-pointed star. Each triangle joins the
        // centre, a base point on radius mRadian/7 and a tip; this loop draws the dark half of
        // each diagonal point, with its base at i*90° and its tip at 45 + i*90° on radius mRadian
        // - 50 dp.
        for (int i = 0; i < 4; i++) {
            angle = i * 90 * Math.PI / 180;
            // mRadian / 7 is integer division, e.g. 400 / 7 = 57.
            inX = (float) (mRadian / 7 * Math.cos(angle) + mWidth);
            inY = (float) (mRadian / 7 * Math.sin(angle) + mHeight);
            angle = (45 + i * 90) * Math.PI / 180;
            outX = (float) ((mRadian - getPxFromDp(50)) * Math.cos(angle) + mWidth);
            outY = (float) ((mRadian - getPxFromDp(50)) * Math.sin(angle) + mHeight);
            path.reset();
            path.moveTo(mWidth, mHeight);
            path.lineTo(inX, inY);
            path.lineTo(outX, outY);
            path.close();
            canvas.drawPath(path, pathPaint);//绘制五角星
        }

        //绘制四个浅灰色五角星
        pathPaint.setColor(Color.argb(230, 211, 211, 211));
        // This width is in raw pixels, not dp, and stays on pathPaint for every later shape, the
        // next frame included.
        pathPaint.setStrokeWidth(2);
        // Same diagonal tips, but with the base on the other side at 90 + i*90°, so each diagonal
        // point is split lengthwise into a dark and a light half.
        for (int i = 0; i < 4; i++) {
            angle = (90 + i * 90) * Math.PI / 180;
            inX = (float) (mRadian / 7 * Math.cos(angle) + mWidth);
            inY = (float) (mRadian / 7 * Math.sin(angle) + mHeight);
            angle = (45 + i * 90) * Math.PI / 180;
            outX = (float) ((mRadian - getPxFromDp(50)) * Math.cos(angle) + mWidth);
            outY = (float) ((mRadian - getPxFromDp(50)) * Math.sin(angle) + mHeight);
            path.reset();
            path.moveTo(mWidth, mHeight);
            path.lineTo(inX, inY);
            path.lineTo(outX, outY);
            path.close();
            canvas.drawPath(path, pathPaint);//绘制五角星
        }

        //绘制四个深灰色五角星
        pathPaint.setColor(Color.argb(180, 31, 31, 31));
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Cardinal points reach the longer radius mRadian - 40 dp and are drawn after the diagonal
        // ones, so they cover them where they overlap near the centre.
        for (int i = 0; i < 4; i++) {
            angle = (45 + i * 90) * Math.PI / 180;
            inX = (float) (mRadian / 7 * Math.cos(angle) + mWidth);
            inY = (float) (mRadian / 7 * Math.sin(angle) + mHeight);
            angle = (90 + i * 90) * Math.PI / 180;
            outX = (float) ((mRadian - getPxFromDp(40)) * Math.cos(angle) + mWidth);
            outY = (float) ((mRadian - getPxFromDp(40)) * Math.sin(angle) + mHeight);
            path.reset();
            path.moveTo(mWidth, mHeight);
            path.lineTo(inX, inY);
            path.lineTo(outX, outY);
            path.close();
            canvas.drawPath(path, pathPaint);//绘制五角星
        }

        //绘制四个浅灰色五角星
        pathPaint.setColor(Color.argb(230, 211, 211, 211));
        pathPaint.setStrokeWidth(2);
        // Light half of each cardinal point, with its base at 135 + i*90°.
        for (int i = 0; i < 4; i++) {
            angle = (135 + i * 90) * Math.PI / 180;
            inX = (float) (mRadian / 7 * Math.cos(angle) + mWidth);
            inY = (float) (mRadian / 7 * Math.sin(angle) + mHeight);
            angle = (90 + i * 90) * Math.PI / 180;
            outX = (float) ((mRadian - getPxFromDp(40)) * Math.cos(angle) + mWidth);
            outY = (float) ((mRadian - getPxFromDp(40)) * Math.sin(angle) + mHeight);
            path.reset();
            path.moveTo(mWidth, mHeight);
            path.lineTo(inX, inY);
            path.lineTo(outX, outY);
            path.close();
            canvas.drawPath(path, pathPaint);//绘制五角星
        }


        //恢复画布
        canvas.restore();
        //西南东北的位置不变
        canvas.save();
        //旋转画布
        canvas.rotate(-mAzimuthData, mWidth, mHeight);
        // Everything up to the next restore is drawn on the canvas rotated by -mAzimuthData, which
        // turns it counterclockwise on screen; e.g. azimuth 90 moves the "90" label from the right
        // to the top and the north needle to the left.
        mCirclePaint.setColor(Color.BLACK);
        mCirclePaint.setStrokeWidth(getPxFromDp(1));
        // A circle about the centre looks the same under rotation, but the ticks and labels drawn
        // after it turn with the heading.
        canvas.drawCircle(mWidth, mHeight, mRadian, mCirclePaint);//画圆

        //绘制小刻度
        for (int i = 0; i < 36; i++) {
            // There are 36 ticks, one every 10°, each 8 dp long and ending on the dial circle.
            angle = i * 10 * Math.PI / 180;
            inX = (float) ((mRadian - getPxFromDp(8)) * Math.cos(angle) + mWidth);
            inY = (float) ((mRadian - getPxFromDp(8)) * Math.sin(angle) + mHeight);
            outX = (float) (mRadian * Math.cos(angle) + mWidth);
            outY = (float) (mRadian * Math.sin(angle) + mHeight);
            canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
        }

        //绘制30度的大刻度
        mCirclePaint.setStrokeWidth(getPxFromDp(2));
        // There are 12 ticks, one every 30°, each 15 dp long, drawn 2 dp wide over the thin ticks
        // at the same angles.
        for (int i = 0; i < 12; i++) {
            angle = i * 30 * Math.PI / 180;
            inX = (float) ((mRadian - getPxFromDp(15)) * Math.cos(angle) + mWidth);
            inY = (float) ((mRadian - getPxFromDp(15)) * Math.sin(angle) + mHeight);
            outX = (float) (mRadian * Math.cos(angle) + mWidth);
            outY = (float) (mRadian * Math.sin(angle) + mHeight);
            canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
        }

        //绘制数字
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getPxFromDp(15));
        Path pathText = new Path();
        // The text arc is the square from width/6 + 6 dp to 5*width/6 - 6 dp; at width 1000 and
        // density 2 that is 178..821, a circle of radius about 321 inside the tick ring.
        RectF rect = new RectF(getWidth() / 6 + getPxFromDp(6), getWidth() / 6 + getPxFromDp(6), getWidth() * 5 / 6 - getPxFromDp(6), getWidth() * 5 / 6 - getPxFromDp(6));
        int start, startDegree;
        for (int j = 0; j < 12; j++) {
            pathText.reset();
            // Each label arc starts 7° before its tick angle j*30 and sweeps 50° clockwise, and
            // the text follows it.
            start = j * 30 - 7;
            // The offset of 90 is needed because screen angle 0 points right: j = 0 writes "90" on
            // the right, j = 9 gives 360, wrapped to "0", at the top, and j = 11 gives 420 - 360 =
            // "60".
            startDegree = 90 + j * 30;
            if (startDegree >= 360) {
                startDegree = startDegree - 360;
            }
            pathText.addArc(rect, start, 50);
            // The offset from getTextWidth shifts shorter labels along the arc so their centres
            // line up with where a three-digit label's centre would be.
            canvas.drawTextOnPath(String.valueOf(startDegree), pathText, getTextWidth(String.valueOf(startDegree), textPaint), 0, textPaint);
        }

        //绘制指针
        //北向指针
        pathPaint.setColor(Color.argb(230, 255, 9, 0));
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // North needle: two triangles from the centre to a tip at 270° (straight up) on radius
        // mRadian - 30 dp, with side points at 235° and 315° on radius mRadian/6, in bright and
        // dark red so the needle looks split along its length.
        angle = 235 * Math.PI / 180;
        inX = (float) (mRadian / 6 * Math.cos(angle) + mWidth);
        inY = (float) (mRadian / 6 * Math.sin(angle) + mHeight);
        angle = 270 * Math.PI / 180;
        outX = (float) ((mRadian - getPxFromDp(30)) * Math.cos(angle) + mWidth);
        outY = (float) ((mRadian - getPxFromDp(30)) * Math.sin(angle) + mHeight);
        path.reset();
        path.moveTo(mWidth, mHeight);
        path.lineTo(outX, outY);
        path.lineTo(inX, inY);
        path.close();
        canvas.drawPath(path, pathPaint);

        pathPaint.setColor(Color.argb(230, 156, 9, 0));
        pathPaint.setStrokeWidth(2);
        angle = 315 * Math.PI / 180;
        inX = (float) (mRadian / 6 * Math.cos(angle) + mWidth);
        inY = (float) (mRadian / 6 * Math.sin(angle) + mHeight);
        angle = 270 * Math.PI / 180;
        outX = (float) ((mRadian - getPxFromDp(30)) * Math.cos(angle) + mWidth);
        outY = (float) ((mRadian - getPxFromDp(30)) * Math.sin(angle) + mHeight);
        path.reset();
        path.moveTo(mWidth, mHeight);
        path.lineTo(inX, inY);
        path.lineTo(outX, outY);
        path.close();
        canvas.drawPath(path, pathPaint);


        //南向指针部分
        pathPaint.setColor(Color.argb(230, 0, 9, 255));
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The south needle mirrors the north one, with its tip at 90° (down) and side points at
        // 45° and 135°, in two shades of blue.
        angle = 45 * Math.PI / 180;
        inX = (float) (mRadian / 6 * Math.cos(angle) + mWidth);
        inY = (float) (mRadian / 6 * Math.sin(angle) + mHeight);
        angle = 90 * Math.PI / 180;
        outX = (float) ((mRadian - getPxFromDp(30)) * Math.cos(angle) + mWidth);
        outY = (float) ((mRadian - getPxFromDp(30)) * Math.sin(angle) + mHeight);
        path.reset();
        path.moveTo(mWidth, mHeight);
        path.lineTo(outX, outY);
        path.lineTo(inX, inY);
        path.close();
        canvas.drawPath(path, pathPaint);

        pathPaint.setColor(Color.argb(230, 0, 9, 156));
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        angle = 135 * Math.PI / 180;
        inX = (float) (mRadian / 6 * Math.cos(angle) + mWidth);
        inY = (float) (mRadian / 6 * Math.sin(angle) + mHeight);
        angle = 90 * Math.PI / 180;
        outX = (float) ((mRadian - getPxFromDp(30)) * Math.cos(angle) + mWidth);
        outY = (float) ((mRadian - getPxFromDp(30)) * Math.sin(angle) + mHeight);
        path.reset();
        path.moveTo(mWidth, mHeight);
        path.lineTo(inX, inY);
        path.lineTo(outX, outY);
        path.close();
        canvas.drawPath(path, pathPaint);

        //恢复画布
        canvas.restore();

        //绘制中间小圆
        canvas.save();
        // The hub is drawn after the restore, so its gradient does not turn with the heading.
        int[] colorDot = {Color.WHITE, Color.argb(255, 255, 213, 0), Color.WHITE, Color.argb(255, 255, 213, 0), Color.WHITE};
        lPaint.setShader(new SweepGradient(mWidth, mHeight, colorDot, new float[]{0.0f, 0.25f, 0.5f, 0.75f, 1f}));
        // This disc covers the inner ends of the star triangles, whose base points lie on the same
        // radius mRadian/7.
        canvas.drawCircle(mWidth, mHeight, mRadian / 7, lPaint);
        // mPaint still holds white from the face fill, so this dot is white; the special style
        // sets mPaint to black before its own dot.
        canvas.drawCircle(mWidth, mHeight, mRadian / 20, mPaint);
        canvas.restore();
    }

    /*

    /////特殊风格的指南针
    下面是绘制特殊风格指南针的代码
     */
    private void drawSpecialType(Canvas canvas) {
        //初始化宽高
        mWidth = getWidth() / 2;
        // The layering is the same as in the normal style: fixed parts, then the rotated scale and
        // needles, then the hub. Here every ring is a fraction of the width; at width 1000 mRadian
        // is 31000/80 = 387, radian_1 is 350 and radian_2 is 450.
        mHeight = getWidth() / 2;
        //初始化半径
        mRadian = getWidth() * 31 / 80;
        // The product and quotient are integer arithmetic done before the float conversion, so
        // fractions are dropped.
        float radian_1 = getWidth() * 28 / 80;
        float radian_2 = getWidth() * 36 / 80;

        //绘制一层背景
        canvas.save();
        mPaint.setColor(Color.parseColor("#87cefa"));
        canvas.drawCircle(mWidth, mHeight, radian_2, mPaint);

        int[] view2_color = {Color.parseColor("#7FFFD4"), Color.parseColor("#87cefa"), Color.parseColor("#7FFFD4"), Color.parseColor("#87cefa"), Color.parseColor("#7FFFD4")};
        float[] view2_position = {0.0f, 0.25f, 0.5f, 0.75f, 1f};
        // A band 5/80 of the width wide at radius 67/160 of it spans 387..449 at width 1000 (418 ±
        // 31), filling the space from mRadian to radian_2.
        outLinePaint.setStrokeWidth(getWidth() * 5 / 80);
        outLinePaint.setShader(new SweepGradient(mWidth, mHeight, view2_color, view2_position));
        canvas.drawCircle(mWidth, mHeight, getWidth() * 67 / 160, outLinePaint);

        // The last two stops share a colour, so the final quarter of this ring has no colour
        // change.
        int[] view3_color = {Color.parseColor("#87cefa"), Color.parseColor("#7FFFD4"), Color.parseColor("#87cefa"), Color.parseColor("#7FFFD4"), Color.parseColor("#7FFFD4")};
        outLinePaint.setStrokeWidth(getPxFromDp(6));
        outLinePaint.setShader(new SweepGradient(mWidth, mHeight, view3_color, view2_position));
        canvas.drawCircle(mWidth, mHeight, getWidth() * 36 / 80, outLinePaint);

        int[] view4_color = {Color.parseColor("#ffffff"), Color.parseColor("#6495ed"), Color.parseColor("#ffffff"), Color.parseColor("#6495ed"), Color.parseColor("#ffffff")};
        outLinePaint.setStrokeWidth(getWidth() * 3 / 80);
        outLinePaint.setShader(new SweepGradient(mWidth, mHeight, view4_color, view2_position));
        // At width 1000 this is 368 ± 18.5, about 350..387, filling the band between radian_1 and
        // mRadian where the long ticks go.
        canvas.drawCircle(mWidth, mHeight, getWidth() * 59 / 160, outLinePaint);

        //绘制3个外部圈
        outLinePaint.setColor(Color.BLACK);
        outLinePaint.setAntiAlias(true);
        // The shader must be cleared because a shader overrides the paint colour; the normal style
        // sets a new shader before each use, so clearing it here does not affect that style.
        outLinePaint.setShader(null);
        outLinePaint.setStrokeWidth(getPxFromDp(1));
        canvas.drawCircle(mWidth, mHeight, mRadian, outLinePaint);
        canvas.drawCircle(mWidth, mHeight, radian_1, outLinePaint);
        canvas.drawCircle(mWidth, mHeight, radian_2, outLinePaint);

        mCirclePaint.setColor(Color.BLACK);
        // Anti-aliasing stays on for mCirclePaint in later normal draws too.
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(getPxFromDp(1));
        //绘制小刻度
        for (int i = 0; i < 72; i++) {
            // There are 72 ticks, one every 5°, from mRadian - 8 dp to mRadian; in this style they
            // are drawn before the rotation and stay fixed.
            angle = i * 5 * Math.PI / 180;
            inX = (float) ((mRadian - getPxFromDp(8)) * Math.cos(angle) + mWidth);
            inY = (float) ((mRadian - getPxFromDp(8)) * Math.sin(angle) + mHeight);
            outX = (float) (mRadian * Math.cos(angle) + mWidth);
            outY = (float) (mRadian * Math.sin(angle) + mHeight);
            canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
        }

        //绘制10度的大刻度
        mCirclePaint.setStrokeWidth(getPxFromDp(2));
        // There are 36 ticks, one every 10°, spanning the whole band from radian_1 to mRadian.
        for (int i = 0; i < 36; i++) {
            angle = i * 10 * Math.PI / 180;
            inX = (float) (radian_1 * Math.cos(angle) + mWidth);
            inY = (float) (radian_1 * Math.sin(angle) + mHeight);
            outX = (float) (mRadian * Math.cos(angle) + mWidth);
            outY = (float) (mRadian * Math.sin(angle) + mHeight);
            canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
        }


        //绘制粉色的三角形
        pathPaint.setColor(Color.MAGENTA);
        // The magenta marker is drawn before the rotation and stays at the top: its tip is on
        // mRadian at 270° and its base on radian_1 between 268° and 272°. Its style and width are
        // not set here, so it uses what pathPaint holds from earlier draws, which on the very
        // first draw is a default fill.
        angle = 270 * Math.PI / 180;
        outX = (float) (mRadian * Math.cos(angle) + mWidth);
        outY = (float) (mRadian * Math.sin(angle) + mHeight);
        angle = 268 * Math.PI / 180;
        inX = (float) (radian_1 * Math.cos(angle) + mWidth);
        inY = (float) (radian_1 * Math.sin(angle) + mHeight);
        angle = 272 * Math.PI / 180;
        float inX_1 = (float) (radian_1 * Math.cos(angle) + mWidth);
        float inY_1 = (float) (radian_1 * Math.sin(angle) + mHeight);
        path.reset();
        path.moveTo(outX, outY);
        path.lineTo(inX, inY);
        path.lineTo(inX_1, inY_1);
        path.lineTo(outX, outY);
        path.close();
        canvas.drawPath(path, pathPaint);

        // The star triangles repeat the normal-style geometry with pale colours, so the same dp
        // offsets and radii apply.
        int colorFive = Color.parseColor("#f0e6bc");

        //绘制四个五角星
        pathPaint.setColor(colorFive);
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < 4; i++) {
            angle = i * 90 * Math.PI / 180;
            inX = (float) (mRadian / 7 * Math.cos(angle) + mWidth);
            inY = (float) (mRadian / 7 * Math.sin(angle) + mHeight);
            angle = (45 + i * 90) * Math.PI / 180;
            outX = (float) ((mRadian - getPxFromDp(50)) * Math.cos(angle) + mWidth);
            outY = (float) ((mRadian - getPxFromDp(50)) * Math.sin(angle) + mHeight);
            path.reset();
            path.moveTo(mWidth, mHeight);
            path.lineTo(inX, inY);
            path.lineTo(outX, outY);
            path.close();
            canvas.drawPath(path, pathPaint);//绘制五角星
        }

        pathPaint.setColor(Color.parseColor("#FFF0FA"));
        pathPaint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            angle = (90 + i * 90) * Math.PI / 180;
            inX = (float) (mRadian / 7 * Math.cos(angle) + mWidth);
            inY = (float) (mRadian / 7 * Math.sin(angle) + mHeight);
            angle = (45 + i * 90) * Math.PI / 180;
            outX = (float) ((mRadian - getPxFromDp(50)) * Math.cos(angle) + mWidth);
            outY = (float) ((mRadian - getPxFromDp(50)) * Math.sin(angle) + mHeight);
            path.reset();
            path.moveTo(mWidth, mHeight);
            path.lineTo(inX, inY);
            path.lineTo(outX, outY);
            path.close();
            canvas.drawPath(path, pathPaint);//绘制五角星
        }

        //绘制四个五角星
        pathPaint.setColor(colorFive);
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < 4; i++) {
            angle = (45 + i * 90) * Math.PI / 180;
            inX = (float) (mRadian / 7 * Math.cos(angle) + mWidth);
            inY = (float) (mRadian / 7 * Math.sin(angle) + mHeight);
            angle = (90 + i * 90) * Math.PI / 180;
            outX = (float) ((mRadian - getPxFromDp(40)) * Math.cos(angle) + mWidth);
            outY = (float) ((mRadian - getPxFromDp(40)) * Math.sin(angle) + mHeight);
            path.reset();
            path.moveTo(mWidth, mHeight);
            path.lineTo(inX, inY);
            path.lineTo(outX, outY);
            path.close();
            canvas.drawPath(path, pathPaint);//绘制五角星
        }

        //绘制四个浅色五角星
        pathPaint.setColor(Color.parseColor("#FFF0F5"));
        pathPaint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            angle = (135 + i * 90) * Math.PI / 180;
            inX = (float) (mRadian / 7 * Math.cos(angle) + mWidth);
            inY = (float) (mRadian / 7 * Math.sin(angle) + mHeight);
            angle = (90 + i * 90) * Math.PI / 180;
            outX = (float) ((mRadian - getPxFromDp(40)) * Math.cos(angle) + mWidth);
            outY = (float) ((mRadian - getPxFromDp(40)) * Math.sin(angle) + mHeight);
            path.reset();
            path.moveTo(mWidth, mHeight);
            path.lineTo(inX, inY);
            path.lineTo(outX, outY);
            path.close();
            canvas.drawPath(path, pathPaint);//绘制五角星
        }
        //恢复画布
        canvas.restore();
        //开始绘制旋转的轮盘
        //西南东北的位置不变
        canvas.save();
        //旋转画布
        canvas.rotate(-mAzimuthData, mWidth, mHeight);

        // These red ticks sit outside the dial, from mRadian out to mRadian + 6 dp, and are the
        // only ticks in this style that turn with the heading.
        mCirclePaint.setColor(Color.RED);
        mCirclePaint.setStrokeWidth(getPxFromDp(2));

        //绘制小刻度
        for (int i = 0; i < 36; i++) {
            angle = i * 10 * Math.PI / 180;
            inX = (float) (mRadian * Math.cos(angle) + mWidth);
            inY = (float) (mRadian * Math.sin(angle) + mHeight);
            outX = (float) ((mRadian + getPxFromDp(6)) * Math.cos(angle) + mWidth);
            outY = (float) ((mRadian + getPxFromDp(6)) * Math.sin(angle) + mHeight);
            canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
        }

        //绘制文字
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        // The normal style sets its own size back before it draws.
        textPaint.setTextSize(getPxFromDp(11));
        Path pathText = new Path();
        // The text arc square runs from 17/200 to 183/200 of the width; at width 1000 that is a
        // radius of 415, just beyond the red ticks.
        RectF rect = new RectF(getWidth() * 17 / 200, getWidth() * 17 / 200, getWidth() * 183 / 200, getWidth() * 183 / 200);
        int start, startDegree;
        for (int j = 0; j < 36; j++) {
            pathText.reset();
            // Arcs start 4° before each 10° tick and sweep 30°, with the same 90 offset as the
            // normal style; e.g. j = 27 gives 360, wrapped to "0", at 266°, near the top.
            start = j * 10 - 4;
            startDegree = 90 + j * 10;
            if (startDegree >= 360) {
                startDegree = startDegree - 360;
            }
            pathText.addArc(rect, start, 30);
            canvas.drawTextOnPath(String.valueOf(startDegree), pathText, getTextWidth(String.valueOf(startDegree), textPaint), 0, textPaint);
        }

        //绘制正北的位置
        pathPaint.setColor(Color.argb(180, 255, 9, 0));
        // The needles match the normal style but reach only to mRadian - 20 dp and use alpha 180
        // instead of 230.
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        angle = 235 * Math.PI / 180;
        inX = (float) (mRadian / 6 * Math.cos(angle) + mWidth);
        inY = (float) (mRadian / 6 * Math.sin(angle) + mHeight);
        angle = 270 * Math.PI / 180;
        outX = (float) ((mRadian - getPxFromDp(20)) * Math.cos(angle) + mWidth);
        outY = (float) ((mRadian - getPxFromDp(20)) * Math.sin(angle) + mHeight);
        path.reset();
        path.moveTo(mWidth, mHeight);
        path.lineTo(outX, outY);
        path.lineTo(inX, inY);
        path.close();
        canvas.drawPath(path, pathPaint);

        pathPaint.setColor(Color.argb(180, 156, 9, 0));
        pathPaint.setStrokeWidth(2);
        angle = 315 * Math.PI / 180;
        inX = (float) (mRadian / 6 * Math.cos(angle) + mWidth);
        inY = (float) (mRadian / 6 * Math.sin(angle) + mHeight);
        angle = 270 * Math.PI / 180;
        outX = (float) ((mRadian - getPxFromDp(20)) * Math.cos(angle) + mWidth);
        outY = (float) ((mRadian - getPxFromDp(20)) * Math.sin(angle) + mHeight);
        path.reset();
        path.moveTo(mWidth, mHeight);
        path.lineTo(inX, inY);
        path.lineTo(outX, outY);
        path.close();
        canvas.drawPath(path, pathPaint);

        //绘制左侧指向南方的路径
        pathPaint.setColor(Color.argb(180, 0, 9, 255));
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        angle = 45 * Math.PI / 180;
        inX = (float) (mRadian / 6 * Math.cos(angle) + mWidth);
        inY = (float) (mRadian / 6 * Math.sin(angle) + mHeight);
        angle = 90 * Math.PI / 180;
        outX = (float) ((mRadian - getPxFromDp(20)) * Math.cos(angle) + mWidth);
        outY = (float) ((mRadian - getPxFromDp(20)) * Math.sin(angle) + mHeight);
        path.reset();
        path.moveTo(mWidth, mHeight);
        path.lineTo(outX, outY);
        path.lineTo(inX, inY);
        path.close();
        canvas.drawPath(path, pathPaint);

        pathPaint.setColor(Color.argb(180, 0, 9, 156));
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        angle = 135 * Math.PI / 180;
        inX = (float) (mRadian / 6 * Math.cos(angle) + mWidth);
        inY = (float) (mRadian / 6 * Math.sin(angle) + mHeight);
        angle = 90 * Math.PI / 180;
        outX = (float) ((mRadian - getPxFromDp(20)) * Math.cos(angle) + mWidth);
        outY = (float) ((mRadian - getPxFromDp(20)) * Math.sin(angle) + mHeight);
        path.reset();
        path.moveTo(mWidth, mHeight);
        path.lineTo(inX, inY);
        path.lineTo(outX, outY);
        path.close();
        canvas.drawPath(path, pathPaint);

        //恢复画布
        canvas.restore();

        //绘制中间小圆
        canvas.save();
        int[] colorDot = {Color.WHITE, Color.DKGRAY, Color.WHITE, Color.DKGRAY, Color.WHITE};
        lPaint.setShader(new SweepGradient(mWidth, mHeight, colorDot, new float[]{0.0f, 0.25f, 0.5f, 0.75f, 1f}));
        canvas.drawCircle(mWidth, mHeight, mRadian / 7, lPaint);
        // The normal style sets mPaint back to white before its face fill, so this black does not
        // carry over.
        mPaint.setColor(Color.BLACK);
        canvas.drawCircle(mWidth, mHeight, mRadian / 20, mPaint);
        canvas.restore();
    }

    //计算内外两个圆点的坐标
    private void getInOutPosition(float mWidth, float mHeight, float mSmallRadian, float mRadian, float topAngle) {
        // The angle is taken in radians. The inner point on radius mSmallRadian and the outer
        // point on mRadian are appended to arrData, and the parameters shadow the fields of the
        // same names, so no field changes.
        float inX = (float) (mSmallRadian * Math.cos(topAngle) + mWidth);
        arrData.add(inX);
        float inY = (float) (mSmallRadian * Math.sin(topAngle) + mHeight);
        arrData.add(inY);
        float outX = (float) (mRadian * Math.cos(topAngle) + mWidth);
        arrData.add(outX);
        float outY = (float) (mRadian * Math.sin(topAngle) + mHeight);
        arrData.add(outY);
    }

    //设置方向
    public void setAzimuthData(float mA) {
        // The heading is taken in degrees; values outside 0..360 also work, since rotating the
        // canvas by a full turn changes nothing.
        this.mAzimuthData = mA;
        invalidate();
    }

    //计算出每一个字的相对位置，让其在圆环中居中显示
    public int getTextWidth(String indexStr, Paint mTextPaint) {
        // Returns half the width difference between the label and "360", plus 2 dp, for use as the
        // offset along the text arc. For example, a label 10 px wide with "360" 30 px wide at
        // density 2 gives 15 - 5 + 4 = 14, where both halves use integer division.
        Rect r = new Rect();
        mTextPaint.getTextBounds(indexStr, 0, indexStr.length(), r);
        int twidth = r.width();
        mTextPaint.getTextBounds("360", 0, 3, r);
        int maxIndexWidth = r.width();
        int ix = (maxIndexWidth / 2) - (twidth / 2) + getPxFromDp(2);
        return ix;
    }

    /**
     * The draw methods read this flag on every frame, so a new style appears on the next onDraw.
     */
    public void setType(int type) {
        this.mType = type;
        invalidate();
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    private int getPxFromDp(float dpValue) {
        // Multiplies by the display density and truncates toward zero, e.g. 15 dp at density 2.75
        // is 41.25, returned as 41.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }
}
