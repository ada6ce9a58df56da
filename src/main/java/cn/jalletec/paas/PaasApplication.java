/*
 * Android Application that builds the shared App in onCreate and returns it from GetApp.
 */
package cn.jalletec.paas;

import android.app.Application;

public class PaasApplication extends Application implements IPaasApplication {
	private App mApp;

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = new App(this);
	}

	@Override
	public App GetApp() {
		return mApp;
	}
}
