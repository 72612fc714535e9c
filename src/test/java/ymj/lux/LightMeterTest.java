/*
 * Feeds lux readings to the light meter and checks four things: the scale it chooses, how many
 * shaded dots it lights, the LED digits, and the hand angle. Three readings cover a mid scale, the
 * smallest scale, and a value above the largest scale.
 */
package ymj.lux;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ymj.Device;
import ymj.sensorbox.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightMeterTest {

	@Test
	public void luxPicksTheScaleLightsTheDotsAndShowsTheDigits() {
		Sensor light = Device.addSensor(Sensor.TYPE_LIGHT);
		LightMeter screen = Robolectric.setupActivity(LightMeter.class);
		View meter = Device.viewIn(screen, R.id.lightmeter_table);

		Device.send(light, 300f);
		Device drawn = Device.draw(meter);
		// For 300 lux the top label is 500, so the 0 to 500 scale is chosen.
		assertEquals("500", topLabel(drawn.texts));
		assertEquals(13, drawn.shadedLines);
		assertEquals("_300", drawn.digits.toString());
		// The hand starts at 250 degrees and sweeps 220 degrees over the full scale: 300 of 500
		// gives 250 + 132 = 382.
		assertEquals("the hand points at 300 on the 0-500 scale", 250 + 300 * 2.2f / 5, drawn.rotations.get(0), 0.01f);

		Device.send(light, 57f);
		drawn = Device.draw(meter);
		assertEquals("100", topLabel(drawn.texts));
		assertEquals("__57", drawn.digits.toString());

		Device.send(light, 7200f);
		drawn = Device.draw(meter);
		assertEquals("5000", topLabel(drawn.texts));
		// 7200 lux goes past the largest scale, so both the LED and the hand stop at 5000, and the
		// hand rests at 250 + 220.
		assertEquals("5000", drawn.digits.toString());
		assertEquals("the hand points at the 5000 mark", 250 + 220, drawn.rotations.get(0), 0.01f);
	}

	private static String topLabel(List<String> texts) {
		// The top label is taken as the tenth text drawn after the first "0" label.
		return texts.get(texts.indexOf("0") + 10);
	}
}
