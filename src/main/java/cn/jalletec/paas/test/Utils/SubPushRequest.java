/*
 * Parses the JSON text of a 0x00 message with assID 0x01, adds Type 1 and posts it to the handler;
 * text that does not parse is printed, and no message is sent.
 */
package cn.jalletec.paas.test.Utils;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class SubPushRequest extends RevertManage {
	private Revert r;
	private String json;
	private Handler handler;

	public SubPushRequest(Revert r, String json, Handler handler) {
		super(r);
		this.r = r;
		this.json = json;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			JSONObject obj = new JSONObject(json);
			obj.put("Type", 0x01);
			Message m = Message.obtain();
			m.obj = obj;
			handler.sendMessage(m);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
