/*
 * Draws an analog light gauge with a needle, coloured bands, tick labels, a row of lit dots and
 * four digit images. The host calls setLuxData, which caps the value and requests a redraw. onDraw
 * then rebuilds everything from mLuxData and the current width. The reading picks one of four
 * scale ranges: labels up to 100, 500, 2500 or 5000, all spread over the same 220° arc from 160°
 * to 380°. The same range sets the needle angle and how many dots are lit. getTextWidth,
 * getTextWidth2, getPxFromDp and getBitMap supply text offsets, pixel sizes and digit images to
 * onDraw.
 */
package ymj.lux;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import java.util.ArrayList;

import ymj.sensorbox.R;

public class LightMeterView extends View
{
	Paint mPaint ,textPaint,mCirclePaint,handPaint;
	private Paint outLinePaint,dotPaint,pathPaint;
	private Context mContext;
	/**
	 * Latest reading, capped at 5000 by setLuxData; onDraw reads it for the range, needle, dots
	 * and digits.
	 */
	private float mLuxData = 0;
	private float angle;
	private float inX,inY,outX,outY;
	private int mWidth, mHeight, mRadian;
	private float mTopPadding, mLeftPadding, mLedTopPadding, mLedPadding,mLedDotPadding, mLRadian, mMRadian, mSRadian;
	private Path path=new Path();
	private ArrayList<Float> arrData =new ArrayList<Float>(); 
	/**
	 * Index of the last lit dot. The label loop in onDraw sets it and the later dot pass reads it,
	 * so that loop must run first.
	 */
	private int dotValue;
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public LightMeterView(Context context) {
		super(context);
		mContext = context;
		mPaint = new Paint();
		textPaint=new Paint();
		mCirclePaint=new Paint();
		mPaint.setColor(Color.DKGRAY);
		//--アナログ部分テキストのサイズ設定
		textPaint.setTextSize(getPxFromDp(15.0f));
//--アナログ部分外側円設定--------------------------------------
		mCirclePaint.setColor(Color.DKGRAY);
		mCirclePaint.setStyle(Style.STROKE);
		mCirclePaint.setAntiAlias(true);
//-----ハンド部分設定---------------------------------------------------------------------
		handPaint=new Paint();
//-----丸枠アンチエイリアス設定-----------------------------------------------------------------
		outLinePaint=new Paint();
		outLinePaint.setColor(Color.BLACK);
		outLinePaint.setStyle(Style.STROKE);
		outLinePaint.setAntiAlias(true);
//-----四角dotアンチエイリアス設定-----------------------------------------------------------------
		dotPaint=new Paint();
		dotPaint.setColor(Color.BLACK);
		dotPaint.setStyle(Style.STROKE);
		dotPaint.setAntiAlias(true);
//----四角背景設定-----------------------------------------------------------------
		pathPaint=new Paint();
		pathPaint.setColor(Color.BLACK);
	}

