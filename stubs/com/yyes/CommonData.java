// Stand-in for the maker's helper kit com.yyes (not served): the release time and per-channel
// day counts that the ad helpers set and read.
package com.yyes;

public class CommonData {
    public static String endTime = "";
    public static int day_oppo;
    public static int day_vivo;
    public static int day_xiaomi;
    public static int day_huawei;
    public static int day_360;
    public static int day_qq;
    public static int day_baidu;
}
