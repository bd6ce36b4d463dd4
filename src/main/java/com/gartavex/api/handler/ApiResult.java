/*
 * Outcome of one request: a numeric code, a message text and an untyped data payload, plus the
 * request type it inherits.
 */
package com.gartavex.api.handler;

public final class ApiResult extends RequestInfo {

    /**
     * RequestTask sets this to 2 when no network is available.
     */
    public int code;
    public String message;
    public Object data;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setData(Object data) {
        this.data = data;
    }
}
