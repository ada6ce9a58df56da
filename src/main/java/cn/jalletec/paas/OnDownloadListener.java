/*
 * Receives each state or error code a Download posts through sendMsg.
 */
package cn.jalletec.paas;

public interface OnDownloadListener {
	public void OnDownload(Download dl, int state);
}
