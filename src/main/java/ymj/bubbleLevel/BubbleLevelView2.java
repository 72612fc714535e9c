/*
 * Draws a three-part bubble level and a small compass on one canvas, placing everything as
 * fractions of the view's width. The setters store roll, pitch and heading and call invalidate().
 * Each reading therefore leads to a full onDraw pass, which rebuilds the shaders and decodes and
 * scales the bubble bitmaps. That pass draws the top tube from roll, the left tube from pitch, the
 * round level from both, and the compass needle rotated by heading. Pitch is clamped to ±90 before
 * it is stored, while roll and heading are stored as given.
 */
package ymj.bubbleLevel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.View;

import ymj.sensorbox.R;

public class BubbleLevelView2 extends View {
	private int mWidth;
	private int mHeight;
	/**
	 * Set from the width like the other sizes; the round level's radius is three tenths of it.
	 */
	private int mRadian;
	private float mRollData = 0;
	private float mPitchData = 0;
	/**
	 * Heading in degrees; onDraw rotates only the needle, by its negative.
	 */
	private float mHeadData;
	/**
	 * Shared by all four needle triangles, so it is reset before each one to keep the shapes
	 * apart.
	 */
	private Path path = new Path();
	private Paint mPaint = new Paint();
	private Paint linePaint, outPaint, bitPaint, cPaint,pathPaint;
	
    public BubbleLevelView2(Context context){
    	super(context);
    	mPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setAntiAlias(true);
        
        outPaint = new Paint();
        outPaint.setAntiAlias(true);
        bitPaint = new Paint();
        cPaint = new Paint();
        pathPaint = new Paint();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // Height and mRadian are both read from getWidth(), so every coordinate scales with the
        // width alone, whatever the view's real height.
        mWidth = getWidth();
        mHeight = getWidth();
        mRadian = getWidth();
        RectF re = new RectF();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getPxFromDp(2));
        
        canvas.save();
        //////////////////////
        //绘制上气泡水平仪
        //////////////////////
        RectF rect = new RectF(mWidth*3/10, mHeight*1/25, mWidth*9/10,mHeight*4/25);
        // The gradient runs top to bottom across the tube's height, from light green at its top
        // edge to a darker green at its bottom.
        mPaint.setShader(
        		new LinearGradient(0, mHeight*1/25, 0, mHeight*4/25, Color.argb(255,192,248,192), Color.argb(255, 121, 248, 121), Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, getPxFromDp(20), getPxFromDp(20), mPaint);
        //气泡
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_half);
        bitmap = Bitmap.createScaledBitmap(bitmap, mWidth*3/25, mWidth*3/50, true);
        // Centres the bubble on 0.6W by subtracting half its 0.12W width, then shifts it by
        // roll/90 of W/5, so ±90 lands on the outer ticks at 0.4W and 0.8W. With W=1000 and roll
        // 45 the left edge is 600-60+100 = 640, putting the bubble's centre at 700.
        canvas.drawBitmap(bitmap, mWidth*6/10-mWidth*3/50 + mRollData/90 * mWidth/5, mHeight*1/25, bitPaint);
        //刻度
        canvas.drawLine(mWidth*2/5, mHeight*1/25, mWidth*2/5, mHeight*4/25, linePaint);
        canvas.drawLine(mWidth*3/5, mHeight*1/25, mWidth*3/5, mHeight*4/25, linePaint);
        canvas.drawLine(mWidth*4/5, mHeight*1/25, mWidth*4/5, mHeight*4/25, linePaint);

