/*
 * Region data for the address picker. province.json: [{"name":"省","city":[{"name":"市","area":["区"]}]}]
 */
package com.jalletec.yueda.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The two static helpers are used in order: getJson loads the asset text, and parseJson turns it
 * into the three parallel lists the picker needs.
 */
public class PickerUtils {

    /**
     * 读取assets中的文件; an unreadable file gives an empty string.
     */
    public static String getJson(String fileName, Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Decoded as UTF-8 so the Chinese names read correctly whatever the platform default
            // charset is.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // The error is only printed, and parseJson then gets nothing it can parse and adds no
            // entries.
            return "";
        }
    }

    /**
     * Fills the three lists in place: provinces, each province's cities and each city's areas,
     * index for index.
     */
    public static void parseJson(String json, ArrayList<String> provinces, ArrayList<List<String>> cities,
                                 ArrayList<List<List<String>>> areas) {
        // On a JSONException the parse stops where it is and provinces already added stay, so a
        // file broken at its third province yields two.
        try {
            JSONArray provinceArray = new JSONArray(json);
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                JSONArray cityArray = province.getJSONArray("city");
                // Names and area lists are built side by side, so cities.get(i).get(j) and
                // areas.get(i).get(j) refer to the same city.
                List<String> cityNames = new ArrayList<>();
                List<List<String>> cityAreas = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    cityNames.add(city.getString("name"));
                    JSONArray areaArray = city.getJSONArray("area");
                    List<String> areaNames = new ArrayList<>();
                    for (int k = 0; k < areaArray.length(); k++) {
                        areaNames.add(areaArray.getString(k));
                    }
                    cityAreas.add(areaNames);
                }
                // A province is added only after all its cities parse, so the three lists always
                // stay in step at each index.
                provinces.add(province.getString("name"));
                cities.add(cityNames);
                areas.add(cityAreas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
