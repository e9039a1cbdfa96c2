package com.dj.tools.utils;

/** The kind of backend answer, as its "transType" names it. */
public enum DJ_TransType {
    CREATE_USER, CREATE_ORDER
}
