/*
 * Builds a MAC-style Authorization header value for an HTTP request. buildMacAuthorization splits
 * the URL into host, path and port, and takes a ten-digit seconds timestamp and a five-character
 * nonce. It joins these with the method into a newline-separated base string. It signs that string
 * with HMAC-SHA1 under the given key and Base64-encodes the result. The header then lists the id,
 * ts, nonce and mac as quoted pairs.
 */
package com.tapsdk.antiaddictionui;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 构建Mac头处理类
 */

public class MacAuthHelper {

  /**
   * One shared generator serves all nonces.
   */
  private static final SecureRandom RANDOM = new SecureRandom();

  // 生成指定长度的随机字符串
  private static String randomString(int length) {
    String base = "abcdefghijklmnopqrstuvwxyz0123456789";
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < length; ++i) {
      // Each character is drawn uniformly from the 36 lowercase letters and digits.
      int number = RANDOM.nextInt(base.length());
      sb.append(base.charAt(number));
    }
    return sb.toString();
  }

  // 生成当前时间戳
  private static String timestamp() {
    // Seconds since the epoch, left-padded with zeros to at least ten digits.
    return String.format(Locale.US, "%010d", System.currentTimeMillis() / 1000);
  }

  private static String hmacSha1(String text, String key) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(keySpec);
      // NO_WRAP keeps the Base64 text on a single line so it can sit inside a header value.
      byte[] encoded = Base64.encode(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
      return new String(encoded, "UTF-8");
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    } catch (InvalidKeyException e) {
      throw new IllegalStateException(e);
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  private static String buildSignatureBase(String ts, String nonce, String method, String uri, String host, String port, String ext) {
    String result;
    // uri and ext may be empty; any other missing part yields null instead of a base string.
    if (TextUtils.isEmpty(ts) || TextUtils.isEmpty(nonce) ||
        TextUtils.isEmpty(method) || TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
            return null;
    }
    // For example, ts, nonce, GET, /v1/x, the host and 443 become six newline-terminated lines. An
    // empty ext then adds one more empty line.
    result = ts + "\n" +
            nonce + "\n" +
            method + "\n" +
            uri + "\n" +
            host + "\n" +
            port + "\n";
    if (TextUtils.isEmpty(ext)) {
        result += "\n";
    } else {
        result += ext + "\n";
    }
    return result;
  }

  // 生成 User-Agent
  public static final String userAgent() {
    return "AntiAddictionAndroidSDK/1.0.1 " + System.getProperty("http.agent");
  }

  public static String buildMacAuthorization(String url, String method, String kid, String macKey) {
    try {
      URL parsedUrl = new URL(url);
      String ts = timestamp();
      String nonce = randomString(5);
      String host = parsedUrl.getHost();
      // Takes everything after the first occurrence of the host name, so both the path and the
      // query string end up in uri.
      String uri = url.substring(url.indexOf(host) + host.length());
      // The port is chosen only from the scheme prefix; an explicit port in the URL is not read.
      String port = url.startsWith("https") ? "443" : "80";
      String base = buildSignatureBase(ts, nonce, method, uri, host, port, "");
      String mac = hmacSha1(base, macKey);
      return "MAC " +
              formatKeyValue("id", kid) + "," +
              formatKeyValue("ts", ts) + "," +
              formatKeyValue("nonce", nonce) + "," +
              formatKeyValue("mac", mac);
    } catch (MalformedURLException e) {
        // A malformed URL is only logged, and null is returned instead of a header.
        e.printStackTrace();
    }
    return null;
  }
  // 创建请求头的关键代码
  private static String formatKeyValue(String key, String value) {
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      return null;
    }
    // Wraps the value in double quotes, so key ts with value 0000000123 gives ts="0000000123".
    return key + "=\"" + value + "\"";
  }


}
