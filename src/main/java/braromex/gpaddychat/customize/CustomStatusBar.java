/*
 * Makes the status bar translucent on KitKat and later, then stretches the placeholder views
 * passed in to the status bar and action bar heights and paints them in the given colours. Each
 * setter records the activity before reading any height, because both height getters read it.
 * Below KitKat the status placeholder is hidden instead, so it must not be null on that path.
 */
package braromex.gpaddychat.customize;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * Each setter stores the activity in mActivity, and both height getters read it. Call them only
 * after a setter has run. The reference is weak, so a finished activity is not kept.
 */
public class CustomStatusBar {
	private static WeakReference<Activity> mActivity;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setBarColor(View statusBar, RelativeLayout actionbar,
			int colorstatus, int coloractionbar, Activity activity) {
		// Set before the getters run. The activity parameter keeps the referent alive for the rest
		// of this call.
		mActivity = new WeakReference<>(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = activity.getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (statusBar != null && actionbar != null) {
				int actionBarHeight = getActionBarHeight();
				int statusBarHeight = getStatusBarHeight();
				statusBar.getLayoutParams().height = statusBarHeight;			
				actionbar.getLayoutParams().height = actionBarHeight;			
				actionbar.setBackgroundColor(coloractionbar);	
				statusBar.setBackgroundColor(colorstatus);
			}
		} else {
			// Without a translucent status bar, the placeholder would only add empty space, so it
			// is removed from layout.
			statusBar.setVisibility(View.GONE);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setStatusBarColor(View statusBar, int colorstatus,
			Activity activity) {
		mActivity = new WeakReference<>(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = activity.getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (statusBar != null) {

				// Here one view covers both bars. For example, a 24 px status bar plus a 56 px
				// action bar gives 80 px.
				int statusBarHeight = getStatusBarHeight()
						+ getActionBarHeight();
				statusBar.getLayoutParams().height = statusBarHeight;

				statusBar.setBackgroundColor(colorstatus);
			}
		} else {
			statusBar.setVisibility(View.GONE);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setStatusBarColorToolBar(View statusBar,
			int colorstatus, Activity activity) {
		mActivity = new WeakReference<>(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = activity.getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (statusBar != null) {

				// Unlike setStatusBarColor, the action bar height isn't added here.
				int statusBarHeight = getStatusBarHeight();
				statusBar.getLayoutParams().height = statusBarHeight;

				statusBar.setBackgroundColor(colorstatus);
			}
		} else {
			statusBar.setVisibility(View.GONE);
		}
	}

	public static void setActionBarColor(RelativeLayout actionbar,
			int coloractionbar, Activity activity) {
		// No translucent flag is set here. Only the action bar view is sized and coloured, and
		// nothing happens below KitKat or for a null view.
		mActivity = new WeakReference<>(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& actionbar != null) {
			int actionBarHeight = getActionBarHeight();

			actionbar.getLayoutParams().height = actionBarHeight;

			actionbar.setBackgroundColor(coloractionbar);

		}
	}

	public static int getActionBarHeight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		// Resolves the theme's actionBarSize and converts it to pixels for this display. Returns 0
		// when the theme doesn't define it.
		if (mActivity.get().getTheme().resolveAttribute(android.R.attr.actionBarSize,
				tv, true))
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					mActivity.get().getResources().getDisplayMetrics());
		return actionBarHeight;
	}

	public static int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name. An id of 0 means not found,
		// which leaves the result at 0.
		int resourceId = mActivity.get().getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = mActivity.get().getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
