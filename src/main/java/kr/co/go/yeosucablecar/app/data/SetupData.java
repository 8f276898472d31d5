/*
 * Static helpers that read and write user settings in the private SharedPreferences file named
 * after the package. The push, license and user-info flags are stored as the ints 1 or 0 and read
 * back as booleans, where any nonzero value counts as true. Reads fall back to defaults from C, so
 * push starts on and license and user info start off. Writes use apply(), which updates the
 * in-memory values at once and saves to disk later, so a following read in the same process
 * already sees the change.
 */
package kr.co.go.yeosucablecar.app.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SetupData {

    private static final String TAG = "SetupData";

    /**
     * Both messaging services call this before posting; false stops the notification. Example: if
     * the key was never written, the default 1 is read and the result is true.
     */
    public static boolean IsPushNotication(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        int nResult = prefs.getInt(C.GCM_SETTING_KEY, C.GCM_SETTING_DEFAUL_VALUE);
        Log.d(TAG, "IsPushNotication: "+nResult);
        if ( nResult == 0 ) return false;
        return true;
    }

    public static void SetPushNotication(Context context, boolean enable_push) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefs_editor = prefs.edit();
        // Maps true to 1 and false to 0, the two values IsPushNotication distinguishes.
        if ( enable_push == true ) {
            prefs_editor.putInt(C.GCM_SETTING_KEY, 1);
        } else {
            prefs_editor.putInt(C.GCM_SETTING_KEY, 0);
        }
        prefs_editor.apply();
    }

    public static void SetUserInfoNotication(Context context, String strImei, String strNumber) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefs_editor = prefs.edit();

        prefs_editor.putString(C.USER_IMEI_KEY, strImei);
        prefs_editor.putString(C.USER_NUMBER_KEY, strNumber);

        // Marks user info as stored by writing 1 in the same edit as the IMEI and number, so the
        // flag and the values are applied together; no method here resets it to 0.
        prefs_editor.putInt(C.USER_INFO_KEY, 1);
        prefs_editor.apply();
    }

    /**
     * Records that the license was accepted by storing 1; the _not variant below stores 0.
     */
    public static void SetUserLincesNoticataion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefs_editor = prefs.edit();
        prefs_editor.putInt(C.USER_LICENSE_KEY, 1);
        prefs_editor.apply();
    }

    public static void SetUserLincesNoticataion_not(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefs_editor = prefs.edit();
        prefs_editor.putInt(C.USER_LICENSE_KEY, 0);
        prefs_editor.apply();
    }

    public static boolean IsLincesNotication(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        // Example: before either license setter has run, the default 0 is read, so the result is
        // false.
        int nResult = prefs.getInt(C.USER_LICENSE_KEY, C.USER_LICENSE_DEFAULT_VALUE);
        Log.d(TAG, "UserLincense: "+nResult);
        if ( nResult == 0 ) return false;
        return true;
    }

    public static boolean IsUserInfoNotication(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        // This becomes true only after SetUserInfoNotication has run.
        int nResult = prefs.getInt(C.USER_INFO_KEY, C.USER_INFO_DEFAUL_VALUE);
        Log.d(TAG, "IsUserInfoNotication: "+nResult);
        if ( nResult == 0 ) return false;
        return true;
    }

    public static String GetUserImei(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        // Returns the empty default from C when no IMEI has been saved; GetUserNumber below does
        // the same for the number.
        String strImei = prefs.getString(C.USER_IMEI_KEY, C.USER_INFO_DEFAULT_KEY);
        Log.d(TAG, "GetUserImei: "+strImei);

        return strImei;
    }

    public static String GetUserNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        String strNumber = prefs.getString(C.USER_NUMBER_KEY, C.USER_INFO_DEFAULT_KEY);
        Log.d(TAG, "GetUserNumber: "+strNumber);

        return strNumber;
    }


}
