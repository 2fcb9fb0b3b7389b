// Stand-in for TalkingData's Order (the SDK is not on Maven Central): order details as JSON.
package com.tendcloud.tenddata;

import org.json.JSONObject;

public class Order extends JSONObject {
}
