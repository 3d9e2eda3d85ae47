/*
 * Serializes a DataMap to XML text by recursive descent, and reads XML text back through the VTD
 * parser. format writes the XML declaration, then write emits the root under the map's element
 * name. From there a map recurses per key, a list repeats its element once per item, and any other
 * value becomes escaped text. Indentation is passed down as a prefix of a newline plus spaces that
 * grows by two spaces per level, or as null for output on one line.
 */
package panel;

import com.fenrovel.common.data.simple.DataFormatType;
import com.fenrovel.common.data.simple.DataFormatter;
import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.FormatOptions;
import com.fenrovel.xml.vtd.VTDNavParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

import java.util.List;

/**
 * Writes a DataMap as an XML element named after it, each key a child element; a list is written
 * as repeated elements of its key.
 */
final class XmlFormatter implements DataFormatter {

    @Override
    public DataFormatType getFormatType() {
        return DataFormatType.xml;
    }

    @Override
    public DataMap parse(String text) {
        try {
            return new VTDNavParser(text).getData();
        } catch (VTDNavParserException e) {
            // A parse failure comes back as null rather than as an exception, so callers must
            // check the result.
            return null;
        }
    }

    @Override
    public String format(DataMap data) {
        return format(data, null);
    }

    @Override
    public String format(DataMap data, FormatOptions options) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        write(out, data.getElementName(), data, options != null && options.isIndent() ? "\n" : null);
        return out.toString();
    }

    private static void write(StringBuilder out, String name, Object value, String indent) {
        // A list gets no wrapper element: each item is written under the list's own key, so a key
        // k holding [a, b] yields <k>a</k><k>b</k>.
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                write(out, name, item, indent);
            }
            return;
        }
        if (indent != null) {
            out.append(indent);
        }
        out.append('<').append(name).append('>');
        if (value instanceof DataMap) {
            DataMap map = (DataMap) value;
            for (String key : map.keySet()) {
                write(out, key, map.get(key), indent == null ? null : indent + "  ");
            }
            // Puts a map's closing tag on its own line at the map's own indent, so the root under
            // "\n" ends with "\n</root>" while its children sit at "\n  ". A leaf value closes on
            // the same line as it opens.
            if (indent != null) {
                out.append(indent);
            }
        } else {
            escape(out, String.valueOf(value));
        }
        out.append("</").append(name).append('>');
    }

    private static void escape(StringBuilder out, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else {
                out.append(c);
            }
        }
    }
}
