/*
 * Sends a file or a stored message to the peer as numbered 0x05 packets, and resends packets on
 * request. Packets go out in blocks of 256; after each block's last packet, the sending thread
 * waits on its own Thread object until pushOK sets acked. list keeps the payloads of the current
 * block so rePush can resend them, and pushOK empties it once the block is acknowledged. After the
 * send loop has ended, pushOK also removes the sender from Config.PushDictionary and its message
 * from Config.PushMessageDictionary.
 */
package cn.jalletec.paas.test.Utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.Arrays;

public class PushNew {
	private File file;
	/**
	 * True from the start of a push until its first block boundary; rePush does nothing while it
	 * is set.
	 */
	private boolean isStart = false;
	/**
	 * Set when the send loop ends, so that pushOK drops the dictionary entries.
	 */
	private boolean isFinish = false;
	/**
	 * The sending thread, also used as the monitor shared by the wait and pushOK.
	 */
	private Thread thread;
	// set by pushOK; a block's last packet waits for it, and every packet sent clears it
	private volatile boolean acked = false;
	private ArrayList<byte[]> list;
	private String tag = null;

	/**
	 * Function: 设置推送文件
	 * @param file
	 */
	public void setFile(File file) {
		this.file = file;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Function: 一段文件推送
	 * @param datagramChannel
	 * @param id		序号
	 */
	public void startPush(DatagramChannel datagramChannel, long id) {
		ByteBuffer buf = ByteBuffer.allocate(1024);
		try {
			FileInputStream input = new FileInputStream(file);
			int index = 0;
			byte bb = 0x05;
			int ch;
			// 497-byte payloads; the last one may be shorter, so a 600-byte file gives packets of
			// 497 and 103 bytes.
			byte[] bytes = new byte[497];
			list = new ArrayList<byte[]>();
			isStart = true;
			thread = Thread.currentThread();
			while ((ch = input.read(bytes)) != -1) {
				// A copy, since bytes is refilled by the next read.
				list.add(Arrays.copyOf(bytes, ch));
				buf.clear();
				buf.put(bb).put(Config.intToByte(index)).putLong(id).put(bytes, 0, ch);
				buf.flip();
				// Cleared for each packet, so only an ack that arrives after this block's last
				// packet releases the wait.
				acked = false;
				int i = datagramChannel.write(buf);
				if (i > 0) {
					if ((index + 1) % 256 == 0) {
						thread = Thread.currentThread();
						synchronized (thread) {
							isStart = false;
							// The loop handles spurious wakeups, and also an ack that arrived
							// before wait was reached.
							while (!acked) {
								thread.wait();
							}
						}
					}
				} else {
					// A write that sends nothing ends the push, which is then still marked
					// finished.
					break;
				}
				index++;
			}
			isFinish = true;
			Log.i("sss", "全部上传完成");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void startPushMsg(DatagramChannel datagramChannel, long id) {
		ByteBuffer buf = ByteBuffer.allocate(1024);
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(Config.PushMessageDictionary.get(tag));
			int index = 0;
			byte bb = 0x05;
			int ch;
			// 498-byte payloads here, unlike the 497 used by startPush.
			byte[] bytes = new byte[498];
			list = new ArrayList<byte[]>();
			isStart = true;
			thread = Thread.currentThread();
			int s = 0;
			while ((ch = input.read(bytes)) != -1) {
				list.add(Arrays.copyOf(bytes, ch));
				s += ch;
				buf.clear();
				buf.put(bb).put(Config.intToByte(index)).putLong(id).put(bytes, 0, ch);
				buf.flip();
				acked = false;
				int i = datagramChannel.write(buf);
				if (i > 0) {
					if ((index + 1) % 256 == 0) {
						thread = Thread.currentThread();
						synchronized (thread) {
							isStart = false;
							while (!acked) {
								thread.wait();
							}
						}
					}
				} else {
					break;
				}
				index++;
			}
			isFinish = true;
			Log.i("sss", "全部上传完成 " + s);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Function: 数据包重传
	 * @param array
	 * @param datagramChannel
	 * @param id		序号
	 */
	public void rePush(ArrayList<Integer> array, DatagramChannel datagramChannel, long id) {
		// Answers only once isStart has been cleared at a block boundary. Each index maps to list
		// position index % 256, so index 300 resends entry 44; positions outside list are skipped.
		if (!isStart) {
			ByteBuffer buf = ByteBuffer.allocate(1024);
			byte bb = 0x05;
			try {
				for (int j = 0; j < array.size(); j++) {
					int listIndex = array.get(j);
					int position = listIndex % 256;
					if (list == null || position < 0 || position >= list.size()) {
						continue;
					}
					byte[] listBytes = list.get(position);
					buf.clear();
					buf.put(bb).put(Config.intToByte(listIndex)).putLong(id).put(listBytes);
					buf.flip();
					datagramChannel.write(buf);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 重传完成
	 * @param id : 序号
	 */
	public void pushOK(long id) {
		// thread is null before any push has started, and then there is no wait to release.
		if (thread != null) {
			synchronized (thread) {
				acked = true;
				list.clear();
				thread.notify();
			}
		}
		Log.i("sss", "pushOK");
		if(isFinish) {
			Config.PushDictionary.remove(id);
			if(tag != null) 
				Config.PushMessageDictionary.remove(tag);
		}
	}
}
