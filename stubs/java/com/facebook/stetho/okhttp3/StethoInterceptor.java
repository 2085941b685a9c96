// Stand-in for Stetho (com.facebook.stetho.okhttp3.StethoInterceptor), a debug network inspector.
// No inspector here: requests pass unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
