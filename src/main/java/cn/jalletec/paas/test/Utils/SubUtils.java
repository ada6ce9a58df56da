/*
 * Sends the client's UDP packets to one fixed server over a shared, connected DatagramChannel,
 * while a Revert thread started during setup handles what comes back through an Android Handler.
 * getInstance builds the single instance once; after that it only points the receiver and the App
 * at new objects. Each packet starts with a head byte, an ID byte and the App ID plus license
 * bytes. A heartbeat thread sends a packet every two minutes and, on its first round, a one-time
 * registration. Message, file and subscription packets are written from short-lived threads, and
 * all synchronized methods share the instance's monitor with the heartbeat, so bufHead and type
 * are set and read without interleaving.
 */
package cn.jalletec.paas.test.Utils;

import android.os.Handler;
import android.util.Log;

import cn.jalletec.paas.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton UDP client: one shared non-blocking DatagramChannel and one Revert receiver thread.
 * Every packet is built in a 10240-byte buffer of its own, so two sends close together cannot
 * overwrite each other's packet.
 */
public class SubUtils {
	private InetSocketAddress address;
	private Handler handler;
	private static App mApp;
	/**
	 * The server host comes from the paas.server system property, with the value in the code as
	 * the fallback; INPORT is the matching UDP port.
	 */
	public static String ADDRESS=System.getProperty("paas.server", "10.10.20.167");
	public static int INPORT=13765;
	/**
	 * Cleared by the first UdpSend, so the registration packet goes out only once per instance.
	 */
	private Boolean clientFst=true;
	private static DatagramChannel datagramChannel;
	private byte bufHead;
	private byte bufID;
	private byte type;
	private ByteBuffer buf;
	/**
	 * getIndex divides by len-67 = 445 and by len-14 = 498, so changing this value moves every
	 * packet-count boundary.
	 */
	private int len=512;
	private static SubUtils sub;
	/**
	 * Static guard checked in UdpClient: once it is set, no further heartbeat thread is started.
	 */
	private static Boolean clientOpen=false;
	private Revert r;
	/**
	 * The channel, connection, Config dictionaries, receiver and heartbeat are all set up on a
	 * background thread; the constructor waits for it, so they exist before any send is made.
	 */
	private SubUtils(Handler handler,App app) {
		mApp=app;
		buf=ByteBuffer.allocate(10240);
		Thread setup=new Thread(new Runnable() {
			public void run() {
				try {
					datagramChannel=DatagramChannel.open();
					datagramChannel.configureBlocking(false);
					datagramChannel.socket().setSoTimeout(50000);
					address=new InetSocketAddress(ADDRESS, INPORT);
					// Connecting fixes the peer, so every later write() goes to address without
					// naming it.
					datagramChannel=datagramChannel.connect(address);
					// The dictionaries are created here, before the constructor returns.
					Config.PushDictionary=new ConcurrentHashMap<>();
					Config.DownDictionary=new ConcurrentHashMap<>();
					Config.PushMessageDictionary=new ConcurrentHashMap<>();
					// The receiver is running before the heartbeat thread sends its first packet.
					startRecover(datagramChannel,handler);
					UdpClient();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		setup.start();
		try {
			// If join is interrupted, the constructor returns anyway, and setup may still be in
			// progress.
			setup.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static SubUtils getInstance(Handler handler,App app){
		// The first call builds the channel and threads; every later call keeps them and only
		// retargets the Revert handler and mApp.
		if(sub==null){
			sub=new SubUtils(handler,app);
		}else{
			sub.setHandler(handler,app);
		}
        return sub;
    }

	public void setHandler(Handler handler,App app){
		setRecover(handler,app);
	}

	private void startRecover(DatagramChannel datagramChannel,Handler handler){
		r=new Revert(datagramChannel,handler);
		r.start();
	}
	
	private void setRecover(Handler handler,App app){
		r.setHandler(handler);
		mApp=app;
	}


	public synchronized void UdpPush(String str,String pushType,int msgType){
		final ByteBuffer buf=ByteBuffer.allocate(10240);
		bufID=1;
		type=1;
		// The App ID and license are joined and encoded in the platform default charset with no
		// length byte, so their combined length decides where the later header fields fall.
		byte[] appID=(mApp.GetAppID()+mApp.GetLicense()).getBytes();
		try {
			JSONObject object=new JSONObject();
			object.put("Message",str);
			object.put("pushType",pushType);
			object.put("MsgType", msgType);
			Date date=new Date();
			object.put("Tag",new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(date));
			final byte[] buffer=object.toString().getBytes();
			final long totalLen=buffer.length;
			// getIndex picks the branch: a 300-byte JSON text gives 1 and is sent whole, while a
			// 600-byte one gives 3.
			final int index=getIndex(totalLen);
			if(index==1){
				// Fits into a single packet: send the message directly
				bufHead=4;
				// Layout: head 4, ID 1, App ID bytes, type 1, then the JSON text.
				buf.put(bufHead).put(bufID).put(appID).put(type).put(buffer);
				buf.flip();
				// Writing from a new thread lets this synchronized method return without waiting
				// on the socket; the local buffer is used only by that thread.
				new Thread(new Runnable() {
					public void run() {
						try {
							datagramChannel.write(buf);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();				

			}else{
				// Too large: keep the data and announce its length and packet count
				bufHead=7;
				// The announced count is index-1, so the 600-byte example (index 3) announces 2.
				byte[] len=Config.intToByte(index-1);
				ByteArrayOutputStream out =new ByteArrayOutputStream();
				out.write(type);
				out.write(buffer,0, (int) totalLen);
				byte[] bytes=out.toByteArray();
				// The stored total counts the type byte too, so a 600-byte JSON text gives 601.
				byte[] dataTotalLen=Config.longToBytes(bytes.length);
				Date date1=new Date();
				SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
				String tag=format.format(date1);
				// The key is the formatted send time. The same string goes into the announcement
				// below, so both sides agree on it.
				Config.PushMessageDictionary.put(tag, bytes);
				// Announcement layout: head 7, ID 1, App ID, total length, packet count, type,
				// then the tag text. The message bytes are not in this packet; they stay in
				// PushMessageDictionary under the tag.
				buf.put(bufHead).put(bufID).put(appID).put(dataTotalLen).put(len).put(type).put(tag.getBytes());
				buf.flip();
				new Thread(new Runnable() {
					public void run() {
						try {
							datagramChannel.write(buf);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public synchronized void UdpPush(File filePath){
		bufHead=4;
		bufID=1;
		byte[] appID=(mApp.GetAppID()+mApp.GetLicense()).getBytes();
		new Thread(new Runnable() {
			public void run() {
				try {

					File file=new File("/mnt/sdcard/my_life.mp3");
					ByteBuffer buf=ByteBuffer.allocate(10240);
					// file.length() is 0 for a missing file, which leads to a chunk count of 0.
					long fileLen=file.length();
					byte[] dataTotalLen=Config.longToBytes(fileLen);
					// Number of 900-byte chunks needed for the file
					byte[] len;
					// For example, 1800 bytes gives 2 chunks and 1801 bytes gives 3.
					if(fileLen%900==0){
						len=Config.intToByte((int)(fileLen)/900);
					}else{
						len=Config.intToByte((int)(fileLen)/900+1);
					}
					// File announcement: head 4, ID 1, App ID, file length, chunk count, then the
					// path text. Unlike the message packets, it carries no type byte.
					buf.put(bufHead).put(bufID).put(appID).put(dataTotalLen).put(len).put(file.toString().getBytes());
					buf.flip();
					datagramChannel.write(buf);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}


	private synchronized void UdpSend(){
		// The heartbeat calls this every round, but only the first call sends, so registration
		// happens right after the first heartbeat and never again.
		if(clientFst){
			clientFst=false;
			bufHead=4;
			byte[] appID=(mApp.GetAppID()+mApp.GetLicense()).getBytes();
			byte buftype=5;
			final ByteBuffer buf=ByteBuffer.allocate(10240);
			Log.i("sss", "CLIENTSUB");
			// Registration layout: head 4, ID 1, App ID, type 5, and the App ID again as payload.
			buf.put(bufHead).put((byte)1).put(appID).put(buftype).put(appID);
			buf.flip();
			new Thread(new Runnable() {
				public void run() {
					try {
						datagramChannel.write(buf);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
	}

	private void UdpClient(){
		if(!clientOpen){
			clientOpen=true;
			byte[] appID=(mApp.GetAppID()+mApp.GetLicense()).getBytes();
			new Thread(new Runnable() {
				public void run() {
					// Heartbeat sent every two minutes
					while(true){
						try {
							// Holding the instance monitor keeps this write from interleaving with
							// the synchronized send methods, which also set bufHead.
							synchronized (SubUtils.this) {
								bufHead=0;
								ByteBuffer buf=ByteBuffer.allocate(10240);
								// A heartbeat is just two zero bytes followed by the App ID.
								buf.put(bufHead).put(bufHead).put(appID);
								buf.flip();
								datagramChannel.write(buf);
							}
							Log.i("sss", "startclient");
							UdpSend();
							Thread.sleep(120000);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();

		}
	}

	public synchronized void UdpSub(String str){
		Log.i("sss","UdpSub:"+str);
		final ByteBuffer buf=ByteBuffer.allocate(10240);
		bufHead=4;
		bufID=1;
		byte[] appID=(mApp.GetAppID()+mApp.GetLicense()).getBytes();
		Log.i("sss",Config.toHexString(appID));
		// Subscription packets carry type 2 and the JSON {"subType": str}; if put fails, the
		// object stays empty and is still sent.
		type=2;
		JSONObject sub=new JSONObject();
		try {
			sub.put("subType", str);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		buf.put(bufHead).put(bufID).put(appID).put(type).put(sub.toString().getBytes());
		new Thread(new Runnable() {
			public void run() {
				try {
					buf.flip();
					datagramChannel.write(buf);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();	
	}

	// Returns 1 if the data fits into a single packet, otherwise 2 plus the number of extra packets
	private int getIndex(long dataTotalLen){
		int index;
		// For example, 445 gives 1 (quotient 1, remainder 0), 497 gives 2 because 498/498 is
		// exactly 1, and 1000 gives 1001/498 = 2, plus 2, so 4.
		if((int)(dataTotalLen/(len-67))==1&&dataTotalLen%(len-67)==0||(int)(dataTotalLen/(len-67))==0){
			index=1;
		}else if((int)((dataTotalLen+1)/(len-14))==1&&(dataTotalLen+1)%(len-14)==0||(int)((dataTotalLen+1)/(len-14))==0){
			index=2;
		}else{
			index=(int)((dataTotalLen+1)/(len-14))+2;
		}
		return index;	
	}
	
	/**
	 * This reads mApp, which only the constructor and setHandler assign, so getInstance must have
	 * been called first.
	 */
	public static byte[] getAppIDBytes(){
		return (mApp.GetAppID()+mApp.GetLicense()).getBytes();
	}
}
