/*
 * Draws a combined speedometer, altitude gauge and compass as one custom Android view, repainting
 * everything in onDraw from a few fields that the public setters fill in. Every size comes from
 * getWidth, with the height taken from the width too, so the whole dial scales with the view's
 * width. The setters for azimuth, speed, average and maximum store the value and call invalidate,
 * which schedules onDraw; setAltitude and setUse only store. onDraw paints in layers: the Avg/Max
 * badges, the tinted dial face and colour bands, ticks and labels, lit speed dots, a bitmap digit
 * readout, then the rotated speed hand, altitude hand and compass needle.
 */
package ymj.speedometer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;

import ymj.sensorbox.R;

public class SpeedoMeterView extends View {
	private int mWidth;//特记 设定view大小为屏幕宽度
	private int mHeight;//特记 设定view大小为屏幕宽度
	/**
	 * Dial radius in px, width*9/20 in int arithmetic; the dial centre is (mWidth/2, mHeight/2 +
	 * mTopPadding) and most radii below are fractions of it.
	 */
	private int mRadian;
	
	private float mLeftPadding;//左相对距离
	private float mTopPadding;//上相对距离
	private float mLedPadding;//数字相对中心距离
	private float mLedDotPadding;//点相对中心距离
	private float mLedTopPadding;//底板上相对距离
	private float mTxtRadian;//文字半径
	private float mLineInRadian;
	private float mLineOutRadian;
	private float mDotInRadian;
	private float mDotOutRadian;
	private float mCircleRadian;//平均的圆的半径
	private float mCircleAvgLeftPadding;//平均的圆的左右position
	private float mCircleMaxLeftPadding;//最大的圆的左右position
	private float mCircleTopPadding;//圆的上相对距离
	RectF rect = new RectF();
	private float mSpeed = 0;
	private float mAzimuth = 0;
	private float mAltitude = 0;
	/**
	 * Scale mode: 0 labels the speed dial 0–150 in steps of 10, 1 labels it 0–75 in steps of 5,
	 * any other value 0–15 in steps of 1; the needle angle and lit dots use the same step so they
	 * stay on the labels.
	 */
	private int mUse = 0;
	private String mAvgData = "0.0";
	private String mMaxData = "0.0";
	private float angle;
	private float inX;
	private float inY;
	private float outX;
	private float outY;

	private float mHandHeight;
	private float mHandWidth;
	
	private Paint mPaint;
	private Paint dotPaint;
	private Paint txtPaint;
	private Paint sPaint;
	private Paint pPaint;
	private Paint circlePaint;
	private Paint handPaint;
	/**
	 * Scratch output of getInOutPosition, read back at indices 0–3 as inX, inY, outX, outY.
	 */
	private ArrayList<Float> arrData = new ArrayList<Float>();
	
	private Context mContext;
	private Path path = new Path();
	
