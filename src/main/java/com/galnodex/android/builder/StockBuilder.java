/*
 * Builds a Stock quote from one flat object: summary and price fields first, then five levels of
 * order-book data gathered into four fixed-length arrays.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.Stock;

import org.json.JSONException;
import org.json.JSONObject;

public class StockBuilder {

	public static Stock build(JSONObject json) throws JSONException {
		Stock stock = new Stock();
		stock.setId(json.optLong("id"));
		stock.setName(json.optString("name"));
		stock.setGmtApplyStart(json.optString("gmtApplyStart"));
		stock.setGmtMatchOver(json.optString("gmtMatchOver"));
		// Prices and balances use optDouble, so a missing one is NaN rather than 0; volumes and
		// maxAmount use optLong and default to 0.
		stock.setTotalAsset(json.optDouble("totalAsset"));
		stock.setFundBalance(json.optDouble("fundBalance"));
		stock.setEnableBalance(json.optDouble("enableBalance"));
		stock.setPositionPercent(json.optDouble("positionPercent"));
		stock.setPositionFloat(json.optDouble("positionFloat"));
		stock.setExchangeType(json.optString("exchangeType"));
		stock.setStockName(json.optString("stockName"));
		stock.setLastPrice(json.optDouble("lastPrice"));
		stock.setChangedPrice(json.optDouble("changedPrice"));
		stock.setClosePrice(json.optDouble("closePrice"));
		stock.setOpenPrice(json.optDouble("openPrice"));
		stock.setHighPrice(json.optDouble("highPrice"));
		stock.setLowPrice(json.optDouble("lowPrice"));
		stock.setAmpPercent(json.optDouble("ampPercent"));
		stock.setUpPrice(json.optDouble("upPrice"));
		stock.setDownPrice(json.optDouble("downPrice"));
		stock.setMaxAmount(json.optLong("maxAmount"));
		// isStop reads as false when the key is absent.
		stock.setIsStop(json.optBoolean("isStop"));
		// Level n of the book is read from the key ending in n and stored at index n-1, so
		// buyPrice1 lands at buyPrices[0] and buyPrice5 at buyPrices[4].
		double[] buyPrices = {json.optDouble("buyPrice1"),
				json.optDouble("buyPrice2"), json.optDouble("buyPrice3"),
				json.optDouble("buyPrice4"), json.optDouble("buyPrice5") };
		stock.setBuyPrice(buyPrices);
		// Each array always holds five entries: a missing buyAmount3 leaves 0 at index 2, while a
		// missing buyPrice3 leaves NaN at the same index of the price array.
		long[] buyAmounts = { json.optLong("buyAmount1"),
				json.optLong("buyAmount2"), json.optLong("buyAmount3"),
				json.optLong("buyAmount4"), json.optLong("buyAmount5") };
		stock.setBuyAmount(buyAmounts);
		double[] sellPrices = { json.optDouble("sellPrice1"),
				json.optDouble("sellPrice2"), json.optDouble("sellPrice3"),
				json.optDouble("sellPrice4"), json.optDouble("sellPrice5") };
		stock.setSellPrice(sellPrices);
		long[] sellAmounts = { json.optLong("sellAmount1"),
				json.optLong("sellAmount2"), json.optLong("sellAmount3"),
				json.optLong("sellAmount4"), json.optLong("sellAmount5") };
		stock.setSellAmount(sellAmounts);
		return stock;
	}

}
