/*
 * Reads JSON from a JsonReader into any reflected Type. It uses one shared Gson instance, created
 * the first time getGson touches the holder class.
 */
package com.fennotor.lib_common.net;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * json解析工具类
 */
public class GsonHelper {

    private static Gson getGson(){
        return InstanceHolder.gson;
    }

    /**
     * The JVM initializes the nested holder class only on first access, which makes creating the
     * shared Gson lazy and thread-safe.
     */
    private static class InstanceHolder{

        private static Gson gson = new Gson();

    }

    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader,type);
    }

}
