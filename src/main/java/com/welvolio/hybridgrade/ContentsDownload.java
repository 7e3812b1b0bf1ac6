/*
 * Startup screen that checks whether the AR content archives are already on external storage, and
 * if not, downloads and extracts them before opening the subtitle screen. onCreate checks the
 * content folder and the "MovieComp" preference. When content is missing and a network is active,
 * it shows a confirmation dialog whose positive button starts runnable on a new thread. runnable
 * fetches each archive with FileDownload and extracts it with unzip, in order, stopping at the
 * first failure or when cancelflg is set. It then messages handler, which stores the outcome and
 * either moves on or shows the failure dialog. cancelflg and downloadflg are shared between the UI
 * thread and the download thread.
 */
package com.welvolio.hybridgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * コンテンツ・ダウンロード画面<BR>
 * アプリケーション起動時、コンテンツのダウンロードを行う画面
 * 既にコンテンツのダウンロードが成功している場合、subtitle画面に遷移<BR>
 * コンテンツが取得されていない場合は、ダウンロードを行う
 * ダウンロード成功時の処理<BR>
 * 1.コンテンツ解凍<BR>
 * 2.ダウンロード完了後、subtitle画面に遷移<BR>
 */
public class ContentsDownload extends Activity {

	/**
	 * Re-fetched before every read or write; every use goes to the "hybridAR" preference file.
	 */
	private SharedPreferences pref;
	/** ダウンロード済みファイル数のカウンター */
	private int downloadcnt=1;
	/** ダウンロードキャンセルフラグ */
	public boolean cancelflg=false;
	/** プログレスダイアログ*/
	private ProgressDialog m_progressdialog;
	/** コンテンツのダウンロード完了フラグ("1":完了) */
	private String strDownMovie;
	/** ダウンロードの可否 */
	private boolean downloadflg;
	/**
	 * Confirmation dialog; besides its own buttons, the download thread also dismisses it when its
	 * loop ends.
	 */
	private AlertDialog alertDialog;
	/**
	 * Failure dialog, built only on the online path of onCreate and shown later by handler when
	 * the run ends without success.
	 */
	private AlertDialog alertDialog2;
	/**
	 * Offline notice, shown immediately when no network is active.
	 */
	private AlertDialog alertDialog3;
	/** zip1ファイル DL用thread*/
	Thread thread;

