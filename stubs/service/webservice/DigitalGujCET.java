// Stand-in for the DigitalGujCET.asmx SOAP web service, which cannot be had here: a small
// HTTP server that routes by the SOAPAction header, as ASMX does, reads the operation's element
// in the Body, and answers from the tab-separated tables in its data folder in the .NET DataSet
// shape.
// Alone: java stubs/service/webservice/DigitalGujCET.java PORT [DATA_FOLDER]
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class DigitalGujCET {

    private static final String ACTION = "http://tempuri.org/";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/service/data");
        System.out.println("DigitalGujCET on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, String dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, Path.of(dataFolder)));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        int status = 200;
        String body;
        try {
            Element request = requestElement(exchange);
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            action = action == null ? "" : action.replace("\"", "").replace(ACTION, "");
            if (request == null || !action.equals(request.getLocalName())) {
                throw new IllegalArgumentException("The Body holds no " + action + " element");
            }
            StringBuilder rows = new StringBuilder();
            switch (action) {
                case "GetNoticeBoardAll":
                    table(data.resolve("notice.tsv"), null, null, rows);
                    break;
                case "GetQType":
                    table(data.resolve("qtype.tsv"), null, null, rows);
                    break;
                case "GetChapter":
                    String[] keys = {"StdCode", "SubCode", "QTypeCode"};
                    String[] values = new String[keys.length];
                    for (int i = 0; i < keys.length; i++) {
                        values[i] = String.valueOf(Integer.parseInt(parameter(request, keys[i]).trim()));
                    }
                    table(data.resolve("chapter.tsv"), keys, values, rows);
                    break;
                default:
                    throw new IllegalArgumentException("Server did not recognize the SOAPAction: " + action);
            }
            // The xs:schema element is sent empty, unlike a DataSet returned by ASMX, which
            // carries the tables' column definitions there; a client that reads the schema finds
            // none in this stub.
            body = "<" + action + "Response xmlns=\"" + ACTION + "\"><" + action + "Result>"
                    + "<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>"
                    + "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">"
                    + "<NewDataSet xmlns=\"\">" + rows + "</NewDataSet></diffgr:diffgram>"
                    + "</" + action + "Result></" + action + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(String.valueOf(e)) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's element in the Body, or null when the Body is empty. */
    private static Element requestElement(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
        return firstElement(firstElement(envelope.getFirstChild()).getFirstChild());
    }

    /** A parameter's text by its element name, whatever its namespace. */
    private static String parameter(Element request, String name) {
        for (Element e = firstElement(request.getFirstChild()); e != null;
             e = firstElement(e.getNextSibling())) {
            if (name.equals(e.getLocalName())) {
                return e.getTextContent();
            }
        }
        throw new IllegalArgumentException("Missing parameter " + name);
    }

    private static Element firstElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    /** Appends a Table element for each row whose key columns hold the given values. */
    private static void table(Path file, String[] keys, String[] values, StringBuilder rows) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t");
            if (line.isEmpty() || !matches(columns, cells, keys, values)) {
                continue;
            }
            rows.append("<Table>");
            for (int i = 0; i < columns.length; i++) {
                rows.append('<').append(columns[i]).append('>').append(escape(cells[i]))
                        .append("</").append(columns[i]).append('>');
            }
            rows.append("</Table>");
        }
    }

    private static boolean matches(String[] columns, String[] cells, String[] keys, String[] values) {
        for (int k = 0; keys != null && k < keys.length; k++) {
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].equals(keys[k]) && !cells[i].equals(values[k])) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
