/*
 * Reads a text file from the app's assets into one string, and turns a top-level JSON array into a
 * list of objects of a given class using Gson.
 */
package com.dradebex.android.happycandy.shell.uitl;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {


    public static String  getJson(Context context,String fileName){
        StringBuffer stringBuffer = new StringBuffer();
        try {
            /**获取assets资源管理器*/
            AssetManager assetManager = context.getAssets();
            /**通过管理器打开文件并读取*/
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // Lines are joined without their line breaks, which JSON does not need between tokens;
            // on an IOException the text read so far is returned, possibly empty.
            while ((line = bf.readLine()) != null) {
                stringBuffer.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 将json转为List
     *
     * @param json json
     * @param cls  实体类
     * @param <T>
     * @return List
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        // Input whose top level is not a JSON array throws IllegalStateException; each element is
        // converted separately, so an empty array gives an empty list.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }
}
