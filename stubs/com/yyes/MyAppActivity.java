// Stand-in for the maker's helper kit com.yyes (not served): the app type the ad helpers set.
package com.yyes;

public class MyAppActivity {
    public static String typeApp = "";
}
