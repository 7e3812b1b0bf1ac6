/*
 * Shows a splash screen that plays a logo sound as soon as the sound finishes loading and, one
 * second after creation, moves on to top2 and finishes itself.
 */
package com.welvolio.hybridgrade;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

public class top extends Activity {

	private ImageView img_top;
	private Boolean splashflg = false;

	Handler hdl = new Handler();
	/**
	 * Plays at most one stream at a time; it is created with the activity and released in
	 * onDestroy.
	 */
	SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.top);

		// 読み込み完了の通知を受けてから再生する(UIスレッドでは待たない)
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool pool, int soundID, int status) {
				if (status == 0) {
					// A status of 0 means the load succeeded; the sound then plays at full volume
					// on both channels, at priority 1, with no repeats and at normal speed.
					pool.play(soundID, 1, 1, 1, 0, 1);
				}
			}
		});
		soundPool.load(getApplicationContext(), R.raw.logo, 1);


		// After 1000 ms, top2 opens with the fade animation and this screen finishes, unless the
		// screen is left earlier (onDestroy cancels it).
		hdl.postDelayed(new splashHandler(), 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback, so a splashHandler still waiting cannot
		// open top2 after this screen is gone.
		hdl.removeCallbacksAndMessages(null);
		soundPool.release();
	}

	// 自作ハンドラー
	class splashHandler implements Runnable {
		public void run() {
			Intent i = new Intent(getApplication(), top2.class);
			startActivity(i);
			overridePendingTransition(R.anim.activity_fade_in,
					R.anim.activity_fade_out);
			finish();
		}
	}

}
