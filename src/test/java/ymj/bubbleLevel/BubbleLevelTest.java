/*
 * Drives the bubble level with orientation events and reads its three text views, joined as "roll
 * pitch heading". One test checks that values are formatted and the needle turns. The other checks
 * that calibration makes the current roll and pitch the zero point while the heading is left
 * alone.
 */
package ymj.bubbleLevel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.hardware.Sensor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ymj.Device;
import ymj.sensorbox.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleLevelTest {

	/**
	 * Order is roll, pitch, heading, matching the expected strings below.
	 */
	private static String shown(Activity screen) {
		return text(screen, R.id.bubble_level_txt_roll) + " " + text(screen, R.id.bubble_level_txt_pitch)
				+ " " + text(screen, R.id.bubble_level_txt_head);
	}

	private static CharSequence text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText();
	}

	@Test
	public void orientationShowsRollPitchAndHeadingAndTurnsTheNeedle() {
		Sensor orientation = Device.addSensor(Sensor.TYPE_ORIENTATION);
		BubbleLevel screen = Robolectric.setupActivity(BubbleLevel.class);
		// Orientation values are azimuth 10.0, pitch 5.55 and roll 12.37.
		Device.send(orientation, 10.0f, 5.55f, 12.37f);
		// Roll 12.37 shows as 12.3, so tenths are cut rather than rounded. The heading comes from
		// the first value, 10.0.
		assertEquals("12.3° 5.5° 10.0°", shown(screen));
		// The first rotation drawn is minus the azimuth, turning the needle against the heading.
		assertEquals(-10.0f, Device.draw(Device.viewIn(screen, R.id.bubble_level_table)).rotations.get(0), 0.001f);
	}

	@Test
	public void calibrateTakesTheCurrentRollAndPitchAsZero() {
		Sensor orientation = Device.addSensor(Sensor.TYPE_ORIENTATION);
		BubbleLevel screen = Robolectric.setupActivity(BubbleLevel.class);
		Device.send(orientation, 10.0f, 5.55f, 12.37f);
		// Calibration must follow a reading, because it takes the latest roll and pitch as the new
		// zero.
		screen.findViewById(R.id.bubble_level_btn_cal).performClick();
		Device.send(orientation, 10.0f, 5.55f, 12.37f);
		// The same reading after calibration shows 0.0 for roll and pitch, while the heading still
		// shows 10.0.
		assertEquals("0.0° 0.0° 10.0°", shown(screen));
	}
}
