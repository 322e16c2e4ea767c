package com.cydanix.api;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * Shared Gson. A field named in the m-prefix style is read and written under its name without the
 * prefix (mPostCount as "postCount"); @SerializedName still wins.
 */
public final class GsonSingleton {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field field) {
                    String name = field.getName();
                    if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
                        return Character.toLowerCase(name.charAt(1)) + name.substring(2);
                    }
                    return name;
                }
            })
            .create();

    private GsonSingleton() {
    }

    public static Gson get() {
        return GSON;
    }
}
