package cn.jalletec.paas;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

class request implements IRequest {

	static final int TIMEOUT = 5000;// 连接超时时间

	/**
	 * Every asynchronous request shares these 10 worker threads.
	 */
	private ExecutorService RequestPool = Executors.newFixedThreadPool(10);// 线程池
	private DatagramSocket socket;// UDP套接字
	private InetAddress inet;// 目标地址

	public request(){//对象初始化
		
		// Resolving the host runs off the calling thread; on Android, network lookups are not
		// allowed on the main thread.
		Thread lookup = new Thread(new Runnable() {
			@Override
			public void run() {
		try {
			inet = InetAddress.getByName(Config.ADDRESS_SERVER);
			socket = new DatagramSocket();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		}
			}
		});
		lookup.start();
			
		// The constructor blocks until the lookup ends; if the lookup fails, inet stays null.
		while (inet == null && lookup.isAlive()) {// 主线程等待其他线程初始化完成
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文件上传请求
	 * 
	 * @param uri
	 * @param file
	 * @param fmd5文件的md5值
	 * @param fid文件ID
	 * @param size文件的大小
	 */
	@Override
	public void HttpUploadFile(final String uri, final File file, final String fmd5,final String fid, final long size,
			final JsonDataListener l) {
		
		RequestPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The md5 and fileid are not part of this upload.
					tcpPostUtil post = new tcpPostUtil(file,uri,size,null);
					byte[] b=post.Post();
					if(b!=null)
					{
						String sbs=new String(b, "UTF-8");
						// The raw reply holds HTTP headers; the JSON body starts after the first
						// blank line, the CRLF CRLF pair.
						sbs=sbs.substring(sbs.indexOf("\r\n\r\n")+4);
						Log.v("jsonzfc", sbs);
						l.onReceiveData(new JSONObject(sbs));
					}else
					{
						l.onReceiveData(null);
					}
				} catch (IOException e) {
					e.printStackTrace();
					l.onReceiveData(null);
				} catch (JSONException e) {
					e.printStackTrace();
					l.onReceiveData(null);
				}
			}
		});
	}
	
	/**
	 * Http get请求
	 * 
	 * @param uri
	 * @param urlpars
	 * @param l
	 */
	@Override
	public void HttpGet(final String uri, final Map<String, String> urlpars, final JsonDataListener l) {
		RequestPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					boolean isFinish=false;
					while (!isFinish) {
						InputStream in = HttpGet(MapToPars(urlpars), uri);
						byte[] b = new byte[1024];
						int length;
						ByteArrayOutputStream sb = new ByteArrayOutputStream();
						while ((length = in.read(b)) != -1) {
							sb.write(b, 0, length);
						}
						in.close();
						JSONObject obj = new JSONObject(sb.toString("UTF-8"));
						// Code 300 redirects to another host: the next HttpGet goes there once and
						// then switches back, and the loop sends the request again.
						if (obj.getInt("code") == 300) {
							JSONObject j = obj.getJSONObject("data");
							host.set(j.getString("HostName"));
							port.set(j.getInt("Port"));
							changerServer.set(true);
							Log.i("sss","code:"+ j.toString());
							
						} else if (obj.getInt("code") == 407) {
							if (!license(uri,l)) {
								return;
							}
						} else {
							// Every other code ends the loop and goes to the listener unchanged.
							l.onReceiveData(obj);
							isFinish=true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("sss","baocuo");
					l.onReceiveData(null);
				}
			}
		});
	}
	/**
	 * Returns true only for code 200; on any other result the listener is called and false is
	 * returned; when the request itself throws, the listener gets null.
	 */
	private boolean license(String uri,JsonDataListener l) {
		try {
			InputStream in = HttpGet(null,uri);
			byte[] b = new byte[1024];
			int length;
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			while ((length = in.read(b)) != -1) {
				sb.write(b, 0, length);
			}
			in.close();
			JSONObject obj = new JSONObject(sb.toString("UTF-8"));
			if(obj==null)
			{
				if (l != null)
					l.onReceiveData(null);
				return false;
			}
			try {
				if (obj.getInt("code") == 200)
					return true;
				else {
					if (l != null)
						l.onReceiveData(obj);
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (l != null)
					l.onReceiveData(null);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (l != null)
				l.onReceiveData(null);
		}
		return false;
	}
	/**
	 * Http Post请求
	 * 
	 * @param uri请求头
	 * @param urlpars连接参数
	 * @param params发送数据
	 * @param l数据获取接口
	 */
	@Override
	public void HttpPost(final String uri, final Map<String, String> urlpars,
			final Map<String, String> params, final JsonDataListener l) {
		RequestPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = HttpPost(MapToPars(urlpars), uri, params, TIMEOUT);
					byte[] b = new byte[1024];
					int length;
					ByteArrayOutputStream sb = new ByteArrayOutputStream();
					while ((length = in.read(b)) != -1) {
						sb.write(b, 0, length);
					}
					in.close();
					l.onReceiveData(new JSONObject(sb.toString("UTF-8")));
				} catch (Exception e) {
					e.printStackTrace();
					l.onReceiveData(null);
				}
			}
		});
	}

	/**
	 * Http Get
	 * 
	 * @param uri
	 * @param l
	 */
	@Override
	public void HttpGet(final String uri, final JsonDataListener l) {
		HttpGet(uri, null, l);
	}

	/**
	 * Http Post
	 * 
	 * @param uri
	 * @param params
	 * @param l
	 */
	@Override
	public void HttpPost(final String uri, final Map<String, String> params,
			final JsonDataListener l) {
		HttpPost(uri, null, params, l);
	}

	/**
	 * UDP通讯
	 */
	@Override
	public void UDP(final String uri) {
		RequestPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					socket.send(toDatagram(uri, inet, Config.UDP_PORT_SERVER));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 将字符转转换成UDP报文
	 * 
	 * @param s
	 * @param destIA
	 * @param destPort
	 * @return UDP报文
	 */
	public static DatagramPacket toDatagram(String s, InetAddress destIA, int destPort) {
		DatagramPacket p = null;
		try {
			byte[] buf = s.getBytes("UTF-8");
			p = new DatagramPacket(buf, buf.length, destIA, destPort);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return p;
	}

	/**
	 * 获取UDP套接字
	 * 
	 * @return 返回UDP套接字
	 */
	@Override
	public DatagramSocket getUDPSocket() {
		return socket;
	}

	/**
	 * 使用Http Get请求
	 * 
	 * @param uri
	 *            目标uri
	 * @return 返回获是
	 * @throws IOException
	 *             没有网络或服务器异常的时候抛出
	 */
	public static InputStream HttpGet(String uri) throws IOException {
		return HttpGet("", uri, TIMEOUT);
	}

	public static InputStream HttpGet(String Args, String uri) throws IOException {
		return HttpGet(Args, uri, TIMEOUT);
	}

	/**
	 * 使用Http Get请求
	 * 
	 * @param uri
	 *            目标uri
	 * @param timeout
	 *            超时时间
	 * @return 返回获是
	 * @throws IOException
	 *             没有网络或服务器异常的时候抛出
	 */
	public static InputStream HttpGet(String uri, int timeout, Map<String, String> m)
			throws IOException {
		return HttpGet(MapToPars(m), uri, timeout);
	}

	public static InputStream HttpGet(final String Args, final String uri, final int timeout) throws IOException {
		String path;
		// The flag is cleared on use, so a redirect from code 300 applies to exactly one request,
		// the next one made on the same thread.
		if (Boolean.TRUE.equals(changerServer.get())) {
			changerServer.set(false);
			// The timestamp parameter makes each URL unique; Args must therefore start with '&',
			// which MapToPars adds.
			path = "http://" + host.get() + ":" + port.get() + "/?t=" + System.currentTimeMillis() + Args;
			Log.i("sss","changerServer");
		} else {
			path = "http://" + Config.ADDRESS_SERVER + ":" + Config.HTTP_PORT_SERVER + "/?t="
					+ System.currentTimeMillis() + Args;
		}
		Log.i("sss","HttpGet:"+path);
		
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(timeout);
		conn.setRequestMethod("GET");
		// The logical endpoint travels in the User-Action header, not in the URL path.
		conn.setRequestProperty("User-Action", uri);
		return conn.getInputStream();
	}

	/**
	 * 使用Http Post请求
	 * 
	 * @param uri
	 *            目标uri
	 * @param params
	 *            发送数据
	 * @return 返回获是
	 * @throws IOException
	 *             没有网络或服务器异常的时候抛出
	 */
	public static InputStream HttpPost(String uri, Map<String, String> params) throws IOException {

		return HttpPost("", uri, params, TIMEOUT);

	}

	/**
	 * 将HashMap转化成Http请求参数
	 * 
	 * @param params
	 *            参数
	 * @return 请求参数
	 * @throws UnsupportedEncodingException
	 *             不支持的编码格式
	 */
	static String MapToPars(Map<String, String> params) throws UnsupportedEncodingException {
		String encoding = "UTF-8";
		StringBuilder sb = new StringBuilder();
		if (params != null && !params.isEmpty()) {
			// The result starts with '&' so it can follow "t=..." directly; an empty or null map
			// gives "".
			sb.append('&');
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue(), encoding)).append('&');
			}
			// This drops the trailing '&' left by the loop.
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * 使用Http Post请求
	 * 
	 * @param uri
	 *            目标uri
	 * @param params
	 *            发送数据
	 * @param timeout
	 *            超时时间
	 * @return 返回获是
	 * @throws IOException
	 *             没有网络或服务器异常的时候抛出
	 */
	public static InputStream HttpPost(final String Args, final String uri,
			Map<String, String> params, int timeout) throws IOException {
		String encoding = "UTF-8";
		String path = "http://" + Config.ADDRESS_SERVER + ":" + Config.HTTP_PORT_SERVER + "/?t="
				+ System.currentTimeMillis() + Args;
		URL url = new URL(path);
		// The leading '&' is cut for the body; with empty params, MapToPars returns "" and the
		// body stays empty.
		String pars = MapToPars(params);
		byte[] entitydata = pars.substring(pars.isEmpty() ? 0 : 1).getBytes();
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(timeout);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset="
				+ encoding);
		conn.setRequestProperty("Content-Length", String.valueOf(entitydata.length));
		conn.setRequestProperty("User-Action", uri);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(entitydata);
		outStream.flush();
		outStream.close();
		return conn.getInputStream();
	}

	private static final ThreadLocal<String> host = new ThreadLocal<String>();
	private static final ThreadLocal<Integer> port = new ThreadLocal<Integer>();
	private static final ThreadLocal<Boolean> changerServer = new ThreadLocal<Boolean>();
	protected static final String FileID = null;

}
