/*
 * Gives lazy access to one shared executor, an ApiExecutor, that turns a ParamMap into an
 * ApiResult.
 */
package com.gartavex.api;

import com.gartavex.api.handler.ApiExecutor;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;

public abstract class RequestExecutor {
     private static RequestExecutor instance = null;
     
     /**
      * The executor is created on first use.
      */
     public static RequestExecutor getInstance() {
          if (instance == null) {
               instance = new ApiExecutor();
          }
          return instance;
     }
     
     abstract public ApiResult execute(ParamMap request);
}
