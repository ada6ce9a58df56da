/*
 * Uploads one file as a multipart/form-data HTTP POST that it writes by hand over a raw Socket,
 * resuming from a byte offset given to the constructor. The constructor splits the URL into host,
 * port and path. Post then opens the socket and sends the headers with Range and Content-Length,
 * the part preamble, the file from the offset and the closing boundary, and reads the raw response
 * until the server closes the connection. While the file streams, a side thread reports progress
 * to the UpView every two seconds, and stopUp ends the streaming early through the shared Stop
 * flag.
 */
package cn.jalletec.paas;

import android.util.Log;

import cn.jalletec.paas.resource.UpView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * 该类用于上传一个文件到服务器
 * 
 */
public class tcpPostUtil {
	/** 上传使用的URL */
	private String mUri;

	/** 需要上传的文件 */
	File mFile;

	/** 表单数据分隔符 */
	private String boundary;

	private String host;
	private String mArgs;
	private int port;
	
	/**
	 * Opened anew by each Post call and closed in its finally block.
	 */
	Socket socket=null;

	/**
	 * Byte offset in the file where the upload resumes; 0 sends the whole file.
	 */
	private long size;
	/**
	 * Shared by the streaming loop, the progress thread and stopUp; setting it to true ends both
	 * the loop and the reporting.
	 */
	private boolean Stop=false;
	
	private UpView up;

	/**
	 * 构造方法
	 * 
	 * @param url
	 *            用于上传的URL
	 */
	public tcpPostUtil(File file, String url,long seek,UpView up) {
		System.setProperty("http.keepAlive", "true");
		mFile = file;
		boundary = "httppost-" + UUID.randomUUID();
		mUri = url;
		size=seek;
		this.up=up;
		parseUri();
	}
	
	private void parseUri() {
		try {
			URI uri=new URI(mUri);
			host=uri.getHost();
			port=uri.getPort();
			mArgs=mUri.substring(mUri.indexOf("/", 7)+1, mUri.length());
			Log.i("sss","host="+host+"  port="+port+"  mAr="+mArgs+"  size="+size);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
 
	private long postSize;
	/**
	 * 做URL编码
	 * 
	 */
	private String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");

	}

	/**
	 * Returns the raw response bytes, or null if any step throws; the socket is closed in both
	 * cases.
	 */
	public byte[] Post(){
		try {
			socket=new Socket(host, port);
			// A linger of 30 seconds makes close wait up to that long for unsent data to go out.
			socket.setSoLinger(true, 30);
			socket.setSendBufferSize(4*1024);
			socket.setReceiveBufferSize(4*1024);
			socket.setKeepAlive(true);
			
			StringBuffer sbh=new StringBuffer();

			StringBuffer sb = new StringBuffer();
			StringBuffer sbend = new StringBuffer();
			// The preamble uses a UUID boundary, so the boundary is unlikely to appear in the file
			// bytes.
			sb.append("--" + boundary + "\r\n");
			sb.append("Content-Disposition:form-data;name=\"demo\";filename=\""
					+ encode(mFile.getName()) + "\"\r\n");

			sb.append("Content-Type:" + getContentType(mFile) + "\r\n");
			sb.append("\r\n");
			sbend.append("\r\n");
			sbend.append("--" + boundary + "--\r\n");
			byte[] sbb = sb.toString().getBytes("UTF-8");
			byte[] sbendb = sbend.toString().getBytes("UTF-8");
			

			sbh.append("POST /"+mArgs+" HTTP/1.1\r\n");
			{
				HashMap<String,String> hs=new HashMap<>();
				hs.put("Connection", "Keep-Alive");
				hs.put("Content-Type", "multipart/form-data;boundary="
						+ boundary);
				// Content-Length counts only what is sent: the preamble, the closing boundary and
				// the file after the offset. For example, a 150-byte preamble, a 60-byte end and a
				// 5000-byte file resumed at 2000 give 3210, with Range bytes=2000-.
				hs.put("Range", "bytes=" + size + "-");
				hs.put("Content-Length", String.valueOf(sbb.length + sbendb.length
						+ mFile.length()-size));
				
				// Headers are written in HashMap order, which is unspecified; HTTP does not depend
				// on header order.
				Iterator<Map.Entry<String, String>> iterator = hs.entrySet().iterator();
				while(iterator.hasNext()){
					Map.Entry<String, String> entry = iterator.next();
					sbh.append(entry.getKey());
					sbh.append(": ");
					sbh.append(entry.getValue());
					sbh.append("\r\n");
				}
			}
			sbh.append("\r\n");
			
			
			OutputStream out=socket.getOutputStream();
			ByteArrayOutputStream rout=new ByteArrayOutputStream();
			InputStream in=socket.getInputStream();
			
			out.write(sbh.toString().getBytes("UTF-8"));
			
			out.write(sbb);
			// 将文件中的内内容写入请求体中
			getBytes(mFile, out);
			out.write(sbendb);
			out.flush();
			// Half-closing the output marks the end of the request while the socket can still read
			// the reply.
			socket.shutdownOutput();
			byte[] buf=new byte[1024];
			Log.v("zzz:::", "ss");
			// Reads until the server closes the connection; the collected bytes are the whole raw
			// response, including the status line and headers.
			while(true){
				int b=in.read(buf);
				if(b==-1){
					break;
				}
				rout.write(buf, 0, b);
				Log.v("zzz:::", new String(buf, 0, b));
			}
			// 获取POST请求的返回内容
			return rout.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * Every file is sent as application/octet-stream.
	 */
	private String getContentType(File file) throws Exception {
		return "application/octet-stream";

	}



	/**
	 * 从偏移size处开始读取文件内容并写入输出流，同时定时回报已上传的长度
	 * 
	 * @param file {@link File}
	 * @param out 请求体输出流
	 * @throws Exception
	 */
	private void getBytes(File file,OutputStream out) throws Exception {
		Stop=false;
		FileInputStream in = new FileInputStream(file);
		// Reads in chunks of up to 1024000 bytes after skipping the resume offset, and postSize
		// starts at that offset so that progress counts the whole file.
		byte[] b=new byte[1024000];
		int n;
		postSize=size;
		in.skip(size);
		// Progress reporter: every 2 seconds it passes postSize to the UpView until Stop is set,
		// so it can report once more after the loop ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!Stop) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (up != null) up.setPostSize(postSize);
				}
			}
		}).start();
		// Stop is checked once per chunk, so stopUp takes effect only after the current chunk is
		// written.
		while ((n=in.read(b)) != -1 && !Stop) {
			out.write(b, 0, n);
			postSize+=n;
			Log.i("sss", "upload length = "+postSize);
			Thread.sleep(1);
		}
		// Ends the reporter thread once the file is fully sent or the upload is stopped.
		Stop=true;
		in.close();
	}
	
	
	public void stopUp(){
		Stop=true;
	}

}
