/*
 * Wraps account, APPID, group and tag operations of a remote user service as client calls. Each
 * method builds a URI from a scheme prefix, mApp.GetUriUser() and a fixed path, collects its
 * arguments into a string map, and hands the map and the caller's listener to mApp.GetRequest().
 * Several methods check their input first. When a check fails they send no request and instead
 * pass the listener a JSONObject with code 400 and a message. Callers therefore get local
 * rejections and server replies through the same JsonDataListener. No state is shared between
 * calls apart from the mApp field used by every method.
 */
package cn.jalletec.paas.user;

import cn.jalletec.paas.App;
import cn.jalletec.paas.BaseModule;
import cn.jalletec.paas.JsonDataListener;
import cn.jalletec.paas.verification.Regex;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManagement extends BaseModule {

	/**
	 * Hands the App to BaseModule; every method here reaches the host and the request object
	 * through the resulting mApp.
	 */
	public UserManagement(App app) {
		super(app);
	}
	/**
	 * 用户注册
	 * @param  userName 用户名
	 * @param   pass 密码
	 * @param  email 邮箱地址
	 * @param  phone 电话
	 * @param  l 回调结果
	 * @exception  用户名密码格式错误
	 * 
	 *  */
	public void Register(String userName, String pass,String email,String phone, final JsonDataListener l) {
		// The URI is rebuilt on every call, so each call reads GetUriUser() afresh.
		String uri = "get://"+mApp.GetUriUser()+"@user/user/UserRegister";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		// Checks run in the order name, password, email, phone, and the first failure ends the
		// call with one 400 callback. Each field is put before it is checked, so a rejected call
		// drops a partly filled map. A null userName throws NullPointerException here.
		if(userName.length()>0){
			params.put("userPassword", pass);
			// The password must match word characters only; the bounds 6 and 12 and the flag true
			// are passed through to Regex.Validate.
			if(Regex.Validate(pass, "^\\w+$", 6, 12, true))
			{
				params.put("email", email);
				if(Regex.Validate(email, "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$", false)){
					params.put("phone", phone);
					// The phone must be digits with no leading zero, with the bounds 11 and 11
					// passed to the validator.
					if(Regex.Validate(phone, "^[1-9]\\d*$", 11, 11, false)){
						// The type marker "0" is added only after every check passes;
						// UserCreateAPPID sends "1" under the same key.
						params.put("type", "0");
						mApp.GetRequest().HttpPost(uri, params, l);
					}else{
						JSONObject json=new JSONObject();
						try {
							json.put("code", 400);
							json.put("message", "号码格式错误");
							// The listener is called inside the try, so a JSONException from put
							// ends the method without any callback.
							l.onReceiveData(json);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}else{
					JSONObject json=new JSONObject();
					try {
						json.put("code", 400);
						json.put("message", "邮箱格式错误");
						l.onReceiveData(json);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}

			}else{
				JSONObject json=new JSONObject();
				try {
					json.put("code", 400);
					json.put("message", "密码格式错误");
					l.onReceiveData(json);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}else{
			JSONObject json=new JSONObject();
			try {
				json.put("code", 400);
				json.put("message", "用户名不能为空");
				l.onReceiveData(json);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

	}
	/**
	 * 用户登录
	 * @param  userName 用户名
	 * @param   pass 密码
	 * @param  l 回调结果
	 * @exception  用户名密码格式错误
	 * 
	 *  */
	public void Login(String userName, String pass, JsonDataListener l) {
		String uri = "get://"+mApp.GetUriUser()+"@user/user/UserLogin";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		if(userName.length()>0){
			params.put("userPassword", pass);
			// Same password rule as Register; no email or phone is checked or sent here.
			if(Regex.Validate(pass, "^\\w+$", 6, 12, true))
			{
				mApp.GetRequest().HttpPost(uri, params, l);
			}else{
				JSONObject json=new JSONObject();
				try {
					json.put("code", 400);
					json.put("message", "密码格式错误");
					l.onReceiveData(json);
				} catch (JSONException e1) {

					e1.printStackTrace();
				}
			}
		}else{
			JSONObject json=new JSONObject();
			try {
				json.put("code", 400);
				json.put("message", "用户名不能为空");
				l.onReceiveData(json);
			} catch (JSONException e1) {

				e1.printStackTrace();
			}
		}
		
	}
	/**
	 * 用户修改密码
	 * @param  oldpass 原密码
	 * @param  newpass 新密码
	 * @param   l 回调结果
	 * @exception  密码为空
	 * 
	 *  */
	public void UpdPass(String oldpass, String newpass, JsonDataListener l) {
		String uri = "get://"+mApp.GetUriUser()+"@user/user/UserUpdatePassword";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("oldPassword", oldpass);
		// Only the old password is checked for emptiness; the new one goes through the equality
		// test below.
		if(oldpass.length()==0)
		{
			JSONObject json=new JSONObject();
			try {
				json.put("code", 400);
				json.put("message", "密码不能为空");
				l.onReceiveData(json);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}else{
			params.put("newPassword", newpass);
			// The comparison is exact and case-sensitive. For example, "abc123" to "abc123" is
			// rejected, while "abc123" to "ABC123" is sent.
			if(oldpass.equals(newpass)){
				JSONObject json=new JSONObject();
				try {
					json.put("code", 400);
					json.put("message", "两次密码一样");
					l.onReceiveData(json);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}else{
				mApp.GetRequest().HttpPost(uri, params, l);
			}
			
		}
	}
	/**
	 * 创建APPID
	 * @param  APPName 程序名称
	 * @param  PackageName 包名
	 * @param  l 回调结果
	 * @exception  APPName不能为空！PackageName不能为空！
	 * 
	 *  */
	public void UserCreateAPPID(String APPName, String PackageName,JsonDataListener l) {
		
		String uri = "get://"+mApp.GetUriUser()+"@user/user/UserCreateAPPID";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("APPName",APPName);
		// Unlike Register, onReceiveData sits after the try, so the listener is called even if a
		// put failed, with whatever fields were set.
		if(APPName.length()==0){
			JSONObject json=new JSONObject();
			try {
				json.put("code", 400);
				json.put("message", "包名不能为空");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			l.onReceiveData(json);
		}else{
			params.put("PackageName", PackageName);
			// The type "1" goes into the map before PackageName is checked, but the map is only
			// sent once both names are non-empty.
			params.put("type","1");
			if(PackageName.length()==0){
				JSONObject json=new JSONObject();
				try {
					json.put("code", 400);
					json.put("message", "包名不能为空");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				l.onReceiveData(json);
			}else{
				mApp.GetRequest().HttpPost(uri, params, l); 
			}
		}
	}
	/**
	 * No local checks: both values go into the map as given.
	 */
	public void UserQueryData(String userName,String userPassword,JsonDataListener l) {
		
		String uri = "get://"+mApp.GetUriUser()+"@user/user/UserQuery";
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("userName",userName);
		params.put("userPassword", userPassword);
		
		mApp.GetRequest().HttpPost(uri, params, l);
	}
	/**
	 * 删除APPID
	 * @param  appid appid
	 * @param  l 回调结果
	 * @exception  appid不能为空
	 * 
	 *  */
	public void UserDelAppid(String appid,JsonDataListener l) {
		String uri = "get://"+mApp.GetUriUser()+"@user/user/UserDelAppid";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("appid",appid);
		// An empty appid is rejected locally; a null one throws NullPointerException at this
		// length call.
		if(appid.length()==0){
			JSONObject json=new JSONObject();
			try {
				json.put("code", 400);
				json.put("message", "appid不能为空");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			l.onReceiveData(json);
		}else{
			mApp.GetRequest().HttpPost(uri, params, l); 
		}
	}
	/**
	 * 用户注销
	 * @param  l 回调结果
	 * 
	 *  */
	public void UserExit(JsonDataListener l) {
		String uri = "get://"+mApp.GetUriUser()+"@user/user/UserExit";
		// The only call that uses HttpGet, and it sends no parameter map.
		mApp.GetRequest().HttpGet(uri, l); 
	}
	//获取验证码
	public void GetAuthCode(String phone, JsonDataListener l) {
		String uri = "post://"+mApp.GetUriUser()+"@user/user/GetAuthCode";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		mApp.GetRequest().HttpPost(uri, params, l);
	}
	//忘记密码
	public void ForgotPwd(String userName, String authcode, String newpwd,
			JsonDataListener l) {
		String uri = "post://"+mApp.GetUriUser()+"@user/user/ForgotPwd";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("authcode", authcode);
		params.put("password", newpwd);
		mApp.GetRequest().HttpPost(uri, params, l);
	}
	//用户创建ID操作
	public void PutCreateUser(String userName,JsonDataListener l) {
		// The remaining methods target the PUT/PUT path instead of user/user.
		String uri = "post://"+mApp.GetUriUser()+"@PUT/PUT/AccountsUser";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		mApp.GetRequest().HttpPost(uri, params, l);
	}
	//用户创建组
	public void PutCreateGroup(String groupName, String groupManager,
			JsonDataListener l) {
		String uri = "post://"+mApp.GetUriUser()+"@PUT/PUT/AccountsGrup";
		final HashMap<String, String> params = new HashMap<String, String>();
		// Keys are sent exactly as spelled, so "GrupName" and "GroupManager" must stay as they are
		// for the request to carry the same fields.
		params.put("GrupName", groupName);
		params.put("GroupManager", groupManager);
		mApp.GetRequest().HttpPost(uri, params, l);
	}
	//组内添加用户
	public void PutAddGroupUser(String groupID, String userName,
			JsonDataListener l) {
		String uri = "post://"+mApp.GetUriUser()+"@PUT/PUT/AccountsGrupUser";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("GroupID", groupID);
		params.put("userName", userName);
		mApp.GetRequest().HttpPost(uri, params, l);
	}
	//用户添加标签
	public void PutAddUserTag(String groupID, String userName, String tag,
			JsonDataListener l) {
		String uri = "post://"+mApp.GetUriUser()+"@PUT/PUT/AccountAddUserTag";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("GroupID", groupID);
		params.put("userName", userName);
		// Adding and deleting a tag send the same three keys; only the path differs between the
		// two calls.
		params.put("Tag", tag);
		mApp.GetRequest().HttpPost(uri, params, l);
	}
	//删除标签
	public void PutDelUserTag(String groupID, String userName, String tag,
			JsonDataListener l) {
		String uri = "post://"+mApp.GetUriUser()+"@PUT/PUT/AccountDelUserTag";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("GroupID", groupID);
		params.put("userName", userName);
		params.put("Tag", tag);
		mApp.GetRequest().HttpPost(uri, params, l);
	}
	//组内删除
	public void PutGroupOut(String groupID, String userName, JsonDataListener l) {
		// Takes the same GroupID and userName pair as PutAddGroupUser, sent to the removal path.
		String uri = "post://"+mApp.GetUriUser()+"@PUT/PUT/AccountsGrupOut";
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("GroupID", groupID);
		params.put("userName", userName);
		mApp.GetRequest().HttpPost(uri, params, l);
	}
}
