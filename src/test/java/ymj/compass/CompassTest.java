/*
 * Checks the compass screen through its two views: a dial that is rotated and an LED panel that
 * shows digits. One test feeds azimuths and checks both views. The other taps the style image and
 * checks that the dial switches to a labelled style and back.
 */
package ymj.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ymj.Device;
import ymj.sensorbox.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassTest {

	@Test
	public void azimuthIsTruncatedToTenthsOnDialAndLed() {
		Sensor orientation = Device.addSensor(Sensor.TYPE_ORIENTATION);
		Compass compass = Robolectric.setupActivity(Compass.class);
		View dial = Device.viewIn(compass, R.id.compass_table_main);
		View led = Device.viewIn(compass, R.id.compass_table_led);

		// 123.47 gives "123.4" on the LED and a dial rotation of -123.4, so the value is truncated
		// to tenths before both uses.
		Device.send(orientation, 123.47f, 0f, 0f);
		assertEquals("123.4", Device.draw(led).digits.toString());
		assertEquals(-123.4f, Device.draw(dial).rotations.get(0), 0.001f);

		Device.send(orientation, 7.5f, 0f, 0f);
		// Smaller values are padded with blank cells to the same width: 7.5 becomes "__7.5".
		assertEquals("__7.5", Device.draw(led).digits.toString());
	}

	@Test
	public void tappingTheStyleImageSwitchesTheDialStyleBackAndForth() {
		Compass compass = Robolectric.setupActivity(Compass.class);
		View dial = Device.viewIn(compass, R.id.compass_table_main);
		View change = compass.findViewById(R.id.compass_img_change);

		// The label "10" appears only in the special style, so its presence tells which style is
		// drawn.
		assertFalse(Device.draw(dial).texts.contains("10"));
		change.performClick();
		assertTrue("the special style labels every 10 degrees", Device.draw(dial).texts.contains("10"));
		change.performClick();
		assertFalse(Device.draw(dial).texts.contains("10"));
	}
}
