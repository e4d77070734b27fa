// Stand-in for the two PSE web sites, www.pse.com.ph and edge.pse.com.ph, which can't be reached
// from here. It answers the four requests the app makes (www's company search and header data,
// Edge's autocomplete and stock data page) from the quotes in stubs/pse/quotes.txt. An unknown
// code or id gets no records. The app's fixed URLs reach it through the JVM's HTTP proxy setting
// (http.proxyHost=127.0.0.1, http.proxyPort=its port).
// Run alone: java stubs/pse/pse/PseStandIn.java [port] [quotes file]
package pse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PseStandIn {

    // Field positions in a line of the quotes file.
    private static final int CODE = 0, COMPANY_ID = 1, SECURITY_ID = 2, NAME = 3, PRICE = 4,
            VOLUME = 5, CHANGE = 6, PERCENT_CHANGE = 7, WEEK_HIGH = 8, WEEK_LOW = 9;

    private final List<String[]> quotes = new ArrayList<>();

    private PseStandIn(Path quotesFile) throws IOException {
        for (String line : Files.readAllLines(quotesFile, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#"))
                quotes.add(line.split("\\|"));
        }
    }

    /** Serves the quotes on this machine's loopback; port 0 takes a free one. */
    public static HttpServer start(int port, Path quotesFile) throws IOException {
        PseStandIn pse = new PseStandIn(quotesFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", pse::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/pse/quotes.txt"));
        System.out.println("PSE stand-in on port " + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Through a proxy the URI is absolute; only its path and query are read.
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body;
        if (path.equals("/stockMarket/home.html") && "findSecurityOrCompany".equals(query.get("method"))) {
            body = search(query.get("query"));
        } else if (path.equals("/stockMarket/companyInfo.html") && "fetchHeaderData".equals(query.get("method"))) {
            body = headerData(query.get("id"), query.get("security"));
        } else if (path.equals("/autoComplete/searchCompanyNameSymbol.ax")) {
            body = autoComplete(query.get("term"));
        } else if (path.equals("/companyPage/stockData.do")) {
            body = stockData(query.get("cmpy_id"));
        } else {
            body = null;
        }
        byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** www: the company and security ids of the code asked. */
    private String search(String code) {
        List<String> records = new ArrayList<>();
        for (String[] q : quotes) {
            if (q[CODE].equalsIgnoreCase(code))
                records.add("{" + field("securitySymbol", q[CODE]) + "," + field("listedCompany_companyName", q[NAME])
                        + "," + field("listedCompany_companyId", q[COMPANY_ID]) + "," + field("securityId", q[SECURITY_ID]) + "}");
        }
        return html(records(records));
    }

    /** www: price, volume and changes of one company's security. */
    private String headerData(String companyId, String securityId) {
        List<String> records = new ArrayList<>();
        for (String[] q : quotes) {
            if (q[COMPANY_ID].equals(companyId) && q[SECURITY_ID].equals(securityId))
                records.add("{" + field("headerLastTradePrice", q[PRICE]) + "," + field("headerTotalVolume", q[VOLUME])
                        + "," + field("headerChangeClose", direction(q[CHANGE]))
                        + "," + field("headerPercChangeClose", direction(q[PERCENT_CHANGE])) + "}");
        }
        return html(records(records));
    }

    /** Edge: the companies whose code starts with the term, or whose name holds it; the code itself first. */
    private String autoComplete(String term) {
        String t = term == null ? "" : term.toUpperCase();
        List<String> matches = new ArrayList<>();
        for (String[] q : quotes) {
            if (q[CODE].startsWith(t) || q[NAME].toUpperCase().contains(t)) {
                String match = "{" + field("symbol", q[CODE]) + "," + field("cmpyNm", q[NAME])
                        + "," + field("cmpyId", q[COMPANY_ID]) + "," + field("etfYn", "N") + "}";
                matches.add(q[CODE].equals(t) ? 0 : matches.size(), match);
            }
        }
        return html("[" + String.join(",", matches) + "]");
    }

    /** Edge: the stock data page of a company, its labels in the order of the real page. */
    private String stockData(String companyId) {
        for (String[] q : quotes) {
            if (q[COMPANY_ID].equals(companyId)) {
                String change = direction(q[CHANGE]) + " (" + q[PERCENT_CHANGE].replace("-", "") + "%)";
                return "<html><head><title>" + escape(q[NAME]) + "</title></head><body><h2>" + escape(q[NAME]) + " (" + q[CODE] + ")</h2><table>"
                        + row("Last Traded Price", q[PRICE], "Open", "")
                        + row("Volume", q[VOLUME], "Average Price", "")
                        + row("Change(% Change)", change, "High", "")
                        + row("52-Week High", q[WEEK_HIGH], "52-Week Low", q[WEEK_LOW])
                        + row("P/BV Ratio Period", "", "", "")
                        + "</table><p>Quotes of the PSE stand-in</p></body></html>";
            }
        }
        return "<html><body><p>No company with id " + escape(companyId) + "</p></body></html>";
    }

    /** The app colours a change by the word "up", so a change reads "up 1.80" or "down 5.50". */
    private static String direction(String signed) {
        return signed.startsWith("-") ? "down " + signed.substring(1) : "up " + signed;
    }

    private static String row(String label1, String value1, String label2, String value2) {
        return "<tr><th>" + label1 + "</th><td>" + escape(value1) + "</td><th>" + label2 + "</th><td>" + escape(value2) + "</td></tr>";
    }

    private static String records(List<String> records) {
        return "{\"records\":[" + String.join(",", records) + "],\"count\":" + records.size() + "}";
    }

    private static String field(String name, String value) {
        return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** JSON goes out as text/html, which the app's Jsoup reads back as the page's text. */
    private static String html(String json) {
        return "<html><body>" + escape(json) + "</body></html>";
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
