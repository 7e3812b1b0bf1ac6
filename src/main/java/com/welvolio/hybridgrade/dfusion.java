/*
 * Hosts the tiComponent scenario player for one scenario file and adds a small UI around it. The
 * scenario path comes in as an intent extra in onCreate. onStart builds a fresh FrameLayout for
 * the component, adds it to the tracking layout and queues loadScenario on the main thread.
 * onResume then queues a spinner dialog and the component's resume and play calls. The component
 * reports back through dfusionCallback, which moves work to the main thread: "readyToStart" sets
 * the header images chosen by the scenario path, adds a snapshot button and dismisses the spinner,
 * while "play_movie" swaps a ViewFlipper to a full-screen embedded video until playback completes.
 */
package com.welvolio.hybridgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import ti.dfusionmobile.tiComponent;

/**
 * The layout R.layout.dfusion is expected to hold the ViewFlipper R.id.flipper, the RelativeLayout
 * R.id.tracking_relativelayout and the image views imageView1 through imageView4, because each of
 * them is looked up by id here. The component frame is placed between imageView1 and imageView2,
 * imageView4 acts as the back button, and imageView2 and imageView3 receive the images chosen for
 * each scenario.
 */
public class dfusion extends Activity {

	private static final String LOGTAG = "tracking";
	/**
	 * A new dialog is built on every onResume and shown through DialogShow. handler2 dismisses it
	 * and sets it to null when the component reports "readyToStart", so each resume cycle has its
	 * own dialog.
	 */
	private ProgressDialog m_progressdialog;
	/**
	 * Created once in onCreate and reused across start cycles. Each onStart initializes it with a
	 * new frame and loads the scenario, and each onStop terminates it. onDestroy drops the
	 * reference.
	 */
	private tiComponent _tiComponent;
	/**
	 * Rebuilt on every onStart by initComponent and removed from the tracking layout on every
	 * onStop. SetCameraBtn adds its button group to whichever instance is current.
	 */
	private FrameLayout _frameLayout = null;
	private RelativeLayout viewGroup_basic;
	/**
	 * image_back is bound once in onCreate. image_cmark and image_title are looked up again on
	 * each "readyToStart". imageButton_camera is a new view created by every SetCameraBtn call.
	 */
	private ImageView imageViewPicture, imageButton_camera,image_back,image_cmark,image_title;
	/**
	 * Created in onCreate, so it posts to the main thread's looper. dfusionCallback uses it so
	 * that all view changes run there, whatever thread the callback arrives on.
	 */
	private Handler _Handler;
	private Intent intent2;
	/**
	 * Full scenario file path taken from the "senario" extra. Several methods compare it with
	 * paths built at run time from the external storage root, using exact, case-sensitive string
	 * equality, so a path that differs only in its prefix or in letter case matches none of the
	 * branches.
	 */
	private String SCENARIO;


	private Handler dispHandler = new Handler();
	private Runnable mUpdateImage;
	private int imageIndex = 0;

