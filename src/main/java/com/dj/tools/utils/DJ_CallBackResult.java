package com.dj.tools.utils;

/** One backend request: where it went, what it sent, the raw answer and the parsed one. */
public class DJ_CallBackResult {

    public Object obj;
    public String url;
    public String param;
    public String backString;
}
