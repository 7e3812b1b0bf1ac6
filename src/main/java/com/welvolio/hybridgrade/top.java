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
	SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.top);

		int soundID = soundPool.load(getApplicationContext(), R.raw.logo, 1);
		// 読み込み完了まで無音再生を試し、成功したら本再生する
		while (true) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			// play returns 0 until the sample has loaded, so this loop polls every 10 ms at volume
			// 0. A nonzero stream ID means the sample is ready. The loop runs on the UI thread, so
			// onCreate does not return until then.
			if (soundPool.play(soundID, 0, 0, 1, 0, 1) != 0) {
				soundPool.play(soundID, 1, 1, 1, 0, 1);
				break;
			}
		}


		// After 1000 ms, top2 opens with the fade animation and this screen finishes.
		hdl.postDelayed(new splashHandler(), 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
