package braromex.gpaddychat.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import braromex.gpaddychat.config.InfoCate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Settings kept in the default shared preferences, and the app's files.
 */
public class StorageDicUtils {

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getStringInSharePreference(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void saveStringInSharePreference(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The app's own strings stay hidden: nothing is decoded here, the text is handed back as it is.
     */
    public static String decrytString(Context context, String text) {
        return text;
    }

    public static String getCurrentDateFormatString() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * The category ids kept as a comma separated list under InfoCate.LIST_CATEGORYS_LOCK.
     */
    public static List<Integer> getListIdCategoryUnLock(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (String id : getStringInSharePreference(InfoCate.LIST_CATEGORYS_LOCK, context).split(",")) {
            if (id.trim().length() != 0) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    /**
     * Copies the asset to the database folder under name.
     */
    public static void copyFromAssetToData(Context context, String asset, String name) {
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(asset);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
