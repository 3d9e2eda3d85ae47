/*
 * Converts between JSON text and DataMap trees. parse reads an object whose only key holds an
 * object as a map of that name, any other object as a map named data, and a top-level array as a
 * data map whose item list holds one child per element. fill and toList walk the tree recursively,
 * turning nested objects into child maps, arrays into lists of maps and other values into strings.
 * format wraps the map under its element name, and toJson rebuilds objects and arrays from maps
 * and lists.
 */
package panel;

import com.fenrovel.common.data.simple.DataFormatType;
import com.fenrovel.common.data.simple.DataFormatter;
import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.FormatOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes a DataMap as a JSON object with one key, its name, holding its values; a list is a JSON
 * array of objects.
 */
final class JsonFormatter implements DataFormatter {

    @Override
    public DataFormatType getFormatType() {
        return DataFormatType.json;
    }

    @Override
    public DataMap parse(String text) {
        try {
            Object json = new JSONTokener(text).nextValue();
            DataMap data;
            // For example {"note":{"id":1}} gives a map named note with id "1"; {"id":1} has a
            // non-object value under its only key, so it becomes a map named data that holds id.
            if (json instanceof JSONObject && ((JSONObject) json).length() == 1
                    && ((JSONObject) json).opt(((JSONObject) json).keys().next()) instanceof JSONObject) {
                String name = ((JSONObject) json).keys().next();
                data = DataMap.create(name);
                fill(data, ((JSONObject) json).getJSONObject(name));
            } else if (json instanceof JSONObject) {
                data = DataMap.create("data");
                fill(data, (JSONObject) json);
            } else if (json instanceof JSONArray) {
                data = DataMap.create("data");
                data.put("item", toList("item", (JSONArray) json));
            } else {
                // A bare string, number or boolean at the top gives null, as malformed text does.
                return null;
            }
            data.setFormatType(DataFormatType.json);
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    private static void fill(DataMap data, JSONObject json) throws JSONException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                DataMap child = new DataMap();
                child.setElementName(key);
                fill(child, (JSONObject) value);
                data.put(key, child);
            } else if (value instanceof JSONArray) {
                data.put(key, toList(key, (JSONArray) value));
            } else if (value != JSONObject.NULL) {
                // Numbers and booleans are stored as their text, so 1 becomes "1".
                data.put(key, String.valueOf(value));
            }
        }
    }

    private static List<Object> toList(String name, JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            DataMap child = new DataMap();
            child.setElementName(name);
            if (array.get(i) instanceof JSONObject) {
                fill(child, array.getJSONObject(i));
            } else {
                // A scalar element is wrapped in a map under "value"; [1,2] under key a becomes
                // two maps named a, with values "1" and "2".
                child.put("value", String.valueOf(array.get(i)));
            }
            list.add(child);
        }
        return list;
    }

    @Override
    public String format(DataMap data) {
        return format(data, null);
    }

    @Override
    public String format(DataMap data, FormatOptions options) {
        try {
            // The result has exactly one key, the element name, holding an object, so parse reads
            // it back as a map of that name.
            JSONObject json = new JSONObject().put(data.getElementName(), toJson(data));
            // Indents by two spaces only when options ask for it.
            return options != null && options.isIndent() ? json.toString(2) : json.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object toJson(Object value) throws JSONException {
        if (value instanceof DataMap) {
            DataMap map = (DataMap) value;
            JSONObject json = new JSONObject();
            for (String key : map.keySet()) {
                json.put(key, toJson(map.get(key)));
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        // Other values, such as the strings parse stores, go into the JSON as they are.
        return value;
    }
}
