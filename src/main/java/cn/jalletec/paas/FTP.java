/*
 * Downloads one FTP file into a '.tem' file beside the target, resuming from a '.tem.dio' progress
 * record, and renames it on completion. The constructor and each accepted download() queue
 * downloadSingleFile on the shared pool. That method connects via openConnect, streams the file,
 * reports through sendMsg and checks the Stop and Pause flags after every chunk.
 */
package cn.jalletec.paas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

class FTP extends Download {

	private String hostName;

	private int serverPort;

	private String userName;

	private String password;

	private FTPClient ftpClient;

	

	public FTP(String ftpHost, String ftpUserName, String ftpPassword,
			int ftpPort, String serverPath, String fileName,int timeout,OnDownloadListener dl) {
		super(dl);
		this.hostName = ftpHost;
		this.serverPort = ftpPort;
		this.userName = ftpUserName;
		this.password = ftpPassword;
		
		this.urlStr = serverPath;
		this.okName = fileName;
		File f = new File(okName);
		// An existing target reports COMPLETE through the Handler the super constructor made; no
		// client, temp name or worker is created.
		if (f.exists()){
			sendMsg(Download.STATE_COMPLETE);
		}
		else 
		{
			this.fileName = fileName+".tem";
			this.timeOut=timeout;
			ftpClient = new FTPClient();
			pool.execute(new Thread(new Runnable() {
				@Override
				public void run() {
						// isDown is set on the worker, so a Stop before the job starts reports
						// ERROR_STATE.
						isDown = true;
						try {
							downloadSingleFile();
						} catch (Exception e) {
							e.printStackTrace();
							sendMsg(Download.ERROR_OTHER);
						}
					}
				}));
		}
	}

	public void downloadSingleFile() {
		
		try {
			sendMsg(Download.STATE_CONNECT);
			this.openConnect();
			FTPFile[] files = ftpClient.listFiles(urlStr);
			// ERROR_NOT_FOUND is one of the codes the base class retries.
			if (files.length == 0) {
				sendMsg(Download.ERROR_NOT_FOUND);
				return;
			}
			this.fileSize = (int) files[0].getSize();
			// Only a matching progress record below sets the offset; a stopped download starts over.
			downLoadFileSize = 0;

			File localFile = new File(fileName);
			File fileinfo = new File(fileName + ".dio");
			if (localFile.exists()) {
				if (fileinfo.exists()) {
					dfinfo = ReadDownFileInfo(this.fileName + ".dio");
					// The record counts only for the same path and size; e.g. a 5000-byte file
					// paused at 3072 bytes resumes at 3072 and appends the remaining 1928.
					if (dfinfo != null && dfinfo.url.equals(this.urlStr)
							&& dfinfo.size == fileSize) {
						downLoadFileSize = dfinfo.downSize;
					}
				}
				// Without matching progress, the offset stays 0 and the transfer starts again from
				// the beginning of the emptied file.
				if (this.downLoadFileSize == 0)
					new FileOutputStream(localFile).close();
			} else
				localFile.createNewFile();
			dfinfo = new DownFileInfo();
			dfinfo.size = fileSize;
			dfinfo.url = this.urlStr;

			// Append mode plus setRestartOffset make the server send from the offset and place
			// those bytes after what is on disk.
			OutputStream out = new FileOutputStream(localFile, true);
			ftpClient.setRestartOffset(downLoadFileSize);
			InputStream input = ftpClient.retrieveFileStream(urlStr);

			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = input.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				downLoadFileSize += length;
				sendMsg(Download.STATE_PLAY);
				{
					// Rewritten after each chunk, so the record never claims more than was
					// written.
					dfinfo.downSize = downLoadFileSize;
					SaveDownFileInfo(this.fileName + ".dio", dfinfo);
				}
				// Stop discards the partial file and its record; Pause keeps both so the next
				// download() resumes.
				if (!isDown) {
					localFile.delete();
					Delete(fileName + ".dio");
					sendMsg(Download.STATE_STOP);
					break;
				}else 
				if(isPause)
				{
					sendMsg(Download.STATE_PAUSE);
					break;
				}
			}
			out.flush();
			out.close();
			input.close();

			// completePendingCommand finishes the transfer begun by retrieveFileStream; a paused
			// or stopped run skips both the rename and the error report.
			if (ftpClient.completePendingCommand()) {
				if(!isPause&&isDown){
					Delete(fileName + ".dio");
					ReNameTo(this.fileName, this.okName);
					sendMsg(Download.STATE_COMPLETE);
				}
			} else {
				if(!isPause&&isDown)
					sendMsg(Download.ERROR_OTHER);
			}
			this.closeConnect();
		} catch (IOException e) {
			e.printStackTrace();
			sendMsg(Download.ERROR_IO);
		}
	}

	public void openConnect() throws IOException {
		this.ftpClient.setControlEncoding("UTF-8");
		this.ftpClient.setConnectTimeout(this.timeOut);
this.ftpClient.connect(this.hostName, this.serverPort);
		int reply = this.ftpClient.getReplyCode();
		// A non-2xx reply to connect or login disconnects and throws, which ends in ERROR_IO.
		if (!FTPReply.isPositiveCompletion(reply)) {
			this.ftpClient.disconnect();
			throw new IOException("connect fail: " + reply);
		}

this.ftpClient.login(this.userName, this.password);
		reply = this.ftpClient.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply)) {
			this.ftpClient.disconnect();
			throw new IOException("connect fail: " + reply);
		}
		// The first word of the SYST reply, e.g. "UNIX" from "UNIX Type: L8".
		FTPClientConfig config = new FTPClientConfig(this.ftpClient
				.getSystemType().split(" ")[0]);
		config.setServerLanguageCode("zh");
		this.ftpClient.configure(config);
		this.ftpClient.enterLocalPassiveMode();
this.ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
	}

	public void closeConnect() throws IOException {
		if (this.ftpClient != null) {
			this.ftpClient.logout();
			this.ftpClient.disconnect();
		}
	}

	@Override
	public boolean download() {
		if (super.download()) {
			pool.execute(new Thread(new Runnable() {
				@Override
				public void run() {
					isDown = true;
					try {
						downloadSingleFile();
					} catch (Exception e) {
						e.printStackTrace();
						sendMsg(Download.ERROR_OTHER);
					}
				}
			}));
			return true;
		}
		return false;
	}
}
