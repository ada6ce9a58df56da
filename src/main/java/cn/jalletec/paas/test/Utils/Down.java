/*
 * Receives a multi-packet transfer from the peer, either as a JSON reply or as a file. returnMsg
 * registers the object in Config.DownDictionary under its address, sends the request and starts a
 * 20 ms timer; packets then collect in packChache through downLoad or downData. Transfers over 256
 * packets go in blocks of 256, and each block is flushed, acknowledged with downLoadOK and dropped
 * from the cache once complete. Meanwhile intervalTime asks again for the gaps of the current
 * block after 100 ms without a packet, and gives up after 60 s.
 */
package cn.jalletec.paas.test.Utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Down {
	private long size;
	private int count;
	private long address;
	private DatagramChannel datagramChannel;
	private File apk;
	/**
	 * Packets of the current block, keyed by index; created in returnMsg, which must run before
	 * any packet arrives.
	 */
	private HashMap<Integer, byte[]> packChache;
	private int index;
	/**
	 * Time of the latest packet; it stays 0 until the first one, which keeps intervalTime idle.
	 */
	private long setTime = 0;
	private Handler handler;
	/**
	 * Shared send buffer; returnMsg and downLoadOK allocate it, and reOK clears and reuses it.
	 */
	private ByteBuffer buf;
	private byte type;
	private Timer timer;
	private String tag;
	// the blocks of a reply longer than 256 packets, kept until its last block is in
	private ByteArrayOutputStream replyOut = new ByteArrayOutputStream();

	public Down(long size, int count, long address, DatagramChannel datagramChannel, Handler handler) {
		this.size = size;
		this.count = count;
		this.address = address;
		this.datagramChannel = datagramChannel;
		this.handler = handler;
		// downData writes the file on external storage, named by its address
		this.apk = new File(Environment.getExternalStorageDirectory(), String.valueOf(address));
	}
  
	/**
	 * Function: 下载Check
	 * @param index		数据包序号
	 * @param bytes		数据
	 * @param type		类型：推送或下载
	 */
	public void downLoad(final int index, final byte[] bytes, byte type) {
		// Packet 0 sets the type, and the two-argument overload reuses it; only type 0x01 is
		// processed.
		this.type = type;
		if(type == 0x01) {
			downRevertMsg(index, bytes);
		}
	}
	
	/**
	 * 文件包接收准备
	 * @param index	序号
	 * @param bytes	数据 
	 */
	public void downLoad(final int index, final byte[] bytes) {
		downLoad(index, bytes, this.type);
	}
	
	int s = 0;
	/**
	 * Function: 请求文件下载
	 */
	public void returnMsg() {
		buf = ByteBuffer.allocate(1024);
		byte head = 0x08;
		// Registered before sending so DownLoadData can find this object as soon as packets come
		// back.
		Config.DownDictionary.put(address, this);
		packChache = new HashMap<Integer, byte[]>();
		buf.put(head).put(Config.longToBytes(address));
		try {
			buf.flip();
			datagramChannel.write(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// A daemon timer that first runs after 20 ms, then every 20 ms.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				intervalTime();
			}
		}, 20, 20);
	}

	
	/**
	 * Joins the packets of a JSON reply. For count 600 the blocks are 0-255, 256-511 and 512-599,
	 * and a packet with index 520 waits for min(256, 600 - 512) = 88 cached packets. After the
	 * last block the text is parsed as UTF-8 JSON, given Type 4 and posted to the handler.
	 */
	private void downRevertMsg(final int index, final byte[] bytes) {
		packChache.put(index, bytes);
		this.index = index;
		setTime = System.currentTimeMillis();
		try {
			if (count > 256) {
				// a block is 256 packets, the last one what is left of count
				if (packChache.size() == Math.min(256, count - index / 256 * 256)) {
					int begin = index / 256 * 256;
					int end = Math.min(begin + 256, count);
					for (int i = begin; i < end; i++) {
						byte[] data = packChache.get(i);
						replyOut.write(data);
					}
					downLoadOK();
					packChache.clear();
					if(end == count) {
						timer.cancel();
						byte[] data = replyOut.toByteArray();
						replyOut.close();
						JSONObject o1 = new JSONObject(new String(data, "UTF-8"));
						o1.put("Type", 4);
						// Tag is read before it is removed so reOK can send it back.
						reOK(o1.getString("Tag"));
						o1.remove("Tag");
						Message msg = Message.obtain();
						msg.obj = o1;
						handler.sendMessage(msg);
					}
					return;
				}
			} else {
				if (packChache.size() == count) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					for (int i = 0; i < count; i++) {
						byte[] data = packChache.get(i);
						out.write(data);
					}
					byte[] data = out.toByteArray();
					out.close();
					JSONObject o1 = new JSONObject(new String(data, "UTF-8"));
					o1.put("Type", 4);
					// reOK runs before downLoadOK here, so it reuses the buffer that returnMsg
					// allocated.
					reOK(o1.getString("Tag"));
					downLoadOK();
					timer.cancel();
					Message msg = Message.obtain();
					msg.obj = o1;
					handler.sendMessage(msg);
					packChache.clear();
					return;
				} 
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Timer task. After 60 s without a packet the transfer leaves Config.DownDictionary; after 100
	 * ms it sends 0x08, the address and each index of the current block that is not cached.
	 */
	private void intervalTime() {
		if(setTime != 0) {
			Log.i("sss", "intervalTime");
			long nowTime = System.currentTimeMillis();
			if (nowTime - setTime > 60000) {
				Config.DownDictionary.remove(address);
				timer.cancel();
				return;
			} else if(nowTime - setTime > 100) {
				// head, address and up to 256 missing indexes
				ByteBuffer buf = ByteBuffer.allocate(1 + 8 + 256 * 4);
				buf.put((byte)0x08).putLong(address);
				int indexBe = (index) / 256 * 256;
				int indexEn;
				// The latest packet closed a block that was then flushed, so the next block is
				// asked for: index 255 with an empty cache asks for 256 up to min(512, count) - 1.
				if((index + 1)%256 == 0 && packChache.size() == 0) {
					indexBe = indexBe + 256;
				}
				indexEn = Math.min(indexBe + 256, count);
				for(int i = indexBe;i < indexEn; i ++) {
					if(packChache.containsKey(i)) {
						continue;
					} else {
						buf.putInt(i);
					}
				}
				buf.flip();
				try {
					datagramChannel.write(buf);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Function: 文件下载，
	 * @param index	序号
	 * @param bytes	数据
	 */
	public void downData(final int index, final byte[] bytes) {
		// Writes the packets to apk with the same block scheme; without mounted external storage,
		// a packet is dropped before it is cached.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Log.i("sss", "没有SD卡");
			return;
		};
		packChache.put(index, bytes);
		this.index = index;
		setTime = System.currentTimeMillis();
		try {
			if (count > 256) {
				if (packChache.size() == Math.min(256, count - index / 256 * 256)) {
					int begin = index / 256 * 256;
					int end = Math.min(begin + 256, count);
					// the first block starts the file, later ones are appended
					FileOutputStream out = new FileOutputStream(apk, begin > 0);
					for (int i = begin; i < end; i++) {
						byte[] data = packChache.get(i);
						out.write(data);
					}
					out.close();
					packChache.clear();
					downLoadOK();
					if (end == count) {
						timer.cancel();
					}
				}
			} else {
				if (packChache.size() == count) {
					// A single block: the file is created or overwritten in one pass.
					FileOutputStream out = new FileOutputStream(apk);
					for (int i = 0; i < count; i++) {
						byte[] data = packChache.get(i);
						out.write(data);
					}
					out.close();
					packChache.clear();
					downLoadOK();
					timer.cancel();
					return;
				} 
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void downLoadOK() {
		buf = ByteBuffer.allocate(1024);
		byte head = 0x08;
		buf.put(head).put(Config.longToBytes(address));
		try {
			buf.flip();
			datagramChannel.write(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends 0x04, 0x01, the SubUtils.getAppIDBytes() bytes, 0x03, those bytes again, and the tag
	 * in the platform charset. Setting type to 0x03 stops later packets that come through the
	 * two-argument downLoad from being processed.
	 */
	private void reOK(String tag) {
		Log.i("sss", "tag:" + tag);
		buf.clear();
		byte bufHead = 0x04;
		byte bufID = 0x01;
		byte[] bytes = SubUtils.getAppIDBytes();
		type = 0x03;
		try {
			buf.put(bufHead).put(bufID).put(bytes).put(type).put(bytes).put(tag.getBytes());
			buf.flip();
			datagramChannel.write(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
