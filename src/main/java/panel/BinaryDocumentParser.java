/*
 * Stores documents as UTF-8 JSON text: parse decodes the bytes and reads them with JsonFormatter,
 * and serialize formats the map back to text.
 */
package panel;

import com.fenrovel.common.data.simple.DataMap;

import java.nio.charset.StandardCharsets;

/**
 * Saved documents, kept in the compact JSON form.
 */
final class BinaryDocumentParser extends DocumentParserBase {

    @Override
    protected DataMap parse(byte[] bytes) {
        return new JsonFormatter().parse(new String(bytes, StandardCharsets.UTF_8));
    }

    @Override
    protected String serialize(DataMap data) {
        return new JsonFormatter().format(data);
    }
}
