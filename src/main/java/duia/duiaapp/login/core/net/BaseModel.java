/*
 * Generic reply envelope of the login API with a state code, a message and a typed payload.
 * BaseObserver routes state 0 to success and any other state to onException.
 */
package duia.duiaapp.login.core.net;

import java.io.Serializable;

/**
 * 登录模块接口的统一返回：state 为 0 表示成功，resInfo 为数据，stateInfo 为提示信息
 */
public class BaseModel<T> implements Serializable {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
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

    @Override
    public String toString() {
        // Prints resInfo through its own toString, so the text depends on the payload type.
        return "BaseModel{state=" + state + ", stateInfo='" + stateInfo + "', resInfo=" + resInfo + "}";
    }
}
