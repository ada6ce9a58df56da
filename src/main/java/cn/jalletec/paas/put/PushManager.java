/*
 * Sends one-to-one chat messages over the shared datagram channel of a PutConnectionManager. Each
 * send runs on its own thread and builds a PUBLISH packet. It then registers a 20-second timeout
 * under the message id, stores an outgoing row in the chat table and writes the packet.
 * MSGRevertManageFactory later settles the id when the acknowledgement arrives.
 */
package cn.jalletec.paas.put;

import android.content.Context;

import cn.jalletec.paas.App;

import com.jalletec.paas.dbhelp.ChatMsgHelper;
import com.jalletec.paas.dbhelp.IMTimeTask;
import com.jalletec.paas.dbhelp.MessageInfo;
import com.jalletec.paas.dbhelp.TimerInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PushManager {
	private PUTFixedHead putFixedHead;
	private PUTVariableHead putVariableHead;
	private PUTMessage putMessage;

	private ChatMsgHelper msgHelper;

	private DatagramChannel datagramChannel;
	private ByteBuffer buf;
	private String packageName, name;
	private Context context;
	private App mApp;
	private int appType = 0;

	private PutConnectionManager connection;

	private Timer timer;
	private TimerTask task;
	private TimerInfo info;

	public PushManager(PutConnectionManager connection) {
	    this.connection = connection;
		this.context = connection.getContext();
		this.mApp = connection.getmApp();

		this.datagramChannel = connection.getDatagramChannel();
		this.packageName =connection.getPackageName();
		this.name = connection.getName();
		this.msgHelper = new ChatMsgHelper(context);

		this.buf = ByteBuffer.allocate(1024);
	}

	/**
	 * 单发消息
	 *
	 * @param message
	 *            消息内容
	 * @param touser
	 *            接收对象标识
	 */

	public void pushMsg(final String message, final String touser) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// One shared 1024-byte buffer and the packet fields are reused, so concurrent
				// sends are serialized on the buffer.
				synchronized (buf) {
					try {

						buf.clear();

						// The current time in milliseconds serves as message id, timer key, stored
						// row id and date.
						long id = new Date().getTime();
						putFixedHead = new PUTFixedHead(PUTFixedHead.TYPE_PUBLISH, true,
								PUTFixedHead.QOS_ALO, true, id, appType);
						putVariableHead = new PUTVariableHead(name, touser);// 发送方和接受方id
						putVariableHead.SetHead(PUTVariableHead.AID,
								mApp.GetAppID());
						putVariableHead.SetHead(PUTVariableHead.PACK,
								packageName);
						putVariableHead.SetHead(PUTVariableHead.SID,
								MSGConfig.sid);

						putVariableHead.SetHead(PUTVariableHead.GROUP, "1");

						putMessage = new PUTMessage();
						putMessage.mFixedHead = putFixedHead;
						putMessage.mVariableHead = putVariableHead;
						putMessage.mMessage = message;

						putMessage.writeBuff(buf);
						buf.flip();

						// The timeout is registered before the write, so an acknowledgement that
						// arrives at once already finds its entry in sendMsgDictionary.
						timer = new Timer();
						task = new IMTimeTask(id, context, appType);
						// 20秒内未收到回执则由超时任务处理
						timer.schedule(task, 20000L);
						info = new TimerInfo(timer, task);
						MSGConfig.sendMsgDictionary.put(id, info);

						insertMsg("1", message, touser, name,
								id);
						datagramChannel.write(buf);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

		}).start();

	}

	/**
	 * 插入聊天数据
	 */
	private void insertMsg(String type, String content, String touser,
			String fromuser, long date) {

		MessageInfo msg = new MessageInfo();

		msg.setType(type);
		msg.setDate(date);
		msg.setOther(touser);
		msg.setSelf(fromuser);
		msg.setIsComing(1);
		msg.setContent(content);
		msg.setMsgId(date);
		msg.setIsReaded("1");
		msg.setAppType(appType);
		// State 2 marks the row as awaiting acknowledgement; the PUBACK handling later sets it to
		// 1.
		msg.setState("2");
		msgHelper.insert(msg);
	}

}