        //////////////////////
        //绘制左水平仪
        //////////////////////
        rect = new RectF(mWidth*1/25, mHeight*3/10, mWidth*4/25, mHeight*9/10);
        mPaint.setShader(
        		new LinearGradient(mWidth*1/25, 0, mWidth*10/50, 0, Color.argb(255,192,248,192), Color.argb(255, 121, 248, 121), Shader.TileMode.MIRROR));
        canvas.drawRoundRect(rect, getPxFromDp(20), getPxFromDp(20), mPaint);
        //气泡
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.level_full);
        // This square bitmap stays in the variable and is reused for the round level's bubble
        // below, so the left tube must be drawn first.
        bitmap = Bitmap.createScaledBitmap(bitmap, mWidth*3/25, mWidth*3/25, true);
        // Uses the same mapping as the top bubble, but on the vertical axis with pitch: ±90 moves
        // it mHeight/5 to the 0.4H or 0.8H tick.
        canvas.drawBitmap(bitmap, mWidth*1/25, mHeight*6/10-mWidth*3/50 + mPitchData/90 * mHeight/5, bitPaint);
        //刻度
        canvas.drawLine(mWidth*1/25, mHeight*2/5, mWidth*4/25, mHeight*2/5, linePaint);
        canvas.drawLine(mWidth*1/25, mHeight*3/5, mWidth*4/25, mHeight*3/5, linePaint);
        canvas.drawLine(mWidth*1/25, mHeight*4/5, mWidth*4/25, mHeight*4/5, linePaint);
        
        //////////////////////
        //绘制中心水平仪
        //////////////////////
        mPaint.setShader(
        		new RadialGradient(mWidth*3/5, mHeight*3/5, mRadian*3/10, Color.argb(255,192,248,192), Color.argb(255, 121, 248, 121), Shader.TileMode.CLAMP));
        // The disc is centred at (0.6W, 0.6H), where the centre lines of the two tubes cross.
        canvas.drawCircle(mWidth*3/5, mHeight*3/5, mRadian*3/10, mPaint);
        //气泡
        canvas.drawBitmap(bitmap, mWidth*6/10-mWidth*3/50 + mRollData/90 * mWidth/5, mHeight*6/10-mWidth*3/50 + mPitchData/90 * mHeight/5, bitPaint);
        //指针
        canvas.drawLine(mWidth*6/10, mHeight*3/10, mWidth*6/10, mHeight*9/10, linePaint);
        canvas.drawLine(mWidth*3/10, mHeight*6/10, mWidth*9/10, mHeight*6/10, linePaint);
        canvas.drawCircle(mWidth*3/5, mHeight*3/5, mRadian*1/15, linePaint);
        
    	// Stops for the sweep gradients alternate dark and light gray at 0, 0.3, 0.5, 0.7 and 1 of
    	// a turn. The sweep ends on the colour it starts with, so the ring shows no seam.
    	float[] pos = { 0.0f,0.3f,0.5f,0.7f,1.0f};
    	int[] color = { Color.DKGRAY,Color.LTGRAY,Color.DKGRAY,Color.LTGRAY,Color.DKGRAY};
    	
        //////////////////////
        //绘制圆圈1
        //////////////////////
    	outPaint.setStyle(Paint.Style.STROKE);
    	outPaint.setStrokeWidth(getPxFromDp(6));
        outPaint.setShader(new SweepGradient(mWidth*3/5, mHeight*3/5, color, pos));
        // The radius is the disc's plus 3dp and the stroke is 6dp wide, so the stroke's inner edge
        // lies exactly on the green rim.
        canvas.drawCircle(mWidth*3/5, mHeight*3/5, mRadian*3/10+getPxFromDp(3), outPaint);
        
        //////////////////////
        //绘制磁力计
        //////////////////////
        outPaint.setShader(new SweepGradient(mWidth*3/20, mHeight*3/20, color, pos));
        canvas.drawCircle(mWidth*3/20, mHeight*3/20, mRadian/10, outPaint);
        cPaint.setColor(Color.WHITE);
        // cPaint keeps the default fill style, so this white disc covers the inner half of the
        // gray stroke and leaves a 3dp rim outside radius W/10.
        canvas.drawCircle(mWidth*3/20, mHeight*3/20, mRadian/10, cPaint);
        //指北针
        cPaint.setStrokeWidth(getPxFromDp(2));
        cPaint.setColor(Color.BLACK);
        for(int i = 0; i < 8; i++){
        	float fstartX, fstartY, feneX, feneY;
        	// Eight ticks sit 45° apart; with canvas y pointing down, angle 0 is to the right and
        	// 90° points straight down.
        	float angle = (float) (45*i*Math.PI/180);
        	// Each tick runs from 7dp inside the rim out to the rim.
        	fstartX = (float) ((mRadian/10-getPxFromDp(7)) * Math.cos(angle) + mWidth*3/20);
        	fstartY = (float) ((mRadian/10-getPxFromDp(7)) * Math.sin(angle) + mHeight*3/20);
        	feneX = (float) (mRadian/10 * Math.cos(angle) + mWidth*3/20);
        	feneY = (float) (mRadian/10 * Math.sin(angle) + mHeight*3/20);
        	canvas.drawLine(fstartX, fstartY, feneX, feneY, cPaint);
        }
        cPaint.setTextSize(getPxFromDp(10));
        // The letters use fixed dp offsets from the centre and are drawn before the rotation, so
        // they stay put while the needle turns.
        canvas.drawText("N",  mWidth*3/20-getPxFromDp(4), mHeight*3/20-getPxFromDp(20), cPaint);
        canvas.drawText("S",  mWidth*3/20-getPxFromDp(3), mHeight*3/20+getPxFromDp(25), cPaint);
        canvas.drawText("W",  mWidth*3/20-getPxFromDp(25), mHeight*3/20+getPxFromDp(4), cPaint);
        canvas.drawText("E",  mWidth*3/20+getPxFromDp(21), mHeight*3/20+getPxFromDp(4), cPaint);
        canvas.restore();
        // Restoring and saving again gives a clean state, so the rotation below affects only the
        // needle and is undone by the final restore.
        canvas.save();
        // Positive degrees rotate clockwise, so the negative heading turns the needle
        // counter-clockwise. At heading 90 the red tip, drawn pointing up, ends up pointing left.
        canvas.rotate(-mHeadData, mWidth*3/20 , mHeight*3/20);
        //指北针 路径填充
        //左上
        pathPaint.setColor(Color.argb(230, 255, 9, 0));
        pathPaint.setStrokeWidth(2);
        path.reset();
        path.moveTo(mWidth*3/20-getPxFromDp(10), mHeight*3/20);
        path.lineTo(mWidth*3/20, mHeight*3/20);
        path.lineTo(mWidth*3/20, mHeight*3/20-getPxFromDp(25));
        path.close();
        canvas.drawPath(path, pathPaint);

        //右上
        pathPaint.setColor(Color.argb(230, 156, 9, 0));
        pathPaint.setStrokeWidth(2);
        path.reset();
        path.moveTo(mWidth*3/20, mHeight*3/20);
        path.lineTo(mWidth*3/20+getPxFromDp(10), mHeight*3/20);
        path.lineTo(mWidth*3/20, mHeight*3/20-getPxFromDp(25));
        path.close();
        canvas.drawPath(path, pathPaint);

        //左下
        pathPaint.setColor(Color.argb(230, 0, 9, 255));
        pathPaint.setStrokeWidth(2);
        path.reset();
        path.moveTo(mWidth*3/20-getPxFromDp(10), mHeight*3/20);
        path.lineTo(mWidth*3/20, mHeight*3/20);
        path.lineTo(mWidth*3/20, mHeight*3/20+getPxFromDp(25));
        path.close();
        canvas.drawPath(path, pathPaint);

        //右下
        pathPaint.setColor(Color.argb(230, 0, 9, 156));
        pathPaint.setStrokeWidth(2);
        path.reset();
        path.moveTo(mWidth*3/20, mHeight*3/20);
        path.lineTo(mWidth*3/20+getPxFromDp(10), mHeight*3/20);
        path.lineTo(mWidth*3/20, mHeight*3/20+getPxFromDp(25));
        path.close();
        canvas.drawPath(path, pathPaint);
        canvas.restore();
    }
    
    public void setHeadData (float values) {
        mHeadData = values;
        invalidate();
    }
    
    public void setPitchData (float values) {
        // Clamping keeps the bubble within the outer ticks: an input of 120 becomes 90, which
        // places the bubble on the 0.8H tick.
        if(values >= 90){
        	values = 90;
        }else if (values <= -90){
        	values = -90;
        }
        mPitchData = values;
        invalidate();
    }

    /**
     * Unlike pitch, roll is stored without clamping.
     */
    public void setRollData (float values) {
        mRollData = values;
        invalidate();
    }
    
    /**
     * Returns half the width of "360" minus half the width of the given text, plus 2dp. This gives
     * an x offset that centres the text in the space "360" takes. With text 20px wide, "360" 30px
     * wide and density 2, the result is 15 - 10 + 4 = 9.
     */
    public int getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width1 = bounds.width();
        text = "360";
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width2 = bounds.width();
        int width = width2/2 - width1/2 + getPxFromDp(2);
        return width;
    }
    
	private int getPxFromDp(float dp){
	    Resources r = getResources();
	    // The cast truncates rather than rounds: 7dp at density 1.5 gives 10px, not 11.
	    float px = dp * r.getDisplayMetrics().density;
	    return (int)px;
	}
}
