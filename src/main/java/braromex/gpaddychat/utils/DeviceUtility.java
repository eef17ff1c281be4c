package braromex.gpaddychat.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * What the device tells about its country, and the soft keyboard.
 */
public class DeviceUtility {

    /**
     * Country code and calling code of each country, as "code:calling code".
     */
    private static final String CALLING_CODES = "af:93 al:355 dz:213 ar:54 am:374 au:61 at:43 "
            + "az:994 bd:880 by:375 be:32 bo:591 ba:387 br:55 bg:359 kh:855 ca:1 cl:56 cn:86 "
            + "co:57 hr:385 cu:53 cy:357 cz:420 dk:45 eg:20 ee:372 et:251 fi:358 fr:33 ge:995 "
            + "de:49 gh:233 gr:30 ht:509 hk:852 hu:36 is:354 in:91 id:62 ir:98 iq:964 ie:353 "
            + "il:972 it:39 jp:81 jo:962 kz:7 ke:254 kr:82 kw:965 la:856 lv:371 lb:961 lt:370 "
            + "lu:352 mk:389 my:60 mt:356 mx:52 mn:976 ma:212 mm:95 np:977 nl:31 nz:64 ng:234 "
            + "no:47 pk:92 pe:51 ph:63 pl:48 pt:351 qa:974 ro:40 ru:7 sa:966 rs:381 sg:65 sk:421 "
            + "si:386 so:252 za:27 es:34 lk:94 se:46 ch:41 tw:886 th:66 tr:90 ua:380 ae:971 "
            + "gb:44 us:1 uy:598 uz:998 ve:58 vn:84 ye:967 zm:260 zw:263";

    /**
     * The device country in lower case, e.g. "vn": from the SIM, else the network, else the
     * locale.
     */
    public static String CheckCurrentCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = "";
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            if (country == null || country.length() == 0) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (country == null || country.length() == 0) {
            country = Locale.getDefault().getCountry();
        }
        return country.toLowerCase(Locale.US);
    }

    /**
     * The calling code of the device country, e.g. 84 for "vn"; 0 when the country is unknown.
     */
    public static int getZipCode(Context context) {
        String country = CheckCurrentCountryCode(context) + ":";
        for (String entry : CALLING_CODES.split(" ")) {
            if (entry.startsWith(country)) {
                return Integer.parseInt(entry.substring(country.length()));
            }
        }
        return 0;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
