package ymj.sensorbox;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Closes the activity on a second back press within two seconds of the first; the first press
 * only shows a toast.
 */
public class BackPressCloseHandler {
	private static final long INTERVAL=2000;
	private Activity activity;
	private Toast toast;
	private long backKeyPressedTime;

	public BackPressCloseHandler(Activity context){
		this.activity=context;
	}

	public void onBackPressed(){
		long now=SystemClock.uptimeMillis();
		if(toast!=null && now-backKeyPressedTime<=INTERVAL){
			toast.cancel();
			activity.finish();
			return;
		}
		backKeyPressedTime=now;
		toast=Toast.makeText(activity, "'뒤로' 버튼을 한 번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
		toast.show();
	}
}
