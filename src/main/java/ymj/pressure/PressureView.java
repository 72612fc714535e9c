/*
 * Draws a round barometer dial. The parts are a white face, two sweep-gradient rings, tick marks,
 * coloured bands, labels from 970 to 1050 along curved paths, weather icons, a needle turned by
 * the current pressure, and a hub. All geometry is recomputed from the view width in each onDraw,
 * so the view must be laid out square. setPressureData stores the raw reading and invalidates the
 * view. The icon bitmaps are decoded once in the constructor and reused.
 */
package ymj.pressure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import ymj.sensorbox.R;

public class PressureView extends View {
	/**
	 * 970 is the bottom of the scale, so the needle starts at the first label.
	 */
	private float mPressureData = 970;
	private Paint mPaint = new Paint(), textPaint = new Paint(),
			mCirclePaint = new Paint(), outLinePaint, pathPaint, lPaint, hPaint,
			arcPaint;
	/**
	 * mWidth and mHeight both hold half the view width and serve as the centre; mRadian is the
	 * face radius.
	 */
	private int mWidth, mHeight, mRadian;
	private double angle;
	private RectF rect;
	private float inX, inY, outX, outY;
	private Bitmap bitCloud, bitSun, bitRain, bitStorm, bitpart;

	public PressureView(Context context) {
		super(context);
		mPaint.setColor(Color.DKGRAY);

		mCirclePaint.setColor(Color.DKGRAY);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(getPxFromDp(2));

		outLinePaint = new Paint();
		outLinePaint.setColor(Color.BLACK);
		outLinePaint.setStyle(Paint.Style.STROKE);
		outLinePaint.setAntiAlias(true);

		pathPaint = new Paint();
		pathPaint.setColor(Color.BLACK);

		lPaint = new Paint();
		hPaint = new Paint();
		arcPaint = new Paint();
		rect = new RectF();

		bitCloud = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.w_cloud);
		bitSun = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.w_sun);
		bitRain = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.w_rain_thin);
		bitStorm = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.w_storm);
		bitpart = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.w_partly_sunny);

	}

	@Override
	public void onDraw(Canvas canvas) {
		// Example: a 1000 px wide view gives centre (500, 500) and a face radius of 400 px.
		mWidth = this.getWidth() / 2;
		mHeight = this.getWidth() / 2;
		mRadian = this.getWidth() * 4 / 10;

		canvas.save();

		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(mWidth, mHeight, mRadian, mPaint);

		int[] colors0 = { Color.YELLOW, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
		float[] positions0 = { 0, 0.3f, 0.5f, 0.7f, 1 };
		// A 30 dp stroke centred 15 dp outside the face covers the band from the radius out to
		// radius + 30 dp. The 6 dp ring drawn next covers the first 6 dp of that band.
		outLinePaint.setStrokeWidth(getPxFromDp(30));
		outLinePaint.setShader(new SweepGradient(mWidth, mHeight, colors0,
				positions0));
		canvas.drawCircle(mWidth, mHeight, mRadian + getPxFromDp(15),
				outLinePaint);

		int[] colors = { Color.GREEN, Color.BLUE, Color.YELLOW, Color.RED,
				Color.GREEN };
		outLinePaint.setStrokeWidth(getPxFromDp(6));
		outLinePaint.setShader(new SweepGradient(mWidth, mHeight, colors,
				positions0));
		canvas.drawCircle(mWidth, mHeight, mRadian + getPxFromDp(3),
				outLinePaint);

		// small gage
		for (int i = 0; i < 33; i++) {
			// Canvas angles run clockwise from the positive x axis. The 33 minor ticks step 9
			// degrees from 126 through 414, giving a 288 degree scale.
			angle = (i * 9 + 126) * Math.PI / 180;
			inX = (float) ((mRadian - getPxFromDp(8)) * Math.cos(angle) + mWidth);
			inY = (float) ((mRadian - getPxFromDp(8)) * Math.sin(angle) + mHeight);
			outX = (float) ((mRadian - getPxFromDp(17)) * Math.cos(angle) + mWidth);
			outY = (float) ((mRadian - getPxFromDp(17)) * Math.sin(angle)
					+ mHeight);
			canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
		}

		// big gage
		mCirclePaint.setStrokeWidth(getPxFromDp(2));
		for (int i = 0; i < 9; i++) {
			// The nine major ticks are 36 degrees apart, one per 10 hPa label, so each hPa spans
			// 3.6 degrees.
			angle = (i * 36 + 126) * Math.PI / 180;
			inX = (float) ((mRadian - getPxFromDp(17)) * Math.cos(angle) + mWidth);
			inY = (float) ((mRadian - getPxFromDp(17)) * Math.sin(angle) + mHeight);
			outX = (float) ((mRadian) * Math.cos(angle) + mWidth);
			outY = (float) ((mRadian) * Math.sin(angle) + mHeight);
			canvas.drawLine(inX, inY, outX, outY, mCirclePaint);
		}

		arcPaint.setColor(Color.BLACK);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(getPxFromDp(2));
		// The inset is 9/30 of the half width using integer math, e.g. 500 gives a rect from 150
		// to 850, tracing the scale at radius 350.
		rect = new RectF(mWidth * 9 / 30, mHeight * 9 / 30, mWidth * 2 - mWidth
				* 9 / 30, mHeight * 2 - mWidth * 9 / 30);
		canvas.drawArc(rect, 126, 288, false, arcPaint);

		arcPaint.setColor(Color.argb(255, 00, 255, 255));
		arcPaint.setStrokeWidth(getPxFromDp(16));
		// The inset is 11/30, e.g. 500 * 11 / 30 = 183. The three 16 dp bands cover 110 to 220,
		// 220 to 320 and 320 to 430 degrees.
		rect = new RectF(mWidth * 11 / 30, mHeight * 11 / 30, mWidth * 2
				- mWidth * 11 / 30, mHeight * 2 - mWidth * 11 / 30);
		canvas.drawArc(rect, 110, 110, false, arcPaint);

		arcPaint.setColor(Color.GREEN);
		arcPaint.setStrokeWidth(getPxFromDp(16));
		canvas.drawArc(rect, 220, 100, false, arcPaint);

		arcPaint.setColor(Color.argb(255, 220, 00, 00));
		arcPaint.setStrokeWidth(getPxFromDp(16));
		canvas.drawArc(rect, 320, 110, false, arcPaint);

		// text gage
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(getPxFromDp(15));
		Path path = new Path();

		// Labels ride on a circle of radius 11/36 of the width. Each path starts 7 degrees before
		// its major tick and spans 50 degrees, and the offset from getTextWidth shifts the text
		// along that path.
		rect = new RectF(this.getWidth() * 7 / 36, this.getWidth() * 7 / 36,
				this.getWidth() * 29 / 36, this.getWidth() * 29 / 36);
		for (int i = 0; i < 9; i++) {
			path.reset();
			int startAngle = i * 36 - 7 + 126;
			int dgree = i * 10 + 970;

			path.addArc(rect, startAngle, 50);
			canvas.drawTextOnPath(String.valueOf(dgree), path, getTextWidth(
					String.valueOf(dgree), textPaint), 0, textPaint);
		}
		textPaint.setTextSize(getPxFromDp(30));
		canvas.drawText("hPa", mWidth - mWidth * 3 / 20, mHeight + mHeight / 2,
				textPaint);

		// Bitmap
		canvas.drawBitmap(bitSun, mWidth * 31 / 24, mHeight * 20 / 24,
				textPaint);
		canvas.drawBitmap(bitpart, mWidth * 28 / 24, mHeight * 13 / 24,
				textPaint);
		canvas.drawBitmap(bitCloud, mWidth * 19 / 24, mHeight * 8 / 24,
				textPaint);
		canvas.drawBitmap(bitRain, mWidth * 11 / 24, mHeight * 13 / 24,
				textPaint);
		canvas.drawBitmap(bitStorm, mWidth * 9 / 24, mHeight * 20 / 24,
				textPaint);

		canvas.restore();
		// Restoring and saving here confines the rotation below to the needle.
		canvas.save();

		// needle
		canvas.rotate((mPressureData - 970) * 3.6f + 216f, mWidth, mHeight);
		hPaint.setColor(Color.RED);
		hPaint.setStyle(Paint.Style.STROKE);
		hPaint.setStrokeWidth(getPxFromDp(4));
		canvas.drawLine(mWidth, mHeight, mWidth, this.getWidth() * 5 / 36,
				hPaint);

		// Two short strokes at 60 and 120 degrees in the rotated frame form the needle's tail.
		// They are a quarter of the half width long, computed with integer division.
		angle = Math.PI / 3;
		outX = (float) (mWidth / 4 * Math.cos(angle) + mWidth);
		outY = (float) (mWidth / 4 * Math.sin(angle) + mHeight);
		canvas.drawLine(mWidth, mHeight, outX, outY, hPaint);

		angle = Math.PI * 2 / 3;
		outX = (float) (mWidth / 4 * Math.cos(angle) + mWidth);
		outY = (float) (mWidth / 4 * Math.sin(angle) + mHeight);
		canvas.drawLine(mWidth, mHeight, outX, outY, hPaint);

		canvas.restore();
		canvas.save();

		int[] colors1 = { Color.WHITE, Color.argb(255, 255, 213, 00),
				Color.WHITE, Color.argb(255, 255, 213, 00), Color.WHITE };
		float[] positions1 = { 0, 0.25f, 0.5f, 0.75f, 1 };
		lPaint.setShader(new SweepGradient(mWidth, mHeight, colors1, positions1));
		// mPaint is still white from the face fill, so the small inner dot is white on top of the
		// gradient hub.
		canvas.drawCircle(mWidth, mHeight, mRadian / 7, lPaint);
		canvas.drawCircle(mWidth, mHeight, mRadian / 20, mPaint);
		canvas.restore();
	}

	public void setPressureData(float data) {
		mPressureData = data;
		this.invalidate();
	}

	/**
	 * The result is a text offset, not a width: half the difference between the width of "360" and
	 * the width of the text, plus 2 dp. A four-digit label such as "1000" gets a smaller offset
	 * than a three-digit one.
	 */
	public int getTextWidth(String text, Paint paint) {
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		int w = rect.width();
		paint.getTextBounds("360", 0, 3, rect);
		int width = (rect.width() / 2 - w / 2) + getPxFromDp(2);
		return width;
	}

	private int getPxFromDp(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density);
	}
}
