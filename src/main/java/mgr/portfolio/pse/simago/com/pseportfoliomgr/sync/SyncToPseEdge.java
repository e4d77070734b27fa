/*
 * Fetches a quote for one stock code from the PSE Edge site in two requests. The first is an
 * autocomplete search that returns a JSON array, and Gson maps its first element onto QuoteMessage
 * to get the company id. The second loads that company's stock data page, and its plain text is
 * scraped with regular expressions for the last price, volume, change, 52-week high and 52-week
 * low, which are written into the given StockCodeDtls. Any exception resets only the price and
 * clears the sync flag. All working values are kept in static fields that every call overwrites.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.sync;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.msg.StockCodeDtls;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SyncToPseEdge {

    private static QuoteMessage quotePojo;
    private static Gson gson;
    private static JsonParser parser;
    private static JsonArray jArray;
    private static JsonElement jsonElement;
    private static String url;

    private static Pattern pattern;
    private static Matcher matcher;
    private static final String TAG = "SyncToPseEdge";

    public static void getCodeDetails(StockCodeDtls codeMsg)
    {
        Log.i(TAG,"*--- Sync called ---*");
        // The stock code is appended to the search term unencoded.
        url = "http://edge.pse.com.ph/autoComplete/searchCompanyNameSymbol.ax?term=" + codeMsg.getCode();
        Log.i(TAG,"*--- Calling url ---* " + url);
        try {
            Document doc = Jsoup.connect(url).get();
            String jsonQuote = doc.text();
            Log.i(TAG, "*--- Received from PSE Edge ---*");
            Log.i(TAG, jsonQuote);

            gson = new Gson();
            parser = new JsonParser();
            jArray = parser.parse(jsonQuote).getAsJsonArray();
            // Only the first autocomplete match is used. An empty array makes get(0) throw, and
            // the catch below handles it.
            jsonElement = jArray.get(0);
            Log.i(TAG, "*--- array element 0 - " + jsonElement.toString() + " ---*");
            // Gson fills QuoteMessage fields by matching names, so cmpyId must match the key in
            // the JSON.
            quotePojo = gson.fromJson(jsonElement, QuoteMessage.class);

            Log.i(TAG, "*--- company id - " + quotePojo.cmpyId + " ---*");

            url = "http://edge.pse.com.ph/companyPage/stockData.do?cmpy_id=" + quotePojo.cmpyId;
            Log.i(TAG,"*--- Calling url ---* " + url);

            doc = Jsoup.connect(url).get();
            jsonQuote = doc.text();

            Log.i(TAG, "*--- Received from pse edge site ---*\n" + jsonQuote + "\n*--- END---*");

            int indexOf;
            String strTemp;

            // Each value is cut from a 50 character window starting at its label
            indexOf = jsonQuote.indexOf("Last Traded Price");
            // If the label is missing, indexOf returns -1 and substring throws. It also throws
            // when fewer than 50 characters follow the label, and either case falls through to the
            // catch below.
            strTemp = jsonQuote.substring(indexOf, indexOf + 50);
            // The lazy group takes the text between the label and the first "Open" after it. If
            // "Open" falls outside the 50-character window, find() fails and group(1) throws
            // IllegalStateException.
            pattern = Pattern.compile("Last Traded Price(.+?)Open");
            matcher = pattern.matcher(strTemp);
            matcher.find();
            String lastTradedPrice = matcher.group(1);

            // indexOf finds the first "Volume" anywhere in the page text, so an earlier match
            // elsewhere on the page would move the window.
            indexOf = jsonQuote.indexOf("Volume");
            strTemp = jsonQuote.substring(indexOf, indexOf + 50);
            pattern = Pattern.compile("Volume(.+?)Average");
            matcher = pattern.matcher(strTemp);
            matcher.find();
            String volume = matcher.group(1);

            indexOf = jsonQuote.indexOf("Change(% Change)");
            strTemp = jsonQuote.substring(indexOf, indexOf + 50);
            // The window starts at "Change(% Change)", so the group also captures the "(% Change)"
            // label. For example, "Change(% Change) 0.50 (1.2%) High" yields "(% Change) 0.50
            // (1.2%) ", and the label is removed when the value is stored.
            pattern = Pattern.compile("Change(.+?)High");
            matcher = pattern.matcher(strTemp);
            matcher.find();
            String change = matcher.group(1);

            indexOf = jsonQuote.indexOf("52-Week High");
            strTemp = jsonQuote.substring(indexOf, indexOf + 50);
            pattern = Pattern.compile("52-Week High(.+?)52-Week Low");
            matcher = pattern.matcher(strTemp);
            matcher.find();
            String weekHigh = matcher.group(1);

            indexOf = jsonQuote.indexOf("52-Week Low");
            strTemp = jsonQuote.substring(indexOf, indexOf + 50);
            // The low value is taken only if "P/BV Ratio Period" starts within the 50 characters
            // that begin at the "52-Week Low" label.
            pattern = Pattern.compile("52-Week Low(.+?)P/BV Ratio Period");
            matcher = pattern.matcher(strTemp);
            matcher.find();
            String weekLow = matcher.group(1);

            // Commas are removed here and again inside the setters. The change value is not
            // trimmed, so its surrounding spaces are stored as they are.
            codeMsg.setPrice(lastTradedPrice.replace(",","").trim());
            codeMsg.setVolume(volume.replace(",","").trim());
            codeMsg.setPriceChange(change.replace("(% Change)", ""));
            codeMsg.setWeekHigh(weekHigh.trim());
            codeMsg.setWeekLow(weekLow.trim());

            Log.i(TAG, "*--- last traded price - " + lastTradedPrice.replace(",","").trim() + " ---*");
            Log.i(TAG, "*--- volume - " + volume.replace(",","").trim() + " ---*");
            Log.i(TAG, "*--- change - " + change.replace("(% Change)", "") + " ---*");
            Log.i(TAG, "*--- week high - " + weekHigh + " ---*");
            Log.i(TAG, "*--- week low - " + weekLow + " ---*");

        }catch (Exception e)
        {
            // The price is reset and the sync marked failed; the other fields keep their previous
            // values.
            Log.e(TAG, "Error getting code price from PSE Edge!");
            codeMsg.setPrice("0");
            codeMsg.setSyncStatus(false);
        }
    }

    /**
     * POJO for deserialization of Gson
     * */
    public class QuoteMessage {

        public QuoteMessage(){}

        /**
         * Of these fields, getCodeDetails reads only cmpyId.
         */
        public String symbol;
        public String cmpyNm;
        public String cmpyId;
        public String etfYn;
    }

}
