/*
 * Performs HTTP work with HttpURLConnection: it downloads a file into the app's files directory
 * and checks its MD5, and it posts JSON bodies. Post bodies go through DataCodec.encode before
 * sending, and postJsonWithRetry passes a non-empty reply through DataCodec.decode.
 * postJsonWithRetry tries twice, with a 15-second pause after a failed attempt. postJsonOnce makes
 * one attempt and reports only whether the status was 200.
 */
package com.dralelix.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dralelix.analytics.AnalyticsManager;
import com.dralelix.log.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class HttpClient {

    /**
     * Returns true only when the copy finishes and FileHasher.getFileMd5 of the saved file matches
     * md5, ignoring case; any exception returns false. Parent directories under the files
     * directory are created as needed for assetName.
     */
    public static boolean downloadFile(Context appContext, String url, String assetName, String md5) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        long s = System.currentTimeMillis();
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            final String localPath = appContext.getFilesDir().getAbsolutePath() + File.separator + assetName;
            File localFile = new File(localPath);
            inputStream = urlConnection.getInputStream();
            // An existing file is removed first so the new content replaces it; failures here are
            // only logged, and writing is still attempted.
            if (localFile.exists() && !localFile.delete()) {
                Log.e("hippo_sdk", assetName + "delete failed");
            }
            File file = new File(localFile.getParent());
            if (!file.exists() && !file.mkdirs()) {
                Log.e("hippo_sdk", localFile.getParent() + "mkdirs failed");
            }
            if (!localFile.createNewFile()) {
                Log.e("hippo_sdk", assetName + "create file failed");
            }
            outputStream = new FileOutputStream(localFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                // A zero-length read falls back to reading a single byte, and the copy ends if
                // that byte signals end of stream.
                if (read != 0) {
                    outputStream.write(buffer, 0, read);
                } else {
                    int oneByte = inputStream.read();
                    if (oneByte < 0) {
                        break;
                    }
                    outputStream.write(oneByte);
                }
            }
            String localMd5 = FileHasher.getFileMd5(appContext, assetName);
            if (!TextUtils.isEmpty(localMd5) && localMd5.equalsIgnoreCase(md5)) {
                return true;
            } else {
                return false;
            }
        } catch (MalformedURLException e) {
        } catch (IOException e1) {

        } catch (Exception e) {
            // Only exceptions other than URL and I/O errors are reported through
            // AnalyticsManager.errorEvent; every exception ends in the false below.
            AnalyticsManager.errorEvent("error", "download", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                // These messages report whether cleanup closed everything, not whether the
                // download succeeded.
                System.out.println("success");
            } catch (Exception e) {
                System.out.println("fail");
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String postJsonObject(String url, JSONObject jsonObject) {
        // Serializes the object with toString and sends it through the two-attempt path.
        return postJsonWithRetry(url, jsonObject.toString());
    }

    public static String postJsonWithRetry(String url, String data) {
        StringBuilder postResult = new StringBuilder();
        HttpURLConnection httpUrlConnection = null;
        // At most two attempts are made; a successful read breaks out of the loop before the
        // sleep.
        for (int i = 0; i < 2; i++) {
            try {
                // each attempt starts with an empty reply, so a part read before a failure is dropped
                postResult.setLength(0);
                httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();

                httpUrlConnection.setConnectTimeout(15000);
                httpUrlConnection.setReadTimeout(15000);
                httpUrlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                httpUrlConnection.setRequestProperty("Accept", "application/json");
                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setDoOutput(true);
                DataOutputStream mDataOutputStream = new DataOutputStream(httpUrlConnection.getOutputStream());
                String d = DataCodec.encode(data);
                // When encoding yields null, no body is written, and the request is still sent.
                if (d != null) {
                    mDataOutputStream.writeBytes(d);
                    mDataOutputStream.flush();
                    mDataOutputStream.close();
                }

                Logger.log(1000, new String[]{"send http request, url=" + url});
                int respCode = httpUrlConnection.getResponseCode();
                Logger.log(1000, new String[]{"finish http request, status=" + respCode});
                // Any status other than 200 is thrown, so the catch below treats it like a network
                // failure and the loop tries again.
                if (respCode != HttpURLConnection.HTTP_OK) {
                    String errorDesc = String.format("http request fail: url=%s, code=%d", url, respCode);
                    Logger.error(errorDesc);
                    throw new IllegalArgumentException("request bad,code is " + respCode);
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                String line = null;
                // Lines are joined without separators before decoding.
                while ((line = br.readLine()) != null) {
                    postResult.append(line);
                }
                break;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpUrlConnection != null) {
                    httpUrlConnection.disconnect();
                }
            }
            // wait before the next attempt after a failed request
            try {
                // The sleep also follows the second failed attempt, so two failures add 30 seconds
                // on top of the request timeouts.
                Thread.sleep(15 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // An empty reply, whether from failure or from an empty body, is returned as "" without
        // decoding.
        if (!TextUtils.isEmpty(postResult.toString())) {
            return DataCodec.decode(postResult.toString());
        } else {
            return postResult.toString();
        }
    }

    /**
     * Makes a single attempt with the same headers and encoding as the retry path. Only the status
     * code is checked and the reply body is not read; any exception gives false.
     */
    public static boolean postJsonOnce(String url, JSONObject jsonObject) {
        boolean success = false;
        HttpURLConnection httpUrlConnection = null;
        try {
            httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
            httpUrlConnection.setConnectTimeout(15000);
            httpUrlConnection.setReadTimeout(15000);
            httpUrlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpUrlConnection.setRequestProperty("Accept", "application/json");
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoOutput(true);
            DataOutputStream mDataOutputStream = new DataOutputStream(httpUrlConnection.getOutputStream());
            String d = DataCodec.encode(jsonObject.toString());
            if (d != null) {
                mDataOutputStream.writeBytes(d);
                mDataOutputStream.flush();
                mDataOutputStream.close();
            }
            int respCode = httpUrlConnection.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {
                success = true;
            } else {
                success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        return success;
    }
}
