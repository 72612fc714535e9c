/*
 * Shows live barometric pressure on two custom views, a round dial (PressureView) and a row of
 * digit bitmaps (PressureLedView). onCreate fixes the screen to portrait, keeps it on, looks up
 * the pressure sensor, sizes both views from the display width, adds them to table layouts and
 * loads a banner ad. The listener is registered in onResume and unregistered in onPause, so
 * readings arrive only while the activity is in the foreground. Each reading is pushed to both
 * views, which then redraw themselves.
 */
package ymj.pressure;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ymj.sensorbox.R;

public class Pressure extends Activity {
	private SensorManager mManager;
	private Sensor mSensor;
	private PressureView mMainView;
	private PressureLedView mLedView;
	private SensorEventListener mListener;
	private TableLayout tlMain, tlLed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.pressure);

		// add flag - screen always on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		WindowManager wm = getWindow().getWindowManager();
		Display display = wm.getDefaultDisplay();

		int width = display.getWidth();

		mManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// mSensor is null when the device has no pressure sensor; SensorDetect only shows a toast
		// in that case, and setup carries on.
		mSensor = mManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
		mListener = new PressureListener();
		SensorDetect();

		mMainView = new PressureView(this);
		// The dial is a square with the side equal to the screen width, because PressureView
		// derives all of its geometry from its width alone.
		mMainView.setLayoutParams(new TableRow.LayoutParams(width, width)); // 정사각형[width]

		mLedView = new PressureLedView(this);
		// The digit strip is one seventh as tall as it is wide, e.g. a 1080 px wide screen gives a
		// 1080 x 154 px strip.
		mLedView.setLayoutParams(new TableRow.LayoutParams(width, width / 7));

		tlMain = (TableLayout) findViewById(R.id.pressure_table_main);
		tlMain.addView(mMainView);

		tlLed = (TableLayout) findViewById(R.id.pressure_table_led);
		tlLed.addView(mLedView);

		// ad - banner
		AdView mAdView = (AdView) findViewById(R.id.pressure_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	public void onResume() {
		super.onResume();
		mManager.registerListener(mListener, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void onPause() {
		super.onPause();
		mManager.unregisterListener(mListener);
	}

	private void SensorDetect(){
		if(mManager.getDefaultSensor(Sensor.TYPE_PRESSURE) == null)
			Toast.makeText(this, "센서가 없습니다.", Toast.LENGTH_SHORT).show();
	}

	private class PressureListener implements SensorEventListener {
		int value;
		float v;

		public void onSensorChanged(SensorEvent event) {
			if (mSensor.getType() == Sensor.TYPE_PRESSURE) {
				float values[] = event.values;
				// values[0] is the pressure reading. Both views get the same raw value, and
				// PressureLedView truncates it to one decimal itself.
				mMainView.setPressureData(values[0]);
				mLedView.setPressureData(values[0]);
				Log.v("data", "step===" + String.valueOf(values[0]));
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
}
