/*
 * Renders a pressure value as bitmap glyphs: up to four integer digits, a dot and one decimal
 * digit, laid out around the horizontal middle of the view. setPressureData truncates the value
 * and invalidates the view. onDraw then splits the value into digits, swaps leading zeros for
 * glyph 10, and fetches a decoded, scaled bitmap for each glyph through getBitMap. The bitmaps are
 * decoded again on every draw.
 */
package ymj.pressure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import ymj.sensorbox.R;

public class PressureLedView extends View {
	private Context mContext;
	private float mPressureData = 0;
	private int mWidth, mHeight;
	private Paint mPaint;
	/**
	 * These paddings are recomputed from dp on each onDraw, so they follow the current screen
	 * density.
	 */
	private float mLedTopPadding, mLedPadding, mLedDotPadding;

	public PressureLedView(Context context) {
		super(context);
		mContext = context;
		mPaint = new Paint();
	}

	@Override
	public void onDraw(Canvas canvas) {
		mWidth = this.getWidth();

		mLedTopPadding = this.getPxFromDp(6);
		mLedPadding = this.getPxFromDp(26);
		mLedDotPadding = this.getPxFromDp(10);

		// The cast binds before the division, so each digit comes from integer arithmetic, e.g.
		// 1013.5 gives m1000 = 1, m100 = 0, m10 = 1, m1 = 3 and dec = 5.
		int m1000 = (int) mPressureData / 1000;
		int m100 = ((int) mPressureData / 100) % 10;
		int m10 = ((int) mPressureData / 10) % 10;
		int m1 = (int) mPressureData % 10;
		// Glyph index 11 selects the dot bitmap in getBitMap.
		int end = 11;
		int dec = (int) (mPressureData * 10) % 10;

		// lead zero Processing
		if(m1000 == 0 && m100 == 0 && m10 == 0) m10 = 10;
		if(m1000 == 0 && m100 == 0) m100 = 10;
		if(m1000 == 0) m1000 = 10;

		Bitmap b1 = getBitMap(m1000);
		Bitmap b2 = getBitMap(m100);
		Bitmap b3 = getBitMap(m10);
		Bitmap b4 = getBitMap(m1);
		Bitmap b5 = getBitMap(end);
		Bitmap b6 = getBitMap(dec);

		// getBitMap returns null for any index outside 0 to 11, e.g. a negative reading gives a
		// negative m1, and then nothing is drawn.
		if (b1 == null || b2 == null || b3 == null || b4 == null || b5 == null
				|| b6 == null)
			return;

		// Digits are 24 dp wide on a 26 dp pitch: thousands starts 78 dp left of centre and ones
		// at the centre. The 8 dp dot follows, and the decimal digit sits 10 dp after the dot.
		canvas.drawBitmap(b1, mWidth / 2 - mLedPadding * 3, mLedTopPadding,
				mPaint);
		canvas.drawBitmap(b2, mWidth / 2 - mLedPadding * 2, mLedTopPadding,
				mPaint);
		canvas.drawBitmap(b3, mWidth / 2 - mLedPadding * 1, mLedTopPadding,
				mPaint);
		canvas.drawBitmap(b4, mWidth / 2, mLedTopPadding, mPaint);
		canvas.drawBitmap(b5, mWidth / 2 + mLedPadding * 1, mLedTopPadding,
				mPaint);
		canvas.drawBitmap(b6, mWidth / 2 + mLedPadding * 1 + mLedDotPadding,
				mLedTopPadding, mPaint);
	}

	public void setPressureData(float data) {
		// Truncates toward zero to one decimal, e.g. 1013.57 becomes 10135 and then 1013.5.
		// invalidate makes the view redraw with the new value.
		mPressureData = (int) (data * 10) / 10f;
		this.invalidate();
	}

	/**
	 * Maps 0 to 9 to the green digit drawables, 10 to digital_00 and 11 to the dot. The dot is
	 * scaled to 8 x 40 dp and every other glyph to 24 x 40 dp; any other index gives null.
	 */
	private Bitmap getBitMap(int num) {
		Bitmap mBitmap = null;
		if (num == 0)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_0);
		else if (num == 1)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_1);
		else if (num == 2)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_2);
		else if (num == 3)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_3);
		else if (num == 4)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_4);
		else if (num == 5)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_5);
		else if (num == 6)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_6);
		else if (num == 7)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_7);
		else if (num == 8)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_8);
		else if (num == 9)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_9);
		else if (num == 10)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_00);
		else if (num == 11)
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.digital_green_dot);

		if (num == 11)
			mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(8),
					getPxFromDp(40), true);
		else if (mBitmap != null)
			mBitmap = Bitmap.createScaledBitmap(mBitmap, getPxFromDp(24),
					getPxFromDp(40), true);

		return mBitmap;
	}

	/**
	 * Converts dp to whole pixels by truncation, e.g. at density 3 a 26 dp padding is 78 px.
	 */
	private int getPxFromDp(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density);
	}
}
