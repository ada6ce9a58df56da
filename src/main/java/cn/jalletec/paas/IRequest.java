/*
 * Network calls reached through App.GetRequest: HTTP GET and POST taking string maps, a file
 * upload with extension, name and length, and UDP messages with their socket. HTTP and upload
 * results arrive as JSONObjects through JsonDataListener.
 */
package cn.jalletec.paas;

import java.io.File;
import java.net.DatagramSocket;
import java.util.Map;

public interface IRequest {

	public void HttpGet(String url, JsonDataListener listener);

	public void HttpGet(String url, Map<String, String> parame,
			JsonDataListener listener);

	public void HttpPost(String url, Map<String, String> parame,
			JsonDataListener listener);

	public void HttpPost(String url, Map<String, String> headerParame,
			Map<String, String> parame, JsonDataListener listener);

	public void HttpUploadFile(final String url, final File file,
			final String fileext, final String filename,final long uploadlength, final JsonDataListener listener);

	public void UDP(final String message);
	
	public DatagramSocket getUDPSocket();
}
