/*
 * Common state and control for downloads, with factories returning the HTTP or FTP variant.
 * Subclasses run on a shared thread pool and report through sendMsg, which records the code,
 * forwards it to the listener and schedules retries. Stop and Pause only flip the isDown and
 * isPause flags that the worker polls.
 */
package cn.jalletec.paas;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Download {
	public final static int ERROR_NOT_FOUND = 1404;

	public final static int ERROR_IO = 1602;

	public final static int ERROR_OCCUPY = 1603;

	public final static int ERROR_STATE = 1604;

	public final static int ERROR_CONNECTION_TIMEOUT=1601;
	
	public final static int ERROR_OTHER = 1999;

	public final static int STATE_COMPLETE = 1003;

	public final static int STATE_PLAY = 1002;

	public final static int STATE_READY = 1001;

	public final static int STATE_PAUSE = 1004;

	public final static int STATE_STOP = 1011;
	
	public final static int STATE_CONNECT = 1005;

	protected static ExecutorService pool;
	
	protected Runnable dt;

	protected String urlStr;

	protected String fileName;

	protected String okName;

	protected int downLoadFileSize;

	protected int fileSize;

	protected DownFileInfo dfinfo;

	protected boolean isDown = false;
	
	protected  boolean isPause = false;

	public static int DownSize = 2;

	protected int state;
	
	protected int timeOut;

	protected OnDownloadListener mDownLoadListener;

	public static Download download(String url, String out, int timeOut,
			OnDownloadListener callback) {
			return new httpdownload(url, timeOut, out, callback);
	}

	public static Download downloadFtp(String ftpHost, String ftpUserName,
			String ftpPassword, int ftpPort, String serverPath, String fileName,int timeout,
			OnDownloadListener dl) {
		return new FTP(ftpHost, ftpUserName, ftpPassword, ftpPort, serverPath,
				fileName,timeout, dl);
	}

	protected Download(OnDownloadListener mdll) {
		this.mDownLoadListener = mdll;
		// The pool is static and built by the first instance, so DownSize must be set before any
		// download is constructed; later changes have no effect.
		if(this.pool==null)
			pool = Executors.newFixedThreadPool(Download.DownSize);
		if (this.mDownLoadListener != null) {
			// Made only when a listener is given; the no-argument Handler binds to the
			// constructing thread's Looper, so OnDownload runs there, not on the worker.
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					if (mDownLoadListener != null)
						mDownLoadListener.OnDownload(Download.this, msg.what);
					super.handleMessage(msg);
				}

			};
		}
	}

	public boolean download() {
		// Refuses while connecting or transferring; in any other state, errors included, it clears
		// the pause flag so subclasses may start a new run.
		if (state == STATE_CONNECT || state == STATE_PLAY) {
			return false;
		} else {
			isPause = false;
			state = STATE_READY;
			return true;
		}
	}

	public int getFileSize() {
		return fileSize;
	}

	public String GetUrl() {
		return this.urlStr;
	}

	public int getState() {
		return state;
	}

	public int getDownloadFileSize() {
		return this.downLoadFileSize;
	}

	/**
	 * Only clears isDown, which the worker checks after its next chunk; with no transfer marked
	 * running it reports ERROR_STATE.
	 */
	public void Stop() {
		if (isDown)
			isDown = false;
		else
			sendMsg(ERROR_STATE);
	}
	
	public void Pause() {
		if(!isPause)
			isPause = true;
		else
			sendMsg(ERROR_STATE);
	}
	
	public boolean getIsPause() {
		return isPause;
	}
	
	Handler handler;

	protected void sendMsg(int f) {
		// Error codes land in state too, so getState may return any ERROR_ constant.
		this.state = f;
		if (handler != null)
			handler.sendEmptyMessage(f);
		if (f == STATE_PLAY) {
			retryCount=0;
		} else if (f == ERROR_CONNECTION_TIMEOUT ||f == ERROR_OTHER||f==ERROR_NOT_FOUND) {
			// retry up to three times, ten seconds apart
			if(retryCount<3)
			{
				// download() dispatches to the subclass, so FTP starts a new worker. Each
				// STATE_PLAY resets the budget; e.g. four failures with no data between them give
				// three retries at 10 s and then only a report. ERROR_IO is never retried.
				retryCount++;
				final Timer timer= new Timer();
				final TimerTask tt= new TimerTask() {
					@Override
					public void run() {
						download();
						timer.cancel();
					}
				};
				timer.schedule(tt, 10000);
			}
		}

	}

	public static int Delete(String f) {
		return delete(new File(f)) ? 1 : 0;
	}

	int retryCount=0;
	
	static void SaveDownFileInfo(String path, DownFileInfo obj) {
		ObjectOutputStream out;
		try {
			out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(obj);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static DownFileInfo ReadDownFileInfo(String path) {
		ObjectInputStream in;
		DownFileInfo one = null;
		try {
			in = new ObjectInputStream(new FileInputStream(path));
			one = (DownFileInfo) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return one;
	}

	private static boolean delete(File file) {
		if (file.isFile()) {
			return file.delete();
		}

		// Children are removed first; their failures are ignored and the result is true, as it is
		// for a path that doesn't exist.
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				return file.delete();
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
		return true;
	}

	public static int ReNameTo(String oldpath, String newpath) {
		return new File(oldpath).renameTo(new File(newpath)) ? 1 : 0;
	}
}
