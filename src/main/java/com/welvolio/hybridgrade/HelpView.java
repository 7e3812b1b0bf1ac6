/*
 * Help screen that shows its pages side by side in a HorizontalScrollView and snaps to one page at
 * a time. setViewSize makes every child of the strip one display wide. Touches on the strip first
 * go to a GestureDetector whose onDown, onScroll and onFling callbacks record whether and how far
 * the finger dragged. When the finger lifts, the touch listener updates page and scrolls to page *
 * displayWidth. A back image and the back key both return to the subtitle screen.
 */
package com.welvolio.hybridgrade;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
* HelpView Activity
* ヘルプ画面<BR>
* ・スワイプした場合に次の画面へ移動します<BR>
* ・元の画面に戻るボタンを押下することで1つ前に戻ります<BR>
*
*/
public class HelpView extends Activity implements GestureOverlayView.OnGestureListener,
GestureDetector.OnGestureListener {
private GestureDetector gestureDetector;

/** 横方向なし */
private static final int SCROLL_NONE = 0;

/** 右横方向 */
private static final int SCROLL_RIGHT = 1;

/** 左横方向 */
private static final int SCROLL_LEFT = 2;

/** 表示部分 */
private HorizontalScrollView horizontalScrollView;

/** 表示ページ */
private int page = 0;

/** ページ数 */
private int pageCount = 0;

/** スクロールフラグ */
private boolean scrollFlg = false;

/** スライド下限フラグ */
private int slideLimitFlg = 0;

/** 表示領域横幅 */
private int displayWidth;

/** 表示領域高さ */
private int displayHeight;

//元の画面に戻る
private ImageView img_back;
/**
* 初回処理
* Activityの生成、初期化を行う。<BR>
* ViewのCreateを行う。このViewに対してイベントを設定<BR>
* ・戻るボタンのタッチでsubtitle画面へ遷移<BR>
*/
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.helpview);
// Must follow setContentView, because setViewSize looks up R.id.ll_main in the inflated layout.
setViewSize();

/** GestureDetectorを生成 */
gestureDetector = new GestureDetector(getApplicationContext(), this);

// メインのView取得
horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_main);
// OnTouchListener追加
horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
public boolean onTouch(View v, MotionEvent event) {
// The detector sees every event first, so onScroll and onFling have already updated scrollFlg and
// slideLimitFlg before the ACTION_UP check below.
boolean result = gestureDetector.onTouchEvent(event);

if (event.getAction() == MotionEvent.ACTION_UP) {
if (scrollFlg) {
// Only a drag beyond 60% of the width changes the page here: dragging right goes back a page and
// dragging left goes forward.
switch (slideLimitFlg) {
case SCROLL_RIGHT:
setPage(false);
break;
case SCROLL_LEFT:
setPage(true);
break;
default:
break;
}
// Snaps to the page's left edge; for example, page 2 on a 720-pixel-wide display scrolls to x =
// 1440.
horizontalScrollView.scrollTo(page * displayWidth, displayHeight);
}
}
return result;
}
});

img_back=(ImageView) this.findViewById(R.id.imageView4);
img_back.setOnTouchListener(new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            img_back.setImageResource(R.drawable.back_pressed);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP){
        	img_back.setImageResource(R.drawable.back);
      		Intent intent = new Intent(HelpView.this,subtitle.class);
    		startActivity(intent);
    		finish();
        }
        return false;
    }
});
}

/**
* ページ設定<BR>
* @param kind 表示区分
*/
private void setPage(boolean kind) {
// page stays within 0 to pageCount inclusive, where pageCount is the last page index.
if (kind) {
if (page < pageCount) {
page++;
}
} else {
if (page > 0) {
page--;
}
}
}

/**
* 表示領域のサイズを設定<BR>
*/
private void setViewSize() {
WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
Display display = wm.getDefaultDisplay();

displayWidth = display.getWidth();

// The reduced height is used both for each page's layout size and as the y passed to scrollTo.
displayHeight = display.getHeight() - 62;

LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
displayWidth, displayHeight);
ViewGroup layout = (ViewGroup) findViewById(R.id.ll_main);
// pageCount is a last index, not a count: five child pages give 4.
pageCount = layout.getChildCount() - 1;
for (int i = 0; i <= pageCount; i++) {
layout.getChildAt(i).setLayoutParams(layoutParam);
}
}

/*
* (非 Javadoc)
*
* @see
* android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent
* )
*/
public boolean onDown(MotionEvent e) {
// Called at the start of every gesture, so state from the previous swipe never carries over.
scrollFlg = false;
slideLimitFlg = SCROLL_NONE;
return false;
}

/*
* (非 Javadoc)
*
* @see
* android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent
* , android.view.MotionEvent, float, float)
*/
public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
float velocityY) {
// A fling turns the page only when the drag did not already pass the 60% limit, so one gesture
// never moves two pages. A negative velocityX is a leftward fling and goes forward.
if (slideLimitFlg == SCROLL_NONE) {
if (velocityX < 0) {
setPage(true);
} else if (velocityX > 0) {
setPage(false);
}
horizontalScrollView.scrollTo(page * displayWidth, displayHeight);
}
return true;
}

/*
* (非 Javadoc)
*
* @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view
* .MotionEvent)
*/
public void onLongPress(MotionEvent e) {
}

/*
* (非 Javadoc)
*
* @see
* android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent
* , android.view.MotionEvent, float, float)
*/
public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
float distanceY) {
scrollFlg = true;
// x is positive when the finger moved left. With a width of 720 the limit is 432, so a drag from
// 600 to 100 gives x = 500 and sets SCROLL_LEFT.
int x = (int) (e1.getRawX() - e2.getRawX());
if (x < -displayWidth * 0.6) {
slideLimitFlg = SCROLL_RIGHT;
} else if (x > displayWidth * 0.6) {
slideLimitFlg = SCROLL_LEFT;
} else {
slideLimitFlg = SCROLL_NONE;
}
return false;
}

/*
* (非 Javadoc)
*
* @see
* android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent
* )
*/
public void onShowPress(MotionEvent event) {
}

/*
* (非 Javadoc)
*
* @see
* android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent
* )
*/
public boolean onSingleTapUp(MotionEvent event) {
return false;
}

/* (非 Javadoc)
* @see android.gesture.GestureOverlayView.OnGestureListener#onGesture(android.gesture.GestureOverlayView, android.view.MotionEvent)
*/
@Override
public void onGesture(GestureOverlayView overlay, MotionEvent event) {

}

/* (非 Javadoc)
* @see android.gesture.GestureOverlayView.OnGestureListener#onGestureCancelled(android.gesture.GestureOverlayView, android.view.MotionEvent)
*/
@Override
public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

}

/* (非 Javadoc)
* @see android.gesture.GestureOverlayView.OnGestureListener#onGestureEnded(android.gesture.GestureOverlayView, android.view.MotionEvent)
*/
@Override
public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {

}

/* (非 Javadoc)
* @see android.gesture.GestureOverlayView.OnGestureListener#onGestureStarted(android.gesture.GestureOverlayView, android.view.MotionEvent)
*/
@Override
public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {

}

public boolean onKeyDown(int keyCode,KeyEvent msg){
	 switch (keyCode) {
	 case KeyEvent.KEYCODE_BACK:
	 	//subtitle画面へ遷移
		Intent intent = new Intent(HelpView.this, subtitle.class);
		//既存のsubtitle画面より上のActivityを破棄するフラグ
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	 	// Returning true consumes the back key. Other keys return false without calling the
	 	// superclass.
	 	return true;
	 }
	return false;
	 }

}
