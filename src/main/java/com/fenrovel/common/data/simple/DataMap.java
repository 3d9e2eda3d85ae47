package com.fenrovel.common.data.simple;

import com.fenrovel.common.data.simple.local.Wallpaper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import panel.NoteListResponse;

/**
 * A named tree of values: each key holds a String, a child DataMap or a list of child DataMaps.
 * Typed subclasses read and write their fields through these keys, so any DataMap can be written
 * as XML or JSON and read back. A child read as a plain DataMap takes its typed class on first
 * typed access.
 */
public class DataMap {

    private static final Map<String, Class<? extends DataMap>> TYPES = new LinkedHashMap<String, Class<? extends DataMap>>();

    static {
        registerType("wallpaper", Wallpaper.class);
        registerType("note_list", NoteListResponse.class);
    }

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private String name;
    private DataFormatType formatType;

    /**
     * Root names that are read back as a typed class.
     */
    public static void registerType(String name, Class<? extends DataMap> type) {
        TYPES.put(name, type);
    }

    /**
     * A new DataMap of the class registered for this root name, else a plain one.
     */
    public static DataMap create(String name) {
        DataMap map = newInstance(TYPES.get(name), DataMap.class);
        map.setElementName(name);
        return map;
    }

    private static <T extends DataMap> T newInstance(Class<? extends T> type, Class<T> fallback) {
        try {
            return (type != null ? type : fallback).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't create " + type, e);
        }
    }

    /**
     * The element name this map is written under as a document: the registered name of its
     * class, else the name it was given or read under, else its class name in lower case.
     */
    public String getElementName() {
        for (Map.Entry<String, Class<? extends DataMap>> entry : TYPES.entrySet()) {
            if (entry.getValue() == getClass()) {
                return entry.getKey();
            }
        }
        return name != null ? name : getClass().getSimpleName().toLowerCase();
    }

    public void setElementName(String name) {
        this.name = name;
    }

    public DataFormatType getFormatType() {
        return formatType;
    }

    public void setFormatType(DataFormatType formatType) {
        this.formatType = formatType;
    }

    public Object get(String key) {
        return values.get(key);
    }

    /**
     * Stores a String, DataMap or List of DataMaps; any other value is stored as its text, and
     * null removes the key.
     */
    public DataMap put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else if (value instanceof String || value instanceof DataMap || value instanceof List) {
            values.put(key, value);
        } else {
            values.put(key, String.valueOf(value));
        }
        return this;
    }

    public Set<String> keySet() {
        return Collections.unmodifiableSet(values.keySet());
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Replaces this map's values with copies of the other's. A null source clears it.
     */
    public void copyFrom(DataMap other) {
        values.clear();
        if (other != null) {
            for (Map.Entry<String, Object> entry : other.values.entrySet()) {
                values.put(entry.getKey(), copyValue(entry.getValue()));
            }
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof DataMap) {
            DataMap copy = newInstance(((DataMap) value).getClass(), DataMap.class);
            copy.name = ((DataMap) value).name;
            copy.copyFrom((DataMap) value);
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<Object>();
            for (Object item : (List<?>) value) {
                copy.add(copyValue(item));
            }
            return copy;
        }
        return value;
    }

    /**
     * The child under key as the given class, created and stored when absent.
     */
    protected <T extends DataMap> T getChild(String key, Class<T> type) {
        Object value = values.get(key);
        if (value instanceof List && !((List<?>) value).isEmpty()) {
            value = ((List<?>) value).get(0);
        }
        T child = typed(value, key, type);
        values.put(key, child);
        return child;
    }

    /**
     * The children under key as a live list of the given class, created and stored when absent.
     */
    protected <T extends DataMap> List<T> getChildren(String key, Class<T> type) {
        Object value = values.get(key);
        List<T> list = new ArrayList<T>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(typed(item, key, type));
            }
        } else if (value instanceof DataMap) {
            list.add(typed(value, key, type));
        }
        values.put(key, list);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends DataMap> T typed(Object value, String key, Class<T> type) {
        if (type.isInstance(value)) {
            return (T) value;
        }
        T child = newInstance(type, type);
        child.setElementName(key);
        if (value instanceof DataMap) {
            child.copyFrom((DataMap) value);
        }
        return child;
    }

    @Override
    public String toString() {
        return getElementName() + values;
    }
}
