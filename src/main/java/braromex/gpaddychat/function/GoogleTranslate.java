package braromex.gpaddychat.function;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.gpaddyads.utilitys.ConnectionUtility;

import braromex.gpaddychat.R;

public class GoogleTranslate {

	private static Context context;

	public GoogleTranslate(Context mContext) {
		context = mContext;
	}

	// method translate using google translate. It waits for the answer, so call it off the UI
	// thread.
	// =========================
	public static String translate(Context mContext, String mInput,
			String Original, String Destination) {
		context = mContext;
		String outPut = null;
		if (ConnectionUtility.isConnecteds(context)) {
			try {
				outPut = new TranslateGoogle(context).execute(mInput, Original,
						Destination).get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Callers run this off the UI thread, so the toast is shown from the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.paddy_toast_no_connect),
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		return outPut;
	}
}
