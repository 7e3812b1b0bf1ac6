package com.welvolio.hybridgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

public class top2 extends Activity {

	private ImageView img_top;
	private Boolean splashflg = false;

	Handler hdl = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.top2);

		// After 1000 ms, ContentsDownload opens with the fade animation. finish() removes this
		// splash, so Back does not return to it. Leaving earlier cancels it (onDestroy).
		hdl.postDelayed(new splashHandler(), 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hdl.removeCallbacksAndMessages(null);
	}

	// 自作ハンドラー
	class splashHandler implements Runnable {
		public void run() {
			Intent i = new Intent(getApplication(), ContentsDownload.class);
			startActivity(i);
			overridePendingTransition(R.anim.activity_fade_in,
					R.anim.activity_fade_out);
			finish();
		}
	}

}
