/*
 * Base for requests and results, carrying the RequestType they belong to.
 */
package com.gartavex.api.handler;

public class RequestInfo {

    private RequestType type;

    public final RequestType getType() {
        return type;
    }

    public final void setType(RequestType type) {
        this.type = type;
    }
}
