package com.evdanix.app.pthcore.base;

/**
 * MVP view contract base: the presenter hands itself to the view.
 */
public interface PresenterAttachable<T> {

    void setPresenter(T presenter);
}
