/*
 * Lazily created, synchronized singleton that loads fixed key bytes into a w once and offers one
 * string transform.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public final class aa
{
  private static aa instance = null;
  private w rsa = null;

  private aa()
  {
    this.rsa = new w();
    try
    {
      this.rsa.a(new byte[] { /* RSA public key (X.509 DER) placeholder */ });
    }
    catch (NoSuchAlgorithmException e)
    {
      y.b();
    }
    catch (InvalidKeySpecException e)
    {
      y.b();
    }
  }

  public static synchronized aa a()
  {
    if (instance == null)
      instance = new aa();
    return instance;
  }

  public final String a(String text)
  {
    String result = "";
    try
    {
      // The text's default-charset bytes go through rsa.b and t.a, then + and / become - and _;
      // any failure returns an empty string.
      result = t.a(this.rsa.b(text.getBytes())).replace("+", "-").replace("/", "_");
    }
    catch (Exception e)
    {
      y.b();
    }
    return result;
  }
}
