/*
 * Presents thirteen image rows and, when a row is tapped, starts dfusion with a "senario" extra
 * naming a .dpd file under the app's hybridAR folder on external storage, chosen by the row's
 * position. Before launching, the tap handler counts the entries in that folder. Any count other
 * than 20 overwrites the "MovieComp" preference with "0", and only a stored value of "1" lets the
 * launch go ahead; otherwise a long toast asks the user to finish the download. The back image and
 * the hardware back key both return to Bandai_appActivity and finish this screen.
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

public class Bandai_appActivity4 extends Activity {
	
    /**
     * Back button image; the touch listener swaps its drawable between the pressed and normal
     * states.
     */
    private ImageView img_back;
    /**
     * Value of "MovieComp" read on the latest tap; it is reassigned on every tap and is only
     * compared with "1".
     */
    private String strDownMovie;
    /**
     * Handle to the private "hybridAR" preferences, fetched again inside each tap rather than once
     * in onCreate.
     */
    private SharedPreferences pref;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main4);
        
        // One map per row, in display order. A row's index here is the position later passed to
        // onItemClick, so reordering these entries changes which scenario file each row opens.
        ArrayList<HashMap<String, Object>> outputArray = new ArrayList<HashMap<String, Object>>();
        
        HashMap<String, Object> tempMap1 = new HashMap<String, Object>();
        tempMap1.put("iconkey", R.drawable.onepice1_list1);
        // The text column is a single space, so each row shows only its image.
        tempMap1.put("textkey", " ");
        outputArray.add(tempMap1);
        
        HashMap<String, Object> tempMap2 = new HashMap<String, Object>();
        tempMap2.put("iconkey", R.drawable.onepice1_list2);
        tempMap2.put("textkey", " ");
        outputArray.add(tempMap2);
    
        HashMap<String, Object> tempMap3 = new HashMap<String, Object>();
        tempMap3.put("iconkey", R.drawable.onepice1_list3);
        tempMap3.put("textkey", " ");
        outputArray.add(tempMap3);
        
        HashMap<String, Object> tempMap4 = new HashMap<String, Object>();
        tempMap4.put("iconkey", R.drawable.onepice1_list4);
        tempMap4.put("textkey", " ");
        outputArray.add(tempMap4);
        
        HashMap<String, Object> tempMap5 = new HashMap<String, Object>();
        tempMap5.put("iconkey", R.drawable.onepice1_list5);
        tempMap5.put("textkey", " ");
        outputArray.add(tempMap5);
        
        HashMap<String, Object> tempMap6 = new HashMap<String, Object>();
        tempMap6.put("iconkey", R.drawable.onepice1_list6);
        tempMap6.put("textkey", " ");
        outputArray.add(tempMap6);
        
        HashMap<String, Object> tempMap7 = new HashMap<String, Object>();
        tempMap7.put("iconkey", R.drawable.onepice1_list7);
        tempMap7.put("textkey", " ");
        outputArray.add(tempMap7);
        
        HashMap<String, Object> tempMap8 = new HashMap<String, Object>();
        tempMap8.put("iconkey", R.drawable.onepice1_list8);
        tempMap8.put("textkey", " ");
        outputArray.add(tempMap8);
        
        HashMap<String, Object> tempMap9 = new HashMap<String, Object>();
        tempMap9.put("iconkey", R.drawable.onepice1_list9);
        tempMap9.put("textkey", " ");
        outputArray.add(tempMap9);
        
        HashMap<String, Object> tempMap10 = new HashMap<String, Object>();
        tempMap10.put("iconkey", R.drawable.onepice1_list10);
        tempMap10.put("textkey", " ");
        outputArray.add(tempMap10);
        
        HashMap<String, Object> tempMap11 = new HashMap<String, Object>();
        tempMap11.put("iconkey", R.drawable.onepice1_list11);
        tempMap11.put("textkey", " ");
        outputArray.add(tempMap11);
        
        HashMap<String, Object> tempMap12 = new HashMap<String, Object>();
        tempMap12.put("iconkey", R.drawable.onepice1_list12);
        tempMap12.put("textkey", " ");
        outputArray.add(tempMap12);
        
        HashMap<String, Object> tempMap13 = new HashMap<String, Object>();
        tempMap13.put("iconkey", R.drawable.onepice1_list13);
        tempMap13.put("textkey", " ");
        outputArray.add(tempMap13);

        // Binds each map's "iconkey" value to R.id.icon and its "textkey" value to R.id.text in
        // R.layout.row, pairing the two arrays by index.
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
				// Pressing down only shows the pressed image; navigation waits for the finger to
				// lift.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					img_back.setImageResource(R.drawable.back_pressed);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP){
					img_back.setImageResource(R.drawable.back);
					// Unlike the back-key path, this intent sets no CLEAR_TOP flag.
					Intent in = new Intent(Bandai_appActivity4.this, Bandai_appActivity.class);
					startActivity(in);
					finish();
				}
				// Returning false leaves the event unconsumed by this listener.
				return false;
			}
		});
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A child path starting with "/" is still resolved under the external storage
				// root, giving <root>/Android/data/com.welvolio.hybridgrade/hybridAR.
				File exDir = new File(Environment.getExternalStorageDirectory(),"/Android/data/com.welvolio.hybridgrade/hybridAR");
				// listFiles returns null when the path is absent or is not a directory.
				File[] filelist = exDir.listFiles();
				// A missing content directory counts as an incomplete download
				int files = filelist == null ? 0 : filelist.length;
				// A stored "1" alone is not enough, because any count above or below 20 resets the
				// flag. For example, 19 entries writes "0", and the tap ends in the toast.
				if(files != 20){
					pref = getSharedPreferences("hybridAR",MODE_PRIVATE);
					SharedPreferences.Editor e = pref.edit();
					e.putString("MovieComp","0");
					// commit writes synchronously, so the read just below already sees "0".
					e.commit();
				}
				pref = getSharedPreferences("hybridAR",MODE_PRIVATE);
				// Defaults to "0", so a preference that was never written also blocks the launch.
				strDownMovie = pref.getString("MovieComp","0");
				
				if(strDownMovie.equals("1")){
					Intent in2= new Intent(Bandai_appActivity4.this, dfusion.class);
	        	
					// Each case builds
					// <root>/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/<X>/OnePiece1<X>.dpd,
					// where the folder name matches the file suffix. For example, position 12
					// gives folder ACEF and file OnePiece1ACEF.dpd.
					switch(position){
					case 0:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/A/OnePiece1A.dpd");
						break;
					case 1:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/B/OnePiece1B.dpd");
						break;
					case 2:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/C/OnePiece1C.dpd");
						break;
					case 3:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/D/OnePiece1D.dpd");
						break;
					case 4:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/E/OnePiece1E.dpd");
						break;
					case 5:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/F/OnePiece1F.dpd");
						break;
					case 6:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/AC/OnePiece1AC.dpd");
						break;
					case 7:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/AE/OnePiece1AE.dpd");
						break;
					case 8:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/AF/OnePiece1AF.dpd");
						break;
					case 9:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/CE/OnePiece1CE.dpd");
						break;
					case 10:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/CF/OnePiece1CF.dpd");
						break;
					case 11:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/EF/OnePiece1EF.dpd");
						break;
					case 12:
						in2.putExtra("senario", Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/ACEF/OnePiece1ACEF.dpd");
						break;
					}
					// Unlike both back paths, this launch does not finish the current screen.
					startActivity(in2);
				}else{
					// Shown whenever the flag is not "1"; it tells the user the AR content
					// download is incomplete and must be completed.
					Toast.makeText(getApplicationContext(),"ARコンテンツのダウンロードが完了していません　　ダウンロードを完了して下さい。",
							Toast.LENGTH_LONG).show();
				}
			}
		});
    }
	
	
    /**
     * On the back key, reopens Bandai_appActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing
     * instance is brought forward and the activities above it are cleared. It then finishes this
     * screen and returns true to consume the key. Any other key returns false, reporting the key
     * as unhandled.
     */
    public boolean onKeyDown(int keyEventCode, KeyEvent event){
    	boolean result = false;
    	switch(keyEventCode){
    	case KeyEvent.KEYCODE_BACK:
    		Intent in = new Intent(Bandai_appActivity4.this, Bandai_appActivity.class);
    		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(in);
    		finish();
    		
    		result = true;
    		break;
    	}
    	return result;
    }
}
