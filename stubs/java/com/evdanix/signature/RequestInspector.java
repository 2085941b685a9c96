// Stand-in for the maker's request-signing library (com.evdanix.signature.RequestInspector), an
// OkHttp interceptor. The signing scheme is the maker's and not rebuilt; requests pass unchanged.
package com.evdanix.signature;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RequestInspector implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
