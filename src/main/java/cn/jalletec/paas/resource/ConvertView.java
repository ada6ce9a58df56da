/*
 * Runs one HttpGet for a conversion request on a new thread. A non-null JSON reply goes to the
 * caller's listener. The first constructor sends only fileid, while the second sends the caller's
 * map as given.
 */
package cn.jalletec.paas.resource;

import android.util.Log;

import cn.jalletec.paas.App;
import cn.jalletec.paas.JsonDataListener;

import java.util.HashMap;

import org.json.JSONObject;

public class ConvertView {
	private boolean isfrt = true;
	private App mApp;
	private String uri;
	private HashMap<String, String> urlpars;
	private JsonDataListener l;
	private String fileid;
	private boolean isFinish = false;// 结束标记
	public ConvertView(String url, String fileid, App app,JsonDataListener l) {
		this.uri = url;
		this.fileid = fileid;
		this.mApp = app;
		this.l = l;
		urlpars = new HashMap<String, String>();
		urlpars.put("fileid", fileid);
	}

	public ConvertView(String uri, HashMap<String, String> urlpars, App app,
			JsonDataListener l) {
		this.uri = uri;
		this.urlpars = urlpars;
		this.mApp = app;
		this.l = l;
	}

	public void run() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				init();
			}
		}).start();
	}
	private void init(){
		mApp.GetRequest().HttpGet(uri, urlpars, new JsonDataListener() {
			@Override
			public void onReceiveData(JSONObject json) {
				// A null reply is only logged, so in that case the caller's listener is never
				// called.
				if(json==null){
					Log.i("sss", "null");
				}else{
					l.onReceiveData(json);
				}
			}
		});
	}
}
