package com.dj.tools.utils;

/** The backend's answer to a login (CREATE_USER) or an order (CREATE_ORDER). */
public class DJ_ResponseResultVO {

    public String transType;
    public int code;
    public String msg;
    public String notice;
    public String userId;
    public String token;
    public String orderId;
}
