/*
 * Sends one JSON POST built from a BaseRequestParam and delivers the result to the Builder's
 * ResponseListener. sendRequest first looks for a stored response under a key made from the URL
 * and a hash of the client and data parts, then checks a per-data wait stamp, and only then calls
 * HttpClient. Data goes through mOnHttpListener, which runs the subclass parseResponse on
 * TaskExecutor and posts success or failure to the main thread. isCancel is checked before each
 * delivery, so setCancel(true) drops any result not yet delivered.
 */
package com.dralelix.ads.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dralelix.AppContextHolder;
import com.dralelix.log.Logger;
import com.dralelix.thread.TaskExecutor;
import com.dralelix.util.CacheStore;
import com.dralelix.util.FileHasher;
import com.dralelix.util.HttpClient;

import java.io.IOException;

import org.json.JSONObject;

public abstract class BaseRequest {

    private static final String KEY_RESP_STATE = "state";
    private static final String KEY_RESP_CODE = "code";
    private static final String KEY_RESP_MESSAGE = "msg";
    private static final String KEY_RESP_DATA = "data";
    private static final int HTTP_RESP_SUC = 2000000;//请求返回成功标示
    // 默认失效时间120分钟
    public static final int DEF_EXPIRE_MIN = 120;
    // 默认请求间隔时间（分钟）
    public static final int DEF_INTERVAL_TM = 15;
    /**
     * Results from onResponse reach the listener through this main-thread handler, while onFailure
     * calls the listener directly on the calling thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected OnHttpListener mOnHttpListener = new OnHttpListener() {
        @Override
        public boolean onResponse(final JSONObject dataJson) {

            // Checked again inside the posted runnables, because cancellation can happen while
            // parsing runs on the worker.
            if (!isCancel) {

                TaskExecutor.execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Any exception thrown by the subclass parser is caught below
                                    // and delivered as onResponseFailure on the main thread.
                                    final Response response = parseResponse(dataJson);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isCancel) {
                                                if (mBuilder != null && mBuilder.listener != null) {
                                                    mBuilder.listener.onResponseSuccess(response, dataJson);
                                                }
                                            }
                                        }
                                    });
                                } catch (final Exception e) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isCancel) {
                                                if (mBuilder != null && mBuilder.listener != null) {
                                                    mBuilder.listener.onResponseFailure(e);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                );
            }
            return true;
        }

        @Override
        public void onFailure(final IOException e) {
            if (!isCancel) {
                if (mBuilder != null && mBuilder.listener != null) {
                    mBuilder.listener.onResponseFailure(e);
                }
            }
        }
    };

    public BaseRequest(Builder builder) {
        mBuilder = builder;
    }

    protected Builder mBuilder;
    //请求是否已经被取消
    protected boolean isCancel;

    protected abstract Response parseResponse(JSONObject dataJson);

    public interface Method {
        int GET = 1;
        int POST = 2;
    }

    /**
     * 缓存策略，默认 NETWORK_PRIOR
     */
    public enum CacheMode {


        /**
         * Enum constants are shared singletons, so setIntervalTime and setExpireTime change the
         * values for every Builder that uses that mode.
         */
        NETWORK_ONLY, CACHE_ONLY, CACHE_PRIOR, NETWORK_PRIOR;


        /**
         * Minutes. sendRequest turns it into a deadline: 15 gives now + 900000 ms, and until then
         * a repeated request with no stored response fails without going to the network.
         */
        public int intervalTime = DEF_INTERVAL_TM;

        public CacheMode setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
            return this;
        }

        // 数据缓存时间
        public int expireTime = DEF_EXPIRE_MIN;


