/*
 * Shows a speedometer screen in which GPS fixes drive a custom SpeedoMeterView and the orientation
 * sensor drives its compass. Each location callback converts speed to km/h, updates the running
 * maximum and a rolling average, and pushes speed, average, max and altitude to the view. If GPS
 * is off at creation, chkGpsService offers to open location settings, and onResume creates the
 * location listener once the provider is on. mMax and avgValue are shared between the location
 * callbacks and the reset button, while the bike, walk and drive icons pass a mode number to the
 * view.
 */
package ymj.speedometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import ymj.sensorbox.R;

public class SpeedoMeter extends Activity implements View.OnClickListener {

	private ImageView imgBike;
	private ImageView imgWalk;
	private ImageView imgDrive;
	private TextView txtAddress;
	private Button btnReset;

	private TableLayout tl;

	private LocationManager lm;
	private SpeedoMeterView mView;
	private MyLocationListener locListenner;
	private MyNmeaListener nmeaListen;
	
	private SensorManager mManager;
	private SensorEventListener mListener;
	private Sensor mSensor;
	
	private boolean gps_enabled = false;
	private boolean network_enabled = false;

	private double mLatitude;
	private double mLongitude;
	private double mAltitude;
	private float mAccuracy;
	private float mSpeed;
	private float mBearing;
	
	/**
	 * Recent speeds in km/h. getAverage caps the list at 50 entries, and the reset button empties
	 * it.
	 */
	private ArrayList<Float> avgValue;

	/**
	 * Highest km/h seen since start or the last reset. It starts at 0, so the first positive
	 * reading becomes the maximum.
	 */
	private float mMax = 0;

