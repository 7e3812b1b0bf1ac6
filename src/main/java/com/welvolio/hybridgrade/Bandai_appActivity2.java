/*
 * Lists ten image rows and, on a tap, starts dfusion with a "senario" file path picked by the
 * row's position, but only once a download check passes. Before each launch it counts the entries
 * of the hybridAR folder on external storage. An unreadable folder, or any count other than 20,
 * resets the "MovieComp" flag in the "hybridAR" preferences to "0". Only a stored "1" lets dfusion
 * start; otherwise a long toast asks the user to finish the download. The back image and the
 * hardware back key both return to Bandai_appActivity and finish this screen.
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

public class Bandai_appActivity2 extends Activity {
	private ImageView img_back;
	/**
	 * Assigned anew on every tap rather than once in onCreate, so each read sees the value just
	 * written by the count check.
	 */
	private SharedPreferences pref;
	/**
	 * Holds the last "MovieComp" value read; only the exact string "1" counts as a finished
	 * download.
	 */
	private String strDownMovie;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        // Ten rows, whose add order must stay aligned with cases 0 to 9 in the click switch below.
        ArrayList<HashMap<String, Object>> outputArray = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> item;
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list1);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list2);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list3);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list4);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list5);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list6);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list7);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list8);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list9);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen2_list10);
        item.put("textkey", " ");
        outputArray.add(item);
        SimpleAdapter myAdapter = new SimpleAdapter(this, outputArray, R.layout.row, new String[]{"iconkey", "textkey"}, new int[]{R.id.icon, R.id.text});
        ListView listView2 = (ListView)findViewById(R.id.listView2);
        listView2.setAdapter(myAdapter);
        img_back = (ImageView)findViewById(R.id.imageView2);
        //戻るボタンイベント処理
        img_back.setOnTouchListener(new View.OnTouchListener(){
        	public boolean onTouch(View v, MotionEvent event){
        		if (event.getAction() == MotionEvent.ACTION_DOWN){
                    //指が触れた時に呼ばれる
        			img_back.setImageResource(R.drawable.back_pressed);
                }
                else if(event.getAction() == MotionEvent.ACTION_UP) {
                    //指が離れた時に呼ばれる
        			img_back.setImageResource(R.drawable.back);
        			// Release returns to the top list and finishes, so this screen does not stay
        			// under it.
        			Intent intent = new Intent(Bandai_appActivity2.this, Bandai_appActivity.class);
        			startActivity(intent);
                    finish();
                }
        		return false;
        	}
        });
        
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// The folder is resolved under the external storage root on every tap, so files
				// added or removed since the previous tap are taken into account.
				File dir = new File(Environment.getExternalStorageDirectory(),"/Android/data/com.welvolio.hybridgrade/hybridAR");
				// listFiles returns null when the folder is missing or cannot be read; the check
				// below treats that the same as an incomplete set. It counts direct entries only,
				// files and subfolders alike.
				File[] filelist = dir.listFiles();
				//ファイル数が揃っていなければダウンロード未完了として扱う
				if(filelist == null || filelist.length != 20){
					//Sharepreferences宣言・取得
					pref = getSharedPreferences("hybridAR",MODE_PRIVATE);
					SharedPreferences.Editor e = pref.edit();
					e.putString("MovieComp", "0");
					// commit writes synchronously, so the read just below already sees "0". This
					// block can only lower the flag; a count of exactly 20 leaves whatever value
					// is stored untouched.
					e.commit();
				}
				
				//Sharepreferences宣言・取得
				pref = getSharedPreferences("hybridAR",MODE_PRIVATE);
				//インストールの必要がなければ次の処理
				strDownMovie = pref.getString("MovieComp","0");
				// A missing key reads as "0" through the default, so with nothing ever stored the
				// toast is shown.
				if(strDownMovie.equals("1")){
					Intent intent = new Intent(Bandai_appActivity2.this,dfusion.class);
					// The case number must match the row order. For example, position 6 gives
					// <external
					// storage>/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/AC/KamenRider2AC.dpd.
					// A position outside 0–9 would start dfusion with no "senario" extra.
					switch(position){
					case 0:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/A/KamenRider2A.dpd");
						break;
					case 1:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/B/KamenRider2B.dpd");
						break;
					case 2:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/C/KamenRider2C.dpd");
						break;
					case 3:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/D/KamenRider2D.dpd");
						break;
					case 4:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/E/KamenRider2E.dpd");
						break;
					case 5:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/F/KamenRider2F.dpd");
						break;
					case 6:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/AC/KamenRider2AC.dpd");
						break;
					case 7:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/DE/KamenRider2DE.dpd");
						break;
					case 8:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/ACDE/KamenRider2ACDE.dpd");
						break;
					case 9:
						intent.putExtra("senario",Environment.getExternalStorageDirectory()+"/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/P1P2/KamenRider2P1P2.dpd");
						break;
					}
					// Unlike the back paths, a launch does not finish this activity, so it stays
					// beneath dfusion.
					startActivity(intent);
				}
				else{
					Toast.makeText(getApplicationContext(), "ARコンテンツのダウンロードが完了していません　　ダウンロードを完了して下さい。", Toast.LENGTH_LONG).show();
				}
			}
		});
        
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Mirrors the back image's release path, so both ways out lead to the same list.
			Intent intent = new Intent(Bandai_appActivity2.this, Bandai_appActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if a Bandai_appActivity instance is already in the
			// task, the activities above it are closed instead of another copy being stacked on
			// top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			// Returning true marks the back key as handled. Every other key falls through to false
			// and is reported as unhandled.
			return true;
		}
		return false;
	}
}
