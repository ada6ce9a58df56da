package cn.jalletec.paas.download;

/**
 * File id and message type of a received file message, for its download.
 */
public class DownloadMessageInfo {
	private String fileID;
	private String type;

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public void setType(String type) {
		this.type = type;
	}
}
