/*
 * Builds the fake device and a recording canvas for the screen tests. The static helpers register
 * sensors with Robolectric's SensorManager and push readings to every listener. draw() then paints
 * a view onto a fresh Device, which records what was drawn in its public lists. LED digit bitmaps
 * are recognised by the colour of their centre pixel, using a lookup table the constructor fills
 * from the app's drawables.
 */
package ymj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Test helper: the device's sensors as Robolectric's SensorManager gives them, and a canvas that
 * notes what a view draws (LED digits by their image, texts, rotations, shaded lines, line colours).
 */
public class Device extends Canvas {
	/**
	 * One character per recognised LED bitmap, in drawing order. Blank cells appear as '_' and
	 * dots as '.'.
	 */
	public final StringBuilder digits = new StringBuilder();
	public final List<String> texts = new ArrayList<>();
	public final List<Float> rotations = new ArrayList<>();
	public int shadedLines;
	public final List<Integer> lineColours = new ArrayList<>();
	/**
	 * Maps a centre-pixel colour to the character it shows. Images whose centre pixels share a
	 * colour cannot be told apart, and the last one noted wins.
	 */
	private final Map<Integer, Character> images = new HashMap<>();

	/**
	 * Tests call this before setting up the activity under test, so the sensor is already listed
	 * when the screen starts.
	 */
	public static Sensor addSensor(int type) {
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensorManager()).addSensor(sensor);
		return sensor;
	}

	/**
	 * Every event carries the fixed timestamp 1. The values are passed exactly as given, e.g.
	 * azimuth, pitch, roll for an orientation sensor.
	 */
	public static void send(Sensor sensor, float... values) {
		shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensor).setValues(values).setTimestamp(1L).build(), sensor);
	}

	/** The view that an activity adds to the table with this id. */
	public static View viewIn(Activity activity, int tableId) {
		// Each screen places its custom view as the first child of a table layout, so the tests
		// look it up here by the table's id.
		return ((ViewGroup) activity.findViewById(tableId)).getChildAt(0);
	}

	/** Draws the view as the screen would and notes what it drew. */
	public static Device draw(View view) {
		// A new canvas per call, so every list starts empty and reflects one draw only.
		Device canvas = new Device(view.getContext());
		view.draw(canvas);
		return canvas;
	}

	private static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	private Device(Context context) {
		// A real ARGB bitmap backs the canvas, so the super calls actually paint and native
		// graphics mode has a target.
		super(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 10; i++) {
			note(context, "digital_green_" + i, (char) ('0' + i));
			note(context, "digital_white_" + i, (char) ('0' + i));
		}
		// The blank LED cell is recorded as '_', so leading padding shows up, e.g. "__7.5".
		note(context, "digital_00", '_');
		note(context, "digital_green_dot", '.');
		note(context, "digital_white_dot", '.');
	}

	private void note(Context context, String name, char shown) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		// Decodes each named drawable and keys its character by the centre pixel. A drawn bitmap
		// is later matched by that same pixel.
		images.put(centre(BitmapFactory.decodeResource(context.getResources(), id)), shown);
	}

	private static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
		// Bitmaps that match no LED image, such as dial faces and needles, are still drawn but add
		// nothing to digits.
		Character shown = images.get(centre(bitmap));
		if (shown != null) {
			digits.append(shown);
		}
		super.drawBitmap(bitmap, left, top, paint);
	}

	@Override
	public void drawText(String text, float x, float y, Paint paint) {
		texts.add(text);
		super.drawText(text, x, y, paint);
	}

	@Override
	public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
		texts.add(text);
		super.drawTextOnPath(text, path, hOffset, vOffset, paint);
	}

	@Override
	public void rotate(float degrees) {
		rotations.add(degrees);
		super.rotate(degrees);
	}

	@Override
	public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
		// Lines drawn with a shader are counted as shaded. Every line's colour is recorded, so
		// tests can count lit dots by colour.
		if (paint.getShader() != null) {
			shadedLines++;
		}
		lineColours.add(paint.getColor());
		super.drawLine(startX, startY, stopX, stopY, paint);
	}
}
