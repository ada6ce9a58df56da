/*
 * Starts a push for a request: id 0x01 sends the message stored under tag, and id 0x04 sends the
 * file at path tag. Each push runs on a new thread, because it blocks waiting for acks that the
 * selector thread delivers through pushOK.
 */
package cn.jalletec.paas.test.Utils;

import android.util.Log;

import java.io.File;

class PushRecver extends RevertManage {
	private Revert r;
	private long address;
	private String tag;
	private byte id;

	public PushRecver(long address, Revert r, String tag, byte id) {
		super(r);
		this.r = r;
		this.address = address;
		this.tag = tag;
		this.id = id;
	}
	@Override
	public void run() {
		if (id == (byte)0x01) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// An address that is already in use is refused and logged.
					if (!Config.PushDictionary.containsKey(address)) {
						PushNew push = new PushNew();
						Log.i("sss", tag + " id: " + address);
						push.setTag(tag);
						Config.PushDictionary.put(address, push);
						push.startPushMsg(r.getDatagramChannel(), address);
					} else {
						Log.i("sss", "地址冲突");
					}
				}
			}).start();
		} else if (id == (byte)0x04) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (!Config.PushDictionary.containsKey(address)) {
						PushNew push = new PushNew();
						Log.i("sss", tag + " id: " + address);
						push.setFile(new File(tag));
						Config.PushDictionary.put(address, push);
						push.startPush(r.getDatagramChannel(), address);
					} else {
						Log.i("sss", "地址冲突");
					}
				}
			}).start();
		}
	}
}
