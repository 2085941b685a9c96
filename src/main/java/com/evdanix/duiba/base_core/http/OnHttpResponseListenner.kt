package com.evdanix.duiba.base_core.http

/**
 * 功能：Rxjava网络请求(第一种)
 */
interface OnHttpResponseListenner<T>
