/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters per byte, so a
 * byte 0x05 becomes "05". An empty or null input, or a missing MD5 provider, returns "".
 */
package com.tortano.university.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

  public static String md5(String toEncrypt) {
    if (TextUtils.isEmpty(toEncrypt)) {
      return "";
    }
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      byte[] chars = messageDigest.digest(toEncrypt.getBytes());
      String value = "";
      for (byte b : chars) {
        String str = Integer.toHexString(b & 0XFF);
        if (str.length() == 1) {
          value += "0" + str;
        } else {
          value += str;
        }
      }
      return value;
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return "";
  }
}
