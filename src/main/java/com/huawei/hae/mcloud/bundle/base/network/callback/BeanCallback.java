/*
 * Base callback that keeps the Class a response should be parsed into; Converters reads
 * getResultType() to pick a bean or bean-array converter, and isMainThread() reports true.
 */
package com.huawei.hae.mcloud.bundle.base.network.callback;

/**
 * <p>网络结果回调 - 常规对象</p>
 * <p>使用GSON来解析服务器结果并封装成Bean响应</p>
 */
public abstract class BeanCallback<T> implements NetworkCallback<T> {
    
    private Class mResultType = null;
    
    public BeanCallback(Class type){
        mResultType = type;
    }
    
    @Override
    public boolean isMainThread() {
        return true;
    }

    /**
     * 返回值类型
     */
    public Class getResultType(){
        return mResultType;
    }
    
}
