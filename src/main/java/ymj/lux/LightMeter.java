/*
 * Shows a live ambient-light reading on a square analog gauge. onCreate locks portrait, keeps the
 * screen on, obtains the light sensor, and adds a full-width LightMeterView to the layout's table.
 * An inner listener pushes each reading into that view. onResume registers the listener and
 * onPause unregisters it, so readings arrive only while the activity is in the foreground. Both
 * calls depend on the manager, sensor and listener that onCreate creates.
 */
package ymj.lux;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ymj.sensorbox.R;

public class LightMeter extends Activity{
	private LightMeterView mView;  // 自作アナログ照度メータ
	private TableLayout tl;
	private SensorManager mManager;
	private Sensor mSensor;
	private TextView txt;
	private SensorEventListener mListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 縦画面に
		setContentView(R.layout.lightmeter); // レイアウトXML
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // バックライトOFF防止
		
		// 横幅取得
		int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		// 照度センサー起動
		mManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensor = mManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		mListener = new LuxSensorListener();
		mView = new LightMeterView(this);
		// Width by width makes the gauge square; LightMeterView also takes its height from its
		// width, so it draws as if both were equal.
		mView.setLayoutParams(new TableRow.LayoutParams(width, width));
		tl = (TableLayout)findViewById(R.id.lightmeter_table);
		tl.addView(mView);

		// 広告
		AdView mAdView = (AdView) findViewById(R.id.light_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}
	//センサーValueリスナ
	private class LuxSensorListener implements SensorEventListener{
		float v;
		int value;
		public void onSensorChanged(SensorEvent event)
		{
			// This tests the mSensor field, not event.sensor; the listener is registered only for
			// mSensor, so every event comes from that sensor.
			if(mSensor.getType() == Sensor.TYPE_LIGHT)
			{
				// Lux取得
				float[] mValues = event.values;
				// View更新
				mView.setLuxData(mValues[0]);
				if(mView != null)
					mView.invalidate(); // 画面更新
				value=(int)(mValues[0]*10);
				v=value/10.0f;				 
			}	
		}
		public void onAccuracyChanged(Sensor sensor, int accuracy){}
	}
	@Override
	public void onResume(){
		super.onResume();
		// Registration here is paired with unregistration in onPause; SENSOR_DELAY_NORMAL sets how
		// often readings are delivered.
		mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
	@Override
	public void onPause(){
		super.onPause();
		mManager.unregisterListener(mListener);
	}
}
