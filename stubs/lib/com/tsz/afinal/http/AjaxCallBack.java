// Stand-in for the afinal HTTP client's callback base class (AjaxCallBack).
// The client (com.tsz.afinal.FinalHttp) calls both methods on the main thread.
package com.tsz.afinal.http;

public class AjaxCallBack<T> {
    /** The request succeeded; t is the response body. */
    public void onSuccess(T t) {
    }

    /** The request failed: errorNo is the HTTP status, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
