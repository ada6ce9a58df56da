/*
 * Relays results from App, UserManagement and ResourceManagement into the page shown in a WebView.
 * Each public method forwards its arguments with a listener. When the listener gets a non-null
 * JSONObject, it calls the page's JavaScript function of the same name as the method, passing the
 * JSON text as one string argument built by toJsString; a null result is only logged. The page
 * therefore receives text, not an object, and must parse it itself.
 */
package cn.jalletec.paas.user;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import cn.jalletec.paas.App;
import cn.jalletec.paas.JsonDataListener;
import cn.jalletec.paas.resource.ResourceManagement;

import java.io.IOException;

import org.json.JSONObject;

public class PaasWebView {
	private App iapp;
	private WebView web;
	private Context context;
	private UserManagement userManagement;
	private String pushID;
	private String subID;
	private ResourceManagement resourceManagement;
	/**
	 * Each instance makes its own UserManagement and ResourceManagement around the given App;
	 * context is only stored.
	 */
	public PaasWebView(App app,WebView web,Context context) {
		iapp=app;
		this.web=web;
		this.context=context;
		userManagement=new UserManagement(app);
		resourceManagement=new ResourceManagement(app);
	}

	// Encodes the JSON text as a safely quoted JavaScript string literal
	private static String toJsString(JSONObject data){
		// quote wraps the JSON text in double quotes and escapes what would break a string
		// literal, so {"ok":1} arrives as the single argument "{\"ok\":1}". Any raw U+2028 or
		// U+2029 left in the text is then escaped too, because older JavaScript engines read them
		// as line breaks that end the literal.
		return JSONObject.quote(data.toString()).replace("\u2028","\\u2028").replace("\u2029","\\u2029");
	}

	public void License(){
		iapp.License(new JsonDataListener() {		
			@Override
			public void onReceiveData(final JSONObject data) {
				if(data==null){
					Log.i("sss", "json == null");
				}else{
					// loadUrl with a javascript: URL runs the call in the current page; the value
					// that call returns is never read back here.
					web.loadUrl("javascript:License("+toJsString(data)+")");
					Log.i("sss", "json+:"+data.toString());
				}
			}
		});		
	}
	
	public void Register(String uname,String pass,String email,String tel){
		userManagement.Register(uname, pass, email, tel, new JsonDataListener() {

			@Override
			public void onReceiveData(JSONObject data) {
				if(data==null){
					Log.i("sss","json==null");
				}else{
					Log.i("sss",data.toString());
					web.loadUrl("javascript:Register("+toJsString(data)+")");
				}
			}
		});
	}
	
	public void Login(String uname,String pass) {
		userManagement.Login(uname, pass, new JsonDataListener() {
			@Override
			public void onReceiveData(JSONObject data) {
				if(data==null){
					Log.i("sss","json==null");
				}else{
					Log.i("sss",data.toString());
					web.loadUrl("javascript:Login("+toJsString(data)+")");
				}
			}
			
		});
	}
	/**
	 * Forwards to UpdPass but answers through the page function UpdPaas, so the page must define
	 * that name.
	 */
	public void UpdPaas(String pass,String passNew){
		userManagement.UpdPass(pass, passNew, new JsonDataListener() {

			@Override
			public void onReceiveData(JSONObject data) {
				if(data==null){
					Log.i("sss","json==null");
				}else{
					Log.i("sss",data.toString());
					web.loadUrl("javascript:UpdPaas("+toJsString(data)+")");
				}
			}
		});
	}

	public void UserCreateAPPID(String name,String packageName){
		userManagement.UserCreateAPPID(name, packageName, new JsonDataListener() {
			@Override
			public void onReceiveData(JSONObject data) {
				if(data==null){
					Log.i("sss","json==null");
				}else{
					Log.i("sss",data.toString());
					web.loadUrl("javascript:UserCreateAPPID("+toJsString(data)+")");
				}
			}
		});
	}
	
	public void UserQueryData(String pass,String loginPass){
		userManagement.UserQueryData(pass, loginPass, new JsonDataListener() {

			@Override
			public void onReceiveData(JSONObject data) {
				if(data==null){
					Log.i("sss","json==null");
				}else{
					Log.i("sss",data.toString());
					web.loadUrl("javascript:UserQueryData("+toJsString(data)+")");
				}
			}
		});
	}
	
	public void UserDelAppid(String name){
		userManagement.UserDelAppid(name, new JsonDataListener() {

			@Override
			public void onReceiveData(JSONObject data) {
				if(data==null){
					Log.i("sss","json==null");
				}else{
					Log.i("sss",data.toString());
					web.loadUrl("javascript:UserDelAppid("+toJsString(data)+")");
				}
			}
		});
	}
	public void UserExit(){
		userManagement.UserExit(new JsonDataListener() {
			
			@Override
			public void onReceiveData(JSONObject data) {
				if(data==null){
					Log.i("sss","json==null");
				}else{
					Log.i("sss",data.toString());
					web.loadUrl("javascript:UserExit("+toJsString(data)+")");
				}
			}
		});
	}

	public void Upload(String fileName){
		resourceManagement.Upload(fileName, new JsonDataListener() {

			@Override
			public void onReceiveData(JSONObject data) {
				if(data==null){
					Log.i("sss", "json == null");
				}else{
					// Unlike Register or Login, a successful result goes to the page without being
					// logged.
					web.loadUrl("javascript:Upload("+toJsString(data)+")");
				}
			}
		});
	}

	public void GetFileInfo(String fileName){
			// GetFileInfo may throw IOException while starting the request; the exception is only
			// printed, and the page gets no GetFileInfo call.
			try {
				resourceManagement.GetFileInfo(fileName, new JsonDataListener() {

					@Override
					public void onReceiveData(JSONObject data) {
						if(data==null){
							Log.i("sss", "json == null");
						}else{
							web.loadUrl("javascript:GetFileInfo("+toJsString(data)+")");
						}
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
}
