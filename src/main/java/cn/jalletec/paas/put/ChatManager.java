/*
 * Sends chat messages as PUTMessage packets over the connection's DatagramChannel, each with a
 * JSON body of type and data, and records every send in the local session and message tables. Text
 * goes out at once from sendMsg. Images and voice go first through upLoad, whose upload callback
 * calls the private sendMsgImg or sendMsgVoice overload with the server's file ID. Each send runs
 * on its own new thread and holds the shared buffer's lock while it builds and writes its packet.
 * The millisecond send time serves as the packet time, as the key in MSGConfig.sendMsgDictionary
 * for a 20-second IMTimeTask timer, and as the message ID.
 */
package cn.jalletec.paas.put;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import cn.jalletec.paas.App;
import cn.jalletec.paas.JsonDataListener;
import cn.jalletec.paas.resource.ResourceManagement;

import com.jalletec.paas.dbhelp.ChatMsgHelper;
import com.jalletec.paas.dbhelp.IMTimeTask;
import com.jalletec.paas.dbhelp.MessageInfo;
import com.jalletec.paas.dbhelp.SessionHelper;
import com.jalletec.paas.dbhelp.SessionInfo;
import com.jalletec.paas.dbhelp.TimerInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {

	private Context context;
	/**
	 * Header and packet objects of the latest send; they are assigned only while the buf lock is
	 * held, so two send threads never build into them at once.
	 */
	private PUTFixedHead putFixedHead;
	private PUTVariableHead putVariableHead;
	private PUTMessage putMessage;
	/**
	 * Application type 2, placed in every fixed header, every IMTimeTask and every stored message.
	 */
	private int appType = 2;
	private ChatMsgHelper msgHelper;
	private PutConnectionManager connection;
	private App mApp;
	private DatagramChannel datagramChannel;
	private String packageName;
	private String name;
	/**
	 * Timer, task and info of the latest send; each send replaces them, and the entry put into
	 * sendMsgDictionary keeps each earlier one reachable.
	 */
	private Timer timer;
	private TimerTask task;
	private TimerInfo info;
	private SessionHelper sessionHelper;
	private ByteBuffer buf;
	private ResourceManagement resourceManagement;

	public ChatManager(PutConnectionManager connection) {
		this.connection = connection;
		context = connection.getContext();
		mApp = connection.getmApp();
		datagramChannel = connection.getDatagramChannel();
		msgHelper = new ChatMsgHelper(context);
		sessionHelper = new SessionHelper(context);
		resourceManagement = new ResourceManagement(mApp);
		packageName = connection.getPackageName();
		name = connection.getName();
		// Every outgoing packet is built into this fixed 1024-byte buffer, so a packet has to fit
		// within it.
		buf=ByteBuffer.allocate(1024);
	}

	public void sendMsg(final String message, final String touser) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (buf) {
					try {
						// buf is shared by every send thread and reused; each send holds its lock from
						// clear to write, so one packet is written at a time.
						buf.clear();
						// Milliseconds since the epoch; this single value becomes the packet time,
						// the timer key, the session time and the message ID, so all of them match
						// for later lookups.
						long time = new Date().getTime();
						// 固定报头
						putFixedHead = new PUTFixedHead(PUTFixedHead.TYPE_PUBLISH, true,
								PUTFixedHead.QOS_ALO, true, time, appType);
						// 可变报头
						putVariableHead = new PUTVariableHead(name, touser);
						putVariableHead.SetHead("A", mApp.GetAppID());
						putVariableHead.SetHead("P", packageName);
						putVariableHead.SetHead("S", MSGConfig.sid);
						putVariableHead.SetHead("G", "1");
						// 消息
						putMessage = new PUTMessage();
						// 设置报头
						putMessage.mFixedHead = putFixedHead;
						putMessage.mVariableHead = putVariableHead;

						// Text body, e.g. message hi gives {"type":"1","data":"hi"}; images use
						// type 4 and voice type 5, with a file ID as data.
						JSONObject obj = new JSONObject();
						obj.put("type", "1");
						obj.put("data", message);

						putMessage.mMessage = obj.toString();
						putMessage.writeBuff(buf);
						// flip sets the limit to the bytes just written and the position to 0, so
						// write sends exactly this packet rather than the unused space after it.
						buf.flip();

						// Arms IMTimeTask to run after 20000 ms and stores the timer and task
						// under the send time, so code that knows the message ID can find this
						// timer.
						timer = new Timer();
						task = new IMTimeTask(time, context, appType);
						timer.schedule(task, 20000L);
						info = new TimerInfo(timer, task);
						MSGConfig.sendMsgDictionary.put(time, info);

						// The session and message rows are written before the datagram, both with
						// state 2, so they already exist even if the write below throws.
						updateSession("1", message, touser,name, time);
						insertMsg("1", message, touser, name,time);
						datagramChannel.write(buf);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Keeps one session row per (other, self) pair: it updates the row when isContent finds one
	 * and inserts otherwise, storing the latest content, type and time, state 2 and an empty
	 * unread count.
	 */
	private void updateSession(String type, String msg, String other,
			String self, long time) {
		SessionInfo info = new SessionInfo();
		info.setOther(other);
		info.setSelf(self);
		info.setNotReadCount("");
		info.setContent(msg);
		info.setType(type);
		info.setTime(time);
		info.setState("2");

		if (sessionHelper.isContent(other, self)) {
			sessionHelper.updateSession(info);
			Log.i("sss", "sessionHelper.updateSession:" + self + "  " + other);
		} else {
			sessionHelper.insertSession(info);
			Log.i("sss", "sessionHelper.insertSession:" + self + "  " + other);
		}
	}

	/**
	 * The time is taken before the upload, so the message keeps the moment the user sent it;
	 * upLoad runs on a new thread because it writes a file and starts the upload.
	 */
	public void sendMsgImg(final String file, final String touser) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long time = new Date().getTime();
				upLoad(file, "4", time, touser);
			}
		}).start();
	}

	/**
	 * Works like the image path with type 5, but the voice file is uploaded as given, without
	 * recompression.
	 */
	public void sendMsgVoice(final String file, final String touser) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long time = new Date().getTime();
				upLoad(file, "5", time, touser);
			}
		}).start();
	}

	/**
	 * Called only from the upload callback, with the server's file ID and the original send time;
	 * the packet data is the file ID.
	 */
	private void sendMsgImg(final String fileId, final String touser,final long time) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (buf) {
					try {
						buf.clear();
						// 固定报头
						putFixedHead = new PUTFixedHead(PUTFixedHead.TYPE_PUBLISH, true,
								PUTFixedHead.QOS_ALO, true, time, appType);
						// 可变报头
						putVariableHead = new PUTVariableHead(name, touser);
						putVariableHead.SetHead("A", mApp.GetAppID());
						putVariableHead.SetHead("P", packageName);
						putVariableHead.SetHead("S", MSGConfig.sid);
						putVariableHead.SetHead("G", "1");
						// 消息
						putMessage = new PUTMessage();
						// 设置报头
						putMessage.mFixedHead = putFixedHead;
						putMessage.mVariableHead = putVariableHead;

						JSONObject obj = new JSONObject();
						obj.put("type", "4");
						obj.put("data", fileId);

						putMessage.mMessage = obj.toString();

						putMessage.writeBuff(buf);
						buf.flip();

						timer = new Timer();
						task = new IMTimeTask(time, context, appType);
						timer.schedule(task, 20000L);
						info = new TimerInfo(timer, task);
						MSGConfig.sendMsgDictionary.put(time, info);
						// The session shows the placeholder [图片], while the message row keeps the
						// file ID.
						updateSession("4", "[图片]", touser, name,time);
						insertMsg("4", fileId, touser, name,time);
						datagramChannel.write(buf);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Voice counterpart of the private sendMsgImg: type 5, the file ID as data, and the session
	 * placeholder [语音].
	 */
	private void sendMsgVoice(final String fileId, final String touser,final long time) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (buf) {
					try {
						buf.clear();
						// 固定报头
						putFixedHead = new PUTFixedHead(PUTFixedHead.TYPE_PUBLISH, true,
								PUTFixedHead.QOS_ALO, true, time, appType);
						// 可变报头
						putVariableHead = new PUTVariableHead(name, touser);
						putVariableHead.SetHead("A", mApp.GetAppID());
						putVariableHead.SetHead("P", packageName);
						putVariableHead.SetHead("S", MSGConfig.sid);
						putVariableHead.SetHead("G", "1");
						// 消息
						putMessage = new PUTMessage();
						// 设置报头
						putMessage.mFixedHead = putFixedHead;
						putMessage.mVariableHead = putVariableHead;

						JSONObject obj = new JSONObject();
						obj.put("type", "5");
						obj.put("data", fileId);

						putMessage.mMessage = obj.toString();

						putMessage.writeBuff(buf);
						buf.flip();

						timer = new Timer();
						task = new IMTimeTask(time, context, appType);
						timer.schedule(task, 20000L);
						info = new TimerInfo(timer, task);
						MSGConfig.sendMsgDictionary.put(time, info);
						updateSession("5", "[语音]", touser,name, time);
						insertMsg("5", fileId, touser, name,time);
						datagramChannel.write(buf);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Type "4" is recompressed to JPEG at quality 10 as JalleTec/<time>.jpg. Type "5" is
	 * uploaded as given. Any other type returns without sending.
	 */
	private void upLoad(final String fileName, final String type,
			final long time, final String touser) {

		// 图片压缩后另存为自己的文件
		String doc = Environment.getExternalStorageDirectory()
				+ "/JalleTec/";
		// Creates the JalleTec folder on external storage when it is missing; the mkdirs result is
		// only logged.
		File d = new File(doc);
		if (!d.exists()) {
			boolean b = d.mkdirs();
			Log.i("sss", b + "chuangjian ");
		}

		String directory;
		if (type.equals("4")) {
			// The image copy is named by send time, e.g. time 12345 gives .../JalleTec/12345.jpg,
			// and an older file with that name is deleted first.
			directory = doc + time + ".jpg";
			File f = new File(directory);
			if (f.exists()) {
				f.delete();
			}
			try {
				FileOutputStream out = new FileOutputStream(f);
				Bitmap bm = BitmapFactory.decodeFile(fileName);
				// An unreadable or undecodable file gives no bitmap, and no message is sent.
				if (bm == null) {
					out.close();
					return;
				}
				// JPEG quality 10 on the 0 to 100 scale shrinks the image before it is uploaded.
				bm.compress(Bitmap.CompressFormat.JPEG, 10, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (type.equals("5")) {
			directory = fileName;
		} else {
			return;
		}
		// The callback sends a packet only when data.AllowUpload is 2, using data.FileID with the
		// same type, receiver and send time. A null reply or any other AllowUpload value sends
		// nothing, and a missing key is caught as a JSONException.
		resourceManagement.Upload(directory, new JsonDataListener() {
			public void onReceiveData(final JSONObject json) {
				if (json == null) {
					Log.i("sss", "json:发送失败");
					return;
				}
				Log.i("sss", "json:" + json.toString());

				try {
					JSONObject obj = json.getJSONObject("data");
					if (obj.getInt("AllowUpload") == 2) {
						String fileID = obj.getString("FileID");
						if (type.equals("4")) {
							sendMsgImg(fileID, touser,time);
						} else if (type.equals("5")) {
							sendMsgVoice(fileID, touser,time);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * type:消息类型 1 表示文本 4 表示图片 5 表示语音 title:当消息为文本时，title为消息本身，当文件上传成功时，为服务器返回的文件ID
	 */
	private void insertMsg(String type, String title, String touser,
			String name, long time) {
		// Stores the sender's own outgoing message: msgId and date both equal the send time,
		// isComing is 1, isReaded is 1 and state is 2, and the content is the text or the file ID.
		MessageInfo msgInfo = new MessageInfo();
		msgInfo.setType(type);
		msgInfo.setDate(time);
		msgInfo.setOther(touser);
		msgInfo.setSelf(name);
		msgInfo.setIsComing(1);
		msgInfo.setContent(title);
		msgInfo.setMsgId(time);
		msgInfo.setIsReaded("1");
		msgInfo.setAppType(appType);
		msgInfo.setState("2");

		msgHelper.insert(msgInfo);
	}

}
