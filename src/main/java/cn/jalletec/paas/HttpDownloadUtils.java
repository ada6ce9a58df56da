/*
 * Fetches one URL with GET, passing uri in a User-Action header, and saves the body under
 * mnt/sdcard/ as filename, or 1.mp3 when none is given. The listener then gets a built JSON
 * object: code 200 with address set to filename, or code 500 after an IOException. It receives a
 * reparsed copy of that object.
 */
package cn.jalletec.paas;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDownloadUtils {
	private URL url;

	private JsonDataListener listener;

	private String uri;

	private HttpURLConnection conn;

	private FileOutputStream fos;

	private String filename;

	public HttpDownloadUtils(String url, String uri,JsonDataListener listener) {
		try {
			this.url = new URL(url);
			this.uri = uri;
			this.listener = listener;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	public HttpDownloadUtils(String url, String uri,
			JsonDataListener listener,String filename) {
		try {
			this.url = new URL(url);
			this.uri = uri;
			this.listener = listener;
			this.filename=filename;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}


	public void download() {
		try {
			conn = (HttpURLConnection) url.openConnection();
			// 100 seconds to connect; no read timeout is set.
			conn.setConnectTimeout(100000);
			conn.setRequestMethod("GET");
			
			conn.setRequestProperty( "User-Action",uri);

			InputStream in = conn.getInputStream();
			
			if(filename!=null)
			fos = new FileOutputStream("mnt/sdcard/" + filename);
			else fos = new FileOutputStream("mnt/sdcard/" + "1.mp3");
			byte[] buffer = new byte[20480];
			ByteArrayBuffer bBuffer = new ByteArrayBuffer(0); 
			int count;
			Log.i("sss", conn.getResponseCode()+"");
			// The code is checked after each read, and bytes are written only while it is 206; any
			// other code ends the copy before the first write, and the ok result still follows.
			while ((count = in.read(buffer)) != -1&&conn.getResponseCode()==206) {
				Log.i("sss", "write:" + count);
				fos.write(buffer, 0, count);
			}
			Log.i("sss", "OK"+bBuffer.toByteArray().length);
			fos.close();
			conn.disconnect();
			JSONObject obj=new JSONObject();
			try {
				obj.put("message", "ok").put(
						"code", 200).put("data","{'ExecuteCode':'1'}").put("address", filename);
				this.listener.onReceiveData(new JSONObject(obj.toString()));
				return;

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		try {
			JSONObject obj=new JSONObject();
			obj.put("message", "error").put(
					"code", 500).put("data","{'ExecuteCode':'0'}");
			this.listener.onReceiveData(new JSONObject(obj.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i("sss", "++");
		}

	}

}
