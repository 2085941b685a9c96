/*
 * Generic response wrapper that carries an integer state code, a message string and a payload of
 * type T. Its predicates each compare the state against one of four named codes. A state outside
 * those four makes every predicate return false.
 */
package com.evdanix.app.putonghua.activity.areaNew.bean;

import java.io.Serializable;

public class EnityResponse<T> implements Serializable {

    public static int SUCCESS = 0;       //成功
    public static int EXCEPTION = -1;  //异常
    public static int ERROR = -2;        //错误
    public static int PARAM_MISS = -3;   //缺少参数

    public int state;
    public String stateInfo;
    public T resInfo;


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }


    /**
     * A fresh instance whose state was never set holds 0, which equals SUCCESS, so this returns
     * true.
     */
    public boolean isSuccess() {
        return SUCCESS == state;
    }

    public boolean isException() {
        return EXCEPTION == state;
    }

    public boolean isError() {
        return ERROR == state;
    }

    public boolean isParamMiss() {
        return PARAM_MISS == state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
