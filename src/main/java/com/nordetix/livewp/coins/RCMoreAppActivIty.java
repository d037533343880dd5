/*
 * Empty Activity subclass that ShareAndDownLoad.startMoreApplications opens with an explicit
 * intent.
 */
package com.nordetix.livewp.coins;

import android.app.Activity;

public class RCMoreAppActivIty  extends Activity {
}
