/*
 * Parses a whole response string into a DOM Document with a default DocumentBuilder and reads
 * single tag values out of it. Callers parse once with getDomElement, then call getValue on that
 * document's elements.
 */
package com.almevio.paymate.Xmlparsersupport;

import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * DOM helper for responses read as a whole document rather than with the pull parser.
 */
public class Xmlparser {

    /**
     * Returns null when the text is not well-formed XML.
     */
    public Document getDomElement(String xml) {
        Document doc = null;
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);
        } catch (Exception e) {
            Log.e("Xmlparser", "" + e.getMessage());
            return null;
        }
        return doc;
    }

    /**
     * Text of the first element named tag under item, or "" when there is none.
     */
    public String getValue(Element item, String tag) {
        // The search covers all descendants in document order, not only direct children. The
        // default factory is not namespace-aware, so tag must match the name as written, prefix
        // included.
        NodeList n = item.getElementsByTagName(tag);
        Node elem = n.item(0);
        if (elem == null) {
            return "";
        }
        return elem.getTextContent();
    }
}
