/*
 * Checks the barometer screen with and without a pressure sensor. With one, a reading turns the
 * dial and shows tenths on the LED, and no toast appears. Without one, exactly one toast says so.
 */
package ymj.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Sensor;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ymj.Device;
import ymj.sensorbox.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PressureTest {

	@Test
	public void pressureTurnsTheNeedleAndShowsTenthsOnTheLed() {
		Sensor pressure = Device.addSensor(Sensor.TYPE_PRESSURE);
		Pressure screen = Robolectric.setupActivity(Pressure.class);
		View dial = Device.viewIn(screen, R.id.pressure_table_main);
		View led = Device.viewIn(screen, R.id.pressure_table_led);

		Device.send(pressure, 1013.27f);
		// 1013.27 shows as "1013.2": truncated to tenths, six cells wide.
		assertEquals("1013.2", Device.draw(led).digits.toString());
		// The needle angle is 216 plus 3.6 degrees per unit above 970. For 1013.27 that is 43.27 ×
		// 3.6 + 216 ≈ 371.77.
		assertEquals((1013.27f - 970) * 3.6f + 216f, Device.draw(dial).rotations.get(0), 0.01f);

		Device.send(pressure, 998.5f);
		// A three-digit value gets one leading blank cell to keep the six-cell width.
		assertEquals("_998.5", Device.draw(led).digits.toString());
		assertNull("a device with the sensor gets no toast", ShadowToast.getLatestToast());
	}

	@Test
	public void withoutAPressureSensorTheScreenSaysSoOnce() {
		// No sensor is added here, so the screen starts on a device without a barometer.
		Robolectric.setupActivity(Pressure.class);
		assertEquals("센서가 없습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
