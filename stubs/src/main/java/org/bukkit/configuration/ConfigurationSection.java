// Stand-in for the game server's API type org.bukkit.configuration.ConfigurationSection: a read-only tree of values
// addressed by dotted paths, only the members the plugin calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A concrete class in this stub; in Bukkit, ConfigurationSection is an interface.
 */
public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    protected ConfigurationSection() {
    }

    /** Takes the values of a parsed map; nested maps become sections and every key becomes a string. */
    protected void load(Map<?, ?> raw) {
        values.clear();
        for (Map.Entry<?, ?> e : raw.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                child.load((Map<?, ?>) v);
                v = child;
            }
            values.put(String.valueOf(e.getKey()), v);
        }
    }

    private Object get(String path) {
        ConfigurationSection section = this;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.values.get(parts[i]);
            if (!(next instanceof ConfigurationSection)) {
                return null;
            }
            section = (ConfigurationSection) next;
        }
        return section.values.get(parts[parts.length - 1]);
    }

    /**
     * The deep flag is ignored and only this section's own keys come back; Bukkit's getKeys(true)
     * also lists the dotted paths of nested keys.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<String>(values.keySet()); }

    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path);
        return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object v = get(path);
        return v == null || v instanceof ConfigurationSection ? def : v.toString();
    }

    public int getInt(String path) { return getInt(path, 0); }

    public int getInt(String path, int def) {
        Double d = toDouble(get(path));
        return d == null ? def : d.intValue();
    }

    public double getDouble(String path) { return getDouble(path, 0); }

    public double getDouble(String path, double def) {
        Double d = toDouble(get(path));
        return d == null ? def : d.doubleValue();
    }

    /** Only numbers count; any other value gives the default. */
    private static Double toDouble(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : null;
    }

    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) {
        Object v = get(path);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public List<?> getList(String path) {
        Object v = get(path);
        // The caller gets a read-only view here, whereas Bukkit hands back the stored list itself.
        return v instanceof List ? Collections.unmodifiableList((List<?>) v) : null;
    }

    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<String>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o != null && !(o instanceof Map) && !(o instanceof List)) {
                    out.add(o.toString());
                }
            }
        }
        return out;
    }
}