	/**
	 * Raw text of the eighth comma-separated field of the latest $GPGGA sentence.
	 */
	private String mSatellites;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.speedometer);

		// The same width is used for both dimensions below, so the dial is square and spans the
		// screen width in the locked portrait orientation.
		int nWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		// For this sensor type, values[0] is the azimuth in degrees, which is what the listener
		// forwards.
		mSensor = mManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		mListener = new SensorListener();
		
		mView = new SpeedoMeterView(this);
		mView.setLayoutParams(new TableRow.LayoutParams(nWidth, nWidth));
		tl = (TableLayout) findViewById(R.id.speedo_meter_table);
		tl.addView(mView);

		txtAddress = (TextView) findViewById(R.id.speedo_meter_txt_address);
		btnReset = (Button) findViewById(R.id.speedo_meter_btn_reset);
		btnReset.setOnClickListener(this);

		imgBike = (ImageView) findViewById(R.id.speedo_meter_img_bike);
		imgWalk = (ImageView) findViewById(R.id.speedo_meter_img_walk);
		imgDrive = (ImageView) findViewById(R.id.speedo_meter_img_drive);

		imgBike.setOnClickListener(this);
		imgWalk.setOnClickListener(this);
		imgDrive.setOnClickListener(this);

		AdView mAdView = (AdView) findViewById(R.id.speed_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Location and NMEA listeners are registered here when GPS is on at creation. When GPS is
		// turned on from the dialog, onResume registers the location listener.
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
			chkGpsService();
		} else {
			// Seeds the position from the last stored fix. It is null when the provider has none,
			// in which case the fields stay 0.
			Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (loc != null) {
				mLatitude = loc.getLatitude();
				mLongitude = loc.getLongitude();
			}

			nmeaListen = new MyNmeaListener();
			lm.addNmeaListener(nmeaListen);
			locListenner = new MyLocationListener();
			// A minimum time and distance of 0 deliver every fix, so speed and the average update
			// as often as the provider reports.
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
					locListenner);
		}

		avgValue = new ArrayList<Float>();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The sensor and location listeners are registered on resume and removed in onPause, so
		// neither runs while the activity is paused.
		mManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		// This covers GPS being switched on through the settings dialog after creation. When
		// onCreate already registered the listener, requesting again with the same listener
		// replaces the earlier request instead of adding a second one.
		if (locListenner == null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locListenner = new MyLocationListener();
		}
		if (locListenner != null) {
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locListenner);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The NMEA listener exists only if GPS was on when the activity was created.
		if (nmeaListen != null) {
			lm.removeNmeaListener(nmeaListen);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mManager.unregisterListener(mListener);
		// no location listener was registered when GPS was off at start
		if (locListenner != null) {
			lm.removeUpdates(locListenner);
		}
	}

	/* ask the user to turn on GPS if it is off */
	private boolean chkGpsService() {

		// LOCATION_PROVIDERS_ALLOWED is a comma-separated list of provider names, and the regex
		// checks whether "gps" appears anywhere in it.
		String gs = Settings.Secure.getString(getContentResolver(),
				android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (!gs.matches(".*gps.*")) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setPositiveButton(R.string.yes,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							startActivity(intent);
							dialog.dismiss();
						}
					});

			alert.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			alert.setTitle(R.string.lcation_set);
			alert.setMessage(R.string.location_question);
			alert.show();

			// Returns false after showing the prompt, or true when GPS is already allowed.
			return false;
		}
		return true;

	}

	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();
			mAccuracy = location.getAccuracy();
			// Location speed is in metres per second. For example, 10 m/s * 3600 / 1000 gives 36
			// km/h.
			mSpeed = location.getSpeed() * 3600 / 1000;
			mAltitude = location.getAltitude();
			mBearing = location.getBearing();

			if (mSpeed > mMax) {
				mMax = mSpeed;
			}

			mView.setSpeedoData(mSpeed);
			// getAverage stores this sample before averaging, so the shown average includes the
			// current reading.
			mView.setAvgData(String.format("%.1f", getAverage(mSpeed)));
			mView.setMaxData(String.format("%.1f", mMax));
			mView.setAltitude((float)mAltitude);

		}

		@Override
		public void onProviderDisabled(String provider) {
			Toast.makeText(SpeedoMeter.this, provider + " Disabled",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onProviderEnabled(String provider) {
			Toast.makeText(SpeedoMeter.this, provider + " Enabled",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			switch (status) {
			case LocationProvider.OUT_OF_SERVICE:
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				break;
			case LocationProvider.AVAILABLE:
				break;
			}
		}
	}

	private class MyNmeaListener implements GpsStatus.NmeaListener {

		@Override
		public void onNmeaReceived(long timestamp, String nmea) {
			// In the NMEA GGA sentence, index 0 is the sentence id and index 7 is the number of
			// satellites in use.
			if (nmea.startsWith("$GPGGA")) {
				String[] tokens = nmea.split(",", 0);
				mSatellites = tokens[7];
			}
		}
	}
	
	private class SensorListener implements SensorEventListener {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
		    // Only the azimuth, values[0], reaches the view; pitch and roll are ignored.
		    if (mSensor.getType() == Sensor.TYPE_ORIENTATION)
		    {
		        float[] mValues = event.values;
				mView.setCompassData(mValues[0]);
		    }
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The chosen icon gets its _a drawable and the other two their _d drawables. The view
		// receives mode 1 for bike, 2 for walk and 0 for drive.
		case R.id.speedo_meter_img_bike:
			imgBike.setImageResource(R.drawable.bike_a);
			imgDrive.setImageResource(R.drawable.drive_d);
			imgWalk.setImageResource(R.drawable.walk_d);
			mView.setUse(1);
			break;
		case R.id.speedo_meter_img_walk:
			imgBike.setImageResource(R.drawable.bike_d);
			imgDrive.setImageResource(R.drawable.drive_d);
			imgWalk.setImageResource(R.drawable.walk_a);
			mView.setUse(2);
			break;
		case R.id.speedo_meter_img_drive:
			imgBike.setImageResource(R.drawable.bike_d);
			imgDrive.setImageResource(R.drawable.drive_a);
			imgWalk.setImageResource(R.drawable.walk_d);
			mView.setUse(0);
			break;
		case R.id.speedo_meter_btn_reset:
			for (int i = 0; i < 50; i++) {
				avgValue.clear();
			}

			// Reset clears the max and the average list and blanks both displays. The speed needle
			// keeps its value until the next fix.
			mMax = 0;
			mView.setMaxData("0.0");
			mView.setAvgData("0.0");
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the mean of the last 50 or fewer samples, including f. For example, with 10, 20 and
	 * 30 stored, adding 40 gives (10+20+30+40)/4 = 25. Because f is added before dividing, the
	 * size is never zero here.
	 */
	private float getAverage(float f) {
		float avg = 0;
		if (avgValue.size() < 50) {
			avgValue.add(f);
			for (int i = 0; i < avgValue.size(); i++) {
				avg += avgValue.get(i);
			}
			avg /= avgValue.size();
		} else {
			// When the list is full, the oldest sample at index 0 is dropped before adding, so the
			// window stays at 50. With all values equal to 20 and a new 70, the average becomes
			// (49*20+70)/50 = 21.
			avgValue.remove(0);
			avgValue.add(f);
			for (int i = 0; i < avgValue.size(); i++) {
				avg += avgValue.get(i);
			}
			avg /= avgValue.size();
		}

		return avg;
	}

}
