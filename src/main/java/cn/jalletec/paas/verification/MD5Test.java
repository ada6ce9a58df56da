package cn.jalletec.paas.verification;

import cn.jalletec.paas.JsonDataListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MD5 of a file as 32 lower-case hex digits, checked before an upload.
 */
public class MD5Test {

	/**
	 * Returns null when the file can't be read; the listener, if any, then gets {code:400, message}.
	 */
	public static String getFileMD5(File file, JsonDataListener l) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) != -1)
				digest.update(b, 0, n);
			in.close();
			StringBuilder sb = new StringBuilder();
			for (byte d : digest.digest())
				sb.append(String.format("%02x", d & 0xff));
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			if (l != null) {
				JSONObject json = new JSONObject();
				try {
					json.put("code", 400);
					json.put("message", "文件读取错误");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				l.onReceiveData(json);
			}
			return null;
		}
	}
}
