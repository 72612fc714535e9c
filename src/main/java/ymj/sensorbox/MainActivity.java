/*
 * Serves as the menu screen: seven tappable tiles each start one meter activity, and six of them
 * have an image showing whether the device can run that meter. onCreate looks up the tiles and
 * images, makes this activity their shared click listener and loads a banner ad. Every onResume
 * asks LocationManager whether the GPS provider is on and calls sensorDetect to fill the isSensor
 * flags from SensorManager. It then sets the indicator images from those flags, so they reflect
 * changes made while another screen was open.
 */
package ymj.sensorbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import ymj.TempHuminity.Temperature;
import ymj.bubbleLevel.BubbleLevel;
import ymj.compass.Compass;
import ymj.lux.LightMeter;
import ymj.pressure.Pressure;
import ymj.sound.SoundLevel;
import ymj.speedometer.SpeedoMeter;

public class MainActivity extends Activity implements View.OnClickListener{
	/**
	 * Flags by slot as written in sensorDetect: 0 orientation, 1 pressure, 2 light, 3 relative
	 * humidity, 4 ambient temperature.
	 */
	private ArrayList<Boolean> isSensor=new ArrayList<Boolean>();
	private ImageView imgCom,imgSpd,imgSnd,imgLux,imgBub,imgPre,imgTmp;
	private LinearLayout layCom,laySpd,laySnd,layLux,layBub,layPre,layTmp;
	private BackPressCloseHandler backPressCloseHandler;
	
	/** Called when the activity is first created. */
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	       setContentView(R.layout.main);
	       
	       // Keeps the display on while this window is visible, so the menu does not dim between
	       // uses.
	       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	       
		   //레이아웃 버튼 아이디 가져옴.
	       layBub=(LinearLayout)findViewById(R.id.main_layout_bubble);
	       layCom=(LinearLayout)findViewById(R.id.main_layout_compass);
	       laySpd=(LinearLayout)findViewById(R.id.main_layout_speed);
	       laySnd=(LinearLayout)findViewById(R.id.main_layout_sound);
	       layLux=(LinearLayout)findViewById(R.id.main_layout_light);
	       layPre=(LinearLayout)findViewById(R.id.main_layout_baro);
	       layTmp=(LinearLayout)findViewById(R.id.main_layout_temp);
	       
	       //이미지 아이디로 가져옴.
	       imgBub=(ImageView)findViewById(R.id.main_img_bubble_able);
	       imgCom=(ImageView)findViewById(R.id.main_img_compass_able);
	       imgSpd=(ImageView)findViewById(R.id.main_img_speed_able);
	       imgSnd=(ImageView)findViewById(R.id.main_img_sound_able);
	       imgLux=(ImageView)findViewById(R.id.main_img_light_able);
	       imgPre=(ImageView)findViewById(R.id.main_img_baro_able);
	       imgTmp=(ImageView)findViewById(R.id.main_img_temp_able);
	       
	       //리스너 적용.
	       layBub.setOnClickListener(this);
	       // All seven tiles share this activity as listener, and onClick tells them apart by view
	       // id.
	       layCom.setOnClickListener(this);
	       laySpd.setOnClickListener(this);
	       laySnd.setOnClickListener(this);
	       layLux.setOnClickListener(this);
	       layPre.setOnClickListener(this);
	       layTmp.setOnClickListener(this);
	       /*
	        * 뒤로가기 버튼 핸들러 객체 생성.
	        */
	       backPressCloseHandler=new BackPressCloseHandler(this);
	       
