/*
 * Stand-in for the AR engine component (ti.dfusionmobile.tiComponent), which is not available here. It renders
 * nothing and opens no camera: it keeps what the app hands it, logs every call, and reports
 * "readyToStart" through the registered callback once the loaded scenario file exists.
 */
package ti.dfusionmobile;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;

public class tiComponent {

	private static final String TAG = "tiComponent";

	private Object callbackTarget;
	private String callbackMethod;
	private String scenario;

	public tiComponent(Activity activity) {
		Log.i(TAG, "created for " + activity.getClass().getSimpleName());
	}

	public void initialize(FrameLayout frameLayout) {
		Log.i(TAG, "initialize");
	}

	public void activateAutoFocusOnDownEvent(boolean activate) {
		Log.i(TAG, "activateAutoFocusOnDownEvent " + activate);
	}

	public void registerCommunicationCallback(String name, Object target, String method) {
		callbackTarget = target;
		callbackMethod = method;
		Log.i(TAG, "registerCommunicationCallback " + name + " -> " + method);
	}

	public void loadScenario(String path) {
		scenario = path;
		Log.i(TAG, "loadScenario " + path);
	}

	public void playScenario() {
		Log.i(TAG, "playScenario " + scenario);
		if (scenario != null && new File(scenario).isFile()) {
			callback("readyToStart");
		}
	}

	public void pauseScenario() {
		Log.i(TAG, "pauseScenario");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void terminate() {
		Log.i(TAG, "terminate");
	}

	public void enqueueCommand(String command, String[] args) {
		Log.i(TAG, "enqueueCommand " + command);
	}

	private void callback(String message) {
		if (callbackTarget == null) {
			return;
		}
		try {
			callbackTarget.getClass().getMethod(callbackMethod, String[].class)
					.invoke(callbackTarget, (Object) new String[] { message });
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("callback " + callbackMethod + " failed", e);
		}
	}
}
