/*
 * Stand-in for a 360 SDK internal class: RSA encryption with an X.509 DER public key.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class w
{
  private PublicKey publicKey = null;

  public final void a(byte[] key) throws NoSuchAlgorithmException, InvalidKeySpecException
  {
    this.publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
  }

  public final byte[] b(byte[] data) throws Exception
  {
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
    return cipher.doFinal(data);
  }
}
