package com.evdanix.app.putonghua.bean;

/**
 * Smart level test: number of testers and the user's last result (PTHTestServerBean as JSON).
 */
public class ImmediateTestBean {

    private long count;
    private String result;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
