/*
 * Stand-in for the 360 SDK's screen container (360's login, pay and quit screens are not
 * rebuilt): an empty activity that the game's intents can name.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
