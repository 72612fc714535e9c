/*
 * Custom view that draws a spirit level and a small compass on a square canvas. setRollData,
 * setPitchData and setHeadData each store a value and call invalidate. onDraw then treats the
 * width as the height too and draws the normal layout when mType is 0, or a plain rounded square
 * otherwise. In the normal layout, roll moves a bubble in a horizontal tube, pitch moves one in a
 * vertical tube, both move a bubble in a round bullseye, and heading rotates the compass needle.
 */
package ymj.bubbleLevel;

import android.content.Context;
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
import android.util.DisplayMetrics;
import android.view.View;

import ymj.sensorbox.R;

public class BubbleLevelView extends View{
	
	private float mHeadData;
	private float mRollData=0;
	private float mPitchData=0;
	
	
	private int mWidth;
	private int mHeight;
	private int mRadian;
	
	private Path path=new Path();
	
	private int mType=0;        //气泡锁类型，0为正常，1为指南针
	
	private Paint mPaint=new Paint();
	private Paint linePaint;
	private Paint bitPaint;
	private Paint outPaint;
	private Paint cPaint;
	private Paint pathPaint;
	
	public BubbleLevelView(Context context) {
		super(context);
		
		mPaint.setAntiAlias(true);
		linePaint=new Paint();
		linePaint.setColor(Color.BLACK);
		linePaint.setAntiAlias(true);
		outPaint=new Paint();
		outPaint.setAntiAlias(true);
		bitPaint=new Paint();
		cPaint=new Paint();
		pathPaint=new Paint();
	}
	@Override
	public void onDraw(Canvas canvas){
		// Height is taken equal to width, which relies on the square layout params the activity
		// sets.
		mWidth=getWidth();
		mHeight=mWidth;
		mRadian=mWidth;
		
		if(mType==0){

		drawNormalType(canvas);
		}else{
		drawCompassType(canvas);
		}
	}
	
	private void drawNormalType(Canvas canvas){
		RectF mRectF=new RectF();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(getPxFromDp(2));
		canvas.save();
		
		mRectF=new RectF(3*mWidth/10, 1*mHeight/25, 9*mWidth/10,4*mHeight/25);
		mPaint.setShader(new LinearGradient(0, 1*mHeight/25, 0, 4*mHeight/25,Color.argb(255, 192, 248, 192),Color.argb(255, 121, 248, 121), Shader.TileMode.CLAMP));
		canvas.drawRoundRect(mRectF, getPxFromDp(20), getPxFromDp(20), mPaint);
		Bitmap mBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.level_half);
		mBitmap=Bitmap.createScaledBitmap(mBitmap,3*mWidth/25,3*mWidth/50, true);
		// The bubble is 3W/25 wide, so subtracting half of it (3W/50) centres it at 6W/10 when
		// roll is 0. A roll of ±90 shifts it by W/5, to the ticks at 4W/5 or 2W/5. With W=1000 and
		// roll 45, the left edge lands at 600-60+100=640, which puts the centre at 700.
		canvas.drawBitmap(mBitmap, 6*mWidth/10-3*mWidth/50+(mRollData/90)*mWidth/5, 1*mHeight/25, bitPaint);
		canvas.drawLine(2*mWidth/5, 1*mHeight/25, 2*mWidth/5, 4*mHeight/25, linePaint);
		canvas.drawLine(3*mWidth/5, 1*mHeight/25, 3*mWidth/5, 4*mHeight/25, linePaint);
		canvas.drawLine(4*mWidth/5, 1*mHeight/25, 4*mWidth/5, 4*mHeight/25, linePaint);
  
