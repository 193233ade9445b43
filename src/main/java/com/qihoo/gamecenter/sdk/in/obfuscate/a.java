/*
 * Keeps a list of distinct strings and reports whether it is empty while b is false.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import java.util.ArrayList;

public final class a
{
  private boolean b = false;
  ArrayList a = new ArrayList();

  public final void a(String value)
  {
    if (a.contains(value))
      return;
    a.add(value);
  }

  public final boolean a()
  {
    return (!b) && (a.size() == 0);
  }
}
