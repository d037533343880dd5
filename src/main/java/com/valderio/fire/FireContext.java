package com.valderio.fire;

import android.content.Context;

/**
 * Holds the application context the fire screens read their settings and write their files with.
 * Every method here is a no-op. isEnabled always returns false.
 */
public class FireContext {


    /**
     * Assigned in AppApplication.onCreate. It stays null until then.
     */
    public static Context appContext;
    public static void init(){

    }

    public static void logEvent(Context context,String event_id,String event_label){


    }
    public static boolean isEnabled(Context context,String id){
     return false;
    }
    private static void reset(){}


}
