/*
 * Keeps a UDP session with a server over one connected DatagramChannel. PUTConnectServer opens and
 * connects the channel on a worker thread, starts an MSGRevert reader on it, and then sends the
 * connect packet. The connect, disconnect and acknowledgement packets are each built by
 * PUTMessage.writeBuff on their own thread, inside the shared buffer, and then written. A connect
 * packet's timestamp is its id and its key in MSGConfig.sendMsgDictionary. If its 10-second timer
 * fires first, the listener hears false and the entry is removed. The IOException paths call
 * manage, which only setPutListener assigns.
 */
package cn.jalletec.paas.put;

import android.content.Context;
import android.util.Log;

import cn.jalletec.paas.App;

import com.jalletec.paas.dbhelp.TimerInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class PutConnectionManager {
	private Context context;
	private DatagramChannel datagramChannel;
	private MSGRevertListener manage;
	private App mApp;
	private ByteBuffer buf;
	private String packageName;
	private String name;
	private String address = "10.10.11.49";
	private int port = cn.jalletec.paas.Config.UDP_PORT_SERVER;
	private PUTMessage putMessage;
	private PUTFixedHead putFixedHead;
	private PUTVariableHead putVariableHead;
	private MSGRevert revert;
	private TimerInfo info;
	private Timer timer;
	private TimerTask task;
	/**
	 * Timestamp of the latest connect packet. The timeout task removes the dictionary entry under
	 * this field, so a second connect before the first times out changes which key is removed.
	 */
	private long id;// 包ID
	public PutConnectionManager(App app,String packageName,String name,Context context) {
		mApp = app;
		this.packageName = packageName;
		this.name = name;
		this.context = context;
		if(context!=null){
			Log.i("sss","context!=null");
		}
		// One 1024-byte buffer is shared by the connect, disconnect and acknowledgement threads;
		// each holds its lock from clear to write, so one packet is built and sent at a time.
		buf = ByteBuffer.allocate(1024);
		// Each new manager replaces the static dictionaries in MSGConfig, dropping any entries an
		// earlier instance left there.
		MSGConfig.sendMsgDictionary = new ConcurrentHashMap<>();
		MSGConfig.revertMsgDictionary = new ConcurrentHashMap<>();
	}



	public void PUTConnectServer(final String ip) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					InetSocketAddress socketAddress = new InetSocketAddress(ip,
							port);
					datagramChannel = DatagramChannel.open();
					datagramChannel.configureBlocking(false);
					datagramChannel
							.socket()
							.setSoTimeout(
									50000);
					// connect() fixes the peer, so later write() calls need no address. The reader
					// starts before PUTconnect so it is already reading when the server replies.
					datagramChannel = datagramChannel.connect(socketAddress);
					startRecover(datagramChannel);
					PUTconnect();
				} catch (IOException e) {
					manage.PUTConnectSuccess(false);
					e.printStackTrace();
				}

			}
		}).start();
	}

	private void startRecover(DatagramChannel datagramChannel) {
		revert = new MSGRevert(datagramChannel, this);
		revert.start();
	}

	private void PUTconnect() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (buf) {
					try {
						// One millisecond timestamp t is both the id in the fixed head and the
						// sendMsgDictionary key, e.g. t maps to TimerInfo(timer, task).
						long time = new Date().getTime();
						id = time;
						buf.clear();
						putMessage = new PUTMessage();
						putFixedHead = new PUTFixedHead(PUTFixedHead.TYPE_CONNECT, false,
								PUTFixedHead.QOS_AMO, false, time, 0);
						putVariableHead = new PUTVariableHead(name, null);
						putVariableHead.SetHead("A", mApp.GetAppID());
						putVariableHead.SetHead("P", packageName);

						Log.i("sss", putFixedHead.isPUT() + "");
						putMessage.mFixedHead = putFixedHead;
						putMessage.mVariableHead = putVariableHead;
						putMessage.writeBuff(buf);

						// flip sets the limit to the bytes writeBuff wrote and the position to 0,
						// so write() sends exactly this packet.
						buf.flip();
						timer = new Timer();
						task = new TimerTask() {

							@Override
							public void run() {
								// The task reaches the listener through the factory singleton,
								// which setPutListener fills with the same listener as manage.
								MSGRevertManageFactory.getInstance().getManage().PUTConnectSuccess(false);
								MSGConfig.sendMsgDictionary.remove(id);
							}

						};
						timer.schedule(task, 10000);
						info = new TimerInfo(timer, task);
						// The entry is stored before the packet is written, so a reply handled by
						// the reader thread can already find it by its timestamp.
						MSGConfig.sendMsgDictionary.put(time, info);
						datagramChannel.write(buf);

					} catch (IOException e) {
						manage.PUTConnectSuccess(false);
						e.printStackTrace();
					}
				}
			}

		}).start();

	}

	public void PUTDisconnectServer() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (buf) {
					try {
						long time = new Date().getTime();
						buf.clear();
						putMessage = new PUTMessage();
						putFixedHead = new PUTFixedHead(PUTFixedHead.TYPE_DISCONNECT, false,
								PUTFixedHead.QOS_AMO, false, time, 0);
						putVariableHead = new PUTVariableHead(name, null);
						putVariableHead.SetHead("A", mApp.GetAppID());
						putVariableHead.SetHead("P", packageName);
						// Disconnect and acknowledgement packets carry MSGConfig.sid as well as A
						// and P; the connect packet does not.
						putVariableHead.SetHead("S", MSGConfig.sid);
						putMessage.mFixedHead = putFixedHead;
						putMessage.mVariableHead = putVariableHead;
						putMessage.writeBuff(buf);
						buf.flip();
						datagramChannel.write(buf);
						// Clearing clientOpen ends the write loop in PUTclient.
						setClient();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}).start();

	}

	/**
	 * Builds a header-only packet in its own 256-byte buffer, so it needs no lock on buf. It
	 * writes that buffer in a loop, sleeping sleep ms between writes, until clientOpen is false.
	 */
	private void PUTclient() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ByteBuffer client = ByteBuffer.allocate(256);
					putMessage = new PUTMessage();
					putFixedHead = new PUTFixedHead(PUTFixedHead.TYPE_DISCONNECT, false,
							PUTFixedHead.QOS_AMO, false, 0L, 0);
					putMessage.mFixedHead = putFixedHead;
					putMessage.writeBuff(client);

					client.flip();
					while (clientOpen) {
						datagramChannel.write(client);
						try {
							Thread.sleep(sleep);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}).start();

	}

	/**
	 * Echoes the received message's id and appType in a TYPE_PUBREL fixed head, together with the
	 * same A, P and S headers as a disconnect.
	 */
	public void revertBack(final long id, final int appType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (buf) {
					try {
						buf.clear();
						putMessage = new PUTMessage();
						putFixedHead = new PUTFixedHead(PUTFixedHead.TYPE_PUBREL, false,
								PUTFixedHead.QOS_AMO, false, id, appType);
						putVariableHead = new PUTVariableHead(name, null);
					
						putVariableHead.SetHead("A", mApp.GetAppID());
						putVariableHead.SetHead("P", packageName);
						putVariableHead.SetHead("S", MSGConfig.sid);
						putMessage.mFixedHead = putFixedHead;
						putMessage.mVariableHead = putVariableHead;
						putMessage.writeBuff(buf);

						buf.flip();
						datagramChannel.write(buf);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void setClient() {
		clientOpen = false;
	}
	
	/**
	 * The listener is stored in two places: the factory (used by the connect timeout) and manage
	 * (used by the IOException paths).
	 */
	public void setPutListener(MSGRevertListener listener){
		MSGRevertManageFactory.getInstance().setMSGRevertListener(listener);
		manage = listener;
	}

	/**
	 * Read by the PUTclient thread and cleared by the disconnect thread.
	 */
	private Boolean clientOpen = true;
private int sleep = 10000;

	public Context getContext() {
		return context;
	}

	public App getmApp() {
		return mApp;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}

	
	public DatagramChannel getDatagramChannel() {
		return datagramChannel;
	}

}