	       AdView mAdView =(AdView)findViewById(R.id.main_adView);
	       AdRequest adRequest=new AdRequest.Builder().build();
	       mAdView.loadAd(adRequest);
	   }
	   @Override
	   public void onBackPressed(){
		   // Delegates without calling super, so the default back handling does not finish the
		   // activity here; what happens instead is up to BackPressCloseHandler.
		   backPressCloseHandler.onBackPressed();
	   }
	   @Override
	   public void onResume(){
		   super.onResume();
		   
		   //GPS 활성화 체크.
		   LocationManager locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		   // Read on every resume rather than once, so turning GPS on in settings and coming back
		   // updates the speed tile.
		   boolean GPSabled=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		   
		   //센서 정보 디텍트.
		   sensorDetect();
		   
		   //속도계 화면 구성시 필요한 센서 확인-GPS,방향
		   if(GPSabled==true && isSensor.get(0)==true){
			   imgSpd.setImageResource(R.drawable.gps_able);
		   }else{
			   imgSpd.setImageResource(R.drawable.gps_disable);
		   }
		   //나침판 화면 구성시 필요한 센서 확인-방향
		   if(isSensor.get(0)==true){
			   imgCom.setImageResource(R.drawable.sensor_able);
		   }else{
			   imgCom.setImageResource(R.drawable.sensor_disable);
		   }
		   //조도계 화면 구성시 필요한 센서 확인-조도
		   if(isSensor.get(2)==true){
			   imgLux.setImageResource(R.drawable.sensor_able);
		   }else{
			   imgLux.setImageResource(R.drawable.sensor_disable);
		   }
		   //수평계 화면 구성시 필요한 센서 확인-방향
		   if(isSensor.get(0)==true){
			   imgBub.setImageResource(R.drawable.sensor_able);
		   }else{
			   imgBub.setImageResource(R.drawable.sensor_disable);
		   }
		   //기압계 화면 구성시 필요한 센서 확인-기압
		   if(isSensor.get(1)==true){
			   imgPre.setImageResource(R.drawable.sensor_able);
		   }else{
			   imgPre.setImageResource(R.drawable.sensor_disable);
		   }
		   //온습도계 화면 구성시 필요한 센서 확인-온도&습도
		   if(isSensor.get(3)==true && isSensor.get(4)==true){
			   imgTmp.setImageResource(R.drawable.sensor_able);
		   }else{
			   imgTmp.setImageResource(R.drawable.sensor_disable);
		   }
	   }
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Each tile id starts its matching activity; a view with any other id does nothing.
		switch(v.getId()){
		//나침판 버튼
		case R.id.main_layout_compass:
			intent=new Intent(this,Compass.class);
			startActivity(intent);
			break;
		//속도계 버튼
		case R.id.main_layout_speed:
			intent=new Intent(this,SpeedoMeter.class);
			startActivity(intent);
			break;
		//조도계 버튼
		case R.id.main_layout_light:
			intent=new Intent(this,LightMeter.class);
			startActivity(intent);
			break;
		//소음계 버튼
		case R.id.main_layout_sound:
			intent=new Intent(this,SoundLevel.class);
			startActivity(intent);
			break;
		//수평계 버튼
		case R.id.main_layout_bubble:
			intent=new Intent(this,BubbleLevel.class);
			startActivity(intent);
			break;
		//기압계 버튼
		case R.id.main_layout_baro:
			intent=new Intent(this,Pressure.class);
			startActivity(intent);
			break;
		//온습도계 버튼
		case R.id.main_layout_temp:
			intent=new Intent(this,Temperature.class);
			startActivity(intent);
			break;
		
		}
	}
	/*
	 * 센서 확인하는 메소드.
	 * */
	private void sensorDetect() {
		SensorManager sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
		String sensorInfo=null;
		
		//센서들을 리스트로 가져옴.
		List<Sensor> listSensor=sensorManager.getSensorList(Sensor.TYPE_ALL);

		sensorInfo="<센서목록>"+"\n"+"센서 총개수: "+listSensor.size();
		
		// Creates false entries for slots 0 to 5 so the set calls below, which replace rather than
		// insert, have a slot to write to; set on a missing index would throw.
		for(int i=0; i<=5; i++){
			isSensor.add(false);
		}
		
		for(int i=0; i<listSensor.size(); i++){
			Sensor sensor=listSensor.get(i);
			
			// Only the five types tested here set a flag, and every other sensor in the list is
			// ignored; a second sensor of the same type just sets the same slot again.
			if(sensor.getType()==Sensor.TYPE_ORIENTATION){
				isSensor.set(0,true);
			}else if(sensor.getType()==Sensor.TYPE_PRESSURE){
				isSensor.set(1,true);
			}else if(sensor.getType()==Sensor.TYPE_LIGHT){
				isSensor.set(2,true);
			}else if(sensor.getType()==Sensor.TYPE_RELATIVE_HUMIDITY){
				isSensor.set(3,true);
			}else if(sensor.getType()==Sensor.TYPE_AMBIENT_TEMPERATURE){
				isSensor.set(4,true);
			}
		}
	}
}
