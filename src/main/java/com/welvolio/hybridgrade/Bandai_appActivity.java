/*
 * Shows a fixed list of eight image rows and sends each tapped row to its own screen, closing this
 * one as it goes. Each row is a map whose "iconkey" drawable and "textkey" text the SimpleAdapter
 * binds into R.layout.row. Because of this, the order of the adds below sets the positions that
 * the click switch relies on. The back image shows a pressed drawable while touched. On release it
 * restores the normal drawable, opens subtitle and finishes.
 */
package com.welvolio.hybridgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class Bandai_appActivity extends Activity {
	private ImageView img_back;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Row order here is the position order onItemClick receives, so moving an add without
        // moving its matching case sends that row to a different screen.
        ArrayList<HashMap<String, Object>> outputArray = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> item;
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.promo_201210);
        // A single space keeps the text view bound but visually empty; every row repeats this, so
        // only the icons carry meaning.
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen_title_201210);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.onepice_title_201210);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.tb_title_201210);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.kamen_title2_201210);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.onepice_siro);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.onepice2);
        item.put("textkey", " ");
        outputArray.add(item);
        item = new HashMap<String, Object>();
        item.put("iconkey", R.drawable.db_title);
        item.put("textkey", " ");
        outputArray.add(item);
        // The key array and the id array pair by index: "iconkey" fills R.id.icon and "textkey"
        // fills R.id.text. SimpleAdapter treats the Integer drawable id as an image resource for
        // the ImageView.
        SimpleAdapter myAdapter = new SimpleAdapter(this, outputArray, R.layout.row, new String[]{"iconkey", "textkey"}, new int[]{R.id.icon, R.id.text});
        ListView listView = (ListView)findViewById(R.id.listView1);
        listView.setAdapter(myAdapter);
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
        			// Starting subtitle and then finishing means this list is not left on the back
        			// stack behind it.
        			Intent intent = new Intent(Bandai_appActivity.this, subtitle.class);
        			startActivity(intent);
        			finish();
                    
                }
        		return false;
        	}
        });        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				Intent intent = new Intent(Bandai_appActivity.this,dfusion.class);
				// Positions map to activities out of numeric order. For example, position 1 (the
				// second row) opens Bandai_appActivity3, and position 4 (the fifth row) opens
				// Bandai_appActivity2. Every case finishes this screen after starting the next
				// one. A position of 8 or more matches no case, so the tap does nothing.
				switch(position){
				case 0:
					intent = new Intent(Bandai_appActivity.this,Bandai_appActivity5.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					intent = new Intent(Bandai_appActivity.this,Bandai_appActivity3.class);
					startActivity(intent);
					finish();
					break;
				case 2:
					intent = new Intent(Bandai_appActivity.this,Bandai_appActivity4.class);
					startActivity(intent);
					finish();
					break;
				case 3:
					intent = new Intent(Bandai_appActivity.this,Bandai_appActivity6.class);
					startActivity(intent);
					finish();
					break;
				case 4:
					intent = new Intent(Bandai_appActivity.this,Bandai_appActivity2.class);
					startActivity(intent);
					finish();
					break;
				case 5:
					intent = new Intent(Bandai_appActivity.this,Bandai_appActivity7.class);
					startActivity(intent);
					finish();
					break;
				case 6:
					intent = new Intent(Bandai_appActivity.this,Bandai_appActivity8.class);
					startActivity(intent);
					finish();
					break;
				case 7:
					intent = new Intent(Bandai_appActivity.this,Bandai_appActivity9.class);
					startActivity(intent);
					finish();
					break;
				}
			}
		});
    }
}
