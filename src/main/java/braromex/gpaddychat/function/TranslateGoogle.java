/*
 * Runs NetwordUtils.translateQuickGoogle on an AsyncTask worker thread. It takes the text, the
 * source language and the target language as its three params, and returns the translation, or
 * null when the call throws.
 */
package braromex.gpaddychat.function;

import android.content.Context;
import android.os.AsyncTask;

import braromex.gpaddychat.utils.NetwordUtils;

class TranslateGoogle extends AsyncTask<String, String, String> {
	
	Context context;
	TranslateGoogle(Context mContext) {
		context = mContext;
	}

	@Override
	protected String doInBackground(String... params) {
		String output =null;
		// params must hold at least three entries, in the order text, source language, target
		// language.
		String  mInput = params[0];
		String  mOriginal = params[1];
		String  mDestination = params[2];
		try {
			output = NetwordUtils.translateQuickGoogle(context, mInput,
					mOriginal, mDestination);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
