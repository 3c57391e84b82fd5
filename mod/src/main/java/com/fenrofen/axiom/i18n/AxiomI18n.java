/*
 * Loads the English language file once, as the class initialises, into a map from key to format
 * string.
 */
package com.fenrofen.axiom.i18n;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * An unknown key stands for itself.
 */
public class AxiomI18n {

    private static final Map<?, ?> TEXTS = new Gson().fromJson(new InputStreamReader(
        AxiomI18n.class.getResourceAsStream("/assets/axiom/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);

    public static String get(String key, Object... args) {
        Object text = TEXTS.get(key);
        // A known key is run through String.format with the args, so placeholders in the text take
        // them in order.
        return text == null ? key : String.format((String) text, args);
    }
}
