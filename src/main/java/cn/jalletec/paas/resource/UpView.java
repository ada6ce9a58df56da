package cn.jalletec.paas.resource;

import android.util.Log;

import cn.jalletec.paas.App;
import cn.jalletec.paas.JsonDataListener;
import cn.jalletec.paas.tcpPostUtil;
import cn.jalletec.paas.verification.MD5Test;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls the upload state every 2 seconds until the server reports AllowUpload 2, a reply without
 * the state arrives (both handed to the listener), or stop() is called.
 */
public class UpView {
	private volatile boolean canQuery;
	private String directory;
	private HashMap<String, String> urlpars;
	private volatile boolean isFinish = true;// 结束标记
	private String uri;
	private App mApp;
	private JsonDataListener l;
	private tcpPostUtil util;
	private long length;
	private UpView up;
	private JSONObject obj;
	private File file;
	private Thread uploadThread;
	public UpView(String directory, String uri, App mApp,
                  JsonDataListener l) {
		this.directory = directory;
		this.uri = uri;
		this.mApp = mApp;
		this.l = l;
		up = this;
	}

	public void run() {
		urlpars = new HashMap<String, String>();
		// 创建File类对象，用于操作文件
		file = new File(directory);
		// 获取路径中的文件名
		String fileName = file.getName();
		// 获得文件的MD5值
		String md5 = MD5Test.getFileMD5(file, l);
		// 将MD5值加入信息中
		urlpars.put("md5", md5);
		// 将文件名加入信息中
		urlpars.put("filename", fileName);
		// 将目录加入信息中
		urlpars.put("directory", "/");
		Log.i("sss", "md5:" + md5 + "  filename:" + fileName);
		isFinish = false;
		new Thread(new Runnable() {

			@Override
			public void run() {
				init();
			}
		}).start();

	}
	public void stop() {
		isFinish = true;
		// Before an upload has started there is no util to stop.
		if (util != null)
			util.stopUp();
	}
	private void init() {
		canQuery = true;// 开始标记
		// canQuery gates requests: a new state query is sent only after a response, or after an
		// upload completes and sets it back to true.
		while (!isFinish) {
			if (canQuery) {
				canQuery = false;
				mApp.GetRequest().HttpGet(uri, urlpars,
						new JsonDataListener() {
							// 发出请求后获取返回对象后来判断文件状态。
							@Override
							public void onReceiveData(JSONObject json) {
								if (json == null) {
									// 如果返回空canQuery标记为要重新请求。
									canQuery = true;
									Log.i("sss", "ssnull");
								} else {
									try {
										Log.i("sss", "UpView:" + json.toString());
										int type;// 状态码
										if (json.getInt("code") == 401) {
											// 401返回说明用户没有登录
											canQuery = true;
											l.onReceiveData(json);// 回调返回
										} else {
											// 获取返回信息
											JSONObject j = json
													.getJSONObject("data");
											// 0 means wait and retry, 1 means upload from the
											// given offset, 2 means done.
											type = j.getInt("AllowUpload");
											switch (type) {
												case 0:
													// 返回0：回调通知用户
													l.onReceiveData(json);
													// canQuery标记为要重新请求。
													canQuery = true;
													break;
												case 1:
													// 返回1文件允许上传，将文件长度记录。
													length = j
															.getLong("TotalFileLenth");
													// 将返回信息保存方便调用
													obj = json;
													// 执行上传函数
													upLoadFile(file, j, l, up);
													break;
												case 2:
													// 返回2：回调并结束轮询
													l.onReceiveData(json);

													isFinish = true;

													break;

												default:
													break;
											}
										}
									} catch (JSONException e3) {
										e3.printStackTrace();
										// A reply without the state (e.g. no licence) goes to the caller and ends the polling.
										l.onReceiveData(json);
										isFinish = true;
									}
								}
							}
						});
			}

			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}



	// 上传文件函数
	private void upLoadFile(final File file,final JSONObject json,final JsonDataListener l,final UpView up) {
		uploadThread = new Thread(new Runnable() {


			@Override
			public void run() {
				try {
					// 获取文件上传地址
					String url = json.getString("UUrl");
					if (url == null) {
						Log.i("sss", "UUrl=null");
					} else {
						// 如果文件长度为0记录，将文件长度补上。
						if (length == 0) {
							// When the server reports length 0, the local size is used instead;
							// UUrl is removed so progress callbacks do not expose it.
							length = file.length();
							obj.getJSONObject("data").put("TotalFileLenth",
									length);
							obj.getJSONObject("data").remove("UUrl");
						}
						// 获得断点上传的从哪个字节开始
						long size = json.getLong("UploadLength");
						// 建立断点上传对象：文件、服务器地址、断点位置、当前UpView
						util = new tcpPostUtil(file, url, size, up);
						// 开始上传
						util.Post();
					}

				} catch (JSONException ee) {
					ee.printStackTrace();
				}
			}
		});
		uploadThread.start();
	}

	/**
	 * 设置上传字节如果上传结束返回
	 *
	 * @param size
	 */
	public void setPostSize(long size) {
		// 如果以停止则不请求。
		if (!isFinish) {
			// 如果上传完毕则true
			if (size == length) {
				canQuery = true;
			} else {
				// 没有完毕记录上传字节，并回调该接口
				sendListener(size);
			}
		}
	}
	/*
	 * 回调当前上传进度
	 */
	private void sendListener(long size) {
		try {

			JSONObject o = obj.getJSONObject("data");
			// 记录已上传字节与状态码后回调
			o.put("UploadLength", size);
			// Progress callbacks reuse the cached state response with AllowUpload forced to 0.
			o.put("AllowUpload", 0);
			obj.put("data", o);
			l.onReceiveData(obj);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
