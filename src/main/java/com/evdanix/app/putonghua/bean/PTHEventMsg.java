package com.evdanix.app.putonghua.bean;

/**
 * 众核响应
 * */
public class PTHEventMsg {

    /**
     * The fields are public and mutable. obj is untyped, so receivers must cast it.
     */
    public int eventCode;//响应码
    public String eventTag;//响应标记
    public Object obj;//响应内容

}
