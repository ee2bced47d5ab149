/*
 * Turns an OkHttp Response body into a result, choosing the converter either from a requested
 * Class (the synchronous path) or from the callback's type (the asynchronous path). String and
 * InputStream conversion use shared stateless instances. Bean and bean-array converters are
 * created per call, hold the target class, and parse the body text as JSON with Gson. Each
 * converter consumes the response body, so a response can be converted only once.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.network.callback.InputStreamCallback;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.callback.StringCallback;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * <p>Response转换器集合类</p>
 */
public final class Converters {
    
    private static final StringConverter STRING_CONVERT = new StringConverter();
    private static final InputStreamConverter INPUT_STREAM_CONVERTER = new InputStreamConverter();
    
	/**
	 * RAW数据转换接口
	 * @param <T>
	 */
	public static interface Converter<T> {
		/**
		 * Implementations read the response body and may throw IOException while doing so.
		 */
		public T convert(Response result) throws IOException;
	}
	
	
	
	/**
	 * 返回转换器
	 * @param rawType 响应类型
	 * @return 响应对应的转换器
	 */
	public static Converter getConverter(Class rawType) {
        // Classes are compared by identity: String.class and InputStream.class get the shared
        // converters, an array class such as Foo[].class gets a BeanArrayConverter, and anything
        // else gets a BeanConverter. A null rawType fails with NullPointerException at isArray().
        if (rawType == String.class) {
            return STRING_CONVERT;
        } else if (rawType == InputStream.class) {
            return INPUT_STREAM_CONVERTER;
        } else if (rawType.isArray()){
            return new BeanArrayConverter(rawType);
        } else {
            return new BeanConverter(rawType);
        }
	}
	
	public static Converter getConverter(NetworkCallback callback) {
	    // A null callback leaves the converter null; OkHttpHelper only asks for one when the
	    // callback is non-null.
	    Converter converter = null;
	    if (callback != null){
	        if(callback instanceof StringCallback){
	            converter = STRING_CONVERT;
            } else if(callback instanceof InputStreamCallback) {
                converter = INPUT_STREAM_CONVERTER;
            } else if(callback instanceof BeanCallback) {
                BeanCallback beanCallback = (BeanCallback)callback;
                if(beanCallback.getResultType().isArray()){
                    converter = new BeanArrayConverter(beanCallback.getResultType());
                } else {
                    converter = new BeanConverter<>(beanCallback.getResultType());
                }
            } else {
                // Any other callback type falls back to reading the body as a String.
                converter = STRING_CONVERT;
            }
	    }
	    return converter;
	}
	
	static class StringConverter implements Converter<String> {
		public String convert(Response response) throws IOException {
			// The whole body is read into memory as text, which also closes it.
			return response.body().string();
		}
	}
	
	
	static class InputStreamConverter implements Converter<InputStream> {
        @Override
        public InputStream convert(Response response) {
            // The stream is returned open, so closing it, and with it the connection, is up to
            // whoever receives the result.
            return response.body().byteStream();
        }
    }

	
	/**
     * 常规对象数组转换
     *
     * @param <T> 常规对象类型
     */
    public static class BeanArrayConverter<T> implements Converter<T[]> {
        
        /**
         * An array class, for example Foo[].class, lets Gson build the whole array from a JSON
         * array text.
         */
        private final Class<T[]> mClass;
        
        public BeanArrayConverter(Class<T[]> type) {
            mClass = type;
        }
        
        @Override
        public T[] convert(Response response) throws IOException {
            T[] object = null;
            if (response != null) {
                // Only exceptions of type JsonSyntaxException are caught; they are logged and null is
                // returned. An IOException still reaches the caller.
                try {
                    String jsonString = response.body().string();
                    
                    object = new GsonBuilder().a().create().fromJson(jsonString, mClass);
                    
                } catch (JsonSyntaxException e) {
                    MLog.w("Network", "", e);
                }
            }
            
            return object;
        }
        
    }
    
    /**
     * 常规对象转换
     *
     * @param <T> 常规对象类型
     */
    public static class BeanConverter<T> implements Converter<T> {
        
        private final Class<T> mClass;
        
        public BeanConverter(Class<T> type) {
            mClass = type;
        }
        
        @Override
        public T convert(Response response) throws IOException {
            // The result stays null for a null response or unparsable JSON, so a successful HTTP
            // call can still yield a null result.
            T object = null;
            // Same rule as BeanArrayConverter: a null response or a caught JsonSyntaxException gives
            // null, and an IOException propagates.
            if (response != null) {
                try {
                    String jsonString = response.body().string();
                    
                    object = new GsonBuilder().a().create().fromJson(jsonString, mClass);
                    
                } catch (JsonSyntaxException e) {
                    MLog.w("Network", "", e);
                }
            }
            
            return object;
        }
        
    }
    
	
}
