package com.qihoo.gamecenter.sdk.in.obfuscate;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

public final class aa
{
  private static aa a = null;
  private w b = null;

  private aa()
  {
    this.b = new w();
    try
    {
      this.b.a(new byte[] { /* RSA public key (X.509 DER) placeholder */ });
    }
    catch (NoSuchAlgorithmException e)
    {
      e.getMessage();
      y.b();
    }
    catch (InvalidKeySpecException e)
    {
      e.getMessage();
      y.b();
    }
  }

  public static synchronized aa a()
  {
    if (a == null)
      a = new aa();
    return a;
  }

  public final String a(String text)
  {
    String result = "";
    try
    {
      String encoded = t.a(this.b.b(text.getBytes()));
      String partlySafe = encoded.replace("+", "-");
      result = partlySafe.replace("/", "_");
    }
    catch (Exception e)
    {
      e.getMessage();
      y.b();
    }
    return result;
  }
}
