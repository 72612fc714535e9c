/*
 * Runs the compass screen: it locks portrait, keeps the screen on, and builds a square dial and a
 * digit strip sized from the display width. It feeds both views the orientation sensor's azimuth.
 * The listener is registered in onResume and removed in onPause, so readings arrive only between
 * those calls. Tapping the change image toggles the dial's type.
 */
package ymj.compass;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ymj.sensorbox.R;

public class Compass extends Activity implements View.OnClickListener {

	private SensorManager mManager;
	private CompassView mMainView;
	private CompassLedView mLedView;
	private SensorEventListener mListener;
	private Sensor mOriSensor;
	/**
	 * Starts at 0 and flips to 1 and back on each click.
	 */
	private int mType = 0;
	private TableLayout tlMain;
	private TableLayout tlLed;
	private ImageView imgChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.compass);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Display width in pixels; the dial is made width by width, and the digit strip width by
        // width/7.
        int width = display.getWidth();
        mManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        mOriSensor = mManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mListener = new OrientationListener();
        mMainView = new CompassView(this);
        mMainView.setLayoutParams(new TableRow.LayoutParams(width, width));
        mLedView = new CompassLedView(this);
        mLedView.setLayoutParams(new TableRow.LayoutParams(width, width/7));
        
        tlMain = (TableLayout)findViewById(R.id.compass_table_main);
    	tlMain.addView(mMainView);
        tlLed = (TableLayout)findViewById(R.id.compass_table_led);
    	tlLed.addView(mLedView);
        imgChange = (ImageView)findViewById(R.id.compass_img_change);
        imgChange.setOnClickListener(this);
    	
        AdView mAdView = (AdView) findViewById(R.id.compass_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the listener stops receiving events while the
        // activity is paused.
        mManager.registerListener(mListener, mOriSensor, 
        		SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        mManager.unregisterListener(mListener);
    }

    @Override
    public void onClick(View v) {
        // Flips the dial between the normal (0) and the special (1) style.
        mType = 1 - mType;
        mMainView.setType(mType);
    }

    private class OrientationListener implements SensorEventListener {
        /**
         * These fields are reused from one event to the next rather than being declared locally.
         */
        float v;
    	int value;
        public void onSensorChanged(SensorEvent event) {
            if( event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // DATA_X is index 0, which holds the azimuth in degrees for an orientation event.
                v = event.values[SensorManager.DATA_X];
                //Value to 1 decimal
                value = (int)((v * 10));
                v = (float)value/10;
	            // Both views receive the same truncated value, so the dial and the digits agree.
	            mMainView.setAzimuthData(v);
	            mLedView.setAzimuthData(v);
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
    
}