	/**
	 * 描画
	 * 
	 * @param canvas キャンバス
	 */
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas){
//-- 寸法計算 ------------------------------------------------------------------------------
		mWidth = this.getWidth();
		// Height is taken from the width. The dial centre is at (w/2, h/2 + mTopPadding), a tenth
		// of the width below the middle.
		mHeight = this.getWidth();
		mRadian=getWidth()/2;
		mTopPadding=mHeight/10;
		mLeftPadding=mWidth / 20;
		mLedTopPadding = ((mHeight / 2) + mLeftPadding + getPxFromDp(70.0f));
		mLedPadding = getPxFromDp(26.0f);
		mLedDotPadding = getPxFromDp(10.0f);
		// Integer tick radii: for mRadian 480 they are 430 (outer end), 410 (minor inner end) and
		// 400 (major inner end), so major ticks are 30 px long and minor ones 20 px.
		mLRadian=mRadian - mRadian * 5 / 48;
		mMRadian=mRadian - mRadian * 7 / 48;
		mSRadian=mRadian - mRadian * 8 / 48;
//-- 背景Shader設定 ----------------------------------------------------------------------------
		int[] colors = {Color.LTGRAY, Color.WHITE,Color.LTGRAY, Color.WHITE,Color.LTGRAY};
		float[] pos = {0, 0.25f, 0.5f,0.75f,1};
		
		mPaint.setShader(new SweepGradient(mWidth / 2 , (mHeight / 2) + mTopPadding , colors, pos));
//-- アナログ全体 ----------------------------------------------------------------------------
		canvas.drawCircle(mWidth / 2, (mHeight / 2) + mTopPadding , mRadian-getPxFromDp(10f), mPaint);

//--左下四角形部分
		angle=(float) (145*(Math.PI / 180));
		inX=(float) ((mRadian)*Math.cos(angle)+mWidth/2);
		inY=(float) ((mRadian)*Math.sin(angle)+mHeight/2+mTopPadding);
		angle=(float) (35*(Math.PI / 180));
		outX=(float) ((mRadian)*Math.cos(angle)+mWidth/2);
		outY=(float) ((mRadian)*Math.sin(angle)+mHeight/2+mTopPadding);
	    //clear
	     path.reset();
		//add
		 path.moveTo(inX, inY);
		 path.lineTo(mWidth/2,mHeight/2+mTopPadding);
		 path.lineTo(outX,outY);
		 path.lineTo(mWidth, mHeight);
		 path.lineTo(0, mHeight);
	     //close
	     path.close();
		 //draw
	     canvas.drawPath(path, pathPaint);
//--裏黒背景 ----------------------------------------------------------------------------
	     canvas.save();
		RectF rect = new RectF(mLeftPadding, mTopPadding+mLeftPadding, mWidth - mLeftPadding, mHeight +mTopPadding- mLeftPadding);
//---マルチカラー部分
		mCirclePaint.setStrokeWidth(getPxFromDp(17f));
		mCirclePaint.setColor(Color.GREEN);
		// Angles run clockwise from three o'clock. The green, yellow and red bands cover 160° to
		// 380° (20°), with blue pieces at 20°–50° and 130°–160°. The black arc below spans the
		// same 220°.
		canvas.drawArc(rect, 160, 73, false, mCirclePaint);
		mCirclePaint.setColor(Color.YELLOW);
		canvas.drawArc(rect, 233, 73, false, mCirclePaint);
		mCirclePaint.setColor(Color.RED);
		canvas.drawArc(rect, 306, 74, false, mCirclePaint);
		mCirclePaint.setColor(Color.BLUE);
		canvas.drawArc(rect, 20, 30, false, mCirclePaint);
		mCirclePaint.setColor(Color.BLUE);
		canvas.drawArc(rect, 130, 30, false, mCirclePaint);
// --------- 黒線部分
		mCirclePaint.setColor(Color.BLACK);
		mCirclePaint.setStrokeWidth(getPxFromDp(2f));
		canvas.drawArc(rect, 160, 220, false, mCirclePaint);

		// 横線
		mCirclePaint.setColor(Color.BLACK);
		mCirclePaint.setStrokeWidth(getPxFromDp(2f));
		// Eleven major ticks, 200/20+1, sit 22° apart from 160° to 380°. The next loop places ten
		// minor ticks halfway between them, starting at 171°.
		for (int i = 0; i < 200 / 20 + 1; i++) {
			angle = (float) ((160 + i * (200 / 10 + 2)) * (Math.PI / 180));
			inX = (float) ((mSRadian) * Math.cos(angle) + mWidth / 2);
			inY = (float) ((mSRadian) * Math.sin(angle) + mHeight / 2 + mTopPadding);
			outX = (float) ((mLRadian) * Math.cos(angle) + mWidth / 2);
			outY = (float) ((mLRadian) * Math.sin(angle) + mHeight / 2 + mTopPadding);
			canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
		}
		// 縦線
		mCirclePaint.setColor(Color.BLACK);
		mCirclePaint.setStrokeWidth(getPxFromDp(2f));
		for (int i = 0; i < 200 / 20 ; i++) {
			angle = (float) ((171 + i * (200 / 10 + 2)) * (Math.PI / 180));
			inX = (float) ((mMRadian) * Math.cos(angle) + mWidth / 2);
			inY = (float) ((mMRadian) * Math.sin(angle) + mHeight / 2 + mTopPadding);
			outX = (float) ((mLRadian) * Math.cos(angle) + mWidth / 2);
			outY = (float) ((mLRadian) * Math.sin(angle) + mHeight / 2 + mTopPadding);
			canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
		}
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(getPxFromDp(17.0f));
		int dgree = 0;
		Path path = new Path();
		RectF rect1 = new RectF((mLeftPadding + getPxFromDp(30f)),(mTopPadding+getPxFromDp(30f)+mLeftPadding),
				(mWidth - mLeftPadding - getPxFromDp(30f)),(mHeight+mTopPadding - getPxFromDp(30f)- mLeftPadding));
		// Each range scales the tick index so the top label is the value at which the needle
		// reaches 380°: 0–100, 0–500, 0–2500 or 0–5000. dotValue is the same on every pass; two
		// dots share each 22° step, so in the lowest range each dot is 5 lux.
		for (int i = 0; i < 11; i++) {
			dgree = 0;
			path.reset();
			int startAngle = 160 + i * (200 / 10 + 2);
			if(mLuxData<90){
				dgree = i *10;
				dotValue=(int)(mLuxData /5F);
			}else if(mLuxData>=90&&mLuxData<90*5){
				dgree = i *50;
				dotValue=(int)(mLuxData /25F);
			}else if(mLuxData>=90*5&&mLuxData<450*5){
				dgree = i *250;
				dotValue=(int)(mLuxData /125F);
			}else if(mLuxData>=450*5){
				dgree = i *500;
				dotValue=(int)(mLuxData /250F);
			}
			// Each label follows a 50° arc on rect1, 30dp inside the bands, starting 7° before its
			// tick. getTextWidth's offset shifts the label along that arc.
			path.addArc(rect1, startAngle-7, 50);
			canvas.drawTextOnPath(String.valueOf(dgree), path, (getTextWidth(String.valueOf(dgree), textPaint)),0, textPaint);
		}
//-- 測定値print ----------------------------------------------------------------------------				
		textPaint.setTextSize(getPxFromDp(30.0f));
		textPaint.setStyle(Style.STROKE);
		canvas.drawText("Lux", (mWidth / 2 )- getTextWidth2("Lux", textPaint), mHeight * 11 / 24 , textPaint);
		textPaint.setStyle(Style.FILL_AND_STROKE);
		int x1=(int)mLuxData/1000;
		int x2=(int)mLuxData/100%10;
		int x3=(int)mLuxData/10%10;
		// Leading zeros become 10, the digital_00 image. The tens digit is tested first, so each
		// test still sees the original zeros above it. For example, 52 lux gives 10,10,5,2 and 105
		// gives 10,1,0,5; the units digit is never replaced.
		if(x3==0&&x2==0&&x1==0)x3=10;
		if(x2==0&&x1==0)x2=10;
		if(x1==0)x1=10;
		int x4=(int)mLuxData%10;
		// The digits are spaced 26dp apart, starting two steps left of centre; each bitmap is 24dp
		// wide.
		canvas.drawBitmap(getBitMap(x1), (mWidth / 2) - mLedPadding * 2,mLedTopPadding, textPaint);
		canvas.drawBitmap(getBitMap(x2), (mWidth / 2) - mLedPadding * 1,mLedTopPadding, textPaint);
		canvas.drawBitmap(getBitMap(x3), (mWidth / 2),mLedTopPadding, textPaint);
		canvas.drawBitmap(getBitMap(x4), (mWidth / 2) + mLedPadding * 1,mLedTopPadding, textPaint);
//-- Dot分割する ----------------------------------------------------------------------------				
		float[] fs={0,0.1f,0.6f,0.9f,1};
		dotPaint.setShader(null);
		dotPaint.setColor(Color.LTGRAY);
		dotPaint.setStrokeWidth(getPxFromDp(10f));
		// Twenty-one grey dots 11° apart form the unlit bar, from the 0 label to the top one. The
		// coloured pass below redraws the first dotValue+1 of them.
		for (int i = 0; i < 21; i++) {
			angle = (float) ((160 + i * (11)) * (Math.PI / 180));
			// Each dot is a 10dp-thick radial stroke about 8/24 to 7/24 of the width from the
			// centre.
			inX = (float) ((mRadian -  mWidth * 4 / 24) * Math.cos(angle) + mWidth / 2);
			inY = (float) ((mRadian -  mWidth * 4 / 24) * Math.sin(angle) + mHeight / 2 + mTopPadding);
			outX = (float) ((mRadian -  mWidth * 5 / 24) * Math.cos(angle) + mWidth / 2);
			outY = (float) ((mRadian -  mWidth * 5 / 24) * Math.sin(angle) + mHeight / 2+ mTopPadding);
			canvas.drawLine(inX, inY, outX, outY, dotPaint);
		}
		//--------測定値に応じるDot変化---------------
		int[] colors1 = { Color.RED,Color.GREEN,Color.YELLOW, Color.RED};
		// Sweep gradient centred on the bottom-right corner, with the four colours spaced evenly
		// because positions are null.
		dotPaint.setShader(new SweepGradient(
				mWidth ,mHeight , colors1, null));
		// The first dotValue+1 dots are lit, so dot 0 shows even at 0 lux. At the 5000 cap,
		// 5000/250 = 20 lights all 21 dots.
		for (int i = 0; i < dotValue+1; i++) {
			angle = (float) ((160 + i * (11)) * (Math.PI / 180));
			inX = (float) ((mRadian -  mWidth * 4 / 24) * Math.cos(angle) + mWidth / 2);
			inY = (float) ((mRadian -  mWidth * 4 / 24) * Math.sin(angle) + mHeight / 2+ mTopPadding);
			outX = (float) ((mRadian -  mWidth * 5 / 24) * Math.cos(angle) + mWidth / 2);
			outY = (float) ((mRadian -  mWidth * 5 / 24) * Math.sin(angle) + mHeight / 2+ mTopPadding);
			canvas.drawLine(inX, inY, outX, outY, dotPaint);
		}
		canvas.restore();
		 // This save/restore pair keeps the rotation on the needle only.
		 canvas.save();
		float dgree2 = 0.0f;
		// The upright needle starts at 270°; adding 250 puts zero at 160°. At 200 lux:
		// 200×2.2/5+250 = 338, so the needle points to 270+338−360 = 248°, the fifth tick,
		// labelled 200.
		if (mLuxData < 90) {
			dgree2 = mLuxData * 2.2f + 250;
		} else if (mLuxData >= 90 && mLuxData < 90*5) {
			dgree2 = mLuxData * 2.2f / 5 + 250;
		} else if (mLuxData >= 90*5&&mLuxData<450*5) {
			dgree2 = mLuxData * 2.2f / 25 + 250;
		} else if (mLuxData >= 450*5) {
			dgree2 = mLuxData * 2.2f/ 50 +250;
		}
		canvas.rotate(dgree2,(mWidth / 2), (mHeight / 2) + mTopPadding);
// ---------測定値に応じるハンド動き部---------------------------------------------------
		handPaint.setColor(Color.RED);  
		handPaint.setStrokeWidth(getPxFromDp(3f));			   		
		canvas.drawLine(mWidth / 2, (mHeight / 2) + mTopPadding, mWidth / 2, mTopPadding + getPxFromDp(24f), handPaint);
		canvas.restore();
//もう一つの丸枠
		canvas.save();
		int[] mColors = {Color.WHITE, Color.rgb(255, 213, 000), Color.WHITE,Color.rgb(255, 213, 000),Color.WHITE};
		float[] mPos = {0, 0.25f, 0.5f,0.75f,1};
		mPaint.setShader(new SweepGradient(mWidth / 2, (mHeight / 2) + mTopPadding, mColors, mPos));
		canvas.drawCircle(mWidth / 2, (mHeight / 2) + mTopPadding, getPxFromDp(30f), mPaint);	
		canvas.restore();
	}
	/**
	 * 照度データを設定する
	 * @param value 照度 [lux]
	 */
	public void setLuxData(float value){
		// The cap keeps the needle at or below the 5000 label and keeps the thousands digit to a
		// single figure.
		if(value >= 5000)
			value = 5000;
		mLuxData = value; // Lux
		invalidate();
	}	
