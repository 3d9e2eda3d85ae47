/*
 * Reads stored XML bytes into a DataMap through the VTD parser, and writes a DataMap back as
 * unindented XML text through XmlFormatter.
 */
package panel;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.xml.vtd.VTDNavParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

/**
 * Documents kept as XML text.
 */
final class XmlDocumentParser extends DocumentParserBase {

    @Override
    protected DataMap parse(byte[] bytes) throws VTDNavParserException {
        return new VTDNavParser(bytes).getData();
    }

    @Override
    protected String serialize(DataMap data) {
        return new XmlFormatter().format(data);
    }
}
