/*
 * Covers the home screen. Each tile must start its tool's activity, and that tool must reach the
 * resumed state. The back handler closes only on two presses within two seconds. Each availability
 * icon reflects the added sensors and the GPS provider, and the icons are refreshed when the
 * screen resumes.
 */
package ymj.sensorbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.LocationManager;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import ymj.Device;
import ymj.TempHuminity.Temperature;
import ymj.bubbleLevel.BubbleLevel;
import ymj.compass.Compass;
import ymj.lux.LightMeter;
import ymj.pressure.Pressure;
import ymj.sound.SoundLevel;
import ymj.speedometer.SpeedoMeter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachTileOpensItsToolAndTheToolResumes() {
		// The tiles and tool classes are parallel arrays: tile i must open tools[i].
		int[] tiles = {R.id.main_layout_compass, R.id.main_layout_speed, R.id.main_layout_sound,
				R.id.main_layout_light, R.id.main_layout_bubble, R.id.main_layout_baro, R.id.main_layout_temp};
		Class<?>[] tools = {Compass.class, SpeedoMeter.class, SoundLevel.class, LightMeter.class,
				BubbleLevel.class, Pressure.class, Temperature.class};
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(tools[i].getName(), started.getComponent().getClassName());
			ActivityController<? extends Activity> tool =
					Robolectric.buildActivity(tools[i].asSubclass(Activity.class), started).setup();
			assertTrue(tool.get().isResumed());
			// Each tool is torn down before the next one starts, so the tools never run at the
			// same time.
			tool.pause().stop().destroy();
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsCloses() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.onBackPressed();
		assertFalse(home.isFinishing());
		assertEquals("'뒤로' 버튼을 한 번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());

		// 2001 ms is just past the 2000 ms window. BackPressCloseHandler finishes only when now -
		// backKeyPressedTime <= 2000, so this press restarts the window and shows a second toast.
		ShadowSystemClock.advanceBy(Duration.ofMillis(2001));
		home.onBackPressed();
		assertFalse("a press after the interval counts as a first press", home.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());

		// The clock has not moved since the previous press, so the gap is 0 and the activity
		// finishes.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void tilesShowWhichSensorsTheDeviceHas() {
		Device.addSensor(Sensor.TYPE_ORIENTATION);
		Device.addSensor(Sensor.TYPE_LIGHT);
		// A controller is kept so the test can pause and resume the same screen later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		assertEquals(R.drawable.sensor_able, icon(home, R.id.main_img_compass_able));
		assertEquals(R.drawable.sensor_able, icon(home, R.id.main_img_bubble_able));
		assertEquals(R.drawable.sensor_able, icon(home, R.id.main_img_light_able));
		// The speed tile shows gps_able here without GPS being touched, so the default test
		// environment has the GPS provider enabled.
		assertEquals(R.drawable.gps_able, icon(home, R.id.main_img_speed_able));
		// No pressure, temperature or humidity sensor was added, so those tiles stay disabled.
		assertEquals(R.drawable.sensor_disable, icon(home, R.id.main_img_baro_able));
		assertEquals(R.drawable.sensor_disable, icon(home, R.id.main_img_temp_able));

		shadowOf((LocationManager) home.getSystemService(Activity.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// The icon changes only after pause and resume, which shows availability is re-read when
		// the screen resumes.
		controller.pause().resume();
		assertEquals(R.drawable.gps_disable, icon(home, R.id.main_img_speed_able));
	}

	@Test
	public void humidityWithoutAmbientTemperatureLeavesTheThermoHygrometerOff() {
		Device.addSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// Humidity alone does not enable the thermo-hygrometer. That tile needs ambient
		// temperature as well.
		assertEquals(R.drawable.sensor_disable, icon(home, R.id.main_img_temp_able));
		// With no orientation sensor added, the speed tile shows gps_disable here, while the
		// previous test showed gps_able with GPS left unchanged.
		assertEquals(R.drawable.gps_disable, icon(home, R.id.main_img_speed_able));
	}

	private static int icon(Activity activity, int id) {
		// Reads which drawable resource the icon was created from, so tests compare resource ids
		// rather than pixels.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
