/*
 * Runs the sound meter screen. onResume starts a SoundMeter, takes a screen-dim wake lock and
 * posts mPollTask; every 250 ms that task reads getAmplitude, rounds it to two decimals, pushes it
 * to both the dial view and the LED view, then reposts itself. onStop undoes this and resets both
 * displays to 0.00, and mRunning keeps onResume from starting a second poll loop. The save button
 * captures the main layout as a bitmap and writes it to external storage as a JPEG.
 */
package ymj.sound;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ymj.sensorbox.R;

public class SoundLevel extends Activity implements View.OnClickListener{
	/**
	 * Poll period in milliseconds; 250 gives four readings per second.
	 */
	private static final int POLL_INTERVAL=250;
	/**
	 * True between start and stop; onResume only calls start while this is false.
	 */
	private boolean mRunning=false;
	private int mThreshold;
	private PowerManager.WakeLock mWakeLock;
	private Handler mHandler=new Handler();
	private SoundMeter mSensor;
	
	private SoundLevelView mMainView;
	private TableLayout tlMain;
	private ImageButton btnSave;
	
	private SoundLedView mLedView;
	private TableLayout tlLed;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.soundlevel);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		/*
		 * 태블릿PC에서 화면의 밸런스 유지를 위해. 가로 길이의 절반 만큼 정사각형 레이아웃을 만든다.
		 * 
		 * */
		@SuppressWarnings("deprecation")
		int width=getWindow().getWindowManager().getDefaultDisplay().getWidth();
		
		mMainView=new SoundLevelView(this);
		// The dial is a width by width square and the LED strip width by width/7, e.g. 1080 by
		// 1080 and 1080 by 154 on a 1080 px wide screen.
		mMainView.setLayoutParams(new TableRow.LayoutParams(width,width));

		mLedView=new SoundLedView(this);
		mLedView.setLayoutParams(new TableRow.LayoutParams(width,width/7));
		
		tlMain=(TableLayout)findViewById(R.id.sound_level_table_main);
		tlMain.addView(mMainView);
		
		tlLed=(TableLayout)findViewById(R.id.sound_level_table_led);
		tlLed.addView(mLedView);
		
		btnSave=(ImageButton)findViewById(R.id.sound_level_btn_save);
		btnSave.setOnClickListener(this);
		
		mSensor = new SoundMeter();
		mWakeLock=((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"NoiseAlert");
		
		AdView mAdView =(AdView)findViewById(R.id.sound_adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		initializeApplicationConstants();
		
		if(!mRunning){
			mRunning=true;
			start();
		}
	}
	
	public void onStop(){
		super.onStop();
		stop();
	}
	private void start(){
		mSensor.start();
		// Checked so a start while the lock is held does not take it a second time; stop likewise
		// releases only a held lock, since releasing an unheld reference-counted lock throws.
		if(!mWakeLock.isHeld()){
			mWakeLock.acquire();
		}
		mHandler.postDelayed(mPollTask,POLL_INTERVAL);
	}
	private void stop(){
		if(mWakeLock.isHeld()){
			mWakeLock.release();
		}
		// Removing the poll callback ends the self-reposting loop; without it mPollTask would keep
		// running after the SoundMeter is stopped.
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		mSensor.stop();
		updateDisplay(0.0);
		mRunning = false;
	}
	private void initializeApplicationConstants(){
		mThreshold=8;
	}
	private Runnable mSleepTask=new Runnable(){
		public void run(){
			start();
		}
	};
	private Runnable mPollTask=new Runnable(){
		public void run(){
			double amp=mSensor.getAmplitude();
			updateDisplay(amp);
			
			// Readings above mThreshold, which onResume sets to 8, are passed to callForHelp.
			if(amp>mThreshold){
				callForHelp(amp);
			}
			
			mHandler.postDelayed(mPollTask,POLL_INTERVAL);
		}
	};
	
	private void updateDisplay(double signalEMA){
		// Locale.US fixes the decimal separator as a dot so Float.parseFloat can read it back
		// under any device locale; 7.256 becomes "7.26" and then 7.26f.
		String db=String.format(Locale.US,"%.2f",signalEMA);
		float dbL=Float.parseFloat(db);
		mMainView.setSoundData(dbL);
		mLedView.setSoundData(dbL);
	}
	
	private void callForHelp(double signalEMA){
	}

	@Override
	public void onClick(View v) {
		try{
			// Captures the drawing cache of the whole main layout, so both custom views appear as
			// drawn; any exception skips the success toast and is only printed.
			LinearLayout main=(LinearLayout)findViewById(R.id.sound_level_lay_main);
			main.buildDrawingCache();
			Bitmap screenshot=main.getDrawingCache();
			String fName=screenshot(screenshot);
			
			Toast.makeText(this, fName+"로 저장되었습니다.", Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	  * 화면 캡쳐 저장하기
	  */
	 private String screenshot(Bitmap bm) throws IOException{
		// Saves a quality-100 JPEG under external storage, named by a 14-digit timestamp to the
		// second, so two saves in one second write the same file. Returns the path below the
		// storage root; if the file cannot be opened, toasts the error and throws it on.
		String folder="/pictures/ymj";
		File sdCardPath=null; 
		// 사진찍은 시간을 표기하기 위해선 SimpleDateFormat을 사용한다
	    SimpleDateFormat formatter = new SimpleDateFormat ( "yyyyMMddHHmmss");
	    // 현재 시간과 위의 formatter 양식과 비교해서 자동으로 현재시간을 넣을 수 있다.
	    Date currentTime = new Date ( );
	    // 포맷으로 변화하기 위해선 format함수를 사용한다
	    String dateString = formatter.format (currentTime);

	    sdCardPath=Environment.getExternalStorageDirectory();
	    
	    File dirs = new File(Environment.getExternalStorageDirectory(), folder);
	    if (!dirs.exists())
			dirs.mkdirs();
	  
	    FileOutputStream out;
		try {
			// A failed flush is toasted, but the stream is still closed and the path returned; a
			// failing close throws to the caller.
			out = new FileOutputStream(sdCardPath.getPath()+"/"+folder+"/"+dateString+".jpg");
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			try {
				out.flush();
			} catch (IOException e) {
				Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
				out.close();
			return folder+"/"+dateString+".jpg";
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this,e.toString(), Toast.LENGTH_SHORT).show();
			throw e;
		}
	 }
}