		mRectF=new RectF(mWidth*1/25, mHeight*3/10, mWidth*4/25, mHeight*9/10);
		mPaint.setShader(new LinearGradient(mWidth*1/25, 0, mWidth*10/50, 0,Color.argb(255, 192, 248, 192),Color.argb(255, 121, 248, 121), Shader.TileMode.MIRROR));
		canvas.drawRoundRect(mRectF, getPxFromDp(20), getPxFromDp(20), mPaint);
		mBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.level_full);
		mBitmap=Bitmap.createScaledBitmap(mBitmap,3*mWidth/25,3*mWidth/25,true);
		// Same mapping on the vertical axis using pitch. setPitchData clamps pitch to ±90, so this
		// bubble stays between the ticks at 2H/5 and 4H/5.
		canvas.drawBitmap(mBitmap, mWidth*1/25, mHeight*6/10-3*mWidth/50+(mPitchData/90)*mHeight/5, bitPaint);
		canvas.drawLine(mWidth*1/25, mHeight*2/5, mWidth*4/25, mHeight*2/5, linePaint);
		canvas.drawLine(mWidth*1/25, mHeight*3/5, mWidth*4/25, mHeight*3/5, linePaint);
		canvas.drawLine(mWidth*1/25, mHeight*4/5, mWidth*4/25, mHeight*4/5, linePaint);
		
		// The bullseye is centred at (3W/5, 3H/5) with radius 3W/10, where the two tubes' centre
		// lines cross.
		mPaint.setShader(new RadialGradient(mWidth*3/5, mHeight*3/5,mRadian*3/10, Color.argb(255, 192, 248, 192), Color.argb(255, 121, 248, 121), Shader.TileMode.CLAMP));
		canvas.drawCircle(mWidth*3/5, mHeight*3/5, mRadian*3/10, mPaint);
		
		// Reuses the full bubble and both offsets. At ±90 on either axis, its centre sits W/5 from
		// the middle, inside the 3W/10 radius.
		canvas.drawBitmap(mBitmap, 6*mWidth/10-3*mWidth/50+(mRollData/90)*mWidth/5, 6*mHeight/10-3*mWidth/50+(mPitchData/90)*mHeight/5, bitPaint);	
		canvas.drawLine(6*mWidth/10, 3*mHeight/10, 6*mWidth/10, 9*mHeight/10, linePaint);
		canvas.drawLine(3*mWidth/10, 6*mHeight/10, 9*mWidth/10, 6*mHeight/10, linePaint);
		
		canvas.drawCircle(mWidth*3/5, mHeight*3/5, mRadian*1/15, linePaint);
		
		float []pos={0f,0.3f,0.5f,0.7f,1f};
		int []colors={Color.DKGRAY,Color.LTGRAY,Color.DKGRAY,Color.LTGRAY,Color.DKGRAY};
		outPaint.setStyle(Paint.Style.STROKE);
		outPaint.setStrokeWidth(getPxFromDp(6));
		outPaint.setShader(new SweepGradient(mWidth*3/5, mHeight*3/5,colors,pos));
		// The radius adds 3dp, so the 6dp stroke runs from the bullseye edge outward.
		canvas.drawCircle(mWidth*3/5, mHeight*3/5,mRadian*3/10+getPxFromDp(3), outPaint);
		
		outPaint.setShader(new SweepGradient(mWidth*3/20, mHeight*3/20,colors,pos));
		// Compass dial at (3W/20, 3H/20) with radius W/10. The ring is drawn first, and the white
		// fill drawn over it covers the inner half of the ring's stroke.
		canvas.drawCircle(mWidth*3/20, mHeight*3/20,mRadian/10, outPaint);
		cPaint.setColor(Color.WHITE);
		canvas.drawCircle(mWidth*3/20, mHeight*3/20,mRadian/10,cPaint);
		cPaint.setStrokeWidth(getPxFromDp(2));
		cPaint.setColor(Color.BLACK);
		// Eight ticks 45° apart, each running from 7dp inside the rim out to the rim.
		for(int i=0; i<8;i++){
		float angle=(float)(i*45*Math.PI/180);
		float xStart1=(float)(mWidth*3/20+(mRadian/10-getPxFromDp(7))*Math.cos(angle)); 
		float yStart1=(float)(mHeight*3/20+(mRadian/10-getPxFromDp(7))*Math.sin(angle));
		float xStop1=(float)(mWidth*3/20+mRadian/10*Math.cos(angle));
		float yStop1=(float)(mHeight*3/20+mRadian/10*Math.sin(angle));
		
		canvas.drawLine(xStart1, yStart1, xStop1, yStop1, cPaint);
		}
		cPaint. setTextSize(getPxFromDp(10));
		canvas.drawText("N", mWidth*3/20-getPxFromDp(4),  mHeight*3/20-getPxFromDp(20), cPaint);
		canvas.drawText("S", mWidth*3/20-getPxFromDp(3),  mHeight*3/20+getPxFromDp(25), cPaint);
		canvas.drawText("W", mWidth*3/20-getPxFromDp(25), mHeight*3/20+getPxFromDp(4), cPaint);
		canvas.drawText("E", mWidth*3/20+getPxFromDp(21), mHeight*3/20+getPxFromDp(4), cPaint);
		canvas.restore();
		// Only this saved state is rotated, so the restore at the end limits the rotation to the
		// needle.
		canvas.save();		
			
		// Rotating by minus the heading turns the needle counter-clockwise. At heading 90, the red
		// tip, drawn pointing up, ends up pointing at the W label.
		canvas.rotate(-mHeadData, mWidth*3/20, mHeight*3/20);
		
		pathPaint.setColor(Color.argb(230, 255, 9,0));
		pathPaint.setStrokeWidth(2);
		path.reset();
		path.moveTo(mWidth*3/20-getPxFromDp(10),mHeight*3/20);
		path.lineTo(mWidth*3/20,mHeight*3/20);
		path.lineTo(mWidth*3/20,mHeight*3/20-getPxFromDp(25));
		path.close();
		canvas.drawPath(path, pathPaint);
		
		
		pathPaint.setColor(Color.argb(230, 156,9,0));
		pathPaint.setStrokeWidth(2);
		path.reset();
		path.moveTo(mWidth*3/20,mHeight*3/20);
		path.lineTo(mWidth*3/20+getPxFromDp(10),mHeight*3/20);
		path.lineTo(mWidth*3/20,mHeight*3/20-getPxFromDp(25));
		path.close();
		canvas.drawPath(path, pathPaint);
		

		pathPaint.setColor(Color.argb(230, 0,9,255));
		pathPaint.setStrokeWidth(2);
		path.reset();
		path.moveTo(mWidth*3/20-getPxFromDp(10),mHeight*3/20);
		path.lineTo(mWidth*3/20,mHeight*3/20);
		path.lineTo(mWidth*3/20,mHeight*3/20+getPxFromDp(25));
		path.close();
		canvas.drawPath(path, pathPaint);
		
		
		pathPaint.setColor(Color.argb(230, 0,9,156));
		pathPaint.setStrokeWidth(2);
		path.reset();
		path.moveTo(mWidth*3/20,mHeight*3/20);
		path.lineTo(mWidth*3/20+getPxFromDp(10),mHeight*3/20);
		path.lineTo(mWidth*3/20,mHeight*3/20+getPxFromDp(25));
		path.close();
		canvas.drawPath(path, pathPaint);
		
		canvas.restore();
	}
	
	
	private void drawCompassType(Canvas canvas){
		RectF mRectF=new RectF();
		mRectF=new RectF(1*mWidth/16, 1*mWidth/16, 15*mWidth/16, 15*mWidth/16);
		canvas.drawRoundRect(mRectF, getPxFromDp(10), getPxFromDp(10), mPaint);
	}
	
	public void setHeadData(float data){            //合并到一个函数中？？？
		this.mHeadData=data;
		invalidate();
	}
	public void setPitchData(float data){
		
		// Clamped to ±90 so the vertical bubble never passes its end ticks. Roll and heading are
		// stored as given.
		if (data>=90)
			this.mPitchData=90;
		else if (data<=-90)
			this.mPitchData=-90;
		else
			this.mPitchData=data;
		invalidate();
	}
	public void setRollData(float data){
		this.mRollData=data;
		invalidate();
	}
	
	/**
	 * Returns the left offset that centres str in a slot as wide as "360", plus 2dp. With "360"
	 * 30px wide, str 10px wide and density 2, the result is 15-5+4=14.
	 */
	public int getTextWidth(String str, Paint paint){
		Rect bounds=new Rect();
		paint.getTextBounds(str, 0, str.length(), bounds);
		int width1=bounds.width();
		paint.getTextBounds("360", 0, 3, bounds);
		int width2=bounds.width();
		int width=width2/2-width1/2+getPxFromDp(2);
		
		return width;
	}
	
	/**
	 * Truncates rather than rounds: at density 1.5, 7dp gives 10.5 and returns 10.
	 */
	private int getPxFromDp(float dp){
		DisplayMetrics dm=getResources().getDisplayMetrics();
		float scale=dm.density;
		return (int)(scale*dp);
	}
	public void setType(int type){
		// Only stores the type. No invalidate is called here, so the new layout appears at the
		// next redraw.
		mType=type;
	}
}
