package com.evdanix.duiba.base_core.http

import io.reactivex.disposables.Disposable

/**
 * 功能：Rxjava网络请求(第二种)
 */
interface OnHttpResponseListenner2<T> : OnHttpResponseListenner<T> {

    /**
     * 需要手动取消时可以用到这个回调
     *
     * @param d 被关联对象
     */
    fun onSubscribe(d: Disposable)

}
