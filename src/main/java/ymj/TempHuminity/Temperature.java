/*
 * Shows live ambient temperature and relative humidity by feeding each sensor reading into a
 * square TemperatureView added to the layout's table. onCreate looks up both sensors, builds one
 * listener per sensor, sizes the view to the screen width and starts an ad request. onResume
 * registers both listeners and onPause removes them, so readings arrive only while the screen is
 * in the foreground. Each listener writes the first value of its event into the shared view and
 * asks it to redraw.
 */
package ymj.TempHuminity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ymj.sensorbox.R;

public class Temperature extends Activity {
	
	/**
	 * Both managers come from the same SENSOR_SERVICE lookup. Each is paired with its own sensor
	 * and listener, so registration and removal stay symmetric.
	 */
	private SensorManager mTempManager;
	private SensorManager mHumiManager;
	
	private Sensor mTempSensor;
	private Sensor mHumiSensor;
	
	private SensorEventListener mTempListener;	
	private SensorEventListener mHumiListener;		//监视器
	
	private TemperatureView mView;
	private TextView txt;
	private TableLayout tl;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //锁定竖屏
        setContentView(R.layout.temperature);	
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕常亮
        
        // Width in pixels, used for both sides of the view below so that it is drawn square.
        int wid=getWindow().getWindowManager().getDefaultDisplay().getWidth();
        
        //初始化传感器manager和listener
        mTempManager=(SensorManager)getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on a device that has no sensor of this type.
        mTempSensor=mTempManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        mTempListener=new TempListener();
        
        mHumiManager=(SensorManager)getSystemService(SENSOR_SERVICE);
        mHumiSensor=mHumiManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        mHumiListener=new HumiListener();
        
        mView=new TemperatureView(this);
        mView.setLayoutParams(new TableRow.LayoutParams(wid, wid));
        tl=(TableLayout)findViewById(R.id.temperature_table);
        tl.addView(mView);
        
        
        //adMob 加载广告
        AdView mAdView = (AdView) findViewById(R.id.temperature_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		 // Registration here and removal in onPause must stay paired. Without the onPause half,
		 // the listeners would keep receiving events after the screen is left.
		 mTempManager.registerListener(mTempListener,mTempSensor,SensorManager.SENSOR_DELAY_NORMAL);
		 mHumiManager.registerListener(mHumiListener,mHumiSensor,SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		 mTempManager.unregisterListener(mTempListener);
		 mHumiManager.unregisterListener(mHumiListener);
	}
	
	private class TempListener implements SensorEventListener{    //气温监视器类
		int value;
		float v;
		@Override
		public void onSensorChanged(SensorEvent event) {
			if(mTempSensor.getType()==Sensor.TYPE_AMBIENT_TEMPERATURE){
				
				float []mValues=event.values;
				// For this sensor type, values[0] holds the temperature in degrees Celsius.
				mView.setTempData(mValues[0]);
                if(mView != null){
                	mView.invalidate();    
                	// Keeps one decimal by truncating toward zero: 23.47 becomes 234 and then
                	// 23.4, and -5.67 becomes -56 and then -5.6.
                	value=(int)(mValues[0]*10);
                	v=(float)value/10;
                }
			}
            
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
	}
	
	private class HumiListener implements SensorEventListener{    //湿度监视器类
		int value;
		float v;
		@Override
		public void onSensorChanged(SensorEvent event) {
			if(mHumiSensor.getType()==Sensor.TYPE_RELATIVE_HUMIDITY){
				
				float []mValues=event.values;
				// For this sensor type, values[0] holds the relative humidity in percent.
				mView.setHumiData(mValues[0]);
                if(mView != null){
                	mView.invalidate();    
                	value=(int)(mValues[0]*10);
                	v=(float)value/10;
                }
			}
            
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
	}
	
	

}
