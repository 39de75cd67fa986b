/*
 * Working replacement for the weifrom print engine: fills a print template with the job's values and replays the
 * filled file as translator calls.
 *
 * Template format (assets/*.xml), one root <print> whose children are, in printing order:
 *   <line align="l|c|r" font="n"> one printed line (defaults: align "l", font 1), made of <text> pieces:
 *       <text align="l|c|r" len="n">...</text>  a piece; align defaults to the line's, len (columns, -1 = free) to -1.
 *       All pieces but the last go to addString, the last to addStringLn.
 *   <qr>...</qr>                     QR code of the content (addQrImage)
 *   <barcode>...</barcode>           barcode of the content (addBarCodeImage)
 *   <image distance="n">...</image>  image described by the content (addImage; distance defaults to 0)
 *   <scroll value="n"/>              paper feed (scroll)
 *   <cut/>                           cut the paper
 *   <list name="x">...</list>        list block: its children are repeated once per item of the data's list "x",
 *                                    filled with that item's values; lists nest (a block inside a block reads the
 *                                    item's own lists). A list the data does not have gives no rows.
 * In the text of any element, ${key} is replaced by the value of key. When a key is unset (or null) or its value is
 * the empty marker "empty_print_content", the whole text becomes the marker.
 * translate2File writes the filled file: the same elements with lists expanded and keys replaced. printXmlFile leaves
 * out every line with a piece equal to the marker, and every qr/barcode/image whose content is the marker.
 */
package com.weifrom.print.core;

import com.weifrom.print.data.MXTranslateData;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class MXPrintEngine {
    private static final String EMPTY = "empty_print_content";
    private static final Pattern KEY = Pattern.compile("\\$\\{(\\w+)\\}");

    public static MXPrintEngine createInstance() {
        return new MXPrintEngine();
    }

    /**
     * Fills the template with data and writes the filled XML to out.
     */
    public void translate2File(InputStream template, MXTranslateData data, File out) throws SAXException, IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        write(builder().parse(template).getDocumentElement(), data, sb);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(out), "UTF-8")) {
            w.write(sb.toString());
        }
    }

    /**
     * Replays a filled file as translator calls. It only renders: printing is up to the caller.
     */
    public void printXmlFile(String xmlPath, MXPrintTranslator tr) throws SAXException, IOException {
        Element root = builder().parse(new File(xmlPath)).getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element e = (Element) n;
            String content = e.getTextContent();
            switch (e.getTagName()) {
                case "line":
                    printLine(e, tr);
                    break;
                case "qr":
                    if (!content.equals(EMPTY)) {
                        tr.addQrImage(content);
                    }
                    break;
                case "barcode":
                    if (!content.equals(EMPTY)) {
                        tr.addBarCodeImage(content);
                    }
                    break;
                case "image":
                    if (!content.equals(EMPTY)) {
                        tr.addImage(content, Integer.parseInt(attr(e, "distance", "0")));
                    }
                    break;
                case "scroll":
                    tr.scroll(Integer.parseInt(attr(e, "value", "0")));
                    break;
                case "cut":
                    tr.cut();
                    break;
            }
        }
    }

    private void printLine(Element line, MXPrintTranslator tr) {
        ArrayList<Element> texts = new ArrayList<>();
        for (Node n = line.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                // 任一段为空标记时整行不打印
                if (n.getTextContent().equals(EMPTY)) {
                    return;
                }
                texts.add((Element) n);
            }
        }
        String align = attr(line, "align", "l");
        switch (align) {
            case "c":
                tr.setCenter();
                break;
            case "r":
                tr.setRight();
                break;
            default:
                tr.setLeft();
        }
        tr.setFont(Integer.parseInt(attr(line, "font", "1")));
        for (int i = 0; i < texts.size(); i++) {
            Element t = texts.get(i);
            String a = attr(t, "align", align);
            int len = Integer.parseInt(attr(t, "len", "-1"));
            if (i < texts.size() - 1) {
                tr.addString(a, len, t.getTextContent());
            } else {
                tr.addStringLn(a, len, t.getTextContent());
            }
        }
    }

    /**
     * Writes one template element filled with data; a list block writes its children once per item.
     */
    private void write(Element e, MXTranslateData data, StringBuilder sb) {
        if (e.getTagName().equals("list")) {
            ArrayList<MXTranslateData> items = data.getListHash() == null ? null : data.getListHash().get(e.getAttribute("name"));
            if (items != null) {
                for (MXTranslateData item : items) {
                    writeChildren(e, item, sb);
                }
            }
            return;
        }
        sb.append('<').append(e.getTagName());
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            sb.append(' ').append(attrs.item(i).getNodeName()).append("=\"").append(escape(attrs.item(i).getNodeValue())).append('"');
        }
        sb.append('>');
        writeChildren(e, data, sb);
        sb.append("</").append(e.getTagName()).append('>');
    }

    private void writeChildren(Element e, MXTranslateData data, StringBuilder sb) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                write((Element) n, data, sb);
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(escape(fill(n.getNodeValue(), data)));
            }
        }
    }

    /**
     * Replaces each ${key}; an unset or empty-marked key turns the whole text into the empty marker.
     */
    private String fill(String text, MXTranslateData data) {
        Matcher m = KEY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = data.getValueHash().get(m.group(1));
            if (value == null || value.equals(EMPTY)) {
                return EMPTY;
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String attr(Element e, String name, String def) {
        return e.hasAttribute(name) ? e.getAttribute(name) : def;
    }

    private static DocumentBuilder builder() throws SAXException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}
