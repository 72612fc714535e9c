/*
 * Draws a square instrument panel: a full-width temperature dial, two quarter-width dials in the
 * lower half for humidity and a derived discomfort index, and a rounded box in the middle listing
 * all three values. Callers push readings through the two setters, and onDraw rebuilds every size
 * and position from the view's width on each pass. Shared Paint, Path and RectF objects are set up
 * again just before each use, so each shader or stroke width must be set before the shape it
 * affects. The needles are drawn last, each on a rotated canvas, and hub circles are then drawn
 * over their bases.
 */
package ymj.TempHuminity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import ymj.sensorbox.R;

public class TemperatureView extends View {

	/**
	 * Scratch values reused by every tick loop and both pointer shapes; they only hold meaning
	 * inside the step that just set them.
	 */
	private float angle;
	private float inX;
	private float inY, outX, outY;
	/**
	 * A single path is reset and rebuilt for every label arc and pointer shape.
	 */
	private Path path = new Path();

	private Context mContext;
	private Paint circlePaint;
	private Paint arcPaint;
	private Paint dotPaint;
	private Paint txtPaint;
	private Paint handPaint;
	private Paint pathPaint;

	/**
	 * mHeight is assigned the width in onDraw, so all layout assumes a square; a taller view
	 * leaves space unused at the bottom.
	 */
	private float mWidth, mHeight;
	private float mTempLeft, mTempTop, mTempRadian;
	private float mHumiLeft, mHumiTop, mHumiRadian;
	private float mDisLeft, mDisTop, mDisRadian;
	/**
	 * mDisData is never set from outside; onDraw recomputes it from temperature and relative
	 * humidity as 1.8T - 0.55(1 - RH/100)(1.8T - 26) + 32. For T=25 and RH=50: 45 - 0.275 * 19 +
	 * 32 = 71.775.
	 */
	private float mTempData = 0, mHumiData = 0, mDisData = 0;
	private RectF rect = new RectF();

	/**
	 * Only the single-argument constructor exists, so layout inflation, which looks for a
	 * (Context, AttributeSet) constructor, cannot create this view.
	 */
	public TemperatureView(Context context) {
		super(context);

		mContext = context;
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		// STROKE style makes drawCircle on arcPaint draw rings instead of filled discs.
		arcPaint.setStyle(Paint.Style.STROKE);

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.STROKE);

		txtPaint = new Paint();
		txtPaint.setAntiAlias(true);

		handPaint = new Paint();
		handPaint.setAntiAlias(true);

