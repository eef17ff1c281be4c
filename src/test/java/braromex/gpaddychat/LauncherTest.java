/*
 * Resolves the launcher intent against the manifest Robolectric loaded and builds the activity it
 * names. It then prints the screen title, the navigation drawer's entries and the bots' user
 * names. It asserts seven drawer entries and five bots.
 */
package braromex.gpaddychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import braromex.gpaddychat.activity.FunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the manifest's launcher activity as the system would, and prints what its first screen
 * shows (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensFunctionActivityWithItsDrawer() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(FunctionActivity.class.getName(), info.activityInfo.name);

        // The class is taken from the resolved name rather than a class literal, so the test
        // builds whichever activity the manifest declares for launching.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // As in the chat tests, the real sleep and the idle let work started during setup fill the
        // lists before they are read.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();

        // The drawer list's id comes from the navigation library's own R class, not the app's.
        ListView drawer = activity.findViewById(br.liveo.navigationliveo.R.id.liveo_list);
        System.out.println("Screen: " + activity.getTitle());
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("  drawer " + i + ": " + drawer.getAdapter().getItem(i));
        }
        ListView bots = activity.findViewById(R.id.listview_themes_choice);
        for (int i = 0; i < bots.getAdapter().getCount(); i++) {
            System.out.println("  bot: " + ((braromex.gpaddychat.model.User) bots.getAdapter().getItem(i)).getUserName());
        }
        assertEquals(7, drawer.getAdapter().getCount());
        assertEquals(5, bots.getAdapter().getCount());
    }
}
