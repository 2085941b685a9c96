/*
 * Exposes the Application instance, fetched once in a static initializer by reflectively calling
 * getApplication() on the ApplicationHelper singleton; get() and getApplication() return the same
 * object.
 */
package com.evdanix.app.putonghua.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;

import java.lang.reflect.Method;

import duia.duiaapp.login.core.helper.ApplicationHelper;

public class AppContext {

  @SuppressLint("StaticFieldLeak")
  private static final Application application;

  static {
    try {
      Object appHelper = ApplicationHelper.getInstance();
      Method getApplicationMethod = appHelper.getClass().getMethod("getApplication");
      application = (Application) getApplicationMethod.invoke(appHelper);
    } catch (Throwable t) {
      throw new IllegalStateException(
              "Can not access Application context by magic code, boom!", t);
    }
  }

  @NonNull
  public static Application get() {
    return application;
  }

  @NonNull
  public static Application getApplication() {
    return application;
  }
}
