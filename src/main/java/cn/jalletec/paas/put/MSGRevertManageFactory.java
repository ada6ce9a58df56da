/*
 * Decodes each incoming PUT datagram and routes it by header type. A connect acknowledgement
 * stores the session id, and a publish acknowledgement settles a pending send. A received
 * publication is deduplicated, handed to the registered MSGRevertListener, written to the local
 * chat and session tables, and then acknowledged. One shared instance holds the listener, the
 * connection manager from the last build call and the database helpers, so setMSGRevertListener
 * must be called first. Image messages also start a two-step lookup, file info and then download
 * URL, that ends in a Downloader.
 */
package cn.jalletec.paas.put;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jalletec.paas.JsonDataListener;
import cn.jalletec.paas.download.DownloadMessageInfo;
import cn.jalletec.paas.download.Downloader;
import cn.jalletec.paas.resource.ResourceManagement;

import com.jalletec.paas.dbhelp.ChatMsgHelper;
import com.jalletec.paas.dbhelp.MessageInfo;
import com.jalletec.paas.dbhelp.SessionHelper;
import com.jalletec.paas.dbhelp.SessionInfo;
import com.jalletec.paas.dbhelp.TimerInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MSGRevertManageFactory {

	private MSGRevertListener manage = null;
	private PutConnectionManager put = null;
	private ResourceManagement resource = null;

	private SessionHelper sessionHelper;
	private ChatMsgHelper chat;
	private PUTMessage message;
	/**
	 * Eagerly created single instance; the constructor is private, so getInstance is the only way
	 * to reach it.
	 */
	private static MSGRevertManageFactory instance = new MSGRevertManageFactory();

	private MSGRevertManageFactory() {
	}

	public static MSGRevertManageFactory getInstance() {
		return instance;
	}

	/**
	 * 消息回复统一接口
	 */
	public void build(SelectionKey key, MSGRevert msgRevert,
			PutConnectionManager put) {
		// With no listener, nothing is read from the channel. Otherwise the connection and fresh
		// database helpers are stored for the helper methods below, which all rely on put, chat
		// and sessionHelper being set here.
		if (manage != null) {
			this.put = put;
			// Each call reads one datagram into a 1024-byte buffer, flipped so PUTMessage parses
			// from position 0; DatagramChannel.read drops whatever does not fit.
			ByteBuffer buff = ByteBuffer.allocate(1024);
			chat = new ChatMsgHelper(put.getContext());
			sessionHelper = new SessionHelper(put.getContext());
			DatagramChannel sc = (DatagramChannel) key.channel();
			Log.i("sss", "build");
			try {
				sc.read(buff);
				buff.flip();
				message = new PUTMessage(buff);
				// The type is the high nibble of the first header byte, so flag bits do not affect
				// the comparisons below.
				byte head = message.mFixedHead.getType();
				int type = message.mFixedHead.getAppType();
				Log.i("sss", MSGConfig.toHexString(head) + "  type:" + type);

				if (head == PUTFixedHead.TYPE_CONNACK) {
					long id = message.mFixedHead.getID();
					String sid = message.mVariableHead
							.GetHead(PUTVariableHead.SID);

					// The server's session id is kept globally so later outgoing packets carry it
					// in their S header.
					MSGConfig.sid = sid;
					manage.PUTConnectSuccess(true);
					clear(id);
				} else if (head == PUTFixedHead.TYPE_PUBACK) {
					long id = message.mFixedHead.getID();
					// Only acknowledgements for ids still pending in sendMsgDictionary count. Such
					// an acknowledgement cancels the 20-second timeout, drops the entry and marks
					// the stored row as sent (state 1), and for app type 2 also the matching
					// session.
					if (MSGConfig.sendMsgDictionary.containsKey(id)) {
						manage.SendMessage(id, true);
						clear(id);
						MSGConfig.sendMsgDictionary.remove(id);
						chat.updateMsgSendState(id, "1");

						switch (type) {
						case 2:

							SessionInfo sessionInfo = new SessionInfo();
							sessionInfo.setOther(message.mVariableHead
									.GetHead(PUTVariableHead.FROM));
							sessionInfo.setSelf(message.mVariableHead
									.GetHead(PUTVariableHead.TO));
							sessionHelper.updateSessionSendState(sessionInfo,
									"1");
							break;

						default:
							break;

						}

					}
				} else if (head == PUTFixedHead.TYPE_PUBREC) {
					long id = message.mFixedHead.getID();
					Log.i("sss", id + "");

					// Ids already present were handled before, so a resent publication is not
					// delivered twice, but it is still acknowledged below.
					if (!MSGConfig.revertMsgDictionary.containsKey(id)) {
						String fid = message.mVariableHead
								.GetHead(PUTVariableHead.FROM);// 发送方id
						String tid = message.mVariableHead
								.GetHead(PUTVariableHead.TO);// 接收方

						// Caps the remembered ids at 100 by emptying the whole set before the next
						// one is added.
						if (MSGConfig.revertMsgDictionary.size() == 100) {
							MSGConfig.revertMsgDictionary.clear();
						}
						MSGConfig.revertMsgDictionary.put(id, fid);

						String jsonObject = message.mMessage;

						try {
							JSONObject json = new JSONObject(jsonObject);
							// The body is JSON with a type field that selects the content kind and
							// a data field holding text or a file id. A missing field raises
							// JSONException, which skips the rest, though the id stays recorded
							// and the acknowledgement is still sent.
							String msgtype = json.getString("type");

							// App type 0 is a notification stored without a session. App type 2 is
							// chat: each content type gets its own listener callback and a session
							// preview, where text and URLs use the data itself and other kinds a
							// fixed label. Other app types are only recorded and acknowledged.
							switch (type) {

							case 0:
								manage.RecieveNotification(json.optLong("type"),
										message.mMessage, fid, id);
								insertMsg(msgtype, json.getString("data"), fid,
										tid, message.mFixedHead.getDate()
												.getTime(), type, id);
								break;

							case 2:
								if (msgtype.equals("1")) {
									manage.RecieveMessage(json.optLong("type"),
											json.getString("data"), fid, id);

									updateSession(msgtype,
											json.getString("data"), fid, tid,
											message.mFixedHead.getDate()
													.getTime(), id);
								} else if (msgtype.equals("2")) {
									manage.RecieveUrl(json.optLong("type"),
											json.getString("data"), fid, id);
									updateSession(msgtype,
											json.getString("data"), fid, tid,
											message.mFixedHead.getDate()
													.getTime(), id);
								} else if (msgtype.equals("3")) {
									manage.RecieveFile(json.optLong("type"),
											json.getString("data"), fid, id);
									updateSession(msgtype, "[文件]", fid, tid,
											message.mFixedHead.getDate()
													.getTime(), id);

								} else if (msgtype.equals("4")) {
									manage.RecieveImg(json.optLong("type"),
											json.getString("data"), fid, id);
									// Images are also fetched at once through getFileName and
									// getdownLoad.
									DownloadMessageInfo info = new DownloadMessageInfo();
									info.setFileID(json.getString("data"));
									info.setType("4");
									download(info);

									updateSession(msgtype, "[图片]", fid, tid,
											message.mFixedHead.getDate()
													.getTime(), id);
								} else if (msgtype.equals("5")) {
									manage.RecieveVoice(json.optLong("type"),
											json.getString("data"), fid, id);
									updateSession(msgtype, "[语音]", fid, tid,
											message.mFixedHead.getDate()
													.getTime(), id);
								} else if (msgtype.equals("6")) {
									manage.RecieveVideo(json.optLong("type"),
											json.getString("data"), fid, id);
									updateSession(msgtype, "[视频]", fid, tid,
											message.mFixedHead.getDate()
													.getTime(), id);
								} else if (msgtype.equals("7")) {
									manage.RecieveHtml(json.optLong("type"),
											json.getString("data"), fid, id);
									updateSession(msgtype, "[副文本]", fid, tid,
											message.mFixedHead.getDate()
													.getTime(), id);
								} else if (msgtype.equals("8")) {
									manage.RecieveOther(json.getString("data"));
									updateSession(msgtype, "[自定义]", fid, tid,
											message.mFixedHead.getDate()
													.getTime(), id);
								}
								insertMsg(msgtype, json.getString("data"), fid,
										tid, message.mFixedHead.getDate()
												.getTime(), type, id);
								break;

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Sent for duplicates too, so the sender stops resending.
					revertBack(id, type);
				} else if (head == PUTFixedHead.TYPE_DISCONNECT) {
					Log.i("sss", "断开连接");
				} else if (head == PUTFixedHead.TYPE_PINGRESP) {
					Log.i("sss", "心跳返回");
				}

				buff.clear();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public void setMSGRevertListener(MSGRevertListener manage) {

		this.manage = manage;
	}

	private void revertBack(long id, int type) {
		put.revertBack(id, type);
	}

	public MSGRevertListener getManage() {
		return manage;
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	/**
	 * Stops the timeout of a pending send by cancelling both its Timer and TimerTask; the caller
	 * removes the entry. It expects an entry for id to exist.
	 */
	private static void clear(long id) {
		TimerInfo info = MSGConfig.sendMsgDictionary.get(id);

		Timer time = info.getTime();
		TimerTask task = info.getTask();

		if (time != null) {
			time.cancel();
		}

		if (task != null) {

			task.cancel();
		}
	}

	// ***************本地数据库操作*******************//

	/**
	 * 新增或更新对话
	 */
	private void updateSession(String type, String content, String other,
			String self, long time, long msgId) {
		// Sessions are matched on the other and self parties. An existing session gets the latest
		// content, type and time; otherwise a new row is inserted.
		SessionInfo info = new SessionInfo();

		info.setId(msgId);
		info.setOther(other);
		info.setSelf(self);

		info.setNotReadCount("");
		info.setContent(content);
		info.setType(type);
		info.setTime(time);
		info.setState("1");

		if (sessionHelper.isContent(other, self)) {
			sessionHelper.updateSession(info);
			Log.i("sss", "sessionHelper.updateSession:" + self + "  " + other);
		} else {
			sessionHelper.insertSession(info);
			Log.i("sss", "sessionHelper.insertSession:" + self + "  " + other);
		}
	}

	/**
	 * 插入聊天数据
	 */
	private void insertMsg(String type, String content, String other,
			String self, long time, int appType, long msgId) {

		// Received rows are stored as incoming, read and in state 1, with the message id from the
		// fixed header.
		MessageInfo msg = new MessageInfo();

		msg.setType(type);
		msg.setDate(time);
		msg.setOther(other);
		msg.setSelf(self);
		msg.setIsComing(1);
		msg.setContent(content);
		msg.setMsgId(msgId);
		msg.setIsReaded("1");
		msg.setAppType(appType);
		msg.setState("1");
		chat.insert(msg);
	}

	private String download(DownloadMessageInfo data) {

		String fileID = data.getFileID();
		// Empty file ids are ignored; the resource helper is created on first use and then reused.
		if (!TextUtils.isEmpty(fileID)) {
			if (resource == null) {
				resource = new ResourceManagement(put.getmApp());
			}
			getFileName(fileID, data);
		}
		return null;
	}

	private void getFileName(final String fid, final DownloadMessageInfo info) {
		try {
			// Two chained asynchronous requests: the file info supplies the file name, then the
			// download URL request starts the download. A response whose code is not 200 ends the
			// chain silently.
			resource.GetFileInfo(fid, new JsonDataListener() {

				@Override
				public void onReceiveData(JSONObject json) {
					try {
						int code = json.getInt("code");
						if (code == 200) {
							final String fName = json.getJSONObject("data")
									.getString("FileName");

							resource.GetDownloadUrl(fid,
									new JsonDataListener() {

										@Override
										public void onReceiveData(
												JSONObject json) {
											// A null response is logged as a connection timeout.
											if (json == null) {
												Log.i("sss", "获取下载地址连接超时");
											} else {
												try {
													int code = json
															.getInt("code");
													if (code == 200) {
														Log.i("sss",
																json.toString());

														getdownLoad(
																json.getString("data"),
																fName, info);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
									});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void getdownLoad(String url, String fileName,
			DownloadMessageInfo info) {

		Downloader down = new Downloader(url, lastPathSegment(fileName),
				put.getContext(), handler);
		down.download();

	}

	/**
	 * Keeps the text after the last slash or backslash. For example, a/b\c.png gives index max(1,
	 * 3) = 3 and returns c.png; with no separator the index is -1 and the whole name is returned.
	 */
	private static String lastPathSegment(String fileName) {
		if (fileName == null) {
			return null;
		}
		int index = Math.max(fileName.lastIndexOf('/'),
				fileName.lastIndexOf('\\'));
		return fileName.substring(index + 1);
	}
}
