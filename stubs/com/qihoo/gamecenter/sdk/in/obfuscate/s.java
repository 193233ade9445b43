/*
 * Stand-in for a 360 SDK internal class: the SDK's own background task, which does nothing here.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.Context;
import android.os.AsyncTask;

public final class s extends AsyncTask<String, Void, Void>
{
  public s(Context context)
  {
  }

  @Override
  protected final Void doInBackground(String[] params)
  {
    return null;
  }
}
