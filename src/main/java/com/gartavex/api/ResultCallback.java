/*
 * Receives a finished request's result together with the request that produced it.
 */
package com.gartavex.api;

import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;

public interface ResultCallback {
     void onResult(ApiResult info, ParamMap request);
}
