// Stand-in for the afinal HTTP client's callback base class (AjaxCallBack) under its obfuscated name.
// The client (com.tsz.afinal.f_2) calls both methods on the main thread.
package com.tsz.afinal.e;

public class a<T> {
    /** The request succeeded; t is the response body. */
    public void onSuccess(T t) {
    }

    /** The request failed: errorNo is the HTTP status, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
