/*
 * Runs a menu screen that keeps a looping theme track going across its lifecycle and turns five
 * images into buttons. Each button shows a pressed picture on touch-down, then restores it and
 * acts on touch-up. The actions open Bandai_appActivity, HelpView, a web page in the browser, the
 * dfusion viewer or the system image picker. The AR button first counts the files in a content
 * folder on external storage and reads a stored "MovieComp" flag from the "hybridAR" preferences,
 * resetting the flag when the count check fails, and opens dfusion only when the flag reads "1".
 * An image picked in the picker comes back through onActivityResult and is handed to an image
 * viewer.
 */
package com.welvolio.hybridgrade;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class subtitle extends Activity {
	/**
	 * A new MediaPlayer is never playing, so onCreate always releases this one and replaces it with
	 * the looping theme player.
	 */
	private MediaPlayer _mpBGM = new MediaPlayer();

	/**
	 * Request code that links the picker opened by the gallery button to the check in
	 * onActivityResult.
	 */
	private static final int REQUEST_GALLERY = 0;
	private SharedPreferences pref;
	private String strDownMovie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subtitle);

		final ImageView img_line = (ImageView) findViewById(R.id.imageView4);
		final ImageView img_howto = (ImageView) findViewById(R.id.imageView2);
		final ImageView img_link = (ImageView) findViewById(R.id.imageView3);
		final ImageView img_ar = (ImageView) findViewById(R.id.imageView6);
		final ImageView img_gallery = (ImageView) findViewById(R.id.imageView5);

		// Creates the hybridgrade folder on external storage when it is absent; mkdir makes only
		// this one level, and its boolean result is not checked.
		File outDir = new File(Environment.getExternalStorageDirectory(),
				"hybridgrade");
		if (!outDir.exists()) {
			outDir.mkdir();
		}

		// BGMが再生中でない場合
		if (_mpBGM.isPlaying() == false) {
			_mpBGM.release();
			_mpBGM = MediaPlayer.create(this, R.raw.theme);
			_mpBGM.setLooping(true);
			_mpBGM.start();
		}

		img_line.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					img_line.setImageResource(R.drawable.play2_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					img_line.setImageResource(R.drawable.play2);
					Intent i = new Intent(subtitle.this,
							Bandai_appActivity.class);
					startActivity(i);
				}
				return false;
			}
		});

		img_howto.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					img_howto.setImageResource(R.drawable.how_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					img_howto.setImageResource(R.drawable.how);
					Intent i = new Intent(subtitle.this, HelpView.class);
					startActivity(i);
				}
				return false;
			}
		});

		img_link.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					img_link.setImageResource(R.drawable.link_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					img_link.setImageResource(R.drawable.link);
					Uri uri = Uri.parse("http://www.toyshop.example/hbg/");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				return false;
			}
		});

		img_ar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					img_ar.setImageResource(R.drawable.ar2_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					img_ar.setImageResource(R.drawable.ar2);
					
					File dir = new File(Environment.getExternalStorageDirectory(),
					"/Android/data/com.welvolio.hybridgrade/hybridAR");
				File[] filelist = dir.listFiles();
				// A missing or unreadable folder gives a null list, and any count other than
				// exactly 20 entries also writes "0"; for example, with 19 files the flag becomes
				// "0", the read below fails, and the toast is shown.
				if(filelist == null || filelist.length != 20){					
					pref = getSharedPreferences("hybridAR", Activity.MODE_PRIVATE);
					SharedPreferences.Editor e = pref.edit();
					e.putString("MovieComp", "0");
					e.commit();
				}
				
					pref = getSharedPreferences("hybridAR",
							Activity.MODE_PRIVATE);
					// The flag is read back after the possible reset; an absent key also yields
					// "0", so only a stored "1" opens the viewer.
					strDownMovie = pref.getString("MovieComp", "0");

					if (strDownMovie.equals("1")) {
						Intent i = new Intent(subtitle.this, dfusion.class);
						// dfusion receives, under the key "senario", the absolute path of
						// ARChecker.dpd inside the same hybridAR folder that was counted above.
						i.putExtra(
								"senario",
								Environment
										.getExternalStorageDirectory()
										+ "/Android/data/com.welvolio.hybridgrade/hybridAR/archeck/ARChecker.dpd");
						startActivity(i);
					} else {
						Toast.makeText(
								subtitle.this.getApplicationContext(),
								"ARコンテンツのダウンロードが完了していません　　ダウンロードを完了して下さい。",
								Toast.LENGTH_LONG).show();
					}

				}
				return false;
			}
		});

		img_gallery.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					img_gallery.setImageResource(R.drawable.garalley_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					img_gallery.setImageResource(R.drawable.garalley);
					// A mount event for external storage is broadcast before the image picker
					// opens. Newer Android versions refuse it to apps; the picker opens anyway.
					try {
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
								.parse("file://"
										+ Environment.getExternalStorageDirectory())));
					} catch (SecurityException e) {
					}

					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					// The picker's answer arrives in onActivityResult with this request code.
					startActivityForResult(intent, REQUEST_GALLERY);
				}
				return false;
			}

		});

	}

	// Intentの結果を受け取る
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick opens a viewer, so a cancelled pick does nothing; any exception
		// while starting the viewer, for example when no app can show the URI, is swallowed.
		if (requestCode == REQUEST_GALLERY) {
			if (resultCode == RESULT_OK) {
				try {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(data.getData());
					startActivity(intent);

				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * On the first resume after onCreate, the theme is already playing, so it is kept rather than
	 * restarted.
	 */
	public void onResume() {
		super.onResume();
		// After onPause has stopped the player, isPlaying is false, so the stopped player is
		// released, a new theme player is created and the music restarts from the beginning.
		if (_mpBGM.isPlaying() == false) {
			_mpBGM.release();
			_mpBGM = MediaPlayer.create(this, R.raw.theme);
			_mpBGM.setLooping(true);
			_mpBGM.start();
		}
	}

	public void onPause() {
		super.onPause();

		// 一時停止時の処理
		if (_mpBGM != null && _mpBGM.isPlaying()) {
			_mpBGM.stop();
		}

	}

	public void onDestroy() {
		super.onDestroy();

		// 再生停止と念のための破棄
		if (_mpBGM != null) {
			if (_mpBGM.isPlaying()) {
				_mpBGM.stop();
			}
			// Release runs even when nothing was playing, and the field is then nulled so that the
			// null checks keep later calls away from a released player.
			_mpBGM.release();
			_mpBGM = null;
		}

	}

}
