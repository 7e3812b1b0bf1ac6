/*
 * Shows eleven image rows and, when one is tapped, starts dfusion with the path of one .dpd file
 * on external storage chosen by the row's position, but only while the "MovieComp" value in the
 * "hybridAR" preferences reads "1". Each tap first lists the hybridAR directory and writes "0" to
 * that value when the directory cannot be listed or does not hold exactly 20 entries, so the
 * launch check that follows sees that reset. The back image and the hardware back key both start
 * Bandai_appActivity and finish this activity; only the key path adds FLAG_ACTIVITY_CLEAR_TOP.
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

public class Bandai_appActivity6 extends Activity {
    private ImageView img_back;
    /**
     * Fetched again on every tap rather than once in onCreate; it is only used inside the item
     * click handler.
     */
    private SharedPreferences pref;
    /**
     * Last "MovieComp" value read on a tap; only the exact string "1" lets the tap launch dfusion.
     */
    private String strDownMovie;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main6);

        // Each map is one row, and the order of add calls fixes the position passed to
        // onItemClick, so the nth map here must stay in step with case n of the switch below.
        ArrayList<HashMap<String, Object>> outputArray = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> outputMap = new HashMap<String, Object>();
        outputMap.put("iconkey", R.drawable.tiger_list1);
        // A single space rather than real text, so each row's text view shows nothing visible and
        // the icon carries the row.
        outputMap.put("textkey", " ");
        outputArray.add(outputMap);
        HashMap<String, Object> outputMap2 = new HashMap<String, Object>();
        outputMap2.put("iconkey", R.drawable.tiger_list2);
        outputMap2.put("textkey", " ");
        outputArray.add(outputMap2);
        HashMap<String, Object> outputMap3 = new HashMap<String, Object>();
        outputMap3.put("iconkey", R.drawable.tiger_list3);
        outputMap3.put("textkey", " ");
        outputArray.add(outputMap3);
        HashMap<String, Object> outputMap4 = new HashMap<String, Object>();
        outputMap4.put("iconkey", R.drawable.tiger_list4);
        outputMap4.put("textkey", " ");
        outputArray.add(outputMap4);
        HashMap<String, Object> outputMap5 = new HashMap<String, Object>();
        outputMap5.put("iconkey", R.drawable.tiger_list5);
        outputMap5.put("textkey", " ");
        outputArray.add(outputMap5);
        HashMap<String, Object> outputMap6 = new HashMap<String, Object>();
        outputMap6.put("iconkey", R.drawable.tiger_list6);
        outputMap6.put("textkey", " ");
        outputArray.add(outputMap6);
        HashMap<String, Object> outputMap7 = new HashMap<String, Object>();
        outputMap7.put("iconkey", R.drawable.tiger_list7);
        outputMap7.put("textkey", " ");
        outputArray.add(outputMap7);
        HashMap<String, Object> outputMap8 = new HashMap<String, Object>();
        outputMap8.put("iconkey", R.drawable.tiger_list8);
        outputMap8.put("textkey", " ");
        outputArray.add(outputMap8);
        HashMap<String, Object> outputMap9 = new HashMap<String, Object>();
        outputMap9.put("iconkey", R.drawable.tiger_list9);
        outputMap9.put("textkey", " ");
        outputArray.add(outputMap9);
        HashMap<String, Object> outputMap10 = new HashMap<String, Object>();
        outputMap10.put("iconkey", R.drawable.tiger_list10);
        outputMap10.put("textkey", " ");
        outputArray.add(outputMap10);
        HashMap<String, Object> outputMap11 = new HashMap<String, Object>();
        outputMap11.put("iconkey", R.drawable.tiger_list11);
        outputMap11.put("textkey", " ");
        outputArray.add(outputMap11);

        // The key array and the id array pair by index: the drawable id under "iconkey" is bound
        // to R.id.icon and the "textkey" string to R.id.text in each inflated row.
        SimpleAdapter myAdapter = new SimpleAdapter(this,
                outputArray,
                R.layout.row,
                new String[]{"iconkey", "textkey"},
                new int[]{R.id.icon, R.id.text});

        ListView listView = (ListView) findViewById(R.id.listView2);
        listView.setAdapter(myAdapter);

        img_back = (ImageView) findViewById(R.id.imageView2);
        // Swaps to the pressed image on touch-down and restores the normal image on release before
        // leaving the screen.
        img_back.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    img_back.setImageResource(R.drawable.back_pressed);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    img_back.setImageResource(R.drawable.back);
                    // Unlike the back key handler below, this intent carries no flags, so an
                    // existing Bandai_appActivity lower in the task is not reused.
                    Intent intent = new Intent(Bandai_appActivity6.this, Bandai_appActivity.class);
                    startActivity(intent);
                    finish();
                }

                // Returning false does not mark the event as consumed, so the view's own touch
                // handling still runs.
                return false;
            }
        });

        // リストアイテムがクリックされた時の処理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // File(parent, child) joins the two parts, so the leading slash does not make the
                // child absolute: the result is the external storage root plus
                // /Android/data/com.welvolio.hybridgrade/hybridAR.
                File dir = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.welvolio.hybridgrade/hybridAR");
                // listFiles counts only direct entries, with subfolders counted as one entry each,
                // and returns null when the path is not a readable directory.
                File[] filelist = dir.listFiles();

                // A missing directory or an incomplete file set marks the download as unfinished
                if (filelist == null || filelist.length != 20) {
                    // This branch can only lower the value to "0"; it never sets "1".
                    pref = getSharedPreferences("hybridAR", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("MovieComp", "0");
                    // commit writes synchronously, so the read just below already sees the reset
                    // value.
                    editor.commit();
                }

                pref = getSharedPreferences("hybridAR", MODE_PRIVATE);
                // A missing key falls back to "0", which takes the toast branch.
                strDownMovie = pref.getString("MovieComp", "0");

                if (strDownMovie.equals("1")) {

                    // The chosen path travels under the extra key "senario", spelled as dfusion
                    // must read it.
                    Intent intent = new Intent(Bandai_appActivity6.this,
                            dfusion.class);

                    // The eleven rows give positions 0 to 10, and each has its own case, so every
                    // tap that gets here puts a path on the intent. Each path is the storage
                    // root's string form followed by the fixed suffix.
                    switch (position) {
                        case 0:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/A/TigerAndBunny1A.dpd");
                            break;
                        case 1:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/B/TigerAndBunny1B.dpd");
                            break;
                        case 2:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/C/TigerAndBunny1C.dpd");
                            break;
                        case 3:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/D/TigerAndBunny1D.dpd");
                            break;
                        case 4:

                            // Example: position 4 gives <external
                            // root>/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/AB/TigerAndBunny1AB.dpd.
                            // Only the directory's entry count is checked, not whether this file
                            // exists.
                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/AB/TigerAndBunny1AB.dpd");
                            break;
                        case 5:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/AC/TigerAndBunny1AC.dpd");
                            break;
                        case 6:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/AD/TigerAndBunny1AD.dpd");
                            break;
                        case 7:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/BC/TigerAndBunny1BC.dpd");
                            break;
                        case 8:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/BD/TigerAndBunny1BD.dpd");
                            break;
                        case 9:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/CD/TigerAndBunny1CD.dpd");
                            break;
                        case 10:

                            intent.putExtra("senario", Environment.getExternalStorageDirectory()
                                    + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/ABCD/TigerAndBunny1ABCD.dpd");
                            break;
                    }

                    // This activity is not finished here, so it stays below dfusion in the back
                    // stack.
                    startActivity(intent);

                } else {

                    // Shown instead of launching; it asks the user to finish the AR content
                    // download.
                    Toast toast = Toast.makeText(getApplicationContext(), "ARコンテンツのダウンロードが完了していません　　ダウンロードを完了して下さい。", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }

    /**
     * Only the back key is handled; it returns to Bandai_appActivity and finishes this screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent2 = new Intent(Bandai_appActivity6.this, Bandai_appActivity.class);
                // With CLEAR_TOP, if Bandai_appActivity is already in the task, the activities
                // above it are removed instead of a second copy being stacked on top.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                return true;
            // Returning false leaves every other key to the system's default handling.
            default:        
              return false;
        }
    }
}
