/*
 * Lists ten image rows and, on a tap, starts dfusion with a .dpd path on external storage picked
 * by position, gated on the "MovieComp" value in the "hybridAR" preferences being "1". Each tap
 * first lists the hybridAR directory and writes "0" to that value unless it lists exactly 20
 * entries, and the value is read back only after that write. The back image and the back key both
 * return to Bandai_appActivity and finish this activity, with FLAG_ACTIVITY_CLEAR_TOP only on the
 * key path.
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

public class Bandai_appActivity7 extends Activity {
    private ImageView img_back;
    /**
     * Reassigned on each tap inside the click handler, not set up in onCreate.
     */
    private SharedPreferences pref;
    /**
     * Holds the value read on the latest tap; any string other than "1" leads to the toast.
     */
    private String strDownMovie;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main7);

        // Row order sets the click position: rows 0 to 6 use the onepice_sirolist icons and rows 7
        // to 9 the onepice2 icons, matching the two folders used in the switch.
        ArrayList<HashMap<String, Object>> outputArray = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> outputMap = new HashMap<String, Object>();
        outputMap.put("iconkey",R.drawable.onepice_sirolist1);
        // A blank space, so only the icon is visible in each row.
        outputMap.put("textkey"," ");
        outputArray.add(outputMap);
        HashMap<String, Object> outputMap2 = new HashMap<String, Object>();
        outputMap2.put("iconkey",R.drawable.onepice_sirolist2);
        outputMap2.put("textkey"," ");
        outputArray.add(outputMap2);
        HashMap<String, Object> outputMap3 = new HashMap<String, Object>();
        outputMap3.put("iconkey",R.drawable.onepice_sirolist3);
        outputMap3.put("textkey"," ");
        outputArray.add(outputMap3);
        HashMap<String, Object> outputMap4 = new HashMap<String, Object>();
        outputMap4.put("iconkey",R.drawable.onepice_sirolist4);
        outputMap4.put("textkey"," ");
        outputArray.add(outputMap4);
        HashMap<String, Object> outputMap5 = new HashMap<String, Object>();
        outputMap5.put("iconkey",R.drawable.onepice_sirolist5);
        outputMap5.put("textkey"," ");
        outputArray.add(outputMap5);
        HashMap<String, Object> outputMap6 = new HashMap<String, Object>();
        outputMap6.put("iconkey",R.drawable.onepice_sirolist6);
        outputMap6.put("textkey"," ");
        outputArray.add(outputMap6);
        HashMap<String, Object> outputMap7 = new HashMap<String, Object>();
        outputMap7.put("iconkey",R.drawable.onepice_sirolist7);
        outputMap7.put("textkey"," ");
        outputArray.add(outputMap7);
        HashMap<String, Object> outputMap8 = new HashMap<String, Object>();
        outputMap8.put("iconkey",R.drawable.onepice2_list14);
        outputMap8.put("textkey"," ");
        outputArray.add(outputMap8);
        HashMap<String, Object> outputMap9 = new HashMap<String, Object>();
        outputMap9.put("iconkey",R.drawable.onepice2_list15);
        outputMap9.put("textkey"," ");
        outputArray.add(outputMap9);
        HashMap<String, Object> outputMap10 = new HashMap<String, Object>();
        outputMap10.put("iconkey",R.drawable.onepice2_list16);
        outputMap10.put("textkey"," ");
        outputArray.add(outputMap10);

        // "iconkey" binds to R.id.icon and "textkey" to R.id.text, pairing the two arrays by
        // index.
        SimpleAdapter myAdapter = new SimpleAdapter(this,
                outputArray,
                R.layout.row,
                new String[] {"iconkey","textkey"},
                new int[] {R.id.icon, R.id.text});
        
        ListView listView = (ListView)findViewById(R.id.listView2);
        listView.setAdapter(myAdapter);

        img_back = (ImageView)findViewById(R.id.imageView2);
        img_back.setOnTouchListener(new View.OnTouchListener() {   

            // Down shows the pressed image; up restores it and leaves for Bandai_appActivity
            // without any intent flags.
            public boolean onTouch(View v, MotionEvent event) {  
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    img_back.setImageResource(R.drawable.back_pressed);

                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    img_back.setImageResource(R.drawable.back);
                    Intent intent = new Intent(Bandai_appActivity7.this, Bandai_appActivity.class);
                    startActivity(intent);
                    finish();
                }

                // Not consuming the event leaves the view's own touch handling in place.
                return false;
            }               
        });  

        // リストアイテムがクリックされた時の処理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          public void onItemClick(AdapterView<?> parent, View view,
              int position, long id) {
        	  
        	  File dir = new File(Environment.getExternalStorageDirectory(),"/Android/data/com.welvolio.hybridgrade/hybridAR");
      		  // Null when the path is missing or not a directory; otherwise only direct entries
      		  // are counted, not files inside subfolders.
      		  File[] filelist = dir.listFiles();
              
              // A missing directory or an incomplete file set marks the download as unfinished
              if(filelist == null || filelist.length != 20)
              {
            	  // Can only clear the value to "0"; this screen never sets "1".
            	  pref = getSharedPreferences("hybridAR", MODE_PRIVATE);
                  SharedPreferences.Editor editor = pref.edit();
                  editor.putString("MovieComp", "0");
                  // Synchronous write, so the read just below already sees the reset.
                  editor.commit();
                  
              }
              
              pref = getSharedPreferences("hybridAR", MODE_PRIVATE);
              // Default "0" when the key has never been written.
              strDownMovie = pref.getString("MovieComp", "0");
  			
  			if(strDownMovie.equals("1"))
  			{
        	 
	              // dfusion gets the chosen path under the extra key "senario".
	              Intent intent = new Intent(Bandai_appActivity7.this,
	                      dfusion.class);
                 
	
	              // Positions 0 to 2 map to single-letter folders, 3 to 6 to combined ones under
	              // onpicesp, and 7 to 9 to EX folders under onpice2; the ten rows give exactly
	              // these ten positions.
	              switch (position){
	              case 0:
	            	  
	                  intent.putExtra("senario", Environment.getExternalStorageDirectory()
	                    		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/A/OnePieceSP1A.dpd");
	                  break;
	              case 1:
		            	  
		              intent.putExtra("senario", Environment.getExternalStorageDirectory()
		            		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/B/OnePieceSP1B.dpd");
		              break; 
	              case 2:
	            	  
		              intent.putExtra("senario", Environment.getExternalStorageDirectory()
		            		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/C/OnePieceSP1C.dpd");
		              break; 
	              case 3:
		            	  
		              intent.putExtra("senario", Environment.getExternalStorageDirectory()
		            		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/AB/OnePieceSP1AB.dpd");
		              break; 
	              case 4:
		            	  
		              intent.putExtra("senario", Environment.getExternalStorageDirectory()
		            		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/AC/OnePieceSP1AC.dpd");
		              break; 
	              case 5:
		            	  
		              intent.putExtra("senario", Environment.getExternalStorageDirectory()
		            		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/BC/OnePieceSP1BC.dpd");
		              break; 
	              case 6:
		            	  
		              intent.putExtra("senario", Environment.getExternalStorageDirectory()
		            		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/ABC/OnePieceSP1ABC.dpd");
		              break; 
	              case 7:
		            	  
		              // Example: position 7 gives <external
		              // root>/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX1/OnePiece2EX1.dpd,
		              // from the onpice2 folder rather than onpicesp.
		              intent.putExtra("senario", Environment.getExternalStorageDirectory()
		            		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX1/OnePiece2EX1.dpd");
		              break; 
	              case 8:
		            	  
		              intent.putExtra("senario", Environment.getExternalStorageDirectory()
		            		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX2/OnePiece2EX2.dpd");
		              break; 
	              case 9:
		            	  
		              intent.putExtra("senario", Environment.getExternalStorageDirectory()
		            		  +"/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX3/OnePiece2EX3.dpd");
		              break;
	              }
	
	              // This screen stays open beneath dfusion, so going back from there returns to
	              // the list.
	              startActivity(intent);
  			  
  			}
  			else{
  				  
  				  // Shown when the value is not "1"; it tells the user the AR content download has
  				  // not finished.
  				  Toast toast = Toast.makeText(getApplicationContext(),"ARコンテンツのダウンロードが完了していません　　ダウンロードを完了して下さい。", Toast.LENGTH_LONG);
  				  toast.show(); 
  				  
  			  }

          }
        });
    }
    
public boolean onKeyDown(int keyCode, KeyEvent msg) {
        
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
        	Intent intent2 = new Intent(Bandai_appActivity7.this, Bandai_appActivity.class);
            // Clears any activities above an existing Bandai_appActivity in the task instead of
            // stacking a new copy on top.
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            finish();
        	return true;
        default:        
            // Other keys are passed on unhandled.
            return false;
        }        
     }
}
