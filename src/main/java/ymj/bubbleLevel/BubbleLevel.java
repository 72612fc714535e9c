/*
 * Turns orientation-sensor readings into a calibrated spirit-level display. The listener reads
 * heading, pitch and roll from each event and subtracts the stored offsets from pitch and roll. It
 * then truncates all three values to one decimal and sends them both to the text labels and to a
 * square BubbleLevelView. The calibrate button copies the latest raw pitch and roll into those
 * offsets, so the current pose reads as zero afterwards. The listener is registered in onResume
 * and removed in onPause.
 */
package ymj.bubbleLevel;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ymj.sensorbox.R;

public class BubbleLevel extends Activity implements View.OnClickListener{
	private SensorManager mManager;
	
	private Sensor mOriSensor;
	
	private SensorEventListener mListener;
	
	
	/**
	 * Latest raw readings, kept without the offsets so that onClick can take them as the new zero.
	 */
	private float mHead;
	private float mRoll;
	private float mPitch;
	
	private TextView txtRoll;
	private TextView txtPitch;
	private TextView txtHead;
	
	private Button   btnCal;
	
	private TableLayout tl;
	
	private BubbleLevelView mView;
	
	/**
	 * Offsets subtracted from roll and pitch; both stay zero until the button is pressed. Heading
	 * has no offset.
	 */
	private float calRoll=0;      //校准状态
	private float calPitch=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //锁定竖屏
        setContentView(R.layout.bubblelevel);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕常亮
        int wid=getWindow().getWindowManager().getDefaultDisplay().getWidth();
       
        mManager=(SensorManager)getSystemService(SENSOR_SERVICE);
        // For this sensor type, values[0] is the azimuth, values[1] the pitch and values[2] the
        // roll, all in degrees.
        mOriSensor=mManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mListener=new OrientationListener();
        //创建气泡视图
        mView=new BubbleLevelView(this);
        mView.setLayoutParams(new TableRow.LayoutParams(wid, wid));
        tl=(TableLayout)findViewById(R.id.bubble_level_table);
        tl.addView(mView);
        //文本显示
        txtRoll=(TextView)findViewById(R.id.bubble_level_txt_roll);
        txtPitch=(TextView)findViewById(R.id.bubble_level_txt_pitch);
        txtHead=(TextView)findViewById(R.id.bubble_level_txt_head);
        //按钮绑定
        btnCal=(Button)findViewById(R.id.bubble_level_btn_cal);
        btnCal.setOnClickListener(this);
        //adMob 加载广告
        AdView mAdView = (AdView) findViewById(R.id.level_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
         
	}
	@Override
	public void onResume(){
		super.onResume();
		mManager.registerListener(mListener,mOriSensor,SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		mManager.unregisterListener(mListener);
	}

	
	private class OrientationListener implements SensorEventListener{

		@Override
		public void onSensorChanged(SensorEvent event) {
			if(mOriSensor.getType()==Sensor.TYPE_ORIENTATION){
				mHead = event.values[0];	
				mPitch= event.values[1];
				mRoll = event.values[2];
				
				float v; 
				
				// Applies the offset, then truncates to a tenth of a degree. A raw roll of 12.37
				// with an offset of 2.0 gives 103.7, which casts to 103 and shows as 10.3°. The
				// cast rounds toward zero, so -0.37 shows as -0.3.
				int valueRoll=(int)((mRoll-calRoll)*10);
				v=(float)valueRoll/10;
				txtRoll.setText(String.valueOf(v)+"°");
				// The view receives the same truncated value that the label shows.
				mView.setRollData(((float)valueRoll/10));
				
				int valuePitch=(int)((mPitch-calPitch)*10);
				v=(float)valuePitch/10;
				txtPitch.setText(String.valueOf(v)+"°");
				mView.setPitchData(((float)valuePitch/10));
				
				int valueHead=(int)(mHead*10);
				v=(float)valueHead/10;
				txtHead.setText(String.valueOf(v)+"°");
				mView.setHeadData(((float)valueHead/10));
		}   
        
	}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
			
		}
		
	}


	@Override
	public void onClick(View v) {    //校准
		// Stores the raw values, not the displayed corrected ones. Pressing twice in a row
		// therefore keeps the same zero instead of stacking offsets.
		calRoll=mRoll;
		calPitch=mPitch;
		
	}

}
