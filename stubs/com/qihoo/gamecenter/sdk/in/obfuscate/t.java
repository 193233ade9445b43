/*
 * Stand-in for a 360 SDK internal class: Base64 text, standard alphabet, no line breaks.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.util.Base64;

public final class t
{
  public static String a(byte[] data)
  {
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }
}
