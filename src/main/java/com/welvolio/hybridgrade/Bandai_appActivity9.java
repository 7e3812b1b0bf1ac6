/*
 * Shows a list of six image rows. A tap starts the dfusion activity with the path of the matching
 * .dpd scenario file under the hybridAR folder on external storage. The click handler counts the
 * entries in the hybridAR folder and forces the MovieComp preference to "0" unless there are
 * exactly 20. It launches only when MovieComp reads "1" and otherwise shows a toast. The back
 * image and the hardware back key both return to Bandai_appActivity and finish this screen.
 */
package com.welvolio.hybridgrade;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

//========================================================================================
// 【機能】 ARコンテンツを選択する
//========================================================================================

//=====================================================================
// クラス定義
//=====================================================================
// ドラゴンボール画面クラス
public class Bandai_appActivity9 extends Activity {

	// メンバ変数
	private ImageView img_back;
	/**
	 * Reopened on each list tap from the same "hybridAR" preferences file the other list screen
	 * uses, so both screens read and reset the same MovieComp flag.
	 */
	private SharedPreferences pref;
	/**
	 * Holds MovieComp from the latest tap; any value other than "1", including the "0" default,
	 * blocks the launch.
	 */
	private String strDownMovie;

	/**---------------------------------------------------------
	 * 【機能】 画面生成処理
	 ----------------------------------------------------------*/
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // main9 supplies the listView2 and imageView2 views that are looked up below.
	    setContentView(R.layout.main9);
	    //新しいArrayListを作成
	    ArrayList<HashMap<String, Object>> outputArray=new ArrayList<HashMap<String, Object>>();
	    //ArrayListに表示するデータを追加
	    HashMap<String, Object> hashMap=new HashMap();
	    // Row order gives positions 0 to 5 in the click switch below; a row added here needs a
	    // matching case there. "textkey" holds a single space, so each row shows only its icon
	    // content.
	    hashMap.put("iconkey", R.drawable.dblist_1);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.dblist_2);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.dblist_3);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.dblist_4);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.dblist_5);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.dblist_6);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    //SimpleAdapterを作成
	    SimpleAdapter myAdapter=new SimpleAdapter
	        (
	                this,
	                outputArray,
	                R.layout.row,
	                new String[]{"iconkey", "textkey"},
	                new int[]{R.id.icon, R.id.text}
	        );

	    //ListViewを取得
	    ListView listView=(ListView)findViewById(R.id.listView2);
	    //SimpleAdapterをセット
	    listView.setAdapter(myAdapter);

	    // The pressed and normal drawables give touch feedback; the release also navigates back.
	    img_back = (ImageView)findViewById(R.id.imageView2);
	    img_back.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// ImageViewリソースを変更
					img_back.setImageResource(R.drawable.back_pressed);
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					// ImageViewリソースを変更
					img_back.setImageResource(R.drawable.back);

					// 画面遷移
			    	Intent intent = new Intent(Bandai_appActivity9.this, Bandai_appActivity.class);
			    	startActivity(intent);
			    	finish();
				}
				// Not reported as consumed; the event continues to the view's own handling.
				return false;
			}
		});

	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
	            //アイテムがクリックされた時に呼び出されるメソッド
	            @Override
	            public void onItemClick(AdapterView<?> parent,View view,int position,long id)
	            {

	            	//格納先ディレクトリオブジェクト作成
		            File dir = new File(Environment.getExternalStorageDirectory(),"/Android/data/com.welvolio.hybridgrade/hybridAR");
		    		//ディレクトリ下のファイル一覧を得る
		    		File[] filelist = dir.listFiles();

		    		// The 20-entry rule counts everything directly inside hybridAR, not just this
		    		// screen's folders; null means the folder could not be listed. Example: an
		    		// empty folder gives length 0, MovieComp is set to "0" and the tap shows the
		    		// toast.
		    		if(filelist == null || filelist.length != 20){

	                	// 再生処理をしないようにする
	                	pref = getSharedPreferences("hybridAR", MODE_PRIVATE);
	                	SharedPreferences.Editor editor = pref.edit();
	                	// Written with commit() so the read at the next step sees "0" at once.
	                	editor.putString("MovieComp", "0");
	                	editor.commit();
	                }

	                //SharedPreferences の読み込み
	            	pref  = getSharedPreferences("hybridAR",MODE_PRIVATE);
	            	strDownMovie = pref.getString ( "MovieComp", "0" );

	            	// A value of "1" is never written on this screen; only that exact string lets
	            	// the launch go ahead.
	            	if(strDownMovie.equals("1")){
	            		Intent intent = new Intent(Bandai_appActivity9.this, dfusion.class);

	            		// Six cases for the six rows; each stores an absolute path under the
	            		// "senario" extra. Example: position 2 stores the path of the .dpd file in
	            		// the C folder.
	            		switch(position){
	            		case 0 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/A/DragonBall1A.dpd");
		                	break;
	            		case 1 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/B/DragonBall1B.dpd");
		                	break;
	            		case 2 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/C/DragonBall1C.dpd");
		                	break;
	            		case 3 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/D/DragonBall1D.dpd");
		                	break;
	            		case 4 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/E/DragonBall1E.dpd");
		                	break;
	            		case 5 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball/F/DragonBall1F.dpd");
		                	break;
	            		}
	            		//画面遷移
	                	startActivity(intent);
	    			}else{
	                    // ダウンロード未完了の通知
	                   	Toast.makeText( getApplicationContext(), "ARコンテンツのダウンロードが完了していません　　ダウンロードを完了して下さい。", Toast.LENGTH_LONG).show();
	                }
	            }
	        }

	    );
	}

	/**---------------------------------------------------------
	 * 【機能】 バックボタン押下時の制御処理
	 ----------------------------------------------------------*/
	public boolean onKeyDown(int keyCode,KeyEvent msg){
        //押下されたキーで処理を分岐
        boolean ret = true;
    	switch (keyCode) {
        	//バックキーが押された場合
        	case KeyEvent.KEYCODE_BACK:

        		//画面遷移
        		Intent intent = new Intent(this, Bandai_appActivity.class);
        		// Clears any activities above an existing Bandai_appActivity in the task, so
        		// backing out returns the stack to that screen.
        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);
        		finish();

        		break;
        	default:
        		// Other keys fall through as unhandled; only the back key returns true.
        		ret = false;
    	}
    	return ret;
    }
}
