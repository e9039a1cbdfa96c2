package com.dj.tools.utils;

public class DJ_Constants {

    /** The SDK backend's base address, set by the system property dj.server. */
    public static final String SERVER = System.getProperty("dj.server", "http://127.0.0.1:8765");
    public static final String URL_LOGIN = SERVER + "/login";
    public static final String URL_PAY = SERVER + "/pay";
}
