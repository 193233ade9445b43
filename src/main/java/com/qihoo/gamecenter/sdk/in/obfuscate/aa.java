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
    if (instance == null)
      instance = new aa();
    return instance;
  }

  public final String a(String text)
  {
    String result = "";
    try
    {
      String encoded = t.a(this.rsa.b(text.getBytes()));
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
