package cn.jalletec.paas.put;

import com.jalletec.paas.dbhelp.TimerInfo;

import java.util.Map;

/**
 * Shared state of the PUT protocol: the session id from CONNACK, the timers of sent messages not yet
 * acknowledged (by message id) and the ids of messages already received (by id, sender).
 */
public class MSGConfig {
	public static String sid;
	public static Map<Long, TimerInfo> sendMsgDictionary;
	public static Map<Long, String> revertMsgDictionary;

	public static String toHexString(byte b) {
		String hex = Integer.toHexString(b & 0xFF);
		return hex.length() == 1 ? "0" + hex : hex;
	}
}
