// Stands in for Minecraft's translatable text.
package net.minecraft.network.chat.contents;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public record TranslatableContents(String key, Object... args) {
    public String getKey() {
        return key;
    }

    /**
     * Unlike Minecraft's debug string, this gives the en_us text for the key, taken from the
     * assets of the first dot-separated part that has it, or else the key.
     */
    @Override
    public String toString() {
        for (String namespace : key.split("\\.")) {
            InputStream in = getClass().getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
            Map<?, ?> lang = in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            if (lang.containsKey(key)) {
                return String.format((String) lang.get(key), args);
            }
        }
        return key;
    }
}
