/*
 * Shows the azimuth on black as LED-style digit images: hundreds, tens, ones, a dot and one
 * decimal, laid out around the view's horizontal middle. setAzimuthData stores the value and
 * invalidates the view. onDraw then splits the value into digits, swaps leading zeros for the
 * index-10 image, and fetches each bitmap from getDigitBitmap, which decodes and scales a drawable
 * on every call.
 */
package ymj.compass;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import ymj.sensorbox.R;

public class CompassLedView extends View {
	private Context mContext;
	private Paint mPaint;
	private int mWidth;
	private int mHeight;
	/**
	 * The paddings are set in dp on each draw: 6dp from the top, 26dp between digit slots, and
	 * 10dp from the dot to the decimal.
	 */
	private float mLedTopPadding;
	private float mLedPadding;
	private float mLedDotPadding;
	private float mAzimuthData = 0;
	
    public CompassLedView(Context context){
    	super(context);
    	this.mContext = context;
    	this.mPaint = new Paint();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        mWidth = getWidth();
        mLedTopPadding = getPxFromDp(6);
        mLedPadding = getPxFromDp(26);
        mLedDotPadding = getPxFromDp(10);
        
        setBackgroundColor(Color.BLACK);
        // The cast binds before the division, so these work on whole degrees: 123.4 gives 1, 2 and
        // 3.
        int	HunDegree = (int)mAzimuthData/100;
		int TenDegree = (int)mAzimuthData/10%10;
		int OneDegree = (int)mAzimuthData%10;
        // Tens is tested before hundreds is replaced, so it switches to the index-10 image only
        // below 10 degrees. For example, 7.3 gives 10, 10, 7, while 45.6 gives 10, 4, 5.
        if(TenDegree == 0 && HunDegree == 0 ){
        	TenDegree = 10;
        }
        if(HunDegree == 0 ){
        	HunDegree = 10;
        }
        //led with 11pos is a dot; 
        int dotIndex = 11;
        //float point value *10
        int fPointValue = (int)(mAzimuthData*10)%10;
        Bitmap hunBitmap = getDigitBitmap(HunDegree);
        Bitmap tenBitmap = getDigitBitmap(TenDegree);
        Bitmap oneBitmap = getDigitBitmap(OneDegree);
        Bitmap dotBitmap = getDigitBitmap(dotIndex);
        Bitmap pointBitmap = getDigitBitmap(fPointValue);
        // Any index outside 0 to 11 returns null and skips the whole readout, such as the negative
        // ones digit that % gives for an azimuth of -5.3.
        if(hunBitmap != null && tenBitmap != null && oneBitmap != null && dotBitmap != null && pointBitmap != null){
        	// Digits are 24dp wide in 26dp slots; the ones digit starts at the centre, with tens
        	// and hundreds one and two slots to its left.
        	canvas.drawBitmap(hunBitmap, mWidth/2 -mLedPadding*2, mLedTopPadding, mPaint);
        	canvas.drawBitmap(tenBitmap, mWidth/2 -mLedPadding*1, mLedTopPadding, mPaint);
        	canvas.drawBitmap(oneBitmap, mWidth/2, mLedTopPadding, mPaint);
        	canvas.drawBitmap(dotBitmap, mWidth/2+mLedPadding*1, mLedTopPadding, mPaint);
        	// The dot is 8dp wide at +26dp, so the decimal at +36dp leaves a 2dp gap after it.
        	canvas.drawBitmap(pointBitmap, mWidth/2+mLedPadding*1+mLedDotPadding, mLedTopPadding, mPaint);
        }
    }
    
    public void setAzimuthData (float values) {
    	this.mAzimuthData = values;
        invalidate();
    }
    
	/**
	 * Maps 0 to 9 to the green digit drawables, 10 to digital_00 and 11 to the dot; any other
	 * value returns null.
	 */
	private Bitmap getDigitBitmap(int index){
		Bitmap mBitmap = null;
    	if(index == 0){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_0);
        }else if(index == 1){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_1);
        }else if(index == 2){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_2);
        }else if(index == 3){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_3);
        }else if(index == 4){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_4);
        }else if(index == 5){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_5);
        }else if(index == 6){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_6);
        }else if(index == 7){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_7);
        }else if(index == 8){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_8);
        }else if(index == 9){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_9);
        }else if(index == 10){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_00);
        }else if(index == 11){
        	mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_dot);
        }
    	// The dot is scaled to 8 by 40dp and the digits to 24 by 40dp, so all share the same 40dp
    	// height.
    	if(index == 11){
    		mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(8), getPxFromDp(40), true);
    	}else if(mBitmap != null){
    		mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(24), getPxFromDp(40), true);
    	}
		return mBitmap;
	}
	
	private int getPxFromDp(float dp){
	    Resources r = getResources();
	    float px = dp * r.getDisplayMetrics().density;
	    return (int)px;
	}

}
