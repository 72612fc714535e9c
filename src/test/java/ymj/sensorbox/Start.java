/*
 * Runs the app headless to capture one screen, driven by system properties. It installs every
 * sensor the app reads and a fake microphone whose loudest sample is the first value. It then
 * starts the home screen and taps the chosen tile. Next it hands the new activity the given
 * numbers as sensor events, a GPS fix, or audio. Finally it lets the main looper run for a quarter
 * second and writes the resulting window to a PNG file.
 */
package ymj.sensorbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import ymj.Device;

/**
 * The launcher (README): Robolectric is the host. It starts MainActivity as Android starts a
 * launcher activity, taps the tile named by -Dtool, hands that screen the numbers in -Dvalues as
 * its sensor, GPS fix or microphone would, and saves what the screen shows as target/TOOL.png.
 * Left out of the default test run; run with: mvn -B test -Dtest=Start -Dtool=compass -Dvalues=123.4
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * The keys are the accepted -Dtool names. Map.of makes the map immutable, and its key order in
	 * the error message is unspecified.
	 */
	private static final Map<String, Integer> TILES = Map.of("compass", R.id.main_layout_compass,
			"speed", R.id.main_layout_speed, "sound", R.id.main_layout_sound, "light", R.id.main_layout_light,
			"bubble", R.id.main_layout_bubble, "baro", R.id.main_layout_baro, "temp", R.id.main_layout_temp);

	@Test
	public void start() throws Exception {
		// "none" captures the home screen itself and skips the tool switch below.
		String tool = System.getProperty("tool", "none");
		String given = System.getProperty("values", "").trim();
		float[] values = new float[0];
		if (!given.isEmpty()) {
			String[] parts = given.split(",");
			values = new float[parts.length];
			for (int i = 0; i < parts.length; i++) {
				// Each comma-separated part is trimmed and parsed, so "1,2" and "1, 2" both work.
				// A part that is not a number stops the run with NumberFormatException.
				values[i] = Float.parseFloat(parts[i].trim());
			}
		}
		// Padded with zeros or cut to exactly three values, so v[0] to v[2] always exist. For
		// example, "-Dvalues=1013" gives {1013, 0, 0}.
		float[] v = Arrays.copyOf(values, 3);

		// the device: every sensor the app reads, GPS on, a microphone whose loudest sample is v[0]
		Sensor orientation = Device.addSensor(Sensor.TYPE_ORIENTATION);
		Sensor pressure = Device.addSensor(Sensor.TYPE_PRESSURE);
		Sensor light = Device.addSensor(Sensor.TYPE_LIGHT);
		Sensor humidity = Device.addSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
		Sensor temperature = Device.addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
		// The float is narrowed to a short. For example, 1000 gives a peak of 1000, which
		// SoundMeter shows as 20·log10(1000) = 60 dB.
		short peak = (short) v[0];
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int length, boolean blocking) {
				Arrays.fill(buffer, offset, offset + length, (short) 0);
				// Only the first sample is non-zero, so the buffer's largest absolute value is the
				// peak. Each read reports the full length.
				buffer[offset] = peak;
				return length;
			}
		});

		// The sensors and the audio source are set up before this, so the home screen's
		// availability checks and any recorder it opens see them.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		Activity shown = home.get();
		if (!tool.equals("none")) {
			Integer tile = TILES.get(tool);
			if (tile == null) {
				// An unknown name fails fast and lists the valid ones.
				throw new IllegalArgumentException("-Dtool is one of none, " + TILES.keySet());
			}
			shown.findViewById(tile).performClick();
			Intent intent = shadowOf(shown).getNextStartedActivity();
			// Pausing home before the tool starts, and stopping it after, follows the order
			// Android uses when one activity replaces another.
			home.pause();
			shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			home.stop();
			switch (tool) {
			case "compass":
			case "bubble":
				// Compass and bubble level both take azimuth, pitch and roll from the first three
				// values.
				Device.send(orientation, v[0], v[1], v[2]);
				break;
			case "baro":
				Device.send(pressure, v[0]);
				break;
			case "light":
				Device.send(light, v[0]);
				break;
			case "temp":
				Device.send(temperature, v[0]);
				// Temperature comes from v[0] and humidity from v[1].
				Device.send(humidity, v[1]);
				break;
			case "speed":
				Location fix = new Location(LocationManager.GPS_PROVIDER);
				fix.setSpeed(v[0]);
				fix.setAltitude(v[1]);
				// v[0] is speed in metres per second and v[1] is altitude. v[2] is then sent as
				// the azimuth for the speedometer's compass needle.
				shadowOf((LocationManager) shown.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
				Device.send(orientation, v[2], 0f, 0f);
				break;
			default:
				break;
			}
		}
		// A quarter second lets timed work on the main looper run before the capture, such as a
		// periodic sound reading.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		// The file is written under target, which must already exist. Maven creates it during a
		// build.
		save(shown, new File("target", tool + ".png"));
		ShadowAudioRecord.clearSource();
	}

	private static void save(Activity activity, File file) throws IOException {
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so it holds the whole window as drawn.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + file.getAbsolutePath());
	}
}
