/*
 * Application subclass with a static slot for an activity; onCreate only calls the superclass.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.app.Activity;
import android.app.Application;

public class TedApplication extends Application {
    public static Activity currentActivity = null;
    public TedApplication(){
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