//文字列とpaintで幅を割出し getTextWidth
	public int getTextWidth(String text,Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int width1 = bounds.width();
		paint.getTextBounds("360", 0, 3, bounds);
		int width2 = bounds.width();
		int width=(width2/2)-(width1/2)+ getPxFromDp(2f);
		return width;
	}
	/**
	 * Half the text's bounds width; subtracting it from a centre x centres the text.
	 */
	public int getTextWidth2(String text,Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int textWidth = bounds.width();
		int width=(textWidth/2);
		return width;
	}
	/**
	 * Multiplies by display density and truncates; 15dp at density 2.0 gives 30 px.
	 */
	private int getPxFromDp(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale);
	}
	// 0-9のイメージ
	@SuppressLint("ResourceAsColor")
	private Bitmap getBitMap(int x) {
		Bitmap ret = null, mBitmap = null;
		if (x == 0) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_0);
		} else if (x == 1) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_1);
		} else if (x == 2) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_2);
		} else if (x == 3) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_3);
		} else if (x == 4) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_4);
		} else if (x == 5) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_5);
		} else if (x == 6) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_6);
		} else if (x == 7) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_7);
		} else if (x == 8) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_8);
		} else if (x == 9) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_9);
		}else if (x ==10) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_00);
		}else if (x ==11) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.digital_green_dot);
		}
		if(x == 11){
			ret = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(8),
					getPxFromDp(40), true);
		}else{
			ret = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(24),
					getPxFromDp(40), true);
		}
		return ret;
	}
	
}
