/*
 * Turns one backend JSON answer into a DJ_ResponseResultVO.
 */
package com.dj.tools.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the backend's JSON answer. */
public class DJ_UserInfoParser {

    public DJ_ResponseResultVO parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        DJ_ResponseResultVO vo = new DJ_ResponseResultVO();
        // transType and code are required and throw JSONException when missing; the other fields
        // use optString, which returns an empty string for a missing key.
        vo.transType = o.getString("transType");
        vo.code = o.getInt("code");
        vo.msg = o.optString("msg");
        vo.notice = o.optString("notice");
        vo.userId = o.optString("userId");
        vo.token = o.optString("token");
        vo.orderId = o.optString("orderId");
        return vo;
    }
}
