// Stand-in for the maker's helper kit com.yyes (not served): an own-ad entry; used as a type only.
package com.yyes.data.bean;

public class MyAd {
}
