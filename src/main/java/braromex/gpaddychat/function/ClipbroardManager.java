/*
 * Copies plain text to the system clipboard, choosing the clipboard class by the running API
 * level.
 */
package braromex.gpaddychat.function;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;

public class ClipbroardManager {

	public static void copyToClipboard(Context context, String text) {
		// Below Honeycomb only the text clipboard exists and it takes a bare String; newer levels
		// take a ClipData.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Copied Text", text);
			clipboard.setPrimaryClip(clip);
		}
	}

}