        /**
         * expireTime is in minutes and is handed to CacheStore as seconds, so 120 becomes 7200.
         */
        public CacheMode setExpireTime(int expireTime) {
            this.expireTime = expireTime;
            return this;
        }
    }

    /**
     * 构建者模式构建request
     * <p>
     * Builder请求参数
     */
    public static class Builder {

        // 请求url
        public String requestUrl = null;
        // 请求请求方式
        protected int method = Method.GET;
        /**
         * Must be set before sendRequest, which calls buildRequestParam on it whenever a Builder
         * is present.
         */
        public BaseRequestParam params;

        //点击事件可以不返回，曝光事件不可以不返回，
        public boolean isReturnBody = true;
        //返回信息，以及错误
        public ResponseListener listener;
        /**
         * The shared NETWORK_PRIOR constant, as its callers last set it (by default 120-minute
         * expiry and 15-minute interval).
         */
        public CacheMode cacheMode = CacheMode.NETWORK_PRIOR;

        public ResponseListener getListener() {
            return listener;
        }

        public Builder requestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder params(BaseRequestParam params) {

            this.params = params;
            return this;
        }

        /**
         * false routes sendRequest to postJsonOnce, which yields only success or failure, passes
         * null to onResponse, and stores neither a response nor a wait stamp.
         */
        public Builder returnBody(boolean returnBody) {
            isReturnBody = returnBody;
            return this;
        }

        public Builder cacheMode(CacheMode mode) {
            cacheMode = mode;
            return this;
        }

        public Builder listener(ResponseListener listener) {
            this.listener = listener;
            return this;
        }
    }


    public void sendRequest() {
        isCancel = false;
        if (mBuilder != null) {
            JSONObject param = mBuilder.params.buildRequestParam();

            // Cache key: url + ':' + hash of client + '&' + data, so any change in device or host
            // fields produces a new key.
            String sign = param.optJSONObject("client") + "&" + param.optJSONObject("data");
            String key = mBuilder.requestUrl + ":" + FileHasher.hash(sign);
            System.out.println("request cache key:" + key);

            // The wait key hashes only the data part, so requests that differ only in client
            // fields share one wait stamp.
            String timeKey = mBuilder.requestUrl + ":" + FileHasher.hash(param.optJSONObject("data").toString());
            long interval = CacheStore.getInstance(AppContextHolder.getContext()).getLong(timeKey);
            JSONObject json = CacheStore.getInstance(AppContextHolder.getContext()).getJson(key);

            // A stored response is checked before the wait stamp, so within its expiry a repeat is
            // served from storage even before the interval passes.
            if (json != null) {
                System.out.println("get cache with key:" + key);
                mOnHttpListener.onResponse(json);
            } else if (interval > 0 && interval >= System.currentTimeMillis()) {
                mOnHttpListener.onFailure(new IOException("Request interval is not reached!"));
            } else {
                if (!mBuilder.isReturnBody) {
                    boolean success = HttpClient.postJsonOnce(mBuilder.requestUrl, param);
                    if (success) {
                        mOnHttpListener.onResponse(null);
                    } else {
                        mOnHttpListener.onFailure(new IOException("Report fail!"));
                    }
                } else {
                    String result = HttpClient.postJsonObject(mBuilder.requestUrl, param);
                    Logger.log(1000, new String[]{"response:" + result});
                    // The stamp is written before the result is examined, so an empty or failed
                    // response also blocks repeats for intervalTime minutes. The minute-to-ms
                    // product uses int arithmetic and stays positive up to 35791 minutes.
                    CacheStore.getInstance(AppContextHolder.getContext()).putLong(timeKey, System.currentTimeMillis() + mBuilder.cacheMode.intervalTime * 60 * 1000);
                    System.out.println("url:" + mBuilder.requestUrl);
                    System.out.println("result:" + result);
                    try {
                        if (TextUtils.isEmpty(result)) {
                            mOnHttpListener.onFailure(new IOException("Result is null!"));
                        } else {
                            JSONObject resultJson = new JSONObject(result);
                            // A state code other than HTTP_RESP_SUC fails the request with its msg
                            // text. A missing state or code falls through and is treated as
                            // success.
                            if (resultJson.has(KEY_RESP_STATE)) {
                                JSONObject state = resultJson.optJSONObject(KEY_RESP_STATE);
                                if (state.has(KEY_RESP_CODE)) {
                                    if (state.optInt(KEY_RESP_CODE) != HTTP_RESP_SUC) {
                                        mOnHttpListener.onFailure(new IOException("Result code is invalid! ErrorMessage:" + state.optString(KEY_RESP_MESSAGE)));
                                        return;
                                    }
                                }
                            }
                            if (resultJson.has(KEY_RESP_DATA)) {
                                JSONObject data = resultJson.optJSONObject(KEY_RESP_DATA);
                                // The data is delivered before it is stored, and expireTime is
                                // converted to seconds for storage.
                                mOnHttpListener.onResponse(data);
                                CacheStore.getInstance(AppContextHolder.getContext()).putJson(key, data, mBuilder.cacheMode.expireTime * 60);
                            } else {
                                mOnHttpListener.onFailure(new IOException("Result is empty!"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // JSON parsing errors and any other exception here all become the same
                        // IOException message.
                        mOnHttpListener.onFailure(new IOException("Parse with json exception!"));
                    }
                }
            }
        }
    }

    /**
     * setCancel(true) blocks every later delivery, including posted ones; the next sendRequest
     * resets it to false.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    // 返回接口
    public interface OnHttpListener {
        boolean onResponse(JSONObject dataJson);

        void onFailure(IOException e);
    }


    public static class Response<T> {
        public T response;
        public int status;
        public String error;

        public Response() {
        }

        public Response(T response, int status) {
            this.response = response;
            this.status = status;
        }
    }

    // 返回接口
    public interface ResponseListener {
        void onResponseSuccess(Response response, JSONObject respData);


        void onResponseFailure(Exception e);
    }
}
