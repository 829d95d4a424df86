// Stand-in of the game's MutableText: a translation key with arguments, or a literal, and a style.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?[sd]");
    private static Map<String, String> language;

    private final String key;
    private final String literal;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;

    class_5250(String key, String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public class_2583 method_10866() {
        return style;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        // Only the lang files read by language() are used, and "%%" is left as is, whereas the
        // game covers all loaded language resources and renders "%%" as one percent sign.
        String format = language().getOrDefault(key, key);
        Matcher m = ARG.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            Object arg = index < args.length ? args[index] : "";
            m.appendReplacement(out, Matcher.quoteReplacement(
                    arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)));
        }
        return m.appendTail(out).toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassLoader loader = class_5250.class.getClassLoader();
            try {
                var files = loader.getResources("assets/variante/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (var reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        language.putAll(new Gson().<Map<String, String>>fromJson(reader,
                                new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return language;
    }
}
