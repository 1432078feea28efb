/*
 * Converts a list of Data objects to a JSON string and back with Gson, so the list can be kept as
 * one text value; the two static methods are inverses over the same List<Data> type.
 */
package com.norratec.response.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norratec.response.category.subCategory.Data;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.JvmStatic;

public class CategoryDataTypeConverters {

    static Gson gson = new Gson();

    @JvmStatic
    public static List<Data> stringToMeasurements(String data) {
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds Data objects instead of generic maps.
        Type listType = new TypeToken<List<Data>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    @JvmStatic
    public static String measurementsToString(List<Data> someObjects) {

        Gson gson = new Gson();
        Type listOfTestObject = new TypeToken<List<Data>>() {
        }.getType();

        return gson.toJson(someObjects, listOfTestObject);
    }
}
