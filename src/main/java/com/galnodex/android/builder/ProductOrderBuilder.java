/*
 * Builds a ProductOrder from one object: scalar fields first, then two nested arrays handed to
 * WithMainBuilder and MemberGiftBuilder.
 */
package com.galnodex.android.builder;

import com.galnodex.android.api.ProductOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrderBuilder {

	public static ProductOrder build(JSONObject json) throws JSONException {
		ProductOrder productOrder = new ProductOrder();
		productOrder.setApplyAmount(json.optLong("applyAmount"));
		productOrder.setDeposit(json.optLong("deposit"));
		productOrder.setWarningAmount(json.optLong("warningAmount"));
		productOrder.setCloseAmount(json.optLong("closeAmount"));
		// withLevel and withCycle are ints read through optInt, so 3.7 becomes 3 and a missing key
		// gives 0.
		productOrder.setWithLevel(json.optInt("withLevel"));
		productOrder.setWithCycle(json.optInt("withCycle"));
		// interestRate is parsed as a double here and is NaN when absent.
		productOrder.setInterestRate(json.optDouble("interestRate"));
		productOrder.setProductId(json.optLong("productId"));
		productOrder.setWithModel(json.optString("withModel"));
		productOrder.setManaAmount(json.optLong("manaAmount"));
		productOrder.setWithNick(json.optString("withNick"));
		productOrder.setLeftMoney(json.optLong("leftMoney"));
		// The two lists come from "withMainList" and "memberGiftList"; what an absent array turns
		// into depends on those builders.
		productOrder.setWithMainList(WithMainBuilder.buildList(json
				.optJSONArray("withMainList")));
		productOrder.setMemberGiftList(MemberGiftBuilder.buildList(json
				.optJSONArray("memberGiftList")));
		return productOrder;
	}

}
