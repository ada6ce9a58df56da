package cn.jalletec.paas.download;

import android.content.Context;
import android.os.Handler;

import cn.jalletec.paas.Download;
import cn.jalletec.paas.OnDownloadListener;

import java.io.File;

/**
 * Downloads url into the app's files directory under fileName with Download.download, started on
 * the handler's thread; every state or error code goes to the handler as msg.what, with the file
 * path as msg.obj.
 */
public class Downloader implements OnDownloadListener {
	private static final int TIMEOUT = 10000;
	private String url;
	private String path;
	private Handler handler;

	public Downloader(String url, String fileName, Context context, Handler handler) {
		this.url = url;
		this.path = new File(context.getFilesDir(), fileName).getPath();
		this.handler = handler;
	}

	public void download() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Download.download(url, path, TIMEOUT, Downloader.this);
			}
		});
	}

	@Override
	public void OnDownload(Download dl, int state) {
		handler.obtainMessage(state, path).sendToTarget();
	}
}
