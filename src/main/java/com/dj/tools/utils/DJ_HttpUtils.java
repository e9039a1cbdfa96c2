/*
 * Builds the login and pay form parameters and sends them to the backend. doPost encodes the map
 * on the calling thread and reports the start right away. It then sends the request on a new
 * thread and posts the outcome back through a shared Handler. One DJ_CallBackResult travels
 * through all three callbacks, gaining url and param first, then backString, then obj as the
 * request proceeds.
 */
package com.dj.tools.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dj.tools.manager.DJ_PayParams;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Posts form-encoded requests to the SDK backend off the main thread and answers on it. */
public class DJ_HttpUtils {

    /**
     * Tied to the main looper when the object is built, so urlRequestEnd and urlRequestException
     * run on the main thread, whichever thread created this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends only the channel account; the parsed answer carries the backend's own userId and
     * token.
     */
    public static Map<String, String> getLoginInfoRequest(DJ_UserInfoVo userInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("channelUserId", userInfo.getChannelUserId());
        params.put("channelUserName", userInfo.getChannelUserName());
        params.put("channelToken", userInfo.getChannelToken());
        return params;
    }

    /**
     * Sends the backend userId and token from login along with the game's order; an amount of 600
     * is sent as the text "600".
     */
    public static Map<String, String> getPayInfoRequest(DJ_PayParams payParams, DJ_UserInfoVo userInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("token", userInfo.getToken());
        params.put("orderId", payParams.getOrderId());
        params.put("amount", String.valueOf(payParams.getAmount()));
        return params;
    }

    public void doPost(Activity activity, String url, Map<String, String> params, UrlRequestCallBack callBack,
                       DJ_UserInfoParser parser) {
        DJ_CallBackResult result = new DJ_CallBackResult();
        result.url = url;
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty field, because URLEncoder.encode would throw on
            // null.
            String value = e.getValue() == null ? "" : e.getValue();
            // An ampersand goes before every pair except the first, and HashMap iteration decides
            // the pair order; a value such as "Li Lei" is encoded as Li+Lei.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        result.param = form.toString();
        // Runs on the caller's thread before the request starts, with url and param already filled
        // in.
        callBack.urlRequestStart(result);
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read are each limited to ten seconds; a timeout throws, and the
                // request ends in urlRequestException.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(result.param.getBytes(StandardCharsets.UTF_8));
                }
                // getInputStream throws on an HTTP error status, so such an answer also takes the
                // exception path, with backString still null.
                try (InputStream in = conn.getInputStream()) {
                    result.backString = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // A parse failure, such as a missing transType or code, also ends in
                // urlRequestException, with backString set and obj left null.
                result.obj = parser.parse(result.backString);
                mainHandler.post(() -> callBack.urlRequestEnd(result));
            } catch (Exception e) {
                DJ_Log.e("doPost " + url + ": " + e);
                mainHandler.post(() -> callBack.urlRequestException(result));
            }
        }).start();
    }
}
