/*
 * Draws a decibel reading as a row of LED-style digit images: three integer digits, a dot and two
 * decimals, placed around the view's horizontal middle. setSoundData stores the value and
 * invalidates. onDraw then splits the stored value into digits, maps each to a drawable through
 * getBitMap and places the six bitmaps at dp offsets converted with getPxFromDp.
 */
package ymj.sound;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import ymj.sensorbox.R;

public class SoundLedView extends View{
	private int mWidth;
    private int mHeight;
     
    private float mLedTopPadding;
    private float mLedPadding;
    private float mLedDotPadding;
     
    /**
     * Last value given to setSoundData; the starting 0 draws as blank, blank, 0.00.
     */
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
        // Offsets are recomputed in pixels on each draw: the dot sits at the centre, integer
        // digits step left 26 dp each, and decimals start 10 dp right of the dot.
        mLedTopPadding = getPxFromDp(6);
        mLedPadding = getPxFromDp(26);
        mLedDotPadding = getPxFromDp(10);
         
        // The cast applies before the division, so these are digits of the truncated value. For
        // 7.25: hundreds 0, tens 0, ones 7, tenths 2, hundredths 5.
        int hundreds = (int) mSoundData / 100;
        int tens = (int) mSoundData / 10 % 10;
        int ones = (int) mSoundData % 10;
         
        // Leading zeros become image 10 (digital_00). This check must run before hundreds is
        // replaced. A middle zero is kept when a hundreds digit exists, so 105 shows 1, 0, 5.
        if(tens == 0 && hundreds == 0){
            tens = 10;
        }
         
        if(hundreds == 0){
            hundreds = 10;
        }
         
        // In getBitMap, 11 selects the dot image, 10 the blank digit and 0 to 9 the digits.
        int dotIndex = 11;
        int tenths = (int) (mSoundData * 10) % 10;
        int hundredths = (int) (mSoundData * 100) % 10;
         
        Bitmap hundredsBitmap = getBitMap(hundreds);
        Bitmap tensBitmap = getBitMap(tens);
        Bitmap onesBitmap = getBitMap(ones);
        Bitmap dotBitmap = getBitMap(dotIndex);
        Bitmap tenthsBitmap = getBitMap(tenths);
        Bitmap hundredthsBitmap = getBitMap(hundredths);
         
        // getBitMap returns null for indices outside 0 to 11, and then nothing is drawn at all:
        // -3.5 gives ones -3, and 1500 gives hundreds 15.
        if(hundredsBitmap != null &&
           tensBitmap != null &&
           onesBitmap != null &&
           dotBitmap != null &&
           tenthsBitmap != null &&
           hundredthsBitmap != null)
        {
            // With 26 dp steps and 24 dp wide digits, neighbouring digits leave a 2 dp gap, and
            // the 8 dp dot is followed by 2 dp before the tenths.
            canvas.drawBitmap(hundredsBitmap, mWidth/2-mLedPadding*3, mLedTopPadding, mPaint);
            canvas.drawBitmap(tensBitmap, mWidth/2-mLedPadding*2, mLedTopPadding, mPaint);
            canvas.drawBitmap(onesBitmap, mWidth/2-mLedPadding*1, mLedTopPadding, mPaint);
            canvas.drawBitmap(dotBitmap, mWidth/2, mLedTopPadding, mPaint);
            canvas.drawBitmap(tenthsBitmap, mWidth/2+mLedDotPadding, mLedTopPadding, mPaint);
            canvas.drawBitmap(hundredthsBitmap, mWidth/2+mLedPadding*1+mLedDotPadding, mLedTopPadding, mPaint);
        }
    }
     
    public void setSoundData(float db){
        mSoundData = db;
        // invalidate schedules onDraw, so the new value appears on the next frame; like any view
        // update it must be called on the UI thread.
        invalidate();
    }
     
    /**
     * Decodes and scales the resource on every call, so each onDraw decodes six bitmaps; digits
     * come out 24 by 40 dp, the dot 8 by 40 dp.
     */
    private Bitmap getBitMap(int index){
        Bitmap mBitmap=null;
        if(index == 0){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_0);
        }
        else if(index == 1){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_1);
        }
        else if(index == 2){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_2);
        }
        else if(index == 3){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_3);
        }
        else if(index == 4){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_4);
        }
        else if(index == 5){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_5);
        }
        else if(index == 6){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_6);
        }
        else if(index == 7){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_7);
        }
        else if(index == 8){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_8);
        }
        else if(index == 9){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_9);
        }
        else if(index == 10){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_00);
        }
        else if(index == 11){
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.digital_green_dot);
        }
        if(index == 11){
            mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(8), getPxFromDp(40) , true);   
        }
        else{
            // The null check covers indices with no drawable; index 11 needs none because its
            // image was always decoded above.
            if(mBitmap != null) mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(24), getPxFromDp(40) , true);
        }
        return mBitmap;
    }
     
    private int getPxFromDp(float i){
        // Truncates toward zero: at density 1.5, 26 dp gives 39 px and 6 dp gives 9 px; at 2.0, 26
        // dp gives 52 px.
        return (int) (i * getResources().getDisplayMetrics().density);
    }
}
