/*
 * Sends form-encoded POST requests and builds the bodies they send. Four request methods
 * (sendRequestWithHttpURLConnection, getAdConfig, sendError, post) each start a new thread and
 * write a body string. Each one reads a 200 response line by line, parses it as JSON and reports
 * through a ZyHttpCallback. It calls onSuccessed when the reply's "code" is "200". Otherwise it
 * calls onFailed with the server's code and msg, "300" for JSON errors, the HTTP status for
 * non-200 replies, or "400" for I/O errors. The param builders produce URL-encoded key=value
 * strings, some filling fields from ADManager, ZkMananger and Utils; postGetJson is the one
 * blocking call and returns raw text or a marker string.
 */
package com.solsarex.yhdad.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solsarex.yhdad.ADManager;
import com.solsarex.yhdad.callback.ZyHttpCallback;
import com.solsarex.yhdad.zk.ZkMananger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * Holds the single instance, created on the first getInstance call; the private constructor
     * keeps other code from creating more.
     */
    private static HttpUtils instance;

    private HttpUtils() {

    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Posts params to its fixed endpoint; on a "200" code it calls onSuccessed with a new empty
     * JSONObject, so callers get none of the server's reply on success.
     */
    public void sendRequestWithHttpURLConnection(final String params, final ZyHttpCallback callback) {
        //开启线程来发起网络请求
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String path = "http://203.0.113.10:7003/api/tyAd";
                    String resultData = "";
                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    Log.e("ZYAD_TAG","http request = " + path);
                    // writeBytes keeps only the low byte of each char, so params must already be
                    // ASCII; the URLEncoder-based builders below always produce ASCII.
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(params);
                    wr.flush();
                    wr.close();
                    // getResponseCode blocks until the status line arrives; a connection failure
                    // throws IOException and ends in onFailed("400", ...).
                    int code = connection.getResponseCode();
                    if (code == 200) {
                        InputStream in = connection.getInputStream();
                        InputStreamReader reader = new InputStreamReader(in);
                        BufferedReader bufferReader = new BufferedReader(reader);
                        String inputLine = null;
                        // readLine drops line terminators, so each line is re-joined with "\n";
                        // the trailing newline this leaves is only whitespace to the JSON parser.
                        while ((inputLine = bufferReader.readLine()) != null) {
                            resultData += inputLine + "\n";
                        }
                        bufferReader.close();
                        Log.e("ZYAD_TAG","resultData = " + resultData);
                        try {
                            JSONObject resultJson = new JSONObject(resultData);
                            // getString throws JSONException when "code" or "msg" is missing, so a
                            // reply with code "200" but no msg still ends in onFailed("300", ...).
                            String resultCode = resultJson.getString("code");
                            String resultMsg = resultJson.getString("msg");
                            // Android's getString coerces non-string values, so both {"code":200}
                            // and {"code":"200"} compare equal to "200" and succeed.
                            if (!TextUtils.isEmpty(resultCode) && resultCode.equals("200")) {
                                callback.onSuccessed(new JSONObject());
                            } else {
                                callback.onFailed(resultCode, resultMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed("300", e.getMessage());
                        }
                    } else {
                        // A non-200 status becomes the failure code without reading the body, e.g.
                        // a 404 gives onFailed("404", "http failed").
                        callback.onFailed(String.valueOf(code), "http failed");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailed("400", e.getMessage());
                } finally {
                    // disconnect in finally releases the connection whichever branch ran, even if
                    // the callback throws.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Same flow as sendRequestWithHttpURLConnection against the config endpoint, but success
     * passes the whole parsed reply, code and msg included, to onSuccessed.
     */
    public void getAdConfig(final String params, final ZyHttpCallback callback) {
        //开启线程来发起网络请求
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String path = "http://203.0.113.10:7003/api/ay";
                    String resultData = "";
                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    Log.e("ZYAD_TAG","http request = " + path);
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(params);
                    wr.flush();
                    wr.close();
                    int code = connection.getResponseCode();
                    if (code == 200) {
                        InputStream in = connection.getInputStream();
                        InputStreamReader reader = new InputStreamReader(in);
                        BufferedReader bufferReader = new BufferedReader(reader);
                        String inputLine = null;
                        while ((inputLine = bufferReader.readLine()) != null) {
                            resultData += inputLine + "\n";
                        }
                        bufferReader.close();
                        Log.e("ZYAD_TAG","resultData = " + resultData);
                        try {
                            JSONObject resultJson = new JSONObject(resultData);
                            String resultCode = resultJson.getString("code");
                            String resultMsg = resultJson.getString("msg");
                            if (!TextUtils.isEmpty(resultCode) && resultCode.equals("200")) {
                                callback.onSuccessed(resultJson);
                            } else {
                                callback.onFailed(resultCode, resultMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed("300", e.getMessage());
                        }
                    } else {
                        callback.onFailed(String.valueOf(code), "http failed");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailed("400", e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Same flow again for error reports, but success passes only the "data" object. A reply with
     * code "200" and no "data" object ends in onFailed("300", ...) because getJSONObject throws.
     */
    public void sendError(final String params, final ZyHttpCallback callback) {
        //开启线程来发起网络请求
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String path = "http://203.0.113.10:7003/api/zyError";
                    String resultData = "";
                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    Log.e("ZYAD_TAG","http params = " + params);
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(params);
                    wr.flush();
                    wr.close();
                    int code = connection.getResponseCode();
                    if (code == 200) {
                        InputStream in = connection.getInputStream();
                        InputStreamReader reader = new InputStreamReader(in);
                        BufferedReader bufferReader = new BufferedReader(reader);
                        String inputLine = null;
                        while ((inputLine = bufferReader.readLine()) != null) {
                            resultData += inputLine + "\n";
                        }
                        bufferReader.close();
                        Log.e("ZYAD_TAG","resultData = " + resultData);
                        try {
                            JSONObject resultJson = new JSONObject(resultData);
                            String resultCode = resultJson.getString("code");
                            String resultMsg = resultJson.getString("msg");
                            if (!TextUtils.isEmpty(resultCode) && resultCode.equals("200")) {
                                callback.onSuccessed(resultJson.getJSONObject("data"));
                            } else {
                                callback.onFailed(resultCode, resultMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed("300", e.getMessage());
                        }
                    } else {
                        callback.onFailed(String.valueOf(code), "http failed");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailed("400", e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Joins the eleven values in a fixed order as key=value pairs separated by &, each value
     * URL-encoded as UTF-8. For example, adid "a b" and appId "x&y" start the body with
     * "adid=a+b&appId=x%26y&".
     */
    public static String getHttpParams(
            String adid,
            String appId,
            String appVersion,
            String osVersion,
            String osType,
            String uid,
            String type,
            String unitId,
            String event,
            String earn,
            String time
    ) {
        String param = "";
        try {
            param = "adid=" + URLEncoder.encode(adid, "UTF-8") + "&"
                    + "appId=" + URLEncoder.encode(appId, "UTF-8") + "&"
                    + "appVersion=" + URLEncoder.encode(appVersion, "UTF-8") + "&"
                    + "osVersion=" + URLEncoder.encode(osVersion, "UTF-8") + "&"
                    + "osType=" + URLEncoder.encode(osType, "UTF-8") + "&"
                    + "uid=" + URLEncoder.encode(uid, "UTF-8") + "&"
                    + "type=" + URLEncoder.encode(type, "UTF-8") + "&"
                    + "unitId=" + URLEncoder.encode(unitId, "UTF-8") + "&"
                    + "event=" + URLEncoder.encode(event, "UTF-8") + "&"
                    + "earn=" + URLEncoder.encode(earn, "UTF-8") + "&"
                    + "time=" + URLEncoder.encode(time, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding failed, the assignment would never complete and the method would return
            // the empty string.
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Builds the body for sendError. appid is read from ADManager.getInstances().getsZyId() at
     * call time rather than passed in.
     */
    public static String getHttpParamsError(
            String ad_id,
            String ad_from,
            String ad_type,
            String error_text
    ) {
        String param = "";
        try {
            param = "ad_id=" + URLEncoder.encode(ad_id, "UTF-8") + "&"
                    + "appid=" + URLEncoder.encode(ADManager.getInstances().getsZyId(), "UTF-8") + "&"
                    + "ad_from=" + URLEncoder.encode(ad_from, "UTF-8") + "&"
                    + "ad_type=" + URLEncoder.encode(ad_type, "UTF-8") + "&"
                    + "error_text=" + URLEncoder.encode(error_text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Builds a reward_video event body. Only adid, uid, unitId and event come from the caller.
     * appId, app version, OS version, osType "android", devices_info and the current time in
     * milliseconds are filled in here. Unlike the eleven-argument overload it sends devices_info
     * and no earn.
     */
    public static String getHttpParams(
            Context context,
            String adid,
            String uid,
            String unitId,
            String event
    ) {
        String param = "";
        try {
            param = "adid=" + URLEncoder.encode(adid, "UTF-8") + "&"
                    + "appId=" + URLEncoder.encode(ADManager.getInstances().getsZyId(), "UTF-8") + "&"
                    + "appVersion=" + URLEncoder.encode(Utils.getAppVersionName(context), "UTF-8") + "&"
                    + "osVersion=" + URLEncoder.encode(String.valueOf(Utils.getOSVersionCode()), "UTF-8") + "&"
                    + "osType=" + URLEncoder.encode("android", "UTF-8") + "&"
                    + "uid=" + URLEncoder.encode(uid, "UTF-8") + "&"
                    + "type=" + URLEncoder.encode("reward_video", "UTF-8") + "&"
                    + "unitId=" + URLEncoder.encode(unitId, "UTF-8") + "&"
                    + "event=" + URLEncoder.encode(event, "UTF-8") + "&"
                    + "devices_info=" + URLEncoder.encode(Utils.getDevicesInfo(context), "UTF-8") + "&"
                    + "time=" + URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Generic form of the three methods above: it posts params to any urlString, passes the full
     * parsed reply on success and does not log the response body.
     */
    public void post(final String urlString, final String params, final ZyHttpCallback callback) {
        //开启线程来发起网络请求
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String resultData = "";
                    // A malformed urlString throws MalformedURLException, which is an IOException,
                    // so it is reported as onFailed("400", ...) instead of reaching the caller.
                    URL url = new URL(urlString);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    Log.e("ZYAD_TAG","POST PARAMS = " + params);
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(params);
                    wr.flush();
                    wr.close();
                    int code = connection.getResponseCode();
                    if (code == 200) {
                        InputStream in = connection.getInputStream();
                        InputStreamReader reader = new InputStreamReader(in);
                        BufferedReader bufferReader = new BufferedReader(reader);
                        String inputLine = null;
                        while ((inputLine = bufferReader.readLine()) != null) {
                            resultData += inputLine + "\n";
                        }
                        bufferReader.close();
                        try {
                            JSONObject resultJson = new JSONObject(resultData);
                            String resultCode = resultJson.getString("code");
                            String resultMsg = resultJson.getString("msg");
                            if (!TextUtils.isEmpty(resultCode) && resultCode.equals("200")) {
                                callback.onSuccessed(resultJson);
                            } else {
                                callback.onFailed(resultCode, resultMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed("300", e.getMessage());
                        }
                    } else {
                        callback.onFailed(String.valueOf(code), "http failed");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailed("400", e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Blocking POST that returns the body text on status 200, "fail" on other statuses and "error"
     * on any exception. That includes the exception Android raises for network calls made on the
     * main thread.
     */
    public static String postGetJson(String url, String content) {
        HttpURLConnection mHttpURLConnection = null;
        try {
            URL mUrl = new URL(url);
            mHttpURLConnection = (HttpURLConnection) mUrl.openConnection();
            // Connect and read timeouts are both 5000 ms; a slow server raises
            // SocketTimeoutException, which becomes "error".
            mHttpURLConnection.setConnectTimeout(5 * 1000);
            //设置读取超时为5秒
            mHttpURLConnection.setReadTimeout(5 * 1000);
            //设置请求方式为Post
            mHttpURLConnection.setRequestMethod("POST");
            mHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            //允许读入
            mHttpURLConnection.setDoInput(true);
            //允许写出
            mHttpURLConnection.setDoOutput(true);
            //不使用缓存
            mHttpURLConnection.setUseCaches(false);

            //建立连接并得到输出流
            mHttpURLConnection.connect();
            DataOutputStream dos = new DataOutputStream(mHttpURLConnection.getOutputStream());

            // getBytes uses the platform default charset, UTF-8 on Android, so non-ASCII content
            // is sent intact, unlike writeBytes in the callback methods.
            dos.write(content.getBytes());
            //flush输出流的缓冲
            dos.flush();
            dos.close();

            int respondCode = mHttpURLConnection.getResponseCode();
            Log.d("ZYAD_TAG", "respondCode=" + respondCode);

            String type = mHttpURLConnection.getContentType();
            Log.d("ZYAD_TAG", "type=" + type);

            String encoding = mHttpURLConnection.getContentEncoding();

            int length = mHttpURLConnection.getContentLength();
            if (respondCode == 200) {
                InputStream is = mHttpURLConnection.getInputStream();
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks until read returns -1 and decodes only at the end, so
                // a multi-byte character split across chunks is still decoded correctly.
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    message.write(buffer, 0, len);
                }
                is.close();
                message.close();

                // Returns the raw body without checking code or msg, unlike the callback methods.
                return new String(message.toByteArray());
            } else {
                return "fail";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        } finally {
            if (mHttpURLConnection != null) {
                mHttpURLConnection.disconnect();
            }
        }
    }

    /**
     * Encodes a single field, e.g. appId "12/3" gives "appId=12%2F3".
     */
    public String getAdListParams(String appId) {
        String param = "";
        try {
            param = "appId=" + URLEncoder.encode(appId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Builds two fields joined by &, appId first and nano second.
     */
    public static String getAdIdParams(String appId, String nano) {
        String param = "";
        try {
            param = "appId=" + URLEncoder.encode(appId, "UTF-8") + "&nano=" + URLEncoder.encode(nano, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Pair order follows the map's iteration order, so a HashMap may emit pairs in any order while
     * a LinkedHashMap keeps insertion order. Only values are encoded, keys go out as they are. An
     * empty map gives "".
     */
    public static String getPostParams(Map<String, String> map) {
        String param = "";
        Set<String> keys = map.keySet();
        for (Iterator<String> its = keys.iterator(); its.hasNext(); ) {
            String iteStr = its.next();
            try {
                // The & separator is added only once param is non-empty, e.g. an ordered map {a=1,
                // b=x y} gives "a=1&b=x+y".
                param += (param.isEmpty() ? "" : "&") + iteStr + "=" + URLEncoder.encode(map.get(iteStr), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return param;
    }

    /**
     * Body for the Zk init request: appId, nano and extend, in that order.
     */
    public String getZkInitParams(String appId, String nano, String extend) {
        String param = "";
        try {
            param = "appId=" + URLEncoder.encode(appId, "UTF-8") + "&"
                    + "nano=" + URLEncoder.encode(nano, "UTF-8") + "&"
                    + "extend=" + URLEncoder.encode(extend, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * adId is read from ZkMananger's current ZkBean rather than passed in, so the bean's state at
     * call time decides it. Fields go out as appId, event, sessionId, adId, videoTime, userId,
     * extend, nano.
     */
    public String getZkVerifyParams(String appId, String event, String sessionId, String videoTime, String userId, String extend, String nano) {
        String param = "";
        try {
            param = "appId=" + URLEncoder.encode(appId, "UTF-8") + "&"
                    + "event=" + URLEncoder.encode(event, "UTF-8") + "&"
                    + "sessionId=" + URLEncoder.encode(sessionId, "UTF-8") + "&"
                    + "adId=" + URLEncoder.encode(ZkMananger.getInstance().getZkBean().getAdId(), "UTF-8") + "&"
                    + "videoTime=" + URLEncoder.encode(videoTime, "UTF-8") + "&"
                    + "userId=" + URLEncoder.encode(userId, "UTF-8") + "&"
                    + "extend=" + URLEncoder.encode(extend, "UTF-8") + "&"
                    + "nano=" + URLEncoder.encode(nano, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }
}
