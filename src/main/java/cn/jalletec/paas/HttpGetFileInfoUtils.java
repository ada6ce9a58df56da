/*
 * Sends a POST with no body to one URL, passing uri in a User-Action header. It reads the whole
 * response, decodes it as UTF-8 and gives the parsed JSON object to the listener.
 */
package cn.jalletec.paas;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetFileInfoUtils {
	private URL url;

	private JsonDataListener listener;

	private String uri;

	private HttpURLConnection conn;

	private static final File FileID = null;

	public HttpGetFileInfoUtils(String url, String uri, JsonDataListener listener) {
		try {
			this.url = new URL(url);
			this.uri = uri;
			this.listener = listener;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public void getFileInfo() {
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(100000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("User-Action", uri);
			InputStream in = conn.getInputStream();

			byte[] buffer = new byte[20480];
			int i;
			ByteArrayBuffer bBuffer = new ByteArrayBuffer(0); 
			while ((i = in.read(buffer)) != -1) {
				Log.i("sss", "write:" + i);
				bBuffer.append(buffer, 0, i);
			}

			// When the body is not valid JSON, or an IOException occurs, the listener is never
			// called.
			try {
				String json= new String(bBuffer.toByteArray(),"UTF-8");
				Log.i("sss", json);
				this.listener.onReceiveData(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
