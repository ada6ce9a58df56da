package cn.jalletec.paas.resource;

import android.util.Log;

import cn.jalletec.paas.App;
import cn.jalletec.paas.BaseModule;
import cn.jalletec.paas.JsonDataListener;
import cn.jalletec.paas.verification.MD5Test;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceManagement extends BaseModule {

	protected static final String FileID = null;

	protected static final String FileName = null;

	/**
	 * Holds the thread of the latest VerifyAndUpload call so uploadEnd can stop it; each call
	 * replaces it.
	 */
	Thread uploadThread;

	public ResourceManagement(App app) {

		super(app);
	}

	private static final String HttpGet = null;
	/**
	 * 上传文件：先按MD5验证是否需要上传，需要时再上传文件
	 *
	 * @param filePath
	 *            上传文件路径
	 * @param l
	 *            监听接口
	 * @throws IOException
	 */
	private void VerifyAndUpload(String filePath, final JsonDataListener l)
			throws IOException {
		uploadThread = new Thread(new Runnable() {
			File file;
			{
				// An instance initializer copies filePath into the anonymous Runnable's own field.
				file = new File(filePath);
			}
			@Override
			public void run() {
				String uri = "post://" + mApp.GetUriUser()
						+ "@Resource/Resource/Upload";
				// 获取文件的MD5
				String fmd5 = MD5Test.getFileMD5(file, l);
				Log.e("filemd5:::",fmd5);
				Log.e("filepath",file.getAbsolutePath());
				// 验证是否需要上传
				ResourceVerify(file, fmd5, uri, new JsonDataListener() {
					@Override
					public void onReceiveData(JSONObject json) {
						Log.i("sss", json.toString());
						// d is the reply the caller gets: code 200, message OK and data {FileID,
						// ExecuteCode 1}. If the verify step returns ExecuteCode 1, d goes back at
						// once and no upload runs. If either step's code is not 200, or a key is
						// missing, the listener is never called.
						final JSONObject d = new JSONObject();
						try {
							if (json.getInt("code") == 200) {
								d.put("code", 200);
								d.put("message", "OK");
								final JSONObject temdata = json
										.getJSONObject("data");
								final JSONObject tem = new JSONObject();
								tem.put("FileID", temdata.getString("FileID"));
								tem.put("ExecuteCode", 1);
								d.put("data", tem);
								if (temdata.getInt("ExecuteCode") == 1) {
									l.onReceiveData(d);
								} else {
									// 上传文件  参数一：服务器地址   参数二：文件，参数三：文件MD5，参数四：文件ID，参数五：已传长度(续传),参数六：上传侦听
									mApp.GetRequest().HttpUploadFile(uri, file, fmd5,
											temdata.getString("FileID"), 0L,
											new JsonDataListener() {
												@Override
												public void onReceiveData(
														JSONObject json) {
													try {
														if (json.getInt("code") == 200) {

															if (json
																	.getJSONObject(
																			"data")
																	.getInt("ExecuteCode") == 1) {

																l.onReceiveData(d);

															} else {

																// tem is changed in place inside d. After a failed
																// upload, the caller gets {code 200, message OK,
																// data {ExecuteCode 0}} with FileID removed.
																tem.put(
																		"ExecuteCode",
																		0);
																tem.remove("FileID");
																l.onReceiveData(d);
															}
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											});
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});



			}

		});
		uploadThread.start();
	}

	private void uploadEnd(){
		if(!(uploadThread==null)){
			// Only a RUNNABLE thread is stopped and cleared. A waiting or blocked thread is left
			// running and stays referenced.
			if(uploadThread.getState()==Thread.State.RUNNABLE){
				uploadThread.stop();
				uploadThread = null;
			}
		}
	}

	private void ResourceVerify(File f, String fmd5, String fileinfo, JsonDataListener l) {
		String uri = "get://" + mApp.GetUriUser() + "@Resource/Resource/ResourceVerify";
		HashMap<String, String> urlpars = new HashMap<String, String>();
		urlpars.put("md5", fmd5);
		urlpars.put("filename", f.getName());
		urlpars.put("fileinfo", fileinfo);
		Log.i("sss", "0213" + fileinfo);
		mApp.GetRequest().HttpGet(uri, urlpars, l);
	}

	public String GetDownLoadUrl(String FileID) {
		// Returns the URL synchronously from GetServerHost, with FileID joined into the query
		// string.
		return mApp.GetServerHost("Resource/DownloadUrl", "fildid=" + FileID);
	}

	/**
	 * 获取文件信息
	 *
	 * @param FileID
	 * @param l
	 * @throws IOException
	 */

	public void GetFileInfo(String FileID, JsonDataListener l)
			throws IOException {
		String uri = "post://" + mApp.GetUriUser() + "@"
				+ mApp.GetPkname() + "/Resource/GetFileInfo";
		HashMap<String, String> urlpars = new HashMap<String, String>();
		urlpars.put("fileid", FileID);
		mApp.GetRequest().HttpGet(uri, urlpars, l);
	}

	/**
	 * 获取用户全部文件
	 *
	 * @param l
	 */

	public void GetUserFiles(JsonDataListener l) {
		String uri = "get://" + mApp.GetUriUser() + "@"
				+ mApp.GetPkname() + "/Resource/GetUserFiles";
		mApp.GetRequest().HttpGet(uri, l);
	}

	/**
	 * 文件转换
	 *
	 * @param FileID
	 *            文件ID
	 *
	 * @param l
	 *            监听器
	 * @throws IOException
	 */

	public void Convert(String FileID, int ConverType, int Level,
			JsonDataListener l) throws IOException {
		HashMap<String, String> urlpars = new HashMap<String, String>();
		urlpars.put("fileid", FileID);
		urlpars.put("ConverType", ConverType + "");
		// Level is sent to the server under the key VideoType.
		urlpars.put("VideoType", Level + "");
		String uri = "get://" + mApp.GetUriUser() + "@"
				+ mApp.GetPkname() + "/Resource/Convert";

		new ConvertView(uri, urlpars, mApp, l).run();
	}

	public void Convert(String FileID, JsonDataListener l) throws IOException {
		String uri = "get://" + mApp.GetUriUser() + "@"
				+ mApp.GetPkname() + "/Resource/Convert";
		// This form sends only fileid; ConvertView builds that one-entry map itself.
		new ConvertView(uri, FileID, mApp, l).run();
	}

	/**
	 *
	 * @param directory
	 *            上传文件路径
	 * @param l
	 * @return
	 */
	public UpView Upload(String directory, JsonDataListener l) {
		String uri = "get://" + mApp.GetUriUser() + "@"
				+ mApp.GetPkname() + "/Resource/GetUploadState";
		// UpView.run hashes the file on the calling thread before it starts polling. The returned
		// UpView lets the caller stop polling.
		UpView upv = new UpView(directory, uri, mApp, l);
		upv.run();
		return upv;
	}

	/**
	 * 获取文件下载地址
	 *
	 * @param fid
	 * @param l
	 */

	public void GetDownloadUrl(String fid,JsonDataListener l) {
		// fid is joined into the URI's query string as is, not passed through a parameter map.
		String uri = "get://" + mApp.GetUriUser() + "@" + mApp.GetPkname()
				+ "/Resource/GetDownloadUrl?FID=" + fid;

		mApp.GetRequest().HttpGet(uri, l);
	}

	// 获取在线播放地址
	public void GetOnlinePlayUrl(String FID, JsonDataListener l) {
		String uri = "get://" + mApp.GetUriUser() + "@" + mApp.GetPkname()
				+ "/Resource/GetOnlinePlayUrl?FID=" + FID;

		mApp.GetRequest().HttpGet(uri, l);
	}
}
