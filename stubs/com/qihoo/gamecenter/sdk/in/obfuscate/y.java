/*
 * Stand-in for a 360 SDK internal class: the SDK's log calls, which log nothing here.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

public final class y
{
  public static void a()
  {
  }

  public static void b()
  {
  }

  public static void c()
  {
  }
}