	/**
	 * Field initializers run when the activity is created on the main thread, so this handler
	 * posts to the main looper. onStart and onResume queue their work here, and because a looper
	 * runs posted tasks in order, loadScenario runs before the dialog is shown and before
	 * playScenario is called.
	 */
	final Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Bundle extras = msg.getData();
			String jsmessage = extras.getString("dfusionCallback");
		}
	};

	/**
	 * A VideoView that ignores the size its parent offers and always measures itself to the width
	 * and height it was given. playVideo passes the display size, so the video covers the whole
	 * screen.
	 */
	public class CustomVideoView extends VideoView {
		private int _width = 0;
		private int _height = 0;

		/**
		 * Stores the fixed size before the first measure pass, so the very first layout already
		 * uses it.
		 */
		public CustomVideoView(Context context, int width, int height) {
			super(context);
			setDims(width, height);
		}

		/**
		 * Only stores the new values. They take effect on the next measure pass, because this
		 * method does not request a new layout itself.
		 */
		public void setDims(int width, int height) {
			_width = width;
			_height = height;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(_width, _height);
			invalidate();
		}
	}

	/**
	 * Main-thread handler used only by play_movie, so that playVideo can change the view tree
	 * safely when the request comes from the component.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Child 0 comes from the layout file. playVideo adds the video container as child 1, and the
	 * completion listener removes it again.
	 */
	private ViewFlipper _viewFlipper = null;
	/**
	 * Non-null only while a video is playing. The completion listener resets it to null.
	 */
	private CustomVideoView _viewVideo = null;
	/**
	 * Holds the orientation most recently requested by playVideo, which is landscape for the
	 * embedded video.
	 */
	private int _requestedOrientation = 0;
	private int _widthPix = 0;
	private int _heightPix = 0;
	/** android.resource URI in package/id form for the embedded video. */
	private final String _videoLocationEmbedded = "android.resource://com.welvolio.hybridgrade/" + R.raw.hybridgrade_720x480_1024;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or the lookups return null.
		setContentView(R.layout.dfusion);

		// スクリーンOFFを抑制
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Intent intent = getIntent();
		// Read once at creation. Every later branch on the scenario, including the back button and
		// the "readyToStart" branding, works from this value.
		SCENARIO = intent.getStringExtra("senario");
		
		_viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
		// Built once per activity instance, before any lifecycle step that initializes it, loads a
		// scenario or plays one.
		_tiComponent = new tiComponent(this);
		_Handler = new Handler();
		image_back = (ImageView)findViewById(R.id.imageView4);
		// The back image acts as a button. It shows the pressed image on touch down, and on touch
		// up it restores the normal image and leaves the screen.
		image_back.setOnTouchListener(new View.OnTouchListener() {
				@Override
						public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// This only gives visual feedback. No navigation happens until the finger
						// lifts.
						image_back.setImageResource( R.drawable.back_pressed );
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						image_back.setImageResource(R.drawable.back);
						// For the one checker scenario path, the subtitle activity is started
						// before this one finishes. Every other scenario simply finishes, which
						// returns to whatever activity is underneath.
						if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/archeck/ARChecker.dpd")) {	
							intent2 = new Intent(dfusion.this, subtitle.class);  
							startActivity(intent2);   
						}
						
							// Finishing triggers onPause, onStop and onDestroy, and those steps
							// pause, terminate and then release the component.
							dfusion.this.finish();
						return false;
					}
				return false;
				}
			}  );
	}

	/**
	 * Must run before the frame is added to the layout and before loadScenario. onStart calls it
	 * on every start, so each cycle gets a new frame bound to the component.
	 */
	public void initComponent()
	{
		_frameLayout = new FrameLayout(this);
		// A fixed id lets the frame be told apart from other children. SetCameraBtn uses ids 2 and
		// 3 in the same way for its own views.
		_frameLayout.setId(1);

		// The component receives the new frame as its container before any scenario is loaded into
		// it.
		_tiComponent.initialize(_frameLayout);
		_tiComponent.activateAutoFocusOnDownEvent(true);
		// The callback key and the method name passed here both match dfusionCallback below, so
		// renaming that method means changing these strings as well.
		_tiComponent.registerCommunicationCallback("dfusionCallback", this, "dfusionCallback");

		RelativeLayout.LayoutParams layoutParamsFF = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The BELOW and ABOVE rules stretch the frame vertically between the header view
		// imageView1 and the view imageView2, while FILL_PARENT takes the full width.
		layoutParamsFF.addRule(RelativeLayout.BELOW, R.id.imageView1);
		layoutParamsFF.addRule(RelativeLayout.ABOVE, R.id.imageView2);
		_frameLayout.setLayoutParams(layoutParamsFF);
	}

	/**
	 * Entry point for messages from the component. Only args[0] is read, and it is matched against
	 * the two known commands: "readyToStart" and "play_movie". Any other value is logged and then
	 * ignored.
	 */
	public void dfusionCallback(String[] args)
	{
		Log.i(LOGTAG, "dfusionCallback " + args[0]);
		// Copied into a final local so that the Runnable posted below can read it after this
		// method has returned.
		final String strArgs = args[0];

		// The actual handling is posted to _Handler, which runs it on the main thread where views
		// may be changed.
		_Handler.post(new Runnable() {
			public void run()
			{
				// When the checker scenario is loaded, the branding and the snapshot button are
				// skipped. The spinner is still dismissed afterwards, because that step sits
				// outside the checker test.
				if (strArgs.equals("readyToStart"))
				{
					// do custom behavior for scenario loading here
					if (!SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/archeck/ARChecker.dpd")) {
					// A chain of exact path comparisons. Each branch loads one mark image into
					// imageView2 and one title image into imageView3. Within each folder group of
					// paths, every branch loads the same pair. A path that matches no branch
					// leaves both images as the layout defined them, but the camera button is
					// still added.
					if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/A/OnePiece1A.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/B/OnePiece1B.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/C/OnePiece1C.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/D/OnePiece1D.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/E/OnePiece1E.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/F/OnePiece1F.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/AC/OnePiece1AC.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/AE/OnePiece1AE.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/AF/OnePiece1AF.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/CE/OnePiece1CE.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/CF/OnePiece1CF.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/EF/OnePiece1EF.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onepice/ACEF/OnePiece1ACEF.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);

					//仮面ライダー
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/A/KamenRider1A.dpd")) {
						// This group loads the same mark image, isinomori, as the group that
						// starts further down with the kamen2 folder. The two groups differ only
						// in their title drawable: kamen_01_2 here and kamen_02_2 there.
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/B/KamenRider1B.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/C/KamenRider1C.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/D/KamenRider1D.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/AB/KamenRider1AB.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/AC/KamenRider1AC.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/AD/KamenRider1AD.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/BC/KamenRider1BC.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/BD/KamenRider1BD.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/CD/KamenRider1CD.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen/ABCD/KamenRider1ABCD.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_01_2);
					
					//タイガー＆バニー
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/A/TigerAndBunny1A.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/B/TigerAndBunny1B.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/C/TigerAndBunny1C.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/D/TigerAndBunny1D.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/AB/TigerAndBunny1AB.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/AC/TigerAndBunny1AC.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/AD/TigerAndBunny1AD.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/BC/TigerAndBunny1BC.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/BD/TigerAndBunny1BD.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/CD/TigerAndBunny1CD.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/Tiger&Bunny/ABCD/TigerAndBunny1ABCD.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.sunrise);
						image_title.setImageResource(R.drawable.tb_01_2);

					
					//仮面ライダー2
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/A/KamenRider2A.dpd")) {
						// Branches here differ from the earlier group that shares the isinomori
						// mark only by loading kamen_02_2 as the title.
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/B/KamenRider2B.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/C/KamenRider2C.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/D/KamenRider2D.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/E/KamenRider2E.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/F/KamenRider2F.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/AC/KamenRider2AC.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/DE/KamenRider2DE.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/ACDE/KamenRider2ACDE.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/kamen2/P1P2/KamenRider2P1P2.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.isinomori);
						image_title.setImageResource(R.drawable.kamen_02_2);
					
					//ONE PIECE SP
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/A/OnePieceSP1A.dpd")) {
						// This group loads exactly the same pair as the first group, onepiece and
						// onepiece_01_2, so a change to one pair may need the same change in the
						// other.
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/B/OnePieceSP1B.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/C/OnePieceSP1C.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/AB/OnePieceSP1AB.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/AC/OnePieceSP1AC.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpicesp/ABC/OnePieceSP1ABC.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_01_2);
					
					
					//ドラゴンボール
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball/F/DragonBall1F.dpd")) {
						// This single branch and the five branches of the following group load the
						// same pair, dragonball and dragon_01.
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.dragonball);
						image_title.setImageResource(R.drawable.dragon_01);
					
					//ドラゴンボール追加
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/A/DragonBall1A.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.dragonball);
						image_title.setImageResource(R.drawable.dragon_01);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/B/DragonBall1B.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.dragonball);
						image_title.setImageResource(R.drawable.dragon_01);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/C/DragonBall1C.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.dragonball);
						image_title.setImageResource(R.drawable.dragon_01);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/D/DragonBall1D.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.dragonball);
						image_title.setImageResource(R.drawable.dragon_01);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/dragonball_add/E/DragonBall1E.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.dragonball);
						image_title.setImageResource(R.drawable.dragon_01);
					
					//ワンピース2
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/A/OnePiece2A.dpd")) {
						// This last group keeps the onepiece mark but switches the title to
						// onepiece_02_2. Any path not matched by this point falls through without
						// changing the images.
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/B/OnePiece2B.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/C/OnePiece2C.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/D/OnePiece2D.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/E/OnePiece2E.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/F/OnePiece2F.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/AC/OnePiece2AC.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/ACEF/OnePiece2ACEF.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/AE/OnePiece2AE.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/AF/OnePiece2AF.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/CE/OnePiece2CE.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/CF/OnePiece2CF.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EF/OnePiece2EF.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX1/OnePiece2EX1.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX2/OnePiece2EX2.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					} else if (SCENARIO.equals(Environment.getExternalStorageDirectory() + "/Android/data/com.welvolio.hybridgrade/hybridAR/onpice2/EX3/OnePiece2EX3.dpd")) {
						image_cmark = (ImageView)findViewById(R.id.imageView2);
						image_title = (ImageView)findViewById(R.id.imageView3);
						image_cmark.setImageResource(R.drawable.onepiece);
						image_title.setImageResource(R.drawable.onepiece_02_2);
					}
					
					// 共通のカメラボタン処理関数
					SetCameraBtn();
					}
				// Sent for every "readyToStart" that reaches this point, checker scenario
				// included. handler2 then dismisses and clears the dialog created in onResume.
				handler2.sendEmptyMessage(0);
				}
			else if (strArgs.equals("play_movie"))
				{
				    // play_movie reposts its work to mHandler, so the video view is built on the
				    // main thread.
				    play_movie();
				}
				}
			});
		}

	/**
	 * Created with the activity on the main thread, so the dismissal runs on the UI thread even
	 * though it is triggered from a message.
	 */
	private Handler handler2 = new Handler()
	{
		@Override
		// UI スレッドでの処理
		public void handleMessage(Message msg) {
			m_progressdialog.dismiss();
			// The dialog is cleared so that the next onResume builds a fresh one.
			m_progressdialog = null;
		}
	};

	/**
	 * Posted in onResume to the same handler as the play call, so the spinner is visible before
	 * playScenario runs.
	 */
	private Runnable DialogShow = new Runnable() {
		public void run() {
			m_progressdialog.show();
		}
	};

	@Override
	public void onStart()
	{
		Log.i(LOGTAG, "onStart");
		super.onStart();

		// A new frame is built and bound to the component before it is attached below. This pairs
		// with onStop, which removes the frame, so each start cycle uses its own frame.
		initComponent();

		RelativeLayout currentView = (RelativeLayout)findViewById(R.id.tracking_relativelayout);
		// Attaching the frame here places it according to the BELOW and ABOVE rules set in
		// initComponent.
		currentView.addView(_frameLayout);

		// Deferred to the main looper rather than called directly, so it runs after onStart
		// returns and ahead of the tasks that onResume queues later on the same handler.
		handler.post(new Runnable() {
			public void run()
			{
				loadScenario();
				}
			});
		}

	/**
	 * Confirms that the package's own application info can be resolved, then loads the scenario
	 * file at SCENARIO into the component.
	 */
	public void loadScenario()
	{
		PackageManager packMgmr = getApplicationContext().getPackageManager();
		try
		{
			// The result is not used. The lookup only serves as a check, and if it fails it throws
			// a RuntimeException that stops the activity before any scenario is loaded.
			packMgmr.getApplicationInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				throw new RuntimeException("Unable to locate assets, aborting...");
			}
		
		// Loading happens only here, so a scenario loaded in onStart is the one that the resume
		// task later plays.
		_tiComponent.loadScenario(SCENARIO);
		}

	@Override
	public void onResume()
	{
		Log.i(LOGTAG, "onResume");
		super.onResume();
		
		// Built here rather than in onCreate, because handler2 clears the previous dialog after
		// each "readyToStart".
		m_progressdialog = new ProgressDialog(this);
		m_progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_progressdialog.setMessage("Now Loading...");
		// Cancelable, so the user can close the spinner with back while loading. handler2 still
		// calls dismiss on that instance later.
		m_progressdialog.setCancelable(true);
		
		// The dialog is shown on the main thread, queued ahead of playScenario below, so that
		// handler2 can dismiss it when "readyToStart" arrives.
		handler.post(DialogShow);

		
		// Queued after DialogShow and after the loadScenario task from onStart. The component is
		// therefore resumed and played only once the scenario has been loaded and the spinner is
		// showing.
		handler.post(new Runnable() {
			public void run()
			{
				_tiComponent.onResume();
				// Playback starts the scenario, and the component later reports "readyToStart"
				// through dfusionCallback.
				_tiComponent.playScenario();

				}
			});
		}

	@Override
	public void onPause()
	{
		Log.i(LOGTAG, "onPause");
		super.onPause();

		// The scenario is paused before the component itself is told to pause. This mirrors
		// onResume, where the component is resumed before the scenario is played.
		_tiComponent.pauseScenario();
		_tiComponent.onPause();
		}

	@Override
	public void onStop()
	{
		Log.i(LOGTAG, "onStop");
		super.onStop();
		// Ends the component on every stop and takes its frame out of the layout. onStart rebuilds
		// the frame, re-initializes, and reloads the scenario, so a return from the background
		// starts the scenario again.
		_tiComponent.terminate();
		((RelativeLayout)findViewById(R.id.tracking_relativelayout)).removeView(_frameLayout);
		}

	@Override
	public void onDestroy()
	{
		Log.i(LOGTAG, "onDestroy");
		super.onDestroy();

		// Both references are released after super.onDestroy. The component was already terminated
		// in onStop, so only the references remain to drop here.
		_frameLayout = null;
		_tiComponent = null;
		}

	/**
	 * Runs on each "readyToStart" for non-checker scenarios and adds a full-size group holding a
	 * camera image centered at the bottom of the current frame. Because the frame is rebuilt every
	 * onStart, each start cycle gets its own button. Touching the button asks the component to
	 * take a snapshot.
	 */
	private void SetCameraBtn() {

		viewGroup_basic = new RelativeLayout(this);
		// The id 2 identifies this group, and the button's layout rules below pass the same value.
		viewGroup_basic.setId(2);
		RelativeLayout.LayoutParams layoutParamsFF = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		viewGroup_basic.setLayoutParams(layoutParamsFF);
		// Added to the component's frame, so the button is drawn inside the tracking area and is
		// removed together with the frame in onStop.
		_frameLayout.addView(viewGroup_basic);

		// カメラボタン
		imageButton_camera = new ImageView(this);
		imageButton_camera.setId(3);
		imageButton_camera.setImageResource(R.drawable.camera);
		imageButton_camera.setBackgroundResource(0);
		imageButton_camera.setClickable(true);

		// A one-element array holding an empty string, passed as the argument list for every
		// snapshot command from this button.
		final String[] args = {""};

		RelativeLayout.LayoutParams layoutParamsWW = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The bottom and center rules place the button at the bottom-center of the full-size
		// group.
		layoutParamsWW.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,2);
		layoutParamsWW.addRule(RelativeLayout.CENTER_HORIZONTAL,2);
		
		imageButton_camera.setLayoutParams(layoutParamsWW);
		viewGroup_basic.addView(imageButton_camera);

		// The snapshot is requested on touch down, not on release, so each press sends one command
		// as soon as the finger lands.
		imageButton_camera.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					imageButton_camera.setImageResource( R.drawable.camera );
					// The command is only queued with the component, and this listener does not
					// wait for any result.
					_tiComponent.enqueueCommand("TakeSnapShot", args);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imageButton_camera.setImageResource(R.drawable.camera);
						// On release, the frame and the button are redrawn so that the normal
						// image is shown again.
						_frameLayout.invalidate();
						imageButton_camera.invalidate();
					}
				// Returning false lets the view's own touch handling run. Because the view is
				// clickable, that handling consumes the down event, so the matching up event still
				// reaches this listener.
				return false;
				}
			}  );
		}

	/**
	 * Called from the callback's main-thread task, and it posts again through mHandler before
	 * playVideo runs. The embedded video is always played in landscape.
	 */
	public void play_movie()
	{
		mHandler.post(
				new Runnable() {
						public void run() {
						playVideo(_videoLocationEmbedded, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					});
	}

	/**
	 * Switches the screen to the given orientation and builds a full-display CustomVideoView
	 * inside a centered container. It shows the video as flipper child 1 and starts playback from
	 * the given URI. The completion listener undoes all of this by returning to portrait, child 0
	 * and no video view.
	 */
	private void playVideo(String in_videoLocation, int orientation) {
		_requestedOrientation = orientation;
		// Stored in a field and applied at once, before the video view is sized.
		setRequestedOrientation(_requestedOrientation);

		Display d = getWindowManager().getDefaultDisplay();
		// The display width and height are read at the time of this call, and CustomVideoView
		// keeps exactly that size whatever size its parent offers.
		_viewVideo = new CustomVideoView(getApplicationContext(), d.getWidth(), d.getHeight());
		_viewVideo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Places the video surface above the window's other surfaces, so it is not hidden behind
		// other drawing.
		_viewVideo.setZOrderOnTop(true);

		RelativeLayout layout = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_widthPix, _heightPix);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The container centers the video within the child that the flipper shows.
		layout.addView(_viewVideo, layoutParams);

		_viewFlipper.addView(layout);
		// Index 1 is valid only because the new container was just added after the single child
		// from the layout. The completion listener relies on that same index.
		_viewFlipper.setDisplayedChild(1);

		// Accepts the android.resource URI built in _videoLocationEmbedded, as well as any other
		// URI string passed in.
		_viewVideo.setVideoURI(Uri.parse(in_videoLocation));

		// Logs the failure under the "VideoPlayback" tag, with a message chosen by the error code.
		// Codes that are not listed fall to the default message.
		_viewVideo.setOnErrorListener(
					new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {
									switch (what)
									{
									default:
										Log.e("VideoPlayback", "received error : MEDIA_ERROR_UNKNOWN / unhandled error");
										break;
									case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
										Log.e("VideoPlayback", "received error : MEDIA_ERROR_SERVER_DIED : is there an internet connection activated?");
										break;
									case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
										Log.e("VideoPlayback", "received error : MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK : is the video correctly encoded?");
										break;
									}
									// Returning false reports that the error was not handled here,
									// which leaves it to VideoView's default error handling.
									return false;
								}
							});

		_viewVideo.setOnPreparedListener(
					new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mediaPlayer) {
								}
							});

		_viewVideo.setOnCompletionListener(
					new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
									// Restores portrait and the flipper's first child before
									// removing the container at index 1. That order means the view
									// being removed is no longer the one on screen.
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									_viewFlipper.setDisplayedChild(0);
									_viewFlipper.removeViewAt(1);
									// Clearing the field leaves no reference to the finished view,
									// so a later play_movie builds a new one.
									_viewVideo = null;
								}
							});

		// Focus is requested before start so that the newly shown video view receives key input
		// while it plays.
		_viewVideo.requestFocus();
		_viewVideo.start();
	}

}
