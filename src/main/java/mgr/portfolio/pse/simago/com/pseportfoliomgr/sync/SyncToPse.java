/*
 * Fills a StockCodeDtls with quote data taken from two JSON endpoints on the PSE site.
 * getStockCodeDtls first searches by stock code and takes the company id and security id from the
 * first record. buildDtls then fetches header data for that pair and copies the last price,
 * volume, change and percent change into the object. A failure in either step sets those four
 * fields to "0" through setDefault and marks the sync as failed. The static fields hold the latest
 * response and are reused by both methods on every call.
 */
package mgr.portfolio.pse.simago.com.pseportfoliomgr.sync;

import android.util.Log;

import mgr.portfolio.pse.simago.com.pseportfoliomgr.sync.msg.StockCodeDtls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Sync activity for getting stock code detail from PSE.
 */
public class SyncToPse {

    private static JSONObject pseJson = null;
    private static Document doc = null;
    private static String pseDtls;

    private static final String TAG = "SyncToPse";

    public static void getStockCodeDtls(StockCodeDtls stockCodeDtls)
    {

        Log.i(TAG, "*--- Getting company and security id of - " + stockCodeDtls.getCode() + " from PSE. ---*");
        try {
            // Jsoup parses the response as a document, and its text() gives back the JSON body
            // that is parsed below.
            doc = Jsoup.connect("http://www.pse.com.ph/stockMarket/home.html?method=findSecurityOrCompany&query=" + stockCodeDtls.getCode()).get();
            pseDtls = doc.text();
            Log.i(TAG, "*---PSE data is - " + pseDtls + " ---*");
            pseJson = new JSONObject(pseDtls);

            JSONArray records = pseJson.getJSONArray("records");

            // Only the first matching record is used. An empty records array makes getJSONObject
            // throw JSONException, which leads to the default values.
            JSONObject record = records.getJSONObject(0);
            String companyId = record.getString("listedCompany_companyId");
            String securityId = record.getString("securityId");

            Log.i(TAG, "*--- Retrieved companyID is - "+ companyId +" ---*");
            Log.i(TAG, "*-- -Retrieved securityId is - "+ securityId +" ---*");

            // buildDtls catches its own failures, so a failed second request never reaches the
            // catch blocks here.
            buildDtls(stockCodeDtls,companyId,securityId);

        }
        catch (JSONException e) {
            // Both catch blocks end the same way, and JSONException is kept separate only to give
            // a different log message.
            Log.e(TAG, " *--- JSON error during connection to PSE to get stock details ---*\n " + e.toString());
            setDefault(stockCodeDtls);
        }
        catch (Exception e) {
            Log.e(TAG, " *--- Error during connection to PSE to get stock details ---*\n" + e.toString());
            setDefault(stockCodeDtls);
        }
    }


    /**
     * Method for performing connection to PSE site and fetching stock details.
     * @param stockCodeDtls - StockCode object
     * @param companyID - PSE company id
     * @param securityID - PSE security id
     */
    private static void buildDtls(StockCodeDtls stockCodeDtls, String companyID, String securityID)
    {
        try{
            // The ids from the search step go into the query string exactly as they were returned.
            doc = Jsoup.connect("http://www.pse.com.ph/stockMarket/companyInfo.html?id="+ companyID +"&security="+ securityID +"&method=fetchHeaderData").get();

            pseDtls = doc.text();

            Log.i(TAG, "*--- Retrieved PSE details ---*\n" + pseDtls);

            pseJson = new JSONObject(pseDtls);

            JSONArray records = pseJson.getJSONArray("records");

            JSONObject record = records.getJSONObject(0);
            stockCodeDtls.setPrice(record.getString("headerLastTradePrice"));
            stockCodeDtls.setVolume(record.getString("headerTotalVolume"));
            stockCodeDtls.setPriceChange(record.getString("headerChangeClose"));
            stockCodeDtls.setPercentChange(record.getString("headerPercChangeClose"));

        }catch (JSONException e)
        {
            Log.e(TAG,"*--- Problem encountered during JSON execution on refresh ---*");
            setDefault(stockCodeDtls);
        }
        catch (Exception e)
        {
            Log.e(TAG,"*--- Problem encountered during retrieval of stock price from PSE ---*");
            setDefault(stockCodeDtls);
        }
    }

    /**
     * Only the four quote fields and the sync flag are reset. The code, the 52-week values and the
     * holding figures keep their current values.
     */
    private static void setDefault(StockCodeDtls stockCodeDtls)
    {
        stockCodeDtls.setPrice("0");
        stockCodeDtls.setVolume("0");
        stockCodeDtls.setPriceChange("0");
        stockCodeDtls.setPercentChange("0");
        stockCodeDtls.setSyncStatus(false);
    }
}
