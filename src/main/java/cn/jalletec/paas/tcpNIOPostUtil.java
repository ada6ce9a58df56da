/*
 * Sends one file as a multipart/form-data HTTP POST over a raw SocketChannel to the configured
 * server. Post() opens the channel, makes it non-blocking, registers it with a selector for reads
 * and hands that selector to TCPClientReadThread, since Post itself never reads the reply. It then
 * builds the request line and headers, writes them, the part header, the file in 1 KB chunks and
 * the closing boundary through write(), and closes the channel. Exceptions are printed and not
 * passed to the caller.
 */
package cn.jalletec.paas;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

class tcpNIOPostUtil {// http post tcp 读取实现
    private Selector selector;

	SocketChannel socket;

	File mFile;// 要上传的文件

	private String boundary;// 语义头
	private String mArgs;// 连接参数
	private String mUri;// 请求uri

	/**
	 * @param args
	 *            连接参数
	 * @param f
	 *            文件路径
	 * @param uri
	 *            请求uri
	 */
	public tcpNIOPostUtil( String args, File f, String uri) {
		
		mFile = f;
		// A new random boundary is made per instance, so each upload uses its own separator.
		boundary = "httppost-" + UUID.randomUUID();
		mArgs = args;
		mUri = uri;
		
	}

	// url编码
	private String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}

	/**
	 * 上传文件
	 */
	public void Post() {

		try {
			socket = SocketChannel.open(new InetSocketAddress(Config.ADDRESS_SERVER, Config.HTTP_PORT_SERVER));
			// In non-blocking mode, write may send only part of a buffer, so write(ByteBuffer) below
			// repeats it until the buffer is drained.
			socket.configureBlocking(false);
			selector = Selector.open();
	        socket.register(selector, SelectionKey.OP_READ);
	        new TCPClientReadThread(selector);
	        
			StringBuffer requestHead = new StringBuffer();// 请求头
			StringBuffer partHead = new StringBuffer();
			StringBuffer partEnd = new StringBuffer();

			// 文件段语义头
			partHead.append("--" + boundary + "\r\n");
			partHead.append("Content-Disposition:form-data;name=\"demo\";filename=\""
					+ encode(mFile.getName()) + "\"\r\n");// 头名字，与其它连接的区分
			partHead.append("Content-Type:" + getContentType(mFile) + "\r\n");
			partHead.append("\r\n");

			partEnd.append("\r\n");
			partEnd.append("--" + boundary + "--\r\n");// 结束

			// 生成语义头
			byte[] headerBytes = partHead.toString().getBytes("UTF-8");
			byte[] footerBytes = partEnd.toString().getBytes("UTF-8");

			// 添加请求行
			requestHead.append("POST /?" + mArgs + " HTTP/1.1\r\n");

			// 生成请求头
			HashMap<String, String> title = new HashMap<String, String>();

			title.put("Connection", "Keep-Alive");
			title.put("Content-Type", "multipart/form-data;boundary=" + boundary);
			title.put("User-Action", mUri);
			// The length covers everything after the blank line: a 120-byte part header, a 50-byte
			// footer and a 1000-byte file give 1170.
			title.put("Content-Length", "" + (headerBytes.length + footerBytes.length + mFile.length()));

			// 遍历请求头，写入Http头请求
			Iterator<Map.Entry<String, String>> it = title.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> mTitle = it.next();
				requestHead.append(mTitle.getKey());
				requestHead.append(": ");
				requestHead.append(mTitle.getValue());
				requestHead.append("\r\n");
			}

			requestHead.append("\r\n"); // 结束
			write(ByteBuffer.wrap(requestHead.toString().getBytes("UTF-8")));//Http头信息
			write(ByteBuffer.wrap(headerBytes));//段落头信息
			
			//写入文件内容
			FileInputStream in = new FileInputStream(mFile); 
			byte[] b = new byte[1024]; 
			int length; 
			while ((length = in.read(b)) != -1)
			{
				// Wrapping with length sends only the bytes read, so a short last chunk adds no
				// padding.
				write(ByteBuffer.wrap(b,0,length));
			}
			in.close();
			//写入尾部
			write(ByteBuffer.wrap(footerBytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			try {
				if (socket != null) {
					// The channel is closed even after an exception, and right after the footer on
					// success.
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 写入整个缓冲区
	private void write(ByteBuffer buffer) throws IOException {
		while (buffer.hasRemaining())
			socket.write(buffer);
	}

	// 获取文件的内容编码
	private String getContentType(final File f) throws Exception {
		// Every file is sent with the same generic type.
		return "application/octet-stream";
	}

	// 将文件转化成字节输出
	private void getBytes(File f, OutputStream out) throws Exception {
		// Copies f into out in chunks of up to 1024000 bytes and closes only the input stream.
		FileInputStream in = new FileInputStream(f);
		byte[] b = new byte[1024000];
		int length;
		while ((length = in.read(b)) != -1)
			out.write(b, 0, length);
		in.close();
	}
}