	/**
	 * 初回処理
	 * Activityの生成、初期化を行う。<BR>
	 * ProgressDialogの設定を行う。
	 * OnCancelListenerを使用して、 ProgressDialogをキャンセルした場合に、 ダウンロードスレッドを停止するとともに、 subtitle画面に遷移<BR>
	 * Content フォルダ作成<BR>
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	//ダウンロード中にスリープしないための措置
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	setContentView(R.layout.contentsdownload);

	File appDir=new File(Environment.getExternalStorageDirectory(),"/Android/data/com.welvolio.hybridgrade");
	// mkdir creates a single level, so this parent must exist before the content folder below can
	// be created.
	appDir.mkdir();
	File contentDir=new File(Environment.getExternalStorageDirectory(),"/Android/data/com.welvolio.hybridgrade/hybridAR");
	contentDir.mkdir();
	// listFiles returns null when the folder is missing or unreadable, which the next check treats
	// the same as an incomplete folder.
	File[] filelist = contentDir.listFiles();
	// Unless the folder holds exactly 20 entries, the stored flag is reset to "0", so a "1" left
	// from an earlier run cannot skip a download whose files are gone. Zips and extracted entries
	// share this folder and both count.
	if(filelist == null || filelist.length!=20){
		pref = this.getSharedPreferences("hybridAR", MODE_PRIVATE);
		SharedPreferences.Editor e = pref.edit();
		//ファイル数が揃っていなければ未ダウンロード扱いにする
		e.putString("MovieComp", "0");
		e.commit();
	}

	// プリファレンスから前回ダウンロードの可否を取得
	pref = this.getSharedPreferences("hybridAR", MODE_PRIVATE);
	// The default "0" makes a first launch, with nothing stored, take the download path.
	strDownMovie = pref.getString("MovieComp", "0");
	if (strDownMovie.equals("0")) {
		// 初回ダウンロード時
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		 // getActiveNetworkInfo returns null when no network is active; that null check alone
		 // picks online versus offline, and the connection type is not looked at.
		 NetworkInfo info = cm.getActiveNetworkInfo();
		 if (info != null) {
			 //ダウンロードスレッド制御用プログレスダイアログ
				m_progressdialog = new ProgressDialog(this);
				m_progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// Starts at 1/10 to match the initial downloadcnt of 1; handler2 rewrites this
				// text after each file.
				m_progressdialog.setMessage("Contents Downloading... 1/10");
				m_progressdialog.setCancelable(true);
				// The back key can still cancel, which runs the listener below, but a stray touch
				// outside cannot.
				m_progressdialog.setCanceledOnTouchOutside(false);
				m_progressdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			        // cancelflg is only polled by the download thread before each archive and
			        // before each extraction, so a transfer already running finishes first.
			        public void onCancel(DialogInterface dialog) {
			        	//キャンセルフラグをtrueに
			        	cancelflg=true;
			        	Toast.makeText(getApplicationContext(), "ダウンロード処理をキャンセルしました", Toast.LENGTH_SHORT).show(); // トースト表示

			        	// The message is handled after this listener returns, when finish() has
			        	// already run; handler then stores "0" and skips the failure dialog
			        	// because isFinishing() is true.
			        	handler.sendEmptyMessage(0);
						//subtitle画面へ遷移
						Intent intent = new Intent(ContentsDownload.this, subtitle.class);
						startActivity(intent);
						finish();
			        }
			    });
				//ダウンロードダイアログ
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle("Hybrid Grade");
				alertDialogBuilder.setMessage("コンテンツデータがダウンロードされていません。\nARコンテンツをご覧になる為には、コンテンツのダウンロードが必要です。\n（約100MBの通信が発生します。Wi-Fi環境での通信をお勧めします。）");
				alertDialogBuilder.setPositiveButton("了解",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						m_progressdialog.show();
						// The progress dialog is shown before the thread starts, so handler can
						// always dismiss it.
						new Thread(runnable).start();
					}
				});
				alertDialogBuilder.setNegativeButton("キャンセル",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						Intent intent = new Intent(ContentsDownload.this, subtitle.class);
						startActivity(intent);
						finish();
					}
				});
				alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			        public void onCancel(DialogInterface dialog) {
			        	Intent intent = new Intent(ContentsDownload.this, subtitle.class);
						startActivity(intent);
						finish();
			        }
			    });
				alertDialogBuilder.setCancelable(true);
				alertDialog = alertDialogBuilder.create();
				alertDialog.show();

				//ダウンロード失敗ダイアログ
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
				alertDialogBuilder2.setTitle("Hybrid Grade");
				alertDialogBuilder2.setMessage("コンテンツデータのダウンロードに失敗しました。\n通信が可能な場所でアプリケーションを起動して下さい。");
				alertDialogBuilder2.setPositiveButton("了解",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						Intent intent = new Intent(ContentsDownload.this, subtitle.class);
						startActivity(intent);
						finish();
					}
				});
				alertDialog2 = alertDialogBuilder2.create();

			} else {
				//オフライン通知ダイアログ
		    	AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(this);
		    	alertDialogBuilder3.setTitle("Hybrid Grade");
		    	alertDialogBuilder3.setMessage("オフライン環境で起動されました。\nARコンテンツのダウンロードを行わずにアプリケーションを実行します。");
		    	alertDialogBuilder3.setPositiveButton("了解", new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog,int which) {
		    			Intent intent = new Intent(ContentsDownload.this, subtitle.class);
		    			startActivity(intent);
		    			finish();
		    		}
		    	});
		    	alertDialog3 = alertDialogBuilder3.create();
		    	alertDialog3.show();
		    	}
		} else {

		// subtitle画面へ遷移
		Intent intent = new Intent(this, subtitle.class);
		startActivity(intent);
		finish();
		}
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public void onResume(){
		super.onResume();
		// Resetting here means a cancel requested by onUserLeaveHint is dropped if the screen
		// returns before the download thread next checks the flag.
		cancelflg=false;
		downloadflg=false;
		}

	@Override
	public void onUserLeaveHint(){
	    // downloadcnt is 1 before any file and rises by one per finished download. After seven
	    // archives it is 8, so leaving the screen then no longer cancels and the last three
	    // continue.
	    if (downloadcnt < 8){
	        cancelflg=true;
	    }
	}
	/** コンテンツzip1ファイルダウンロード処理 */
	private Runnable runnable = new Runnable() {
	public void run() {
	// コンテンツサーバーのアドレス(ファイル名の前まで)。未設定なら既定のサーバー
	String server = getSharedPreferences("hybridAR", MODE_PRIVATE).getString("ContentServer", "http://203.0.113.10/arcontent/");
	// strurl and strFile are parallel: strurl[i] is saved under strFile[i], so both must keep the
	// same order and length.
	String strurl[]={
		server + "kamen.zip",
		server + "kamen2.zip",
		server + "Tiger&Bunny.zip",
		server + "onpicesp.zip",
		server + "onepice.zip",
		server + "bandaisp.zip",
		server + "archeck.zip",
		server + "onpice2.zip",
		server + "dragonball.zip",
		server + "dragonball_add.zip"
	};

	 String strFile[] ={
		 "kamen.zip",
		 "kamen2.zip",
		 "Tiger&Bunny.zip",
		 "onpicesp.zip",
		 "onepice.zip",
		 "bandaisp.zip",
		 "archeck.zip",
		 "onpice2.zip",
		 "dragonball.zip",
		 "dragonball_add.zip"
	 };

	for(int i=0;i < strurl.length;i++){

		//キャンセルがおされてなければスレッド処理ダウンロード
		if(cancelflg==false){
			// Returns true only when the whole body was written and the server sent a positive
			// length; any false ends the loop with downloadflg false.
			boolean bRet = FileDownload(strurl[i],strFile[i]);
			if(bRet){
				downloadflg=true;
				//ダウンロード成功してたら解凍処理
				final File zipfile = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.welvolio.hybridgrade/hybridAR/"+strFile[i]);
			    // Archives are extracted into the same folder that holds the zips themselves.
			    final File outfile = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.welvolio.hybridgrade/hybridAR/");
				try {
					// Second cancel check, so a cancel that arrives during a transfer skips
					// extracting that file.
					if(cancelflg==false){
						unzip(zipfile, outfile);
					}else{
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					//解凍に失敗したらダウンロード失敗として扱う
					downloadflg=false;
					break;
				}
			}
			else {
				downloadflg=false;
				break;
			}
		}else{
			break;
		}
	}
	// Runs whichever way the loop ended, including a break on failure or cancel.
	alertDialog.dismiss();
	// handler was created on the UI thread, so the result is processed there. If the run is
	// cancelled after three archives, downloadflg is still true from the third, and handler turns
	// it false because cancelflg is set.
	handler.sendEmptyMessage(0);

	}
	};


	/**
	 * コンテンツzip1ファイルダウンロード処理<BR>
	 * @param strURL ダウンロードモジュールURL
	 * @param strFilePath 保存ファイル名
	 */
	private boolean FileDownload(String strURL, String strFilePath) {
	// Stays false on any exception or when no positive length is reported.
	boolean bRet = false;

	try {
	URL myFileUrl = new URL(strURL);
	HttpURLConnection conn= (HttpURLConnection) myFileUrl.openConnection();
	conn.setRequestMethod("GET");
	conn.setDoOutput(false);
	conn.connect();

	File SDCardRoot = Environment.getExternalStorageDirectory();
	File file = new File(SDCardRoot, "/Android/data/com.welvolio.hybridgrade/hybridAR/" + strFilePath);
	// The output file is created or truncated before the length check, so a failed attempt can
	// leave an empty or partial file behind.
	FileOutputStream fileOutput = new FileOutputStream(file);
	InputStream isInputStream = conn.getInputStream();

	// getContentLength gives -1 when the server sends no length; that case and 0 both skip the
	// copy and return false.
	int dwTotalSize = conn.getContentLength();

	if (dwTotalSize > 0) {
	int dwDownloadSize = 0;
	byte[] buffer = new byte[1024];
	int dwBufLen = 0;
	// The loop stops when read returns -1 at end of stream; a 0 would also stop it.
	while ((dwBufLen = isInputStream.read(buffer)) > 0) {
	fileOutput.write(buffer, 0, dwBufLen);
	dwDownloadSize += dwBufLen;
	}
	fileOutput.close();

	// Advances the progress counter once per successfully saved file.
	handler2.sendEmptyMessage(0);
	bRet = true;
	}
	} catch (MalformedURLException e) {
	e.printStackTrace();
	} catch (IOException e) {
	e.printStackTrace();
	}
	return bRet;
	}


	/**
	 * コンテンツzip1ファイル解凍<BR>
	 * @param zipFile 展開対象ファイル
	 * @param targetDir 保存ディレクトリ
	 */
	public static final void unzip(File zipFile, File targetDir) throws IOException {
	final int BUFFER = 8192;
	ZipFile zip = new ZipFile(zipFile);

	String newPath = targetDir.getAbsolutePath() ;
	// The canonical target path plus a trailing separator is the prefix every extracted file must
	// keep. With the separator, a path under a sibling folder such as ".../hybridARx/f" does not
	// match ".../hybridAR/".
	String targetPath = targetDir.getCanonicalPath() + File.separator;
	Enumeration<? extends ZipEntry> zipFileEntries = zip.entries();

	// Process each entry
	while (zipFileEntries.hasMoreElements()) {
	// grab a zip file entry
	ZipEntry entry = zipFileEntries.nextElement();
	String currentEntry = entry.getName();
	File destFile = new File(newPath, currentEntry);
	// 展開先ディレクトリの外を指すエントリは展開しない
	if (!destFile.getCanonicalPath().startsWith(targetPath)) {
		continue;
	}
	File destinationParent = destFile.getParentFile();

	// create the parent directory structure if needed
	if(entry.isDirectory() && !destFile.exists()){
	destFile.mkdirs();
	}else{
		if (!destinationParent.exists()) {
			destinationParent.mkdirs();
		}

	if (!entry.isDirectory()) {
	InputStream is = zip.getInputStream(entry);
	int currentByte;
	// establish buffer for writing file
	byte data[] = new byte[BUFFER];

	// write the current file to disk
	FileOutputStream fos = new FileOutputStream(destFile);
	BufferedOutputStream dest = new BufferedOutputStream(fos,BUFFER);

	// read and write until last byte is encountered
	while ((currentByte = is.read(data, 0, BUFFER)) != -1) {
		dest.write(data, 0, currentByte);
	}
	is.close();
	dest.close();
	}
       }
    }
      // Reached only when every entry was processed; an IOException thrown earlier propagates to
      // runnable, which counts it as a failed download.
      zip.close();
    }

    /**
	 *
	 * ハンドラ起動<BR>
	 * ダウンロードの成功可否判定<BR>
	 * 1.成功の場合、完了フラグを保存しsubtitle画面に遷移<BR>
	 * 2.失敗の場合、未完了フラグを保存し、キャンセルで画面を閉じた場合以外は失敗ダイアログを表示<BR>
	 */
    private Handler handler = new Handler() {
	// ハンドラ起動
	public void handleMessage(Message msg) {
		 // A cancel always overrides a success recorded by the download thread.
		 if (cancelflg){
			downloadflg=false;
		 }
		 if (downloadflg ){
			 pref = getSharedPreferences("hybridAR", MODE_PRIVATE);
			 SharedPreferences.Editor e = pref.edit();
			 // "1" makes the next onCreate skip straight to subtitle, as long as the folder count
			 // still matches.
			 e.putString("MovieComp", "1");
			 e.commit();
			 m_progressdialog.dismiss();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			//subtitle画面へ遷移
			Intent intent = new Intent(ContentsDownload.this, subtitle.class);
			startActivity(intent);
			finish();
	         } else{
	        	 	 pref = getSharedPreferences("hybridAR", MODE_PRIVATE);
				     SharedPreferences.Editor e = pref.edit();
				     // "0" makes the next launch offer the download again.
				     e.putString("MovieComp", "0");
				     e.commit();

					 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					 //ダウンロード失敗時(キャンセルで画面を閉じた場合以外)は失敗ダイアログを表示
					 if (!isFinishing()) {
						 m_progressdialog.dismiss();
						 alertDialog2.show();
					 }
	   }
	}
	};
    /** ダウンロード進捗表示更新*/
    private Handler handler2 = new Handler() {
	// ハンドラ起動
	public void handleMessage(Message msg) {

		//ダウンロード状況更新
		downloadcnt=downloadcnt+1;
		// Ten successful files take downloadcnt from 1 to 11; at 11 the text is left at 10/10.
		if (downloadcnt <=10){
		m_progressdialog.setMessage("Contents Downloading... "+downloadcnt+"/10");
		}
	}
	};

}
