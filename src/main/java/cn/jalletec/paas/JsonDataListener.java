/*
 * Callback for a JSON result; App treats null as no connection.
 */
package cn.jalletec.paas;

import org.json.JSONObject;

public interface JsonDataListener {

	public void onReceiveData(JSONObject result);
}
