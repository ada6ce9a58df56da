/*
 * Passes a resend request with no indexes to the matching PushNew's pushOK, or logs when no sender
 * has that address.
 */
package cn.jalletec.paas.test.Utils;

import android.util.Log;

class RePushOK extends RevertManage {
	private PushNew push;
	private long address;
	
	public RePushOK(long address, Revert r) {
		super(r);
		this.address = address;
	}

	@Override
	public void run() {
		if (Config.PushDictionary.containsKey(address)) {
			push = Config.PushDictionary.get(address);
			push.pushOK(address);
		} else {
			Log.i("sss", "没有找到重传完成对象");
		}
	}
}
