/*
 * Runs one ParamMap request off the UI thread through AsyncTask. In the background step it checks
 * connectivity, then either calls the shared RequestExecutor or builds an ApiResult with code 2
 * and the localized offline text. onPostExecute then hands that result, together with the request,
 * to the ResultCallback on the UI thread.
 */
package com.gartavex.api;

import android.content.Context;
import android.os.AsyncTask;

import com.gartavex.R;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.util.NetworkUtil;

public final class RequestTask extends AsyncTask {

    private Context context;
    private ResultCallback callback;
    private ParamMap request;
    private int delayMillis = 0;

    public RequestTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    // the extra argument only selects the delayed variant
    public RequestTask(Context context, ResultCallback callback, byte delayed) {
        this.context = context;
        this.callback = callback;
        // The byte value itself is ignored; any task built through this constructor waits one
        // second before sending its request.
        this.delayMillis = 1000;
    }

    private ApiResult runRequest(ParamMap request) {
        // If the wait is interrupted, the method returns null before request is stored, so the
        // callback then receives null for both arguments.
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            }
        }
        this.request = request;
        ApiResult resultInfo;
        if (NetworkUtil.isNetworkAvailable(context)) {
            resultInfo = RequestExecutor.getInstance().execute(this.request);
   
        } else {
            resultInfo = new ApiResult();
            resultInfo.code = 2;
            resultInfo.setType(request.getType());
            resultInfo.message = context.getResources().getString(R.string.network_disable);
        }
        return resultInfo;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The first execute argument must be a ParamMap; any other type fails the cast.
        return runRequest((ParamMap) params[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiResult info = (ApiResult) result;
        super.onPostExecute(info);
        if (callback != null) {
            callback.onResult(info, request);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
