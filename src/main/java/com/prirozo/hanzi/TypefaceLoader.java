/*
 * Loads font files from the app's assets and caches each Typeface by file name, so repeated
 * lookups reuse one instance.
 */
package com.prirozo.hanzi;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceLoader {
    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(String filename, Context context) {
        Typeface typeface = typefaceCache.get(filename);
        if (typeface != null) {
            return typeface;
        }
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), filename);
            typefaceCache.put(filename, typeface);
            return typeface;
        } catch (Exception e) {
            return null;
        }
    }
}
