/*
 * Turns an HTTP Response into the value a caller asked for: raw text, the unread body stream, or
 * an object or array parsed from JSON with Gson. A converter is picked either from the type of a
 * NetworkCallback or from a requested Class. getString reads the whole body as UTF-8, and both the
 * text and the JSON converters use it. The text and stream converters are shared and hold no
 * state. The JSON converters are built on each call because each holds its own target class.
 */
package com.huawei.cbg.phoenix.filetransfer.network.okhttp;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.filetransfer.network.callback.BeanCallback;
import com.huawei.cbg.phoenix.filetransfer.network.callback.InputStreamCallback;
import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;
import com.huawei.cbg.phoenix.filetransfer.network.callback.StringCallback;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;

public final class Converters {
    private static final String TAG = "phx:core:Converters";
    public static final StringConverter STRING_CONVERT = new StringConverter();
    public static final InputStreamConverter INPUT_STREAM_CONVERTER = new InputStreamConverter();

    /**
     * A null callback gives null rather than a converter, so callers must check for it first. Any
     * callback type not matched below falls back to the text converter. A BeanCallback whose
     * result type is an array, such as Foo[].class, gets a BeanArrayConverter; any other result
     * type gets a BeanConverter.
     */
    public static Converter getConverter(NetworkCallback callback) {
        if (callback == null) {
            return null;
        }
        if (callback instanceof StringCallback) {
            return STRING_CONVERT;
        } else if (callback instanceof InputStreamCallback) {
            return INPUT_STREAM_CONVERTER;
        } else if (callback instanceof BeanCallback) {
            BeanCallback bf;
            bf = (BeanCallback) callback;
            if (bf.getResultType().isArray()) {
                return new BeanArrayConverter(bf.getResultType());
            } else {
                return new BeanConverter(bf.getResultType());
            }
        }
        return STRING_CONVERT;
    }

    /**
     * String.class and InputStream.class get the shared instances. Any other type is parsed as
     * JSON: Foo[].class goes to BeanArrayConverter and Foo.class goes to BeanConverter.
     */
    public static Converter getConverter(Class type) {
        if (type == String.class) {
            return STRING_CONVERT;
        } else if (type == InputStream.class) {
            return INPUT_STREAM_CONVERTER;
        } else if (type.isArray()) {
            return new BeanArrayConverter(type);
        } else {
            return new BeanConverter(type);
        }
    }

    @FunctionalInterface
    public interface Converter<T> {
        T convert(Response response);
    }

    /**
     * Hands back the body's stream without reading it, and nothing here closes it. A null response
     * or a null body gives null.
     */
    static class InputStreamConverter implements Converter<InputStream> {
        @Override
        public InputStream convert(Response response) {
            if (response == null) {
                return null;
            }
            ResponseBody body = (ResponseBody) response.getBody();
            if (body == null) {
                return null;
            } else {
                return body.getInputStream();
            }
        }
    }

    static class StringConverter implements Converter<String> {
        @Override
        public String convert(Response response) {
            return getString(response);
        }
    }

    public static class BeanConverter<T> implements Converter<T> {
        private final Class<T> mClass;

        public BeanConverter(Class<T> clss) {
            this.mClass = clss;
        }

        @Override
        public T convert(Response response) {
            if (response == null) {
                return null;
            }
            // A JSON syntax error is logged and null is returned instead of thrown. Gson returns
            // null for an empty string, so an empty or unreadable body also gives null.
            T t = null;
            try {
                String value = getString(response);
                // parse the JSON body into the target type
                GsonBuilder parser = new GsonBuilder();
                parser.disableHtmlEscaping();
                t = parser.create().fromJson(value, mClass);
            } catch (JsonSyntaxException e) {
                PhX.log().e(TAG, "", e);
            }
            return t;
        }
    }

    public static class BeanArrayConverter<T> implements Converter<T[]> {
        private final Class<T[]> mClass;

        public BeanArrayConverter(Class<T[]> clss) {
            this.mClass = clss;
        }

        @Override
        public T[] convert(Response response) {
            if (response == null) {
                // A null response gives a zero-length array of the component type, not null.
                return (T[]) Array.newInstance(mClass.getComponentType(), 0);
            }
            try {
                String value = getString(response);
                // parse the JSON body into the target array type
                GsonBuilder parser = new GsonBuilder();
                parser.disableHtmlEscaping();
                // An empty body makes Gson return null, and that null is returned as is. Only a
                // null response or a syntax error reaches the empty-array result.
                return parser.create().fromJson(value, mClass);
            } catch (JsonSyntaxException e) {
                PhX.log().e(TAG, "", e);
            }
            return (T[]) Array.newInstance(mClass.getComponentType(), 0);
        }
    }

    /**
     * Reads the entire body into memory and always decodes it as UTF-8, whatever charset the
     * response declares. A null response, a null body or an IOException while reading all give "",
     * and the exception is only logged.
     */
    public static String getString(Response response) {
        if (response == null) {
            return "";
        }
        String text = "";
        ResponseBody body = (ResponseBody) response.getBody();
        if (body != null) {
            try {
                text = new String(body.bytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                PhX.log().e(TAG, "", e);
            }
        }
        return text;
    }
}
