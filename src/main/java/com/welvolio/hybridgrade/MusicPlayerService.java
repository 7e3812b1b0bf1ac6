/*
 * Started service that plays the theme track on a loop while it runs. The player is created on the
 * first start command, and later start commands leave it playing without a restart. onDestroy
 * stops and releases it.
 */
package com.welvolio.hybridgrade;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * タイトル画面のBGM再生サービス
 */
public class MusicPlayerService extends Service
{
	// デバッグ用
	static final String TAG = "MusicPlayerService";

	// BGM再生用MediaPlayer
	private MediaPlayer _mpBGM = new MediaPlayer();

	// Service生成時
    @Override
    public void onCreate()
    {
    	super.onCreate();
    	Log.d(TAG, "onCreate");

    	// MediaPlayerは再生開始時に生成する
    	_mpBGM.release();
    	// The player made by the field initializer is released and set to null, so the null check
    	// in onStartCommand creates exactly one looping player.
    	_mpBGM = null;
    }

    // Service開始時
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
    	Log.d(TAG, "onStartCommand");
    	
    	// BGM再生
    	if(_mpBGM == null)
    	{
    		// MediaPlayer設定
    		_mpBGM = MediaPlayer.create(this, R.raw.theme);
    		// MediaPlayerループ設定
			_mpBGM.setLooping(true);
			// BGM再生開始
			if(!_mpBGM.isPlaying())
			{
				_mpBGM.start();
			}
    	}

    	// START_STICKY asks the system to recreate the service if it is killed.
    	return START_STICKY;
    }

    // Service破棄時
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG, "onDestroy");

		// BGM出力停止
		if(_mpBGM != null)
		{
	    	if (_mpBGM.isPlaying())
	    	{
	    		_mpBGM.stop();
	    	}
			_mpBGM.release();
			_mpBGM = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

}
