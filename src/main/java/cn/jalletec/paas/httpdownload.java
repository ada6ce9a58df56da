/*
 * Downloads one URL over HTTP into a temporary file named after the target plus ".tem", keeps a
 * ".dio" record of URL, size and bytes written so a later run can resume, and renames the
 * temporary file to the target name when done. The constructor or download() submits a
 * downloadTask to the inherited pool. The task checks the response, decides whether to resume, and
 * starts FileDownloadThread workers that each fetch one byte range with a Range header. It then
 * polls them every 500 ms, summing progress and reacting to the inherited isDown and isPause
 * flags. All outcomes are reported through sendMsg.
 */
package cn.jalletec.paas;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

class httpdownload extends Download {
	private static final String TAG = "httpdownload";
	int i = 0;

	public httpdownload(String url, int timeOut, String filename, OnDownloadListener dl) {
		super(dl);
		sendMsg(STATE_READY);
		try {
			// Only one download may run per instance; a second start while isDown is set reports
			// ERROR_OCCUPY and starts nothing.
			if (!isDown) {
				isDown = true;
				urlStr = url;
				// The partial data goes to the ".tem" name and okName is the name it is renamed to
				// at the end, so okName existing means the work is already done.
				fileName = filename + ".tem";
				okName = filename;
				File file = new File(okName);
				// If the final file already exists, completion (STATE_COMPLETE) is reported at once and
				// nothing is fetched.
				if (file.exists()) {
					sendMsg(STATE_COMPLETE);
				} else {
					this.timeOut = timeOut;
					// Passing 1 makes one worker cover the whole file, which is what the resume
					// arithmetic assumes.
					dt = new downloadTask(urlStr, 1, fileName);
					pool.execute(dt);
				}
			} else {
				sendMsg(ERROR_OCCUPY);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendMsg(ERROR_OTHER);
		}
	}

	@Override
	public boolean download() {
		if (super.download()) {
			// The new task reads the ".dio" record again, so a download stopped by pause continues
			// from the saved count.
			dt = new downloadTask(urlStr, 1, fileName);
			pool.execute(dt);
			return true;
		} else {
			return false;
		}
	}

	class downloadTask extends Thread {
		/**
		 * The initializer value is overwritten by the constructor argument.
		 */
		private int threadNum = 5; // 开启的线程数
		private int blockSize; // 每一个线程下载的大小
		private int downloadSizeMore; // 总下载大小除以线程数后剩余的部分
		String urlStr, fileName, threadNo;
		private int resumeSize;

		public downloadTask(String urlStr, int threadNum, String fileName) {
			this.urlStr = urlStr;
			this.threadNum = threadNum;
			this.fileName = fileName;
		}

		@Override
		public void run() {
			sendMsg(STATE_CONNECT);
			boolean finished = false; // 整个下载是否完成
			FileDownloadThread[] fds = new FileDownloadThread[threadNum]; // 定义线程组
			
			resumeSize = 0;
			try {
				final URL url = new URL(urlStr);
				final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				final int statusCode = conn.getResponseCode();
				// Any status outside 2xx ends the task as ERROR_NOT_FOUND before any file is touched.
				if (statusCode >= 300 || statusCode < 200) {
					sendMsg(ERROR_NOT_FOUND);
					return;
				}
				// HttpURLConnection gives -1 when the length is unknown or larger than
				// Integer.MAX_VALUE, and both cases end the task here.
				fileSize = conn.getContentLength(); // 根据响应获取文件大小
				if (fileSize == -1) {
					sendMsg(ERROR_NOT_FOUND);
					return;
				}
				// With threadNum 3 and fileSize 10, blockSize is 3 and the last range takes the remainder.
				blockSize = fileSize / threadNum; // 计算每条线程的下载大小
				downloadSizeMore = fileSize % threadNum;// 计算剩余部分
				File file = new File(fileName);
				File fileinfo = new File(fileName + ".dio");
				if (file.exists()) {
					if (fileinfo.exists()) {
						dfinfo = ReadDownFileInfo(fileName + ".dio");
						// Resume only when the saved record matches both this URL and this size;
						// otherwise resumeSize stays 0 and the download starts over in the emptied file.
						if (dfinfo != null && dfinfo.url.equals(urlStr)
								&& dfinfo.size == fileSize) {
							resumeSize = dfinfo.downSize;
						}
					}
					if (resumeSize == 0) {
						// Opening a FileOutputStream without append empties the old temporary file
						// so no stale bytes survive a restart.
						new FileOutputStream(file).close();
					}
				} else {
					file.createNewFile();
				}
				// A fresh record is built either way; workers fill downSize as they write and save
				// it after each read.
				dfinfo = new DownFileInfo();
				dfinfo.url = urlStr;
				dfinfo.size = fileSize;
				// 启动线程，分别下载各自范围内的数据
				for (int i = 0; i < threadNum; i++) {
					// With one worker, fileSize 10 and resumeSize 4, the range is 0 to 9 and the
					// worker starts writing at offset 4.
					FileDownloadThread fdt = new FileDownloadThread(url, file,
							resumeSize, (blockSize * i), (i == threadNum - 1 ? fileSize : blockSize * (i + 1)) - 1);
					fdt.setName("Thread" + i);
					fdt.start();
					fds[i] = fdt;
				}
				int i;
				while (!finished) {
					// Cancelling stops the threads, deletes the partial file and the record, then
					// reports STATE_STOP.
					if (!isDown) {
						for (i = 0; i < fds.length; i++) {
							// Workers see isRunning false on their next loop pass, close their
							// streams and delete the record since isPause is false.
							fds[i].isRunning = false;
						}
						file.delete();
						Delete(fileName + ".dio");
						sendMsg(STATE_STOP);
						return;
					}
					if (isPause) {
						for (i = 0; i < fds.length; i++) {
							// isPause is set before isRunning is cleared so a worker that stops
							// sees the pause and keeps the ".dio" record for resuming.
							fds[i].isPause = true;
							fds[i].isRunning = false;
						}
						sendMsg(STATE_PAUSE);
						return;
					}
					// 先将完成标志设置为true，如果发现有一条线程没有完成，再将标志设置为false
					finished = true;
					downLoadFileSize = 0; // 累计每条线程完成的进度
					for (i = 0; i < fds.length; i++) {
						downLoadFileSize += fds[i].getDownloadSize();
						// A worker clears isRunning itself after sending its own error, so the
						// task returns without another message.
						if (!fds[i].isRunning) {// 有一个线程下载中断结束
							return;
						}
						if (!fds[i].isFinished()) {
							finished = false;
						}
					}
					sendMsg(STATE_PLAY);
					sleep(500); // 休息500毫秒后再读取下载进度
				}
				// Rename first, then drop the record, so the final file exists before the resume
				// data is removed.
				ReNameTo(fileName, okName);
				Delete(fileName + ".dio");
				sendMsg(STATE_COMPLETE);
			} catch (InterruptedException e) {
				e.printStackTrace();
				sendMsg(ERROR_OTHER);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				sendMsg(ERROR_OTHER);
			} catch (IOException e) {
				e.printStackTrace();
				sendMsg(ERROR_IO);
				return;
			}
		}
	}

	class FileDownloadThread extends Thread {
		private static final int BUFFER_SIZE = 1024 * 10;
		private URL url;
		private File file;
		private int startPosition;
		private int curPosition;
		private int endPosition;
		private boolean finished = false;
		private int downloadSize = 0;

		public boolean isRunning, isPause;

		public FileDownloadThread(URL url, File file, int resumeSize, int startPosition,
				int endPosition) {
			this.url = url;
			this.file = file;
			this.downloadSize = resumeSize;
			// Both positions skip the bytes already saved, and downloadSize starts at resumeSize
			// so reported progress counts them too.
			this.startPosition = startPosition + resumeSize;
			this.curPosition = startPosition + resumeSize;
			this.endPosition = endPosition;
			isRunning = true;
			isPause = false;
		}

		@Override
		public void run() {
      byte[] buf = new byte[BUFFER_SIZE];
			try {
				URLConnection con = url.openConnection();
        con.setReadTimeout(timeOut);
        con.setConnectTimeout(timeOut);
        con.setAllowUserInteraction(true);
        // The Range end is inclusive, so 0 to 9 asks for ten bytes.
        con.setRequestProperty("Range", "bytes=" + startPosition + "-" + endPosition);
        final RandomAccessFile fos = new RandomAccessFile(file, "rw");
        // Seeking to the shifted start makes each write land at the file offset its bytes belong
        // to.
        fos.seek(startPosition);
        final BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
				// The loop runs until endPosition is written; on its last read downloadSize is
				// clipped to the range.
				while (curPosition <= endPosition) {
					if (!isRunning) {
						finished = true;
						bis.close();
						fos.close();
						// 非暂停时删除下载信息文件
						if (!isPause)
							Delete(fileName + ".dio");
						return;
					}
					int len = bis.read(buf, 0, BUFFER_SIZE);
					// End of stream also leaves the loop and marks the worker finished.
					if (len == -1) {
						break;
					}
					fos.write(buf, 0, len);
					curPosition = curPosition + len;
					if (curPosition > endPosition) {
						// With endPosition 9, curPosition 8 before a 4-byte read makes curPosition
						// 12, so only 4 - 3 + 1 = 2 bytes are counted.
						downloadSize += len - (curPosition - endPosition) + 1;
					} else {
						downloadSize += len;
					}
					dfinfo.downSize = downloadSize;
					// 保存文件下载信息
					SaveDownFileInfo(fileName + ".dio", dfinfo);
				}
				finished = true;
				bis.close();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				sendMsg(ERROR_NOT_FOUND);
				// Clearing isRunning is how the polling task learns this worker stopped.
				isRunning = false;
			} catch (SocketTimeoutException e) {
				sendMsg(ERROR_CONNECTION_TIMEOUT);
				isRunning = false;
			} catch (IOException e) {
				e.printStackTrace();
				sendMsg(ERROR_IO);
				isRunning = false;
			}
		}

		public boolean isFinished() {
			return finished;
		}

		public int getDownloadSize() {
			return downloadSize;
		}
	}
}
