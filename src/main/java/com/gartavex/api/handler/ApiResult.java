package com.gartavex.api.handler;

public final class ApiResult extends RequestInfo {

    public int code;
    public String message;
    public Object data;
}
