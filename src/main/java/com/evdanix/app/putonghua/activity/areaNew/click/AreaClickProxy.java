/*
 * Wraps an AreaClickCallback in a java.lang.reflect.Proxy whose handler passes every call,
 * including equals, hashCode and toString, unchanged to the wrapped object.
 */
package com.evdanix.app.putonghua.activity.areaNew.click;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AreaClickProxy implements InvocationHandler{
    private Object target;
    private AreaClickProxy(Object target) {
        super();
        this.target = target;
    }
    public static AreaClickCallback createProxy(AreaClickCallback target){
        AreaClickProxy proxy = new AreaClickProxy(target);
        // Only the interfaces that the target's own class declares are used, so the cast below
        // needs that class to implement AreaClickCallback directly.
        Class<?>[] interfaces = target.getClass().getInterfaces();
        return (AreaClickCallback) Proxy.newProxyInstance(AreaClickCallback.class.getClassLoader(), interfaces, proxy);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return method.invoke(target,args);
    }
}
