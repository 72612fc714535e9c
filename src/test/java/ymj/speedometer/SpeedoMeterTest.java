/*
 * Checks the speedometer through simulated GPS fixes and orientation events. Speed is shown in
 * km/h along with average and maximum. Altitude picks a scale for its needle. The three mode icons
 * select the speed scale and the lit dots. Reset clears the statistics. Location updates survive
 * pause and resume, and a GPS-off dialog leads to the location settings. Changes to the provider
 * are announced with toasts.
 */
package ymj.speedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import ymj.Device;
import ymj.sensorbox.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedoMeterTest {

	private static ShadowLocationManager gps() {
		// The shadow of the application's LocationManager. Fixes and provider switches are driven
		// through it.
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	private static void fix(float metresPerSecond, double altitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setSpeed(metresPerSecond);
		location.setAltitude(altitude);
		// simulateLocation delivers the fix to the registered listeners. The idle that follows
		// runs any work posted to the main looper, so the dial is up to date before it is drawn.
		gps().simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The speed digits, then Avg and Max, as the dial draws them. */
	private static String shown(View dial) {
		Device drawn = Device.draw(dial);
		List<String> texts = drawn.texts;
		int avg = texts.indexOf("Avg");
		// Builds "digits avg max". The two numbers are taken as the second and third texts drawn
		// after the "Avg" label.
		return drawn.digits + " " + texts.get(avg + 2) + " " + texts.get(avg + 3);
	}

	@Test
	public void fixesShowSpeedInKmhWithAverageMaximumAndAltitude() {
		SpeedoMeter screen = Robolectric.setupActivity(SpeedoMeter.class);
		View dial = Device.viewIn(screen, R.id.speedo_meter_table);
		fix(10, 120);
		// 10 m/s × 3.6 = 36.0 km/h. After the first fix, average and maximum equal the speed.
		assertEquals("_36.0 36.0 36.0", shown(dial));
		fix(5, 120);
		// 18 km/h next: the average is (36 + 18) / 2 = 27.0 and the maximum stays 36.0.
		assertEquals("_18.0 27.0 36.0", shown(dial));
	}

	@Test
	public void altitudePicksItsScaleAndTheNeedlePointsAtIt() {
		SpeedoMeter screen = Robolectric.setupActivity(SpeedoMeter.class);
		View dial = Device.viewIn(screen, R.id.speedo_meter_table);
		double[] altitudes = {50, 120, 500, 2000};
		String[] tops = {"100", "400", "1000", "4000"};
		for (int i = 0; i < altitudes.length; i++) {
			fix(0, altitudes[i]);
			Device drawn = Device.draw(dial);
			// The scale's top value is the text drawn just before the "Km/h" label.
			assertEquals(tops[i], drawn.texts.get(drawn.texts.indexOf("Km/h") - 1));
			float share = (float) (altitudes[i] / Double.parseDouble(tops[i]));
			// The second rotation is the altitude needle, sweeping 100 degrees from 310. For
			// example, 120 on the 400 scale gives 0.3 × 100 + 310 = 340.
			assertEquals("needle at its share of the 100 degree scale", 310 + 100 * share, drawn.rotations.get(1), 0.01f);
		}
	}

	@Test
	public void resetStartsAverageAndMaximumAfresh() {
		SpeedoMeter screen = Robolectric.setupActivity(SpeedoMeter.class);
		View dial = Device.viewIn(screen, R.id.speedo_meter_table);
		fix(10, 0);
		// Reset comes after a 36 km/h fix.
		screen.findViewById(R.id.speedo_meter_btn_reset).performClick();
		// Reset zeroes average and maximum but leaves the current speed on the LED.
		assertEquals("_36.0 0.0 0.0", shown(dial));
		fix(5, 0);
		// After reset, the first fix alone sets both average and maximum, so the 36 from before
		// reset no longer counts.
		assertEquals("_18.0 18.0 18.0", shown(dial));
	}

	@Test
	public void locationUpdatesComeBackOnResume() {
		ActivityController<SpeedoMeter> paused = Robolectric.buildActivity(SpeedoMeter.class).setup();
		// Pausing and resuming must leave the screen still receiving fixes.
		paused.pause().resume();
		fix(10, 0);
		assertEquals("after a pause", "_36.0 36.0 36.0", shown(Device.viewIn(paused.get(), R.id.speedo_meter_table)));

		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// GPS is off when this screen starts, so it opens the settings dialog. Pressing its
		// positive button mirrors a user going to the settings.
		ActivityController<SpeedoMeter> off = Robolectric.buildActivity(SpeedoMeter.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		off.pause().stop();
		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is enabled while the screen is stopped. After restart and resume, the next fix must
		// reach the screen.
		off.restart().resume();
		fix(5, 0);
		assertEquals("after GPS is turned on in the settings", "_18.0 18.0 18.0", shown(Device.viewIn(off.get(), R.id.speedo_meter_table)));
	}

	@Test
	public void eachModeMarksItsIconAndSetsTheScaleAndTheDots() {
		SpeedoMeter screen = Robolectric.setupActivity(SpeedoMeter.class);
		View dial = Device.viewIn(screen, R.id.speedo_meter_table);
		// 2.5 m/s is 9 km/h, kept for all three modes so that only the scale changes.
		fix(2.5f, 0);
		int[] icons = {R.id.speedo_meter_img_bike, R.id.speedo_meter_img_walk, R.id.speedo_meter_img_drive};
		String[] tops = {"75", "15", "150"};
		int[] litDots = {5, 19, 3};
		for (int i = 0; i < icons.length; i++) {
			screen.findViewById(icons[i]).performClick();
			// Only the chosen mode's icon uses its "_a" drawable. The other two use "_d".
			assertEquals(i == 0 ? R.drawable.bike_a : R.drawable.bike_d, icon(screen, R.id.speedo_meter_img_bike));
			assertEquals(i == 1 ? R.drawable.walk_a : R.drawable.walk_d, icon(screen, R.id.speedo_meter_img_walk));
			assertEquals(i == 2 ? R.drawable.drive_a : R.drawable.drive_d, icon(screen, R.id.speedo_meter_img_drive));
			Device drawn = Device.draw(dial);
			// The mode's top speed is the fifteenth text drawn after the first "0" label.
			assertEquals(tops[i], drawn.texts.get(drawn.texts.indexOf("0") + 15));
			// 9 km/h lights 5 dots on the 75 scale, 19 on the 15 scale and 3 on the 150 scale,
			// counted as green lines.
			assertEquals("9 km/h lights a dot per half step up to the needle", litDots[i], Collections.frequency(drawn.lineColours, Color.GREEN));
		}
	}

	@Test
	public void azimuthTurnsTheCompassNeedle() {
		Sensor orientation = Device.addSensor(Sensor.TYPE_ORIENTATION);
		SpeedoMeter screen = Robolectric.setupActivity(SpeedoMeter.class);
		Device.send(orientation, 90f, 0f, 0f);
		List<Float> turns = Device.draw(Device.viewIn(screen, R.id.speedo_meter_table)).rotations;
		// The compass needle is the last rotation drawn, at minus the azimuth.
		assertEquals(-90f, turns.get(turns.size() - 1), 0.001f);
	}

	@Test
	public void withGpsOffTheDialogOffersTheLocationSettings() {
		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		SpeedoMeter screen = Robolectric.setupActivity(SpeedoMeter.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.lcation_set), shadowOf(dialog).getTitle());
		assertEquals(screen.getString(R.string.location_question), shadowOf(dialog).getMessage());

		// The negative button only dismisses the dialog and starts no activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// GPS is still disabled in this test, so a new screen shows the dialog again.
		screen = Robolectric.setupActivity(SpeedoMeter.class);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The positive button dismisses the dialog and opens the system location settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void providerChangesAreToasted() {
		Robolectric.setupActivity(SpeedoMeter.class);
		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// Provider callbacks are delivered through the main looper, so the toast appears only
		// after it idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("gps Disabled", ShadowToast.getTextOfLatestToast());
		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("gps Enabled", ShadowToast.getTextOfLatestToast());
	}

	private static int icon(SpeedoMeter screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