		pathPaint = new Paint();
		pathPaint.setAntiAlias(true);
	}

	/**
	 * Draws in layers: dial faces, scales and labels inside one save/restore, then each needle in
	 * its own rotated save/restore, then hub circles on top.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		mWidth = getWidth();// 当前view的宽度
		mHeight = getWidth();// 视图按正方形绘制，高度取宽度
		// getWidth() is an int, so these halves and quarters use integer division: a width of 501
		// gives a radius of 250.
		mTempRadian = getWidth() / 2;
		mHumiRadian = getWidth() / 4;
		mDisRadian = getWidth() / 4;

		mHumiTop = getWidth() / 2;
		mDisTop = getWidth() / 2;
		mDisLeft = getWidth() / 2;

		// 如果当前显示界面是摄氏度，可以采用这种算法
		mDisData = mTempData * 1.8f - 0.55f * (1 - mHumiData / 100) * (1.8f * mTempData - 26) + 32;

		int[] colors0 = { Color.rgb(255, 204, 204), Color.WHITE, Color.rgb(153, 255, 255), Color.WHITE, Color.rgb(255, 204, 204) };
		int[] colors1 = { Color.parseColor("#ffd700"), Color.WHITE, Color.parseColor("#ffd700"), Color.WHITE, Color.parseColor("#ffd700") };// 黄色
		int[] colors2 = { Color.WHITE, Color.parseColor("#ffd700"), Color.WHITE, Color.parseColor("#ffd700"), Color.WHITE };
		int[] colors3 = { Color.LTGRAY, Color.WHITE, Color.LTGRAY, Color.WHITE, Color.LTGRAY };
		int[] colors4 = { Color.WHITE, Color.LTGRAY, Color.WHITE, Color.LTGRAY, Color.WHITE };
		// SweepGradient needs one position per colour: positions1 pairs with the five-colour
		// arrays and positions2 with colors7 and colors8.
		float positions1[] = { 0f, 1 / 4f, 2 / 4f, 3 / 4f, 1 / 1f };
		float positions2[] = { 0f, 0.17f, 0.34f, 0.5f, 0.57f, 0.84f, 1f };

		// temperature circle start
		canvas.save();

		circlePaint.setShader(new SweepGradient(mWidth / 2, mHeight / 2, colors0, positions1));
		canvas.drawCircle(mWidth / 2, mHeight / 2, mTempRadian, circlePaint);

		arcPaint.setStrokeWidth(mWidth * 3 / 100);
		arcPaint.setShader(new SweepGradient(mWidth / 2, mHeight / 2, colors2, positions1));
		// The ring is centred on radius minus half its stroke (3/200 of width), so its outer edge
		// meets the edge of the dial disc.
		canvas.drawCircle(mWidth / 2, mHeight / 2, mTempRadian - mWidth * 3 / 200, arcPaint);
		arcPaint.setStrokeWidth(mWidth * 1 / 100);
		arcPaint.setShader(new SweepGradient(mWidth / 2, mHeight / 2, colors1, positions1));
		canvas.drawCircle(mWidth / 2, mHeight / 2, mTempRadian - mWidth * 5 / 200, arcPaint);

		dotPaint.setColor(Color.BLACK);
		dotPaint.setStrokeWidth(getPxFromDp(4));
		// Eleven major ticks run from 200° to 340°, 14° apart; canvas angles go clockwise from 3
		// o'clock, so this arc spans the top. Each tick matches one label from -50 to 50, so 10
		// degrees of temperature equals 14° of arc.
		for (int i = 0; i < 11; i++) {
			angle = (float) ((200 + 14 * i) * Math.PI / 180);
			inX = (float) (mWidth / 2 + (mTempRadian - mWidth * 7 / 200) * Math.cos(angle));
			inY = (float) (mHeight / 2 + (mTempRadian - mWidth * 7 / 200) * Math.sin(angle));
			outX = (float) (mWidth / 2 + (mTempRadian - mWidth * 13 / 200) * Math.cos(angle));
			outY = (float) (mHeight / 2 + (mTempRadian - mWidth * 13 / 200) * Math.sin(angle));
			canvas.drawLine(inX, inY, outX, outY, dotPaint);
		}

		dotPaint.setColor(Color.BLACK);
		dotPaint.setStrokeWidth(getPxFromDp(2));
		// Minor ticks sit 7° past each major tick, halfway between two of them, so only ten are
		// needed.
		for (int i = 0; i < 10; i++) {
			angle = (float) ((200 + 14 * i + 7) * Math.PI / 180);
			inX = (float) (mWidth / 2 + (mTempRadian - mWidth * 7 / 200) * Math.cos(angle));
			inY = (float) (mHeight / 2 + (mTempRadian - mWidth * 7 / 200) * Math.sin(angle));
			outX = (float) (mWidth / 2 + (mTempRadian - mWidth * 11 / 200) * Math.cos(angle));
			outY = (float) (mHeight / 2 + (mTempRadian - mWidth * 11 / 200) * Math.sin(angle));
			canvas.drawLine(inX, inY, outX, outY, dotPaint);
		}

		txtPaint.setColor(Color.BLACK);
		txtPaint.setTextSize(getPxFromDp(17));
		rect = new RectF(mWidth * 22 / 200, mWidth * 22 / 200, mWidth - mWidth * 22 / 200, mHeight - mWidth * 22 / 200);
		for (int i = 0; i < 11; i++) {
			path.reset();
			// Each label path starts 6.5° before its tick and runs 50°; getTextWidth then supplies
			// the offset along the path that centres the number on the tick.
			path.addArc(rect, -6.5f + 200 + 14 * i, 50);
			canvas.drawTextOnPath(-50 + 10 * i + "", path, getTextWidth(-50 + 10 * i + "", txtPaint), 0, txtPaint);
		}

		txtPaint.setTextSize(getPxFromDp(28));
		rect = new RectF(mTempRadian * 3 / 5, mTempRadian * 3 / 5, mWidth - mTempRadian * 3 / 5, mHeight - mTempRadian * 3 / 5);
		path.reset();
		path.addArc(rect, 210, 180);
		canvas.drawTextOnPath("Temperature", path, 0, 0, txtPaint);

		txtPaint.setTextSize(getPxFromDp(22));
		// getTextWidth2 returns half the text width, so subtracting it centres the symbol
		// horizontally.
		canvas.drawText("℃", mWidth / 2 - getTextWidth2("℃", txtPaint), mHeight / 2 - mTempRadian * 1 / 5, txtPaint);

		// humidity circle start
		int[] colors7 = { Color.WHITE, Color.WHITE, Color.rgb(255, 204, 0), Color.WHITE, Color.rgb(0, 204, 255), Color.WHITE, Color.WHITE };
		// mHumiRadian and mHumiTop make the humidity dial centre (W/4, W/2 + W/4), i.e. (W/4,
		// 3W/4).
		circlePaint.setShader(new SweepGradient(mHumiRadian, mHumiTop + mHumiRadian, colors7, positions2));
		canvas.drawCircle(mHumiRadian, mHumiTop + mHumiRadian, mHumiRadian, circlePaint);

		arcPaint.setStrokeWidth(mWidth * 3 / 100);
		arcPaint.setShader(new SweepGradient(mHumiRadian, mHumiTop + mHumiRadian, colors3, positions1));
		canvas.drawCircle(mHumiRadian, mHumiTop + mHumiRadian, mHumiRadian - mWidth * 3 / 200, arcPaint);
		arcPaint.setStrokeWidth(mWidth * 1 / 100);
		arcPaint.setShader(new SweepGradient(mHumiRadian, mHumiTop + mHumiRadian, colors4, positions1));
		canvas.drawCircle(mHumiRadian, mHumiTop + mHumiRadian, mHumiRadian - mWidth * 5 / 200, arcPaint);

		dotPaint.setColor(Color.BLACK);
		dotPaint.setStrokeWidth(getPxFromDp(1));
		for (int i = 0; i < 11; i++) {
			// Eleven ticks from 80° to 280°, 20° apart; the centre is written as (W/4, H/4 +
			// mHumiTop), the same point as above because H equals W.
			angle = (float) ((80 + 20 * i) * Math.PI / 180);
			inX = (float) (mWidth / 4 + (mHumiRadian - mWidth * 5 / 200) * Math.cos(angle));
			inY = (float) (mHeight / 4 + (mHumiRadian - mWidth * 5 / 200) * Math.sin(angle) + mHumiTop);
			outX = (float) (mWidth / 4 + (mHumiRadian - mWidth * 11 / 200) * Math.cos(angle));
			outY = (float) (mHeight / 4 + (mHumiRadian - mWidth * 11 / 200) * Math.sin(angle) + mHumiTop);
			canvas.drawLine(inX, inY, outX, outY, dotPaint);
		}

		dotPaint.setColor(Color.BLACK);
		dotPaint.setStrokeWidth(getPxFromDp(1));
		for (int i = 0; i < 10; i++) {
			angle = (float) ((80 + 20 * i + 10) * Math.PI / 180);
			inX = (float) (mWidth / 4 + (mHumiRadian - mWidth * 5 / 200) * Math.cos(angle));
			inY = (float) (mHeight / 4 + (mHumiRadian - mWidth * 5 / 200) * Math.sin(angle) + mHumiTop);
			outX = (float) (mWidth / 4 + (mHumiRadian - mWidth * 9 / 200) * Math.cos(angle));
			outY = (float) (mHeight / 4 + (mHumiRadian - mWidth * 9 / 200) * Math.sin(angle) + mHumiTop);
			canvas.drawLine(inX, inY, outX, outY, dotPaint);
		}

		txtPaint.setColor(Color.BLACK);
		txtPaint.setTextSize(getPxFromDp(13));
		rect = new RectF(mWidth * 17 / 200, mWidth * 17 / 200 + mHumiTop, mWidth / 2 - mWidth * 17 / 200, mHeight / 2 - mWidth * 17 / 200 + mHumiTop);
		// Six labels 0 to 100 at 40° steps land on every other major tick, so 10% humidity equals
		// 20° of arc.
		for (int i = 0; i < 6; i++) {
			path.reset();
			path.addArc(rect, -12 + 80 + 40 * i, 50);
			canvas.drawTextOnPath(i * 20 + "", path, getTextWidth(i * 20 + "", txtPaint), 0, txtPaint);
		}

		txtPaint.setTextSize(getPxFromDp(14));
		rect = new RectF(mWidth / 4 - mHumiRadian * 2 / 5, mHeight * 3 / 4 - mHumiRadian * 2 / 5, mWidth / 4 + mHumiRadian * 2 / 5, mHeight * 3 / 4 + mHumiRadian
				* 2 / 5);
		path.reset();
		path.addArc(rect, 142, 180);
		canvas.drawTextOnPath("Humidity", path, 0, 0, txtPaint);

		txtPaint.setTextSize(getPxFromDp(15));
		canvas.drawText("%", mWidth / 4 - mWidth * 7 / 100, mHeight * 3 / 4 + mHeight * 1 / 100, txtPaint);

		// Discomfort Index circle start
		int[] colors8 = { Color.WHITE, Color.rgb(255, 204, 0), Color.WHITE, Color.WHITE, Color.WHITE, Color.rgb(0, 204, 255), Color.WHITE };
		// The discomfort dial centre is (W/2 + W/4, W/2 + W/4), i.e. (3W/4, 3W/4).
		circlePaint.setShader(new SweepGradient(mDisLeft + mDisRadian, mDisRadian + mDisTop, colors8, positions2));
		canvas.drawCircle(mDisLeft + mDisRadian, mDisRadian + mDisTop, mDisRadian, circlePaint);

		arcPaint.setStrokeWidth(mWidth * 3 / 100);
		arcPaint.setShader(new SweepGradient(mDisLeft + mDisRadian, mDisRadian + mDisTop, colors2, positions1));
		canvas.drawCircle(mDisLeft + mDisRadian, mDisRadian + mDisTop, mDisRadian - mWidth * 3 / 200, arcPaint);
		arcPaint.setStrokeWidth(mWidth * 1 / 100);
		arcPaint.setShader(new SweepGradient(mDisLeft + mDisRadian, mDisRadian + mDisTop, colors1, positions1));
		canvas.drawCircle(mDisLeft + mDisRadian, mDisRadian + mDisTop, mDisRadian - mWidth * 5 / 200, arcPaint);

		dotPaint.setColor(Color.BLACK);
		dotPaint.setStrokeWidth(getPxFromDp(1));
		// Seven ticks from 270° (12 o'clock) to 450° (6 o'clock), 30° apart, match labels 40 to
		// 100, so each index unit is 3°. mHumiTop is used for the vertical offset; it equals
		// mDisTop.
		for (int i = 0; i < 7; i++) {
			angle = (float) ((270 + 30 * i) * Math.PI / 180);
			inX = (float) (mWidth / 4 + (mDisRadian - mWidth * 5 / 200) * Math.cos(angle) + mDisLeft);
			inY = (float) (mHeight / 4 + (mDisRadian - mWidth * 5 / 200) * Math.sin(angle) + mHumiTop);
			outX = (float) (mWidth / 4 + (mDisRadian - mWidth * 11 / 200) * Math.cos(angle) + mDisLeft);
			outY = (float) (mHeight / 4 + (mDisRadian - mWidth * 11 / 200) * Math.sin(angle) + mHumiTop);
			canvas.drawLine(inX, inY, outX, outY, dotPaint);
		}

		dotPaint.setColor(Color.BLACK);
		dotPaint.setStrokeWidth(getPxFromDp(1));
		for (int i = 0; i < 6; i++) {
			angle = (float) ((270 + 30 * i + 15) * Math.PI / 180);
			inX = (float) (mWidth / 4 + (mDisRadian - mWidth * 5 / 200) * Math.cos(angle) + mDisLeft);
			inY = (float) (mHeight / 4 + (mDisRadian - mWidth * 5 / 200) * Math.sin(angle) + mHumiTop);
			outX = (float) (mWidth / 4 + (mDisRadian - mWidth * 9 / 200) * Math.cos(angle) + mDisLeft);
			outY = (float) (mHeight / 4 + (mDisRadian - mWidth * 9 / 200) * Math.sin(angle) + mHumiTop);
			canvas.drawLine(inX, inY, outX, outY, dotPaint);
		}

		txtPaint.setColor(Color.BLACK);
		txtPaint.setTextSize(getPxFromDp(13));
		rect = new RectF(mWidth * 17 / 200 + mDisLeft, mWidth * 17 / 200 + mHumiTop, mWidth / 2 - mWidth * 17 / 200 + mDisLeft, mHeight / 2 - mWidth * 17 / 200
				+ mHumiTop);
		for (int i = 0; i < 7; i++) {
			path.reset();
			path.addArc(rect, -12 + 270 + 30 * i, 50);
			canvas.drawTextOnPath(i * 10 + 40 + "", path, getTextWidth(i * 10 + 40 + "", txtPaint), 0, txtPaint);
		}

		txtPaint.setTextSize(getPxFromDp(14));
		rect = new RectF(mWidth * 3 / 4 - mDisRadian * 2 / 5, mHeight * 3 / 4 - mDisRadian * 2 / 5, mWidth * 3 / 4 + mDisRadian * 2 / 5, mHeight * 3 / 4 + mDisRadian
				* 2 / 5);
		path.reset();
		path.addArc(rect, 345, 180);
		canvas.drawTextOnPath("THI", path, 0, 0, txtPaint);

		txtPaint.setTextSize(getPxFromDp(15));
		canvas.drawText("%", mWidth * 3 / 4 + mWidth * 4 / 100, mHeight * 3 / 4 + mHeight * 1 / 100, txtPaint);

		// this is a rect start
		int[] colors9 = { Color.rgb(255, 204, 204), Color.GREEN, Color.rgb(153, 255, 255), Color.CYAN, Color.rgb(255, 204, 204) };
		// A gradient-filled rounded box is drawn first and a smaller white box over it, leaving a
		// coloured border about W/80 wide.
		circlePaint.setShader(new SweepGradient(mWidth / 2, mHeight / 2 + mHeight * 22 / 80, colors9, positions1));
		rect = new RectF(mWidth / 2 - mWidth * 13 / 80, mHeight / 2 + mHeight * 7 / 80, mWidth / 2 + mWidth * 13 / 80, mHeight / 2 + mHeight * 37 / 80);
		canvas.drawRoundRect(rect, mWidth / 20, mWidth / 20, circlePaint);

		// inner rect start color set as white
		txtPaint.setColor(Color.WHITE);
		// txtPaint has the default FILL style, so switching it to white draws the solid inner box;
		// it is switched back to black right after.
		rect = new RectF(mWidth / 2 - mWidth * 3 / 20, mHeight / 2 + mHeight * 4 / 40, mWidth / 2 + mWidth * 3 / 20, mHeight / 2 + mHeight * 18 / 40);
		canvas.drawRoundRect(rect, mWidth / 20, mWidth / 20, txtPaint);

		txtPaint.setColor(Color.BLACK);
		txtPaint.setTextSize(getPxFromDp(14));
		// Labels sit at 22/160, 42/160 and 62/160 of height below centre (written as eighty-ths),
		// each 10/160 above the value line drawn below it.
		canvas.drawText(mContext.getString(R.string.temp_temp), mWidth / 2  - getTextWidth2(mContext.getString(R.string.temp_temp), txtPaint), mHeight / 2 + mHeight * 11 / 80, txtPaint);
		canvas.drawText(mContext.getString(R.string.temp_humi), mWidth / 2 - getTextWidth2(mContext.getString(R.string.temp_humi), txtPaint), mHeight / 2 + mHeight * 21 / 80, txtPaint);
		canvas.drawText(mContext.getString(R.string.temp_thi), mWidth / 2 - getTextWidth2(mContext.getString(R.string.temp_thi), txtPaint), mHeight / 2 + mHeight * 31 / 80, txtPaint);

		txtPaint.setTextSize(getPxFromDp(22));
		// String.format uses the default locale, so the decimal separator follows the device
		// language.
		String temp = String.format("%.1f", mTempData) + " ℃";
		String humi = String.format("%.1f", mHumiData) + " %";
		String thi = String.format("%.1f", mDisData) + " %";
		
		canvas.drawText(temp, mWidth / 2 - getTextWidth2(temp, txtPaint), mHeight / 2 + mHeight * 32 / 160, txtPaint);
		canvas.drawText(humi, mWidth / 2 - getTextWidth2(humi, txtPaint), mHeight / 2 + mHeight * 52 / 160, txtPaint);
		canvas.drawText(thi, mWidth / 2 - getTextWidth2(thi, txtPaint), mHeight / 2 + mHeight * 72 / 160, txtPaint);
		
		canvas.restore();

		// temperature hand
		canvas.save();
		// The hand is drawn pointing straight up (canvas angle 270°) and then rotated. T=-50 gives
		// 290°, so 270+290 = 560 = 200°, the first tick; T=50 gives 430°, landing on 340°, the
		// last tick.
		canvas.rotate(1.4f * (mTempData + 50) + 290, mWidth / 2, mHeight / 2);
		handPaint.setStyle(Paint.Style.STROKE);//style是STROKE的时候可以画一条线
		handPaint.setStrokeWidth(getPxFromDp(4));
		handPaint.setColor(Color.RED);
		// The hand ends 5% of width below the top edge, inside the tick ring.
		canvas.drawLine(mWidth / 2, mHeight / 2, mWidth / 2, mWidth * 5 / 100, handPaint);
		canvas.restore();

		// humidity pointer
		canvas.save();
		// Same scheme: the pointer is built pointing up, so RH=0 rotates 170° onto the 80° tick
		// and RH=100 rotates 370° onto the 280° tick.
		canvas.rotate(mHumiData * 2 + 170, mWidth / 4, mHeight * 3 / 4);
		pathPaint.setColor(Color.argb(200, 0, 0, 255));

		// The base endpoints sit one tenth of the dial radius left and right of the centre, at
		// angles 0 and π.
		angle = 0;
		inX = (float) (mHumiRadian / 10 * Math.cos(angle) + mWidth / 4);
		inY = (float) (mHumiRadian / 10 * Math.sin(angle) + mHeight * 3 / 4);

		angle = (float) (180 * Math.PI / 180);
		outX = (float) (mHumiRadian / 10 * Math.cos(angle) + mWidth / 4);
		outY = (float) (mHumiRadian / 10 * Math.sin(angle) + mHeight * 3 / 4);

		rect = new RectF(mWidth / 4 - mHumiRadian / 10, mHeight * 3 / 4 - mHumiRadian / 10, mWidth / 4 + mHumiRadian / 10, mHeight * 3 / 4 + mHumiRadian / 10);
		path.reset();
		path.moveTo(outX, outY);
		// The tip is 20% of width above the centre, so the pointer stays inside the quarter-width
		// dial.
		path.lineTo(mWidth / 4, mHeight * 3 / 4 - mWidth * 20 / 100);
		path.lineTo(inX, inY);
		// Adding the lower half circle (0° to 180° clockwise) rounds off the pointer's base.
		path.addArc(rect, 0, 180);
		canvas.drawPath(path, pathPaint);
		canvas.restore();

		// Discomfort Index pointer
		canvas.save();
		// (D - 40) * 3 maps 40 to no rotation (pointing at 12 o'clock) and 100 to 180° (6
		// o'clock). The earlier example 71.775 rotates about 95.3°, just past the 70 mark at 3
		// o'clock.
		canvas.rotate((mDisData - 40) * 3, mWidth * 3 / 4, mHeight * 3 / 4);
		pathPaint.setColor(Color.argb(200, 0, 255, 0));

		angle = 0;
		// mHumiRadian sizes this pointer too; it equals mDisRadian.
		inX = (float) (mHumiRadian / 10 * Math.cos(angle) + mWidth * 3 / 4);
		inY = (float) (mHumiRadian / 10 * Math.sin(angle) + mHeight * 3 / 4);

		angle = (float) (180 * Math.PI / 180);
		outX = (float) (mHumiRadian / 10 * Math.cos(angle) + mWidth * 3 / 4);
		outY = (float) (mHumiRadian / 10 * Math.sin(angle) + mHeight * 3 / 4);

		rect = new RectF(mWidth * 3 / 4 - mHumiRadian / 10, mHeight * 3 / 4 - mHumiRadian / 10, mWidth * 3 / 4 + mHumiRadian / 10, mHeight * 3 / 4 + mHumiRadian
				/ 10);
		path.reset();
		path.moveTo(outX, outY);
		path.lineTo(mWidth * 3 / 4, mHeight * 3 / 4 - mWidth * 20 / 100);
		path.lineTo(inX, inY);
		path.addArc(rect, 0, 180);
		canvas.drawPath(path, pathPaint);
		canvas.restore();

		// paint final layer
		canvas.save();
		// Hub discs are drawn after the needles so they cover where each needle meets its pivot.
		circlePaint.setShader(new SweepGradient(mWidth / 2, mHeight / 2, colors3, positions1));
		canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth * 7 / 100, circlePaint);
		circlePaint.setShader(new SweepGradient(mWidth / 2, mHeight / 2, colors4, positions1));
		canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth * 3 / 100, circlePaint);

		// final anchor point
		circlePaint.setShader(new SweepGradient(mWidth / 4, mHeight * 3 / 4, colors2, positions1));
		canvas.drawCircle(mWidth / 4, mHeight * 3 / 4, mWidth * 3 / 200, circlePaint);
		circlePaint.setShader(new SweepGradient(mWidth * 3 / 4, mHeight * 3 / 4, colors1, positions1));
		canvas.drawCircle(mWidth * 3 / 4, mHeight * 3 / 4, mWidth * 3 / 200, circlePaint);
		canvas.restore();
	}

	/**
	 * Only stores the value; the discomfort index and the needles pick it up on the next onDraw.
	 */
	public void setTempData(float data) {
		this.mTempData = data;
	}

	public void setHumiData(float data) {
		this.mHumiData = data;
	}

	/**
	 * Returns an offset that centres text on the width of "360" plus 2dp. If "360" measures 30px
	 * and "-50" 24px: 15 - 12 + 2dp. Each half is truncated by integer division before
	 * subtracting.
	 */
	public int getTextWidth(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int textWidth1 = bounds.width();
		paint.getTextBounds("360", 0, "360".length(), bounds);
		int textWidth2 = bounds.width();
		int difference = textWidth2/2 - textWidth1/2 + getPxFromDp(2);
		return difference;
	}

	/**
	 * Half the measured width, truncated; callers subtract it from an x position to centre text
	 * there.
	 */
	public int getTextWidth2(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int textWidth = bounds.width() / 2;
		return textWidth;
	}

	/**
	 * The cast truncates: 17dp at density 1.5 is 25.5, which becomes 25px.
	 */
	private int getPxFromDp(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale);
	}
}
