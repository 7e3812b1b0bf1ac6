/*
 * Presents six image rows and, on a tap, starts dfusion with a "senario" extra pointing at a .dpd
 * file in the bandaisp folder under the app's hybridAR directory on external storage, picked by
 * row position. Each tap first counts the entries in hybridAR, and a count other than 20 resets
 * the "MovieComp" preference to "0". The launch happens only when that preference reads "1";
 * otherwise a long toast reports the incomplete download. The back image and the back key return
 * to Bandai_appActivity and finish this screen.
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

public class Bandai_appActivity5 extends Activity {
	
    /**
     * Back image, swapped between its pressed and normal drawables by the touch listener.
     */
    private ImageView img_back;
    /**
     * Last "MovieComp" value read; only its equality with "1" matters.
     */
    private String strDownMovie;
    private SharedPreferences pref;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main5);
        
        // Row order here fixes the position each row reports to onItemClick.
        ArrayList<HashMap<String, Object>> outputArray = new ArrayList<HashMap<String, Object>>();
        
        HashMap<String, Object> tempMap1 = new HashMap<String, Object>();
        tempMap1.put("iconkey", R.drawable.special_list1);
        tempMap1.put("textkey", " ");
        outputArray.add(tempMap1);
        
        HashMap<String, Object> tempMap2 = new HashMap<String, Object>();
        tempMap2.put("iconkey", R.drawable.special_list2);
        tempMap2.put("textkey", " ");
        outputArray.add(tempMap2);
    
        HashMap<String, Object> tempMap3 = new HashMap<String, Object>();
        tempMap3.put("iconkey", R.drawable.special_list3);
        tempMap3.put("textkey", " ");
        outputArray.add(tempMap3);
        
        HashMap<String, Object> tempMap4 = new HashMap<String, Object>();
        tempMap4.put("iconkey", R.drawable.special_list4);
        tempMap4.put("textkey", " ");
        outputArray.add(tempMap4);
        
        HashMap<String, Object> tempMap5 = new HashMap<String, Object>();
        tempMap5.put("iconkey", R.drawable.special_list5);
        tempMap5.put("textkey", " ");
        outputArray.add(tempMap5);
        
        HashMap<String, Object> tempMap6 = new HashMap<String, Object>();
        tempMap6.put("iconkey", R.drawable.special_list6);
        tempMap6.put("textkey", " ");
        outputArray.add(tempMap6);

        // Maps "iconkey" to R.id.icon and "textkey" to R.id.text in R.layout.row; the single-space
        // text leaves only the image visible.
        SimpleAdapter myAdapter = new SimpleAdapter(
            	this,
            	outputArray,
                R.layout.row,
                new String[] {"iconkey", "textkey"},
                new int[] {R.id.icon, R.id.text}
        );

        ListView listView = (ListView)findViewById(R.id.listView2);
        listView.setAdapter(myAdapter);
        
        img_back = (ImageView)findViewById(R.id.imageView2);

        img_back.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Down only swaps in the pressed image; the return to the main screen happens when
				// the finger lifts.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					img_back.setImageResource(R.drawable.back_pressed);
					
				}
				else if(event.getAction() == MotionEvent.ACTION_UP){
					img_back.setImageResource(R.drawable.back);
					Intent in = new Intent(Bandai_appActivity5.this, Bandai_appActivity.class);
					startActivity(in);
					finish();
				}
				return false;
			}
		});
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File exDir = new File(Environment.getExternalStorageDirectory(),"/Android/data/com.welvolio.hybridgrade/hybridAR");
				// listFiles yields null when hybridAR is absent or is not a directory.
				File[] filelist = exDir.listFiles();
				// A missing content directory counts as an incomplete download
				int files = filelist == null ? 0 : filelist.length;
				// The count covers the whole hybridAR folder, not only the bandaisp subfolder, and
				// must be exactly 20.
				if(files != 20){
					pref = getSharedPreferences("hybridAR",MODE_PRIVATE);
					SharedPreferences.Editor e = pref.edit();
					e.putString("MovieComp","0");
					e.commit();
				}
				pref = getSharedPreferences("hybridAR",MODE_PRIVATE);
				// Read after the possible reset with "0" as the default, so a count mismatch or an
				// unset flag both lead to the toast.
				strDownMovie = pref.getString("MovieComp","0");
				
				if(strDownMovie.equals("1")){
					Intent in2= new Intent(Bandai_appActivity5.this, dfusion.class);
	        	
					// Positions 0 to 5 match the six rows. Each case builds
					// bandaisp/<X>/Special<X>.dpd, repeating the folder letter in the file name;
					// for example, position 3 gives D/SpecialD.dpd.
					switch(position){
					case 0:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/bandaisp/A/SpecialA.dpd");
						break;
					case 1:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/bandaisp/B/SpecialB.dpd");
						break;
					case 2:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/bandaisp/C/SpecialC.dpd");
						break;
					case 3:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/bandaisp/D/SpecialD.dpd");
						break;
					case 4:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/bandaisp/E/SpecialE.dpd");
						break;
					case 5:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/bandaisp/F/SpecialF.dpd");
						break;
					}
					// This screen stays open behind dfusion, since it is not finished here.
					startActivity(in2);
				}else{
					Toast.makeText(getApplicationContext(),"ARコンテンツのダウンロードが完了していません　　ダウンロードを完了して下さい。",
							Toast.LENGTH_LONG).show();
				}
			}
		});
    }
	
	
    /**
     * On the back key, reopens Bandai_appActivity with FLAG_ACTIVITY_CLEAR_TOP, finishes this
     * screen and returns true. Other keys return false as unhandled.
     */
    public boolean onKeyDown(int keyEventCode, KeyEvent event){
    	boolean result = false;
    	switch(keyEventCode){
    	case KeyEvent.KEYCODE_BACK:
    		Intent in = new Intent(Bandai_appActivity5.this, Bandai_appActivity.class);
    		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(in);
    		finish();
    		
    		result = true;
    		break;
    	}
    	return result;
    }
}
