/*
 * Gives the thermo-hygrometer one temperature and one humidity reading. It then checks that the
 * drawn table shows both readings and the derived index value the screen computes from them.
 */
package ymj.TempHuminity;

import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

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
public class TemperatureTest {

	@Test
	public void temperatureAndHumidityShowWithTheirThi() {
		Sensor temperature = Device.addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
		Sensor humidity = Device.addSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
		// Both sensors are added first, so the screen can find them when it starts.
		Temperature screen = Robolectric.setupActivity(Temperature.class);
		Device.send(temperature, 25f);
		Device.send(humidity, 50f);
		List<String> texts = Device.draw(Device.viewIn(screen, R.id.temperature_table)).texts;
		// From 25 ℃ and 50 % the screen is expected to draw 71.8 % next to the readings. The
		// message lists every text drawn, to help when the check fails.
		assertTrue(texts.toString(), texts.containsAll(List.of("25.0 ℃", "50.0 %", "71.8 %")));
	}
}
