package ymj.sound;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import ymj.sensorbox.R;

/**
 * Draws a reading as six images centred on the view: three integer digits, a dot, then two
 * decimals.
 */
public class SoundLedView extends View{
	private int mWidth;
    private int mHeight;
     
    private float mLedTopPadding;
    private float mLedPadding;
    private float mLedDotPadding;
     
    private float mSoundData = 0;
     
    private Paint mPaint;
    private Context mContext;
     
    public SoundLedView(Context context) {
        super(context);
        mContext = context;
        mPaint = new Paint();
    }
     
    @Override
    public void onDraw(Canvas canvas) {
        mWidth = getWidth();
        mLedTopPadding = (float) getPxFromDp(6);
        mLedPadding = (float) getPxFromDp(26);
        mLedDotPadding = (float) getPxFromDp(10);
         
        // The cast applies before the division, so these are digits of the truncated value. For
        // 7.25: float1 0, float2 0, float3 7, float5 2, float6 5.
        int float1 = (int) mSoundData / 100;
        int float2 = (int) mSoundData / 10 % 10;
        int float3 = (int) mSoundData % 10;
         
        // Leading zeros become image 10 (digital_00). This check must run before float1 is
        // replaced. A middle zero is kept when a hundreds digit exists, so 105 shows 1, 0, 5.
        if(float2 == 0 && float1 == 0){
            float2 = 10;
        }
         
        if(float1 == 0){
            float1 = 10;
        }
         
        int float4 = 11;
        // Decimals are truncated, not rounded.
        int float5 = (int) (mSoundData * 10) % 10;
        int float6 = (int) (mSoundData * 100) % 10;
         
        Bitmap float1Bitmap = getBitMap(float1);
        Bitmap float2Bitmap = getBitMap(float2);
        Bitmap float3Bitmap = getBitMap(float3);
        Bitmap float4Bitmap = getBitMap(float4);
        Bitmap float5Bitmap = getBitMap(float5);
        Bitmap float6Bitmap = getBitMap(float6);
         
        // A negative reading gives negative remainders, and getBitMap returns null for those. In
        // that case nothing is drawn at all.
        if(float1Bitmap != null &&
           float2Bitmap != null &&
           float3Bitmap != null &&
           float4Bitmap != null &&
           float5Bitmap != null &&
           float6Bitmap != null)
        {
            // Digits step 26dp left of centre. The dot sits at the centre and is 8dp wide, so the
            // first decimal starts 10dp right of centre and the second 26dp further on.
            canvas.drawBitmap(float1Bitmap, mWidth/2-mLedPadding*3, mLedTopPadding, mPaint);
            canvas.drawBitmap(float2Bitmap, mWidth/2-mLedPadding*2, mLedTopPadding, mPaint);
            canvas.drawBitmap(float3Bitmap, mWidth/2-mLedPadding*1, mLedTopPadding, mPaint);
            canvas.drawBitmap(float4Bitmap, mWidth/2, mLedTopPadding, mPaint);
            canvas.drawBitmap(float5Bitmap, mWidth/2+mLedDotPadding, mLedTopPadding, mPaint);
            canvas.drawBitmap(float6Bitmap, mWidth/2+mLedPadding*1+mLedDotPadding, mLedTopPadding, mPaint);
        }
    }
     
    public void setSoundData(float db){
        mSoundData = db;
        invalidate();
    }
     
    /**
     * Maps 0 to 9 to green digits, 10 to digital_00 and 11 to the dot; any other value returns
     * null. Every call decodes and scales a fresh bitmap, digits to 24x40dp and the dot to 8x40dp.
     */
    private Bitmap getBitMap(int float1){
        Bitmap mBitmap=null;
        if(float1 == 0){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_0);
        }
        else if(float1 == 1){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_1);
        }
        else if(float1 == 2){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_2);
        }
        else if(float1 == 3){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_3);
        }
        else if(float1 == 4){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_4);
        }
        else if(float1 == 5){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_5);
        }
        else if(float1 == 6){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_6);
        }
        else if(float1 == 7){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_7);
        }
        else if(float1 == 8){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_8);
        }
        else if(float1 == 9){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_9);
        }
        else if(float1 == 10){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_00);
        }
        else if(float1 == 11){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_dot);
        }
        if(float1 == 11){
            mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(8), getPxFromDp(40) , true);   
        }
        else{
            if(mBitmap != null) mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(24), getPxFromDp(40) , true);
        }
        return mBitmap;
    }
     
    /**
     * Truncates the result: at density 1.5, 26dp gives 39px and 6dp gives 9px.
     */
    private int getPxFromDp(float i){
        return (int) (i * getResources().getDisplayMetrics().density);
    }
}
