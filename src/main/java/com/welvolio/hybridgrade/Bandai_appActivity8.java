/*
 * Shows a list of sixteen image rows. A tap starts the dfusion activity with the path of the
 * matching .dpd scenario file under the app's hybridAR folder on external storage. onCreate builds
 * the rows, binds them through a SimpleAdapter, and wires a touch listener on the back image and
 * an item click listener on the list. Before launching, the click handler counts the entries in
 * the hybridAR folder and writes "0" to the MovieComp preference unless there are exactly 20; the
 * launch then happens only if MovieComp reads "1". Both the back image and the hardware back key
 * return to Bandai_appActivity and finish this screen.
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
// ワンピース２画面クラス
public class Bandai_appActivity8 extends Activity {

	// メンバ変数
	private ImageView img_back;
	/**
	 * Reopened from the "hybridAR" preferences file on every list tap, so no value carried between
	 * taps is relied on.
	 */
	private SharedPreferences pref;
	/**
	 * Last MovieComp value read in the click handler; only the string "1" lets a scenario start,
	 * and a missing key reads as "0".
	 */
	private String strDownMovie;

	/**---------------------------------------------------------
	 * 【機能】 画面生成処理
	 ----------------------------------------------------------*/
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // main8 supplies the listView2 and imageView2 views that are looked up below.
	    setContentView(R.layout.main8);
	    //新しいArrayListを作成
	    ArrayList<HashMap<String, Object>> outputArray=new ArrayList<HashMap<String, Object>>();
	    //ArrayListに表示するデータを追加
	    HashMap<String, Object> hashMap=new HashMap();
	    // Each row is a map whose "iconkey" holds a drawable id and whose "textkey" holds a single
	    // space; the adapter copies them into the row layout's icon and text views. The order of
	    // these sixteen rows is the order of positions 0 to 15 in the click switch, so adding,
	    // removing or reordering a row means changing the switch to match.
	    hashMap.put("iconkey", R.drawable.onepice2_list1);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list2);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list3);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list4);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list5);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list6);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list7);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list8);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list9);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list10);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list11);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list12);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list13);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list14);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list15);
	    hashMap.put("textkey", " ");
	    outputArray.add(hashMap);

	    hashMap=new HashMap();
	    hashMap.put("iconkey", R.drawable.onepice2_list16);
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

	    // Back image: swaps to the pressed drawable while the finger is down, restores the normal
	    // drawable on release and then leaves this screen.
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
			    	Intent intent = new Intent(Bandai_appActivity8.this, Bandai_appActivity.class);
			    	// Unlike the back key handler, this intent sets no FLAG_ACTIVITY_CLEAR_TOP;
			    	// finish() then removes this screen from the back stack.
			    	startActivity(intent);
			    	finish();
				}
				// Returns false, so the touch is not reported as consumed and is left to the
				// view's own handling.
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

		    		// listFiles returns null when the folder is missing or is not a directory;
		    		// otherwise the length counts every file and subfolder directly inside it.
		    		// Example: with 19 entries the check is true, MovieComp is forced to "0", and
		    		// the tap ends in the toast instead of a launch.
		    		if(filelist == null || filelist.length != 20){

	                	// 再生処理をしないようにする
	                	pref = getSharedPreferences("hybridAR", MODE_PRIVATE);
	                	SharedPreferences.Editor editor = pref.edit();
	                	// Only the downgrade to "0" is written on this screen. commit() writes
	                	// synchronously, so the read just below already sees the new value.
	                	editor.putString("MovieComp", "0");
	                	editor.commit();
	                }

	                //SharedPreferences の読み込み
	            	pref  = getSharedPreferences("hybridAR",MODE_PRIVATE);
	            	// A missing key defaults to "0", which blocks the launch the same way an
	            	// incomplete download does.
	            	strDownMovie = pref.getString ( "MovieComp", "0" );

	            	if(strDownMovie.equals("1")){
	            		Intent intent = new Intent(Bandai_appActivity8.this, dfusion.class);

	            		// position is the tapped row's index in outputArray. Each case stores an
	            		// absolute path, made of the external storage root plus a fixed subfolder
	            		// and file name, under the "senario" extra. Example: position 6 selects
	            		// the .dpd file in the AC folder. The sixteen cases cover positions 0 to
	            		// 15, matching the sixteen rows.
	            		switch(position){
	            		case 0 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/A/OnePiece2A.dpd");
		                	break;
	            		case 1 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/B/OnePiece2B.dpd");
		                	break;
	            		case 2 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/C/OnePiece2C.dpd");
		                	break;
	            		case 3 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/D/OnePiece2D.dpd");
		                	break;
	            		case 4 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/E/OnePiece2E.dpd");
		                	break;
	            		case 5 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/F/OnePiece2F.dpd");
		                	break;
	            		case 6 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/AC/OnePiece2AC.dpd");
		                	break;
	            		case 7 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/AE/OnePiece2AE.dpd");
		                	break;
	            		case 8 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/AF/OnePiece2AF.dpd");
		                	break;
	            		case 9 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/CE/OnePiece2CE.dpd");
		                	break;
	            		case 10 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/CF/OnePiece2CF.dpd");
		                	break;
	            		case 11 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EF/OnePiece2EF.dpd");
		                	break;
	            		case 12 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/ACEF/OnePiece2ACEF.dpd");
		                	break;
	            		case 13 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX1/OnePiece2EX1.dpd");
		                	break;
	            		case 14 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX2/OnePiece2EX2.dpd");
		                	break;
	            		case 15 :
		                	intent.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX3/OnePiece2EX3.dpd");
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
    	// Handles only the back key; every other key code returns false without calling the
    	// superclass, so it is reported as not handled.
    	switch (keyCode) {
        	//バックキーが押された場合
        	case KeyEvent.KEYCODE_BACK:

        		//画面遷移
        		Intent intent = new Intent(this, Bandai_appActivity.class);
        		// FLAG_ACTIVITY_CLEAR_TOP: if Bandai_appActivity is already in the task, the
        		// activities above it are cleared so the stack returns to that screen.
        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);
        		finish();

        		break;
        	default:
        		ret = false;
    	}
    	// true tells the system the back key was consumed, so the default back behaviour does not
    	// also run.
    	return ret;
    }
}