	/**
	 * Paints are built once here and reconfigured during each draw, so a colour, stroke or style
	 * left by an earlier step carries into later steps and later frames unless reset.
	 */
	public SpeedoMeterView(Context context){
		super(context);
		
		mContext = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		txtPaint = new Paint();
		txtPaint.setAntiAlias(true);
		sPaint = new Paint();
		sPaint.setAntiAlias(true);
		pPaint = new Paint();
		pPaint.setAntiAlias(true);
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		handPaint = new Paint();
		handPaint.setAntiAlias(true);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		mWidth = getWidth();
		// Height is read from getWidth as well, so every vertical position assumes a square of the
		// width; width 1080 gives mRadian 486, mTopPadding 216 and dial centre (540, 756).
		mHeight = getWidth();
		mRadian = getWidth() * 9 / 20;
		mLeftPadding = mWidth / 20;
		mTopPadding = mWidth * 4 / 20;
		mLedPadding = getPxFromDp(26);
		mLedDotPadding = getPxFromDp(10);
		// These radii use int arithmetic before the float store, e.g. with mRadian 486, mTxtRadian
		// = 1458/16 = 91 and mLineInRadian = 1458/32 = 45.
		mTxtRadian = mRadian * 3 / 16;
		mLineInRadian = mRadian * 3 / 32;
		mLineOutRadian = mRadian * 1 / 32;
		mDotInRadian = mRadian * 5 / 16;
		mDotOutRadian = mRadian * 4 / 16;
		mCircleRadian = mRadian / 3;//平均的圆的半径
		mCircleAvgLeftPadding = mWidth / 5;//平均的圆的左右position
		mCircleMaxLeftPadding = mWidth * 4 / 5;//最大的圆的左右position
		mCircleTopPadding = mHeight / 20;//圆的上相对距离
		
		canvas.save();
		
		int[] circleColors = new int[] {Color.argb(155,   0, 255,  22),
										Color.argb(155,   0, 205,  22),
										Color.argb(155,   0, 155,  22),
										Color.argb(155,   0, 105,  22),
										Color.argb(155,   0,  55,  22),};//半透
		float[] circlePos = new float[] {0.0f, 0.25f, 0.5f, 0.75f, 1f};
		
		// A RadialGradient is fixed in canvas coordinates, so each badge needs its own gradient
		// centred on its circle; reusing the first would place the colour ramp on the wrong spot.
		circlePaint.setShader(new RadialGradient(mCircleAvgLeftPadding, mCircleTopPadding + mCircleRadian, mCircleRadian, circleColors, circlePos, TileMode.CLAMP));
		
		circlePaint.setColor(Color.WHITE);//设置画笔颜色
		circlePaint.setStyle(Style.FILL_AND_STROKE);//设置填充样式
		canvas.drawCircle(mCircleAvgLeftPadding, mCircleTopPadding + mCircleRadian, mCircleRadian, circlePaint);
		
		circlePaint.setShader(new RadialGradient(mCircleMaxLeftPadding, mCircleTopPadding + mCircleRadian, mCircleRadian, circleColors, circlePos, TileMode.CLAMP));
		canvas.drawCircle(mCircleMaxLeftPadding, mCircleTopPadding + mCircleRadian, mCircleRadian, circlePaint);
		
		// The shader must be cleared before the outline and text, otherwise the gradient would
		// override the plain colours set below.
		circlePaint.setShader(null);
		circlePaint.setStyle(Style.STROKE);//设置填充样式
		circlePaint.setStrokeWidth(getPxFromDp(10));
		circlePaint.setColor(Color.GREEN);//设置画笔颜色
		canvas.drawCircle(mCircleAvgLeftPadding, mCircleTopPadding + mCircleRadian, mCircleRadian, circlePaint);
		canvas.drawCircle(mCircleMaxLeftPadding, mCircleTopPadding + mCircleRadian, mCircleRadian, circlePaint);

		circlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));//设置字体
		circlePaint.setStyle(Style.FILL);//设置填充样式
		circlePaint.setColor(Color.RED);//设置画笔颜色
		circlePaint.setTextSize(getPxFromDp(25));//设置字体大小
		// Subtracting half the text width from the circle's x centres each label on its badge.
		canvas.drawText("Avg", mCircleAvgLeftPadding - getTextWidth2("Avg", circlePaint), mCircleTopPadding * 3, circlePaint);
		canvas.drawText("Max", mCircleMaxLeftPadding - getTextWidth2("Max", circlePaint), mCircleTopPadding * 3, circlePaint);

		circlePaint.setColor(Color.WHITE);//设置画笔颜色
		circlePaint.setTextSize(getPxFromDp(30));//设置字体大小
		canvas.drawText(mAvgData, mCircleAvgLeftPadding - getTextWidth2(mAvgData, circlePaint), mCircleTopPadding * 4.7f, circlePaint);
		canvas.drawText(mMaxData, mCircleMaxLeftPadding - getTextWidth2(mMaxData, circlePaint), mCircleTopPadding * 4.7f, circlePaint);
		
		int[] colors0 = new int[] {Color.WHITE, Color.WHITE};
		float[] pos0 = new float[] {0.f, 1.f};
		// A solid white fill goes down first so the half-transparent blue face drawn next blends
		// over white rather than over whatever lies behind the view.
		sPaint.setShader(new RadialGradient(mWidth / 2, mHeight / 2 + mTopPadding, mRadian,  colors0, pos0, TileMode.CLAMP));
		
		angle = (float) (125 * Math.PI/180);
		inX = (float) (mRadian * Math.cos(angle) + mWidth * 9 / 20);
		inY = (float) (mRadian * Math.sin(angle) + mHeight * 9 / 20 + mTopPadding);
		angle = (float) (405 * Math.PI/180);
		outX = (float) (mRadian * Math.cos(angle) + mWidth * 9 / 20);
		outY = (float) (mRadian * Math.sin(angle) + mHeight * 9 / 20 + mTopPadding);
		
		rect = new RectF(mWidth / 20, mHeight / 20 + mTopPadding, mWidth * 19 / 20, mHeight * 19 / 20 + mTopPadding);
		
		// arcTo joins the start point to the arc start at 135° with a straight line, the arc runs
		// 270° clockwise to 405° (45°), and close draws the chord back, leaving the bottom quarter
		// of the circle open.
		path.reset();
		path.moveTo(inX, inY);
		path.arcTo(rect, 135, 270);
		path.close();
		canvas.drawPath(path, sPaint);
		
		
		int[] colors = new int[] {Color.argb(155,   0,  22, 255),
								  Color.argb(155,   0,  22, 205),
								  Color.argb(155,   0,  22, 155),
								  Color.argb(155,   0,  22, 105),
								  Color.argb(155,   0,  22,  55),};//半透
		float[] pos = new float[] {0.f, 0.25f, 0.5f, 0.75f, 1.f};
		sPaint.setShader(new RadialGradient(mWidth / 2, mHeight / 2 + mTopPadding, mRadian,  colors, pos, TileMode.CLAMP));

		angle = (float) (125 * Math.PI/180);
		inX = (float) (mRadian * Math.cos(angle) + mWidth * 9 / 20);
		inY = (float) (mRadian * Math.sin(angle) + mHeight * 9 / 20 + mTopPadding);
		angle = (float) (405 * Math.PI/180);
		outX = (float) (mRadian * Math.cos(angle) + mWidth * 9 / 20);
		outY = (float) (mRadian * Math.sin(angle) + mHeight * 9 / 20 + mTopPadding);
		
		rect = new RectF(mWidth / 20, mHeight / 20 + mTopPadding, mWidth * 19 / 20, mHeight * 19 / 20 + mTopPadding);
		
		path.reset();
		path.moveTo(inX, inY);
		path.arcTo(rect, 135, 270);
		path.close();
		canvas.drawPath(path, sPaint);
		
		
		
		
        // The three rim sweeps 143 + 48 + 79 add up to the same 270° from 135° to 405°, so green,
        // yellow and red together trace the whole dial edge.
        mPaint.setStyle(Style.STROKE);//设置填充样式
        mPaint.setStrokeWidth(getPxFromDp(10));
        mPaint.setColor(Color.GREEN);//设置画笔颜色
        rect = new RectF(mWidth / 20, mHeight / 20 + mTopPadding, mWidth * 19 / 20, mHeight * 19 / 20 + mTopPadding);
        canvas.drawArc(rect, 135, 143, false, mPaint);
        mPaint.setColor(Color.YELLOW);//设置画笔颜色
        // In mode 0 the band edges fall on the speeds that recolour the lit dots: speed 80 maps to
        // 150 + 80*16/10 = 278° and speed 110 to 326°.
        canvas.drawArc(rect, 278, 48, false, mPaint);
        mPaint.setColor(Color.RED);//设置画笔颜色
		canvas.drawArc(rect, 326, 79, false, mPaint);
		mPaint.setStrokeWidth(getPxFromDp(3));
		mPaint.setColor(Color.GREEN);//设置画笔颜色
		// Inner arc of radius width*11/40 spanning 220° to 320°, the range of the altitude scale.
		rect = new RectF(mWidth * 9 / 40, mHeight * 9 / 40 + mTopPadding, mWidth * 31 / 40, mHeight * 31 / 40 + mTopPadding);
		canvas.drawArc(rect, 220, 100, false, mPaint);
		
		dotPaint.setColor(Color.WHITE);
		dotPaint.setStrokeWidth(getPxFromDp(4));
		// Major ticks every 16° from 150° to 390°, one per speed label, in a band just inside the
		// rim.
		for(int i = 0; i < 16; i++){
			angle = (float) ((i * 16 + 150) * Math.PI/180);
			arrData.clear();
			getInOutPosition(mWidth / 2, mHeight / 2 + mTopPadding, mRadian - mLineInRadian, mRadian - mLineOutRadian, angle);
			canvas.drawLine(arrData.get(0), arrData.get(1), arrData.get(2), arrData.get(3), dotPaint);
		}
		dotPaint.setStrokeWidth(getPxFromDp(2));
		// Minor ticks sit 8° after each major tick, halfway between labels, so there is one fewer
		// of them.
		for(int i = 0; i < 15; i++){
			angle = (float) ((i * 16 + 158) * Math.PI/180);
			arrData.clear();
			getInOutPosition(mWidth / 2, mHeight / 2 + mTopPadding, mRadian - mLineInRadian, mRadian - mLineOutRadian, angle);
			canvas.drawLine(arrData.get(0), arrData.get(1), arrData.get(2), arrData.get(3), dotPaint);
		}
		dotPaint.setColor(Color.WHITE);
		dotPaint.setStrokeWidth(getPxFromDp(4));
		// Five altitude ticks 25° apart from 220° to 320°, matching the inner arc and the five
		// altitude labels.
		for(int i = 0; i < 5; i++){
			angle = (float) ((i * 25 + 220) * Math.PI/180);
			arrData.clear();
			getInOutPosition(mWidth / 2, mHeight / 2 + mTopPadding,  mRadian - (mWidth * 7/40), mRadian - (mWidth * 8/40), angle);
			canvas.drawLine(arrData.get(0), arrData.get(1), arrData.get(2), arrData.get(3), dotPaint);
		}
		txtPaint.setColor(Color.WHITE);
		txtPaint.setTextSize(getPxFromDp(15));//设置字体大小
		rect = new RectF(mWidth / 20 + mTxtRadian, mHeight / 20 + mTxtRadian + mTopPadding, mWidth * 19 / 20 - mTxtRadian, mHeight * 19 / 20 - mTxtRadian + mTopPadding);
		// Each speed label is drawn along a 20° arc starting 7° before its tick angle, so the text
		// curves with the dial; getTextWidth supplies the offset along that arc.
		for(int i = 0; i < 16; i++){
			path.reset();
			int degree = i * 16 + 150;
			int speed = 0;
			if(mUse == 0){
				speed = i * 10;
			}else if(mUse == 1){
				speed = i * 5;
			}else{
				speed = i;
			}
			path.addArc(rect, degree - 7, 20);
			canvas.drawTextOnPath(String.valueOf(speed), path, getTextWidth(String.valueOf(speed), txtPaint), 0, txtPaint);
			path.close();
		}
		
		txtPaint.setColor(Color.WHITE);
		txtPaint.setTextSize(getPxFromDp(12));//设置字体大小
		
		int alt = 0;
		path = new Path();
		rect = new RectF(mWidth * 12/40, mHeight * 12/40 + mTopPadding, mWidth * 28/40, mHeight * 28/40 + mTopPadding);
		for(int i = 0; i < 5; i++){
			path.reset();
			int degree = i * 25 + 220;
			
			// The label scale follows the current altitude, and these ranges must match the ones
			// that rotate the altitude hand below; altitude 500 gives labels 0, 250, 500, 750,
			// 1000.
			if(mAltitude < 90){
				alt = i * 25;
			}else if(mAltitude >= 90 && mAltitude < 360){
				alt = i * 100;
			}else if(mAltitude >= 360 && mAltitude < 900){
				alt = i * 250;
			}else if(mAltitude >= 900){
				alt = i * 1000;
			}
			
			path.addArc(rect, degree - 10, 20);
			canvas.drawTextOnPath(String.valueOf(alt), path, getTextWidth(String.valueOf(alt), txtPaint), 0, txtPaint);
			path.close();
		}
		
		dotPaint.setColor(Color.LTGRAY);
		dotPaint.setStrokeWidth(getPxFromDp(10));
		// 31 grey dots, one every 8° from 150° to 390°; each is a short line with a 10dp stroke,
		// lying between about 11/16 and 12/16 of mRadian.
		for(int i = 0; i < 31; i++){
			angle = (float) ((i * 8 + 150.f) * Math.PI/180);
			arrData.clear();
			getInOutPosition(mWidth / 2, mHeight / 2 + mTopPadding, mRadian - mDotInRadian, mRadian - mDotOutRadian, angle);
			canvas.drawLine(arrData.get(0), arrData.get(1), arrData.get(2), arrData.get(3), dotPaint);
		}

		dotPaint.setStrokeWidth(getPxFromDp(10));
		// One lit dot per half label step (5, 2.5 or 0.5 speed units by mode), plus the zero dot,
		// so the dots follow the needle. In mode 0 speed 42 gives i < 9.4, which lights 10 dots.
		// All lit dots take one colour, set by the thresholds 80 and 110.
		float step = mUse == 0 ? 10f : mUse == 1 ? 5f : 1f;
		for(int i = 0;i<(mSpeed/step)*2+1; i++){
			angle = (float) ((i * 8 + 150.f) * Math.PI/180);
			
			// The colour test uses the raw speed whatever the mode, so the thresholds are 80 and
			// 110 speed units in every mode.
			if(mSpeed < 80)
				dotPaint.setColor(Color.GREEN);//设置画笔颜色
			else if(mSpeed >= 80 && mSpeed < 110)
				dotPaint.setColor(Color.YELLOW);//设置画笔颜色
			else
				dotPaint.setColor(Color.RED);//设置画笔颜色
			
			arrData.clear();
			getInOutPosition(mWidth / 2, mHeight / 2 + mTopPadding, mRadian - mDotInRadian, mRadian - mDotOutRadian, angle);
			canvas.drawLine(arrData.get(0), arrData.get(1), arrData.get(2), arrData.get(3), dotPaint);
		}
		
		// The cast applies to mSpeed before dividing, so these are integer digits: 123.4 gives 1,
		// 2 and 3.
		int x1 = (int)mSpeed / 100;
		int x2 = (int)mSpeed / 10 % 10;
		int x3 = (int)mSpeed % 10;
		
		// 前导零显示为空白数字
		if(x2 == 0 && x1 == 0)
			x2 = 10;
		if(x1 == 0) 
			x1 = 10;
		
		// Index 11 selects the decimal point image.
		int x4 = 11;
		// Tenths digit: 42.7 gives (int)427 % 10 = 7.
		int x5 = (int)(mSpeed * 10) % 10;
		
		mLedTopPadding = mHeight / 2 + mHeight * 3 / 20 + mTopPadding;
		Bitmap bitmap1 = getBitMap(x1);
		Bitmap bitmap2 = getBitMap(x2);
		Bitmap bitmap3 = getBitMap(x3);
		Bitmap bitmap4 = getBitMap(x4);
		Bitmap bitmap5 = getBitMap(x5);
		
		// getBitMap returns null for any index outside 0–11, such as the negative remainder from a
		// negative speed, and then the whole readout is skipped rather than partly drawn.
		if(bitmap1 != null && bitmap2 != null && bitmap3 != null && bitmap4 != null && bitmap5 != null){
			// Digit slots are mLedPadding (26dp) apart for 24dp-wide images and end at the centre,
			// where the 8dp point sits; the tenths digit starts mLedDotPadding (10dp) right of
			// centre.
			canvas.drawBitmap(bitmap1, mWidth / 2 - (mLedPadding * 3), mLedTopPadding, dotPaint);
			canvas.drawBitmap(bitmap2, mWidth / 2 - (mLedPadding * 2), mLedTopPadding, dotPaint);
			canvas.drawBitmap(bitmap3, mWidth / 2 - (mLedPadding * 1), mLedTopPadding, dotPaint);
			canvas.drawBitmap(bitmap4, mWidth / 2                   , mLedTopPadding, dotPaint);
			canvas.drawBitmap(bitmap5, mWidth / 2 + mLedDotPadding  , mLedTopPadding, dotPaint);
		}

		txtPaint.setTextSize(getPxFromDp(22));//设置字体大小
		// The unit text starts one digit step plus the point gap right of centre, just after the
		// tenths digit.
		canvas.drawText("Km/h", mWidth / 2 + mLedPadding * 1 + mLedDotPadding, mLedTopPadding + mHeight * 2 / 20, txtPaint);
		
		
		txtPaint.setTextSize(getPxFromDp(15));//设置字体大小
		canvas.drawText("Altitude", mWidth / 2 - getTextWidth2("Altitude", txtPaint), mHeight /2 + mTopPadding - mHeight * 5/40, txtPaint);
		canvas.restore();
		
		canvas.save();
		float rotate = 0.f;
		// The hand is drawn pointing up (270°), so adding 240° puts speed 0 at 150°, the first
		// label, and each label step adds 16°; mode 0 speed 50 gives 50*1.6 + 240 = 320, so 270 +
		// 320 = 590, which is 230°, the label 50.
		if(mUse == 0)
			rotate = mSpeed * 16.0f / 10.0f + 240.0f;
		else if(mUse == 1)
			rotate = mSpeed * 32.0f / 10.0f + 240.0f;
		else
			rotate = mSpeed * 160.0f / 10.0f + 240.0f;
		canvas.rotate(rotate, mWidth / 2, mHeight / 2 + mTopPadding);
		
		handPaint.setColor(Color.RED);
		handPaint.setStrokeWidth(getPxFromDp(3));
		// The end point leaves out mTopPadding, so the hand is mTopPadding + mHeight*7/32 long:
		// 216 + 236 = 452px for width 1080.
		canvas.drawLine(mWidth / 2, mHeight / 2 + mTopPadding, mWidth / 2, mHeight / 2 - mHeight * 7/32, handPaint);
		
		canvas.restore();

		canvas.save();
		
		float dgree = 0.f;
		// Each divisor makes one label step span 25°: one degree per unit below 90, then 100/4,
		// 250/10 and 1000/40. The 310° offset turns the upward hand to the zero label at 220°;
		// altitude 500 gives 310 + 50 = 360, straight up at 270°, the label 500.
		if(mAltitude < 90){
			dgree = 310 + mAltitude;
		}else if(mAltitude >= 90 && mAltitude < 360){
			dgree = 310 + mAltitude/4.f;
		}else if(mAltitude >= 360 && mAltitude < 900){
			dgree = 310 + mAltitude/10.f;
		}else if(mAltitude >= 900){
			dgree = 310 + mAltitude/40.f;
		}
		canvas.rotate(dgree, mWidth / 2, mHeight / 2 + mTopPadding);
		handPaint.setColor(Color.YELLOW);
		handPaint.setStrokeWidth(getPxFromDp(3));
		canvas.drawLine(mWidth / 2, mHeight / 2 + mTopPadding, mWidth / 2, mHeight / 2 - mHeight * 4/64, handPaint);
		
		canvas.restore();
		
		canvas.save();
		
		// txtPaint is still white and in fill style here, so this draws the solid compass disc of
		// radius mRadian/4 before the paint turns black for ticks and letters.
		canvas.drawCircle(mWidth / 2, mHeight / 2 + mTopPadding, mRadian / 4, txtPaint);
		txtPaint.setColor(Color.BLACK);
		
		// Eight ticks 45° apart run inward from the disc edge to mRadian*3/16; txtPaint has no
		// stroke width set, so they draw as hairlines.
		for(int i = 0; i < 8; i++){
			angle = (float) (i * 45 * Math.PI/180);
			arrData.clear();
			getInOutPosition(mWidth / 2, mHeight / 2 + mTopPadding, mRadian / 4, mRadian * 3 / 16, angle);
			canvas.drawLine(arrData.get(0), arrData.get(1), arrData.get(2), arrData.get(3), txtPaint);
		}
		
		txtPaint.setTextSize(getPxFromDp(13));
		// Letter positions are fixed fractions of width and height, not measured from the glyphs,
		// so they move relative to the disc if the text size or font changes.
		canvas.drawText("N", mWidth / 2 - mWidth / 64, mHeight / 2 + mTopPadding - mHeight / 17, txtPaint);
		canvas.drawText("S", mWidth / 2 - mWidth / 65, mHeight / 2 + mTopPadding + mHeight / 13, txtPaint);
		canvas.drawText("W", mWidth / 2 - mWidth / 12, mHeight / 2 + mTopPadding + mHeight / 70, txtPaint);
		canvas.drawText("E", mWidth / 2 + mWidth / 16, mHeight / 2 + mTopPadding + mHeight /70, txtPaint);
		
		canvas.restore();
		
		canvas.save();

		
		// Positive canvas rotation is clockwise, so -mAzimuth turns the needle counterclockwise as
		// the azimuth grows; with the azimuth as the device heading in degrees, the red half keeps
		// pointing north.
		canvas.rotate(-mAzimuth, mWidth / 2, mHeight / 2 + mTopPadding);
		
		// The needle is four triangles meeting at the centre: red halves point up and blue halves
		// down, each with a lighter left half and a darker right half.
		mHandWidth = mWidth * 1/40;
		mHandHeight = mHeight * 7/80;
		pPaint.setColor(Color.argb(230, 255,   9,   0));//半透
		pPaint.setStrokeWidth(getPxFromDp(1));
		path.reset();
		path.moveTo(mWidth / 2, mHeight / 2 + mTopPadding);
		path.lineTo(mWidth / 2 - mHandWidth, mHeight / 2 + mTopPadding);
		path.lineTo(mWidth / 2, mHeight / 2 - mHandHeight + mTopPadding);
		path.close();
		
		canvas.drawPath(path, pPaint);
		
		pPaint.setColor(Color.argb(230, 156,   9,   0));//半透
		pPaint.setStrokeWidth(getPxFromDp(1));
		path.reset();
		path.moveTo(mWidth / 2, mHeight / 2 + mTopPadding);
		path.lineTo(mWidth / 2 + mHandWidth, mHeight / 2 + mTopPadding);
		path.lineTo(mWidth / 2, mHeight / 2 - mHandHeight + mTopPadding);
		path.close();
		
		canvas.drawPath(path, pPaint);
		
		
		pPaint.setColor(Color.argb(230,  0,   9, 255));//半透
		// This style persists on pPaint, so from the second frame on the red halves are drawn with
		// FILL_AND_STROKE too.
		pPaint.setStyle(Style.FILL_AND_STROKE);//设置填充样式
		path.reset();
		path.moveTo(mWidth / 2, mHeight / 2 + mTopPadding);
		path.lineTo(mWidth / 2 - mHandWidth, mHeight / 2 + mTopPadding);
		path.lineTo(mWidth / 2, mHeight / 2 + mHandHeight + mTopPadding);
		path.close();
		
		canvas.drawPath(path, pPaint);
		
		pPaint.setColor(Color.argb(230,  0,   9, 156));//半透
		pPaint.setStyle(Style.FILL_AND_STROKE);//设置填充样式
		path.reset();
		path.moveTo(mWidth / 2, mHeight / 2 + mTopPadding);
		path.lineTo(mWidth / 2 + mHandWidth, mHeight / 2 + mTopPadding);
		path.lineTo(mWidth / 2, mHeight / 2 + mHandHeight + mTopPadding);
		path.close();
		
		canvas.drawPath(path, pPaint);
		
		canvas.restore();
	}
	
	/**
	 * Finds two points on one ray from (cx, cy) at an angle in radians, at radii radin and radout,
	 * and appends them; it never clears arrData, so callers clear it first or indices 0–3 would
	 * still hold the previous ray.
	 */
	private void getInOutPosition(float cx, float cy, float radin, float radout, float angle){
		float inX = (float) (radin * Math.cos(angle) + cx);
		arrData.add(inX);
		float inY = (float) (radin * Math.sin(angle) + cy);
		arrData.add(inY);
		float outX = (float) (radout * Math.cos(angle) + cx);
		arrData.add(outX);
		float outY = (float) (radout * Math.sin(angle) + cy);
		arrData.add(outY);
	}
	
	/**
	 * Storing then calling invalidate makes the next frame pick up the value; invalidate is meant
	 * to be called on the UI thread.
	 */
	public void setCompassData(float data){
		mAzimuth = data;
		invalidate();
	}
	
	public void setSpeedoData(float data){
		mSpeed = data;
		invalidate();
	}
	
	public void setAvgData(String data){
		mAvgData = data;
		invalidate();
	}
	
	public void setMaxData(String data){
		mMaxData = data;
		invalidate();
	}
	
	/**
	 * No invalidate here, so a new altitude appears only when another setter or a layout change
	 * triggers a redraw, e.g. the next setSpeedoData call.
	 */
	public void setAltitude(float data){
		mAltitude = data;
	}
	
	/**
	 * Like setAltitude, this does not redraw; the new scale appears at the next onDraw.
	 */
	public void setUse(int use){
		mUse = use;
	}
	
	/**
	 * Returns the offset along the label arc that centres text within the width of "360", plus
	 * 2dp, so labels of one to three digits line up; if "360" measures 30px and "0" 8px at density
	 * 2, the result is 15 - 4 + 4 = 15px.
	 */
	public int getTextWidth(String text, Paint mPaint){
		Rect rect1 = new Rect(); // 文本边界区域
		mPaint.getTextBounds(text, 0, text.length(), rect1);
		int rect1_width = rect1.width();
		
		Rect rect2 = new Rect(); // 文本边界区域
		mPaint.getTextBounds("360", 0, 3, rect2);
		int rect2_width = rect2.width();
		
		return rect2_width / 2 - rect1_width / 2 + getPxFromDp(2);
	}
	
	/**
	 * Half the measured text width, which callers subtract from an x to centre text on it.
	 */
	public int getTextWidth2(String text, Paint mPaint){
		Rect rect1 = new Rect(); // 文本边界区域
		mPaint.getTextBounds(text, 0, text.length(), rect1);
		int rect1_width = rect1.width();
		
		return rect1_width/2;
	}
	
    private int getPxFromDp(float dp){  
        // The result is truncated: at density 1.5, 25dp becomes 37px.
        return (int) (this.getResources().getDisplayMetrics().density*dp);  
    } 
    
    /**
     * Maps 0–9 to digit images, 10 to the blank digit used for leading zeros and 11 to the decimal
     * point; any other value yields null. Images are decoded and scaled on every call, so each
     * frame decodes five bitmaps.
     */
    private Bitmap getBitMap(int x){
    	Bitmap mBitmap = null;
    	
    	if(x == 0){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_0);
    	}else if(x == 1){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_1);
    	}else if(x == 2){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_2);
    	}else if(x == 3){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_3);
    	}else if(x == 4){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_4);
    	}else if(x == 5){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_5);
    	}else if(x == 6){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_6);
    	}else if(x == 7){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_7);
    	}else if(x == 8){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_8);
    	}else if(x == 9){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_9);
    	}else if(x == 10){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_00);
    	}else if(x == 11){
    		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_white_dot);
    	}
    	
    	// The point is scaled to 8×40dp and the digits to 24×40dp, matching the slot spacing used
    	// when the readout is drawn.
    	if(x == 11)
    		mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(8), getPxFromDp(40), true);
    	else if(mBitmap != null)
    		mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(24), getPxFromDp(40), true);
    	
    	return mBitmap;
    }
    
}
