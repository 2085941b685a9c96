/*
 * Converts SkuItem lists to and from JSON with Gson.
 */
package com.evdanix.app.putonghua.activity.areaNew.util;

import com.evdanix.app.putonghua.activity.areaNew.bean.SkuItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

@SuppressWarnings("unused")
public class JsonUtils {

    public static String toJson2(List<SkuItem> space) {
        Gson gson = new Gson();
        return gson.toJson(space);
    }

    public static List<SkuItem> fromJson(String str) {
        Gson gson = new Gson();
        List<SkuItem> result = null;
        // A null string gives null rather than an empty list; the TypeToken supplies the SkuItem
        // element type that Gson needs to build the list.
        if(str!=null){
            Type type = new TypeToken<List<SkuItem>>(){}.getType();
            result = gson.fromJson(str, type);
        }
        return result;
    }

}
