/*
 * Lets code reach the shared App through the Android Application object.
 */
package cn.jalletec.paas;

public interface IPaasApplication {
	public App GetApp();
}
