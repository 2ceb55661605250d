// Stand-in for ksoap2's SoapSerializationEnvelope (not served by Maven Central): writes the
// request as SOAP 1.1 XML and reads the answer's Body into SoapObjects and Strings.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The first property of the answer's "...Response" element: its "...Result". */
    public Object getResponse() {
        return ((SoapObject) bodyIn).getProperty(0);
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject request = (SoapObject) bodyOut;
            String tag = dotNet ? request.name : "n0:" + request.name;
            xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                    .append(escape(request.namespace)).append("\">");
            for (PropertyInfo property : request.properties) {
                xml.append('<').append(property.name).append('>')
                        .append(property.value == null ? "" : escape(property.value.toString()))
                        .append("</").append(property.name).append('>');
            }
            xml.append("</").append(tag).append('>');
        }
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    public void read(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        Element body = firstChild(envelope);
        Element response = body == null ? null : firstChild(body);
        if (response == null) {
            throw new IOException("no SOAP Body in the answer");
        }
        // A fault is thrown here as an IOException; ksoap2 instead keeps a SoapFault in bodyIn,
        // which getResponse then throws.
        if (ENV.equals(response.getNamespaceURI()) && "Fault".equals(response.getLocalName())) {
            throw new IOException("soap:Fault " + response.getTextContent().trim());
        }
        bodyIn = toObject(response);
    }

    private static Object toObject(Element element) {
        // A text-only element becomes a plain String here, whereas ksoap2 gives a SoapPrimitive
        // holding that text.
        if (firstChild(element) == null && element.hasChildNodes()) {
            return element.getTextContent();
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Element child = firstChild(element); child != null; child = next(child)) {
            PropertyInfo property = new PropertyInfo();
            property.setName(child.getLocalName());
            property.setValue(toObject(child));
            object.addProperty(property);
        }
        return object;
    }

    private static Element firstChild(Element element) {
        return element(element.getFirstChild());
    }

    private static Element next(Element element) {
        return element(element.getNextSibling());
    }

    private static Element element(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
