package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull parser for the route data, on kXML 2. next() gives 1 at the end of the document, 2 for a
 * start tag and 3 for an end tag; a parse error is reported as an IOException.
 */
class XmlReader extends KXmlParser {

    XmlReader(Reader reader) throws IOException {
        try {
            setInput(reader);
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage());
        }
    }

    public int next() throws IOException {
        try {
            return super.next();
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage());
        }
    }

    String getAttribute(String name) {
        return getAttributeValue(null, name);
    }
}
