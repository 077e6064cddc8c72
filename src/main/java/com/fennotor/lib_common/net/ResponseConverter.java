/*
 * Converts an OkHttp response body into T, chosen by the Type or Class given at construction.
 * String, JSONObject and JSONArray targets are built from the body text, and other targets are
 * parsed by GsonHelper. A parameterized ApiResponse target is checked before it is returned.
 * ApiResponse<Void> is read as SimpleResponse and converted with toLzyResponse. Any other
 * ApiResponse whose httpCode is not 200 raises IllegalStateException, which JsonCallback.onError
 * shows with its message unchanged.
 */
package com.fennotor.lib_common.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.fennotor.lib_common.model.ApiResponse;
import com.fennotor.lib_common.model.SimpleResponse;

public class ResponseConverter<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public ResponseConverter(Type type) {
        this.type = type;
    }

    public ResponseConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        // Each constructor sets only one of type and clazz. When type is set it takes the
        // handleType path.
        if (type == null) {
            if (clazz == null) {
                Type genType = ResponseConverter.class.getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return handleType(response, type);
            } else {
                return parseClass(response, clazz);
            }
        } else {
            return handleType(response, type);
        }
    }

    /**
     * A ParameterizedType such as List<String> goes to parseParameterized and a plain Class goes
     * to parseClass. Any other Type kind, such as a generic array type, is parsed whole by
     * parseType.
     */
    private T handleType(Response response, Type type) throws Exception {
        if (type instanceof ParameterizedType) {
            return parseParameterized(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    private T parseType(Response response, Type type) throws Exception {
        if (type == null) {
            return null;
        }
        ResponseBody body = response.body();
        // A response without a body yields null, not an error.
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = GsonHelper.fromJson(jsonReader, type);
        // The response is closed once Gson has read the stream, which releases the underlying
        // connection.
        response.close();
        return data;
    }

    private T parseParameterized(Response response, ParameterizedType type) throws Exception {

        if (type == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();
        // Only the first type argument is inspected: ApiResponse<String> gives String.class.
        Type typeArgument = type.getActualTypeArguments()[0];
        // Parameterized types other than ApiResponse, such as List<String>, are parsed as a whole
        // with no status check.
        if (rawType != ApiResponse.class) {
            // 无需脱壳
            T data = GsonHelper.fromJson(jsonReader, type);
            response.close();
            return data;
        } else {
            // 对无状态码的正常数据response脱壳
            if (typeArgument == Void.class) {
                // 无泛型（不返回具体实体类）
                SimpleResponse data = GsonHelper.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T) data.toLzyResponse();
            } else {
                // 有特定的反回类型
                T data = GsonHelper.fromJson(jsonReader, type);
                response.close();
                ApiResponse retRes = (ApiResponse) data;
                // For example, httpCode 401 with msg "denied" throws "错误代码：401，错误信息：denied", and
                // onError passes that text through for display.
                if (retRes.httpCode != 200 ) {
                    throw new IllegalStateException("错误代码：" + retRes.httpCode + "，错误信息：" + retRes.msg);
                } else {
                    return data;
                }

            }
        }
    }

    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) {
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // The reader is created before the branch. The String, JSONObject and JSONArray branches
        // read the whole body as text with body.string() instead of using it.
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == String.class) {
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            T data = GsonHelper.fromJson(jsonReader, rawType);
            response.close();
            return data;
        }
    }


}
