/*
 * Converter factory for the REST client. String arguments become UTF-8 text/plain bodies, and
 * every other type is serialized by Gson into an application/json body. Every response body is
 * read back as a UTF-8 String, whatever type was declared. JsonRequestConverter keeps the declared
 * parameter type, so Gson uses the adapter for that type and not for the runtime class.
 * SneakyThrows lets serialization and read failures escape without a throws clause.
 */
package com.huawei.cbg.phoenix.retrofit2;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;
import com.huawei.cbg.phoenix.https.parse.PxWebServiceException;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.restclient.Converter;
import com.huawei.hms.network.restclient.RestClient;

import okhttp3.MediaType;
import okio.Buffer;

import lombok.SneakyThrows;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

@Keep
public class PxConvertFactroy extends Converter.Factory {
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, RestClient retrofit) {
        // Only the exact String type takes the text path. A String passed through a parameter of
        // another declared type goes to JSON and is written as a quoted JSON string.
        if (String.class.equals(type)) {
            return new TextRequestConverter();
        }
        return new JsonRequestConverter(type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, RestClient retrofit) {
        // The requested type is ignored, so the converter returns a String even when the service
        // method declares another type.
        return new StringResponseConverter();
    }

    /**
     * 文本转换: String -> RequestBody
     */
    static final class TextRequestConverter extends Converter<String, RequestBody> {

        @Override
        public RequestBody convert(String value) {
            return encodeText(value);
        }

        private static RequestBody encodeText(String value) {
            // A null value fails at getBytes, so callers must pass a non-null String.
            return RequestBodyProviders.create("text/plain; charset=UTF-8", value.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Json转换：Object -> RequestBody
     */
    static final class JsonRequestConverter extends Converter<Object, RequestBody> {
        private Type type;

        public JsonRequestConverter(Type type) {
            this.type = type;
        }

        @Override
        public RequestBody convert(Object value) {
            return toRequestBody(value);
        }

        private RequestBody toRequestBody(Object value) {
            // Serialization happens here, when the argument is converted, not later when the body
            // is written.
            return new JsonRequestBody<>(type, value);
        }
    }

    /**
     * Json RequestBody: T -> RequestBody
     * 此类主要在此模块内部使用。
     */
    static final class JsonRequestBody<T> extends RequestBody {
        private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset CHARSET = StandardCharsets.UTF_8;

        private byte[] bodyBytes;

        /**
         * The body is serialized once into bodyBytes. One Gson instance supplies the JsonWriter
         * over a UTF-8 writer into an okio Buffer, and another supplies the adapter for the
         * declared type. Closing the JsonWriter flushes the output, and readByteArray drains the
         * buffer.
         */
        @SneakyThrows
        public JsonRequestBody(Type type, T o) {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
            Gson gson = new Gson();
            JsonWriter jsonWriter = gson.newJsonWriter(writer);

            Gson gsonDefTypeAdapter = new Gson();
            gsonDefTypeAdapter.getAdapter(TypeToken.get(type)).write(jsonWriter, o);
            jsonWriter.close();

            bodyBytes = buffer.readByteArray();
        }

        private byte[] getBodyBytes() {
            return bodyBytes;
        }

        @Override
        public final String contentType() {
            return JSON_MEDIA_TYPE.toString();
        }

        @Override
        public final void writeTo(OutputStream bufferedSink) throws IOException {
            // Writes the cached bytes unchanged, so the body can be written more than once with
            // the same content.
            bufferedSink.write(getBodyBytes());
        }
    }


    /**
     * String值转换: ResponseBody -> String
     */
    static final class StringResponseConverter extends Converter<ResponseBody, Object> {

        @Override
        public Object convert(ResponseBody value) {
            return readString(value);
        }

        @SneakyThrows
        private static Object readString(ResponseBody body) {
            try {
                // The bytes are decoded as UTF-8, whatever charset the response's content type
                // names.
                String code = new String(body.bytes(), StandardCharsets.UTF_8);
                return code;
            } catch (PxWebServiceException exception) {
                throw exception;
            } catch (Exception e) {
                throw new MalformedJsonException(e);
            }
        }
    }

}
