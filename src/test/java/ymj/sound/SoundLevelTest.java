/*
 * Tests the sound level screen against a fake microphone. Its source counts reads and writes one
 * sample of the current peak into an otherwise silent buffer. The tests move the main looper clock
 * to trigger the screen's periodic readings. They check the dB value on the LED and dial, that
 * reading stops when the screen stops and starts again on resume, and that saving writes a JPEG at
 * the path the toast names.
 */
package ymj.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import ymj.Device;
import ymj.sensorbox.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundLevelTest {
	/**
	 * Read by the audio source on every read, so changing it between waits changes the next level
	 * shown.
	 */
	private short peak;
	private int reads;
	private ActivityController<SoundLevel> controller;
	private View dial;
	private View led;

	@Before
	public void openWithMicrophone() {
		// The source is installed before the activity is built, so the recorder the screen opens
		// reads from it.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int length, boolean blocking) {
				reads++;
				Arrays.fill(buffer, offset, offset + length, (short) 0);
				// One sample sits mid-buffer and the rest are zero, so the level is
				// 20·log10(peak). A peak of 0 takes the silence branch and gives 0.
				buffer[offset + length / 2] = peak;
				return length;
			}
		});
		controller = Robolectric.buildActivity(SoundLevel.class).setup();
		dial = Device.viewIn(controller.get(), R.id.sound_level_table_main);
		led = Device.viewIn(controller.get(), R.id.sound_level_table_led);
	}

	@After
	public void closeMicrophone() {
		// Removes the source so it cannot leak into later tests that record audio.
		ShadowAudioRecord.clearSource();
	}

	private static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void everyQuarterSecondTheLoudestSampleIsShownInDecibels() {
		peak = 1000;
		wait(250);
		assertEquals("_60.00", Device.draw(led).digits.toString());
		// 60 dB turns the dial to 310 + 60 / 2 = 340, so the needle moves half a degree per dB
		// from a 310 degree start.
		assertEquals(310 + 60 / 2f, Device.draw(dial).rotations.get(0), 0.001f);

		peak = 0;
		wait(250);
		// A silent buffer reads exactly 0, shown as "__0.00".
		assertEquals("silence reads 0", "__0.00", Device.draw(led).digits.toString());
	}

	@Test
	public void stopEndsReadingAndResetsTheDisplayUntilTheNextResume() {
		peak = 1000;
		wait(250);
		controller.pause().stop();
		// Stopping resets the LED to zero even though the last reading was 60 dB.
		assertEquals("__0.00", Device.draw(led).digits.toString());
		int readsWhenStopped = reads;
		wait(1000);
		// An unchanged read count after a full second shows that no reads happen while stopped.
		assertEquals(readsWhenStopped, reads);

		controller.restart().resume();
		wait(250);
		assertEquals("_60.00", Device.draw(led).digits.toString());
	}

	@Test
	public void saveWritesTheMeterPanelAsJpegAtTheToastedPath() throws IOException {
		controller.get().findViewById(R.id.sound_level_btn_save).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		// The toast gives a path with a 14-digit stamp under /pictures/ymj, followed by a fixed
		// suffix.
		assertTrue(toast, toast.matches("/pictures/ymj/\\d{14}\\.jpg로 저장되었습니다\\."));
		// The path is everything before the suffix's first character, resolved under external
		// storage.
		File saved = new File(Environment.getExternalStorageDirectory(), toast.substring(0, toast.indexOf('로')));
		try (FileInputStream in = new FileInputStream(saved)) {
			assertEquals(0xFF, in.read());
			// Bytes FF D8 are the JPEG start-of-image marker, so the file is a JPEG whatever its
			// size.
			assertEquals(0xD8, in.read());
		}
	}
}
