package cn.jalletec.paas.put;

import cn.jalletec.paas.App;
import cn.jalletec.paas.BaseModule;
import cn.jalletec.paas.JsonDataListener;

import java.util.HashMap;

/**
 * Client for the PUT message service's HTTP endpoints.
 */
public class PutManagement extends BaseModule{

	public PutManagement(App app) {
		super(app);
	}
	
	/**
	 * 获取消息列表
	 * @param frstnum 起始索引
	 * @param addnum 由起始索引到起始索引加几
	 * @param from 发送者UID
	 * @param Aid 注册时APPID
	 */
	public void AccountsMsgList(int frstnum,int addnum,String from,String Aid ,JsonDataListener l){

	     // The server reads the keys "fristnum" and "Form" spelled as written, so they must not be
	     // renamed.
	     String uri = "post://" + mApp.GetUriUser() + "@PUT/PUT/AccountsMsgList";
		 HashMap<String, String> urlpars = new HashMap<String, String>();
	     urlpars.put("fristnum", frstnum + ""); //起始索引
		 urlpars.put("addnum", addnum + ""); //由起始索引到起始索引加几
		 urlpars.put("Form", from); // 发送者UID
		 urlpars.put("AID", Aid); //注册时APPID
	     mApp.GetRequest().HttpGet(uri, urlpars, l);
	}


}
