/*
 * Forwards a resend request to the PushNew registered under the address; when none is found, it
 * logs the registered addresses and their count.
 */
package cn.jalletec.paas.test.Utils;

import android.util.Log;

import java.util.ArrayList;

class RePush extends RevertManage {
	private PushNew push;
	private ArrayList<Integer> list;
	private Revert r;
	private long address;

	public RePush(ArrayList<Integer> list, long address, Revert r) {
		super(r);
		this.list = list;
		this.r = r;
		this.address = address;
	}

	@Override
	public void run() {

		if (!Config.PushDictionary.containsKey(address)) {
			Object[] l = Config.PushDictionary.keySet().toArray();
			for (int k = 0; k < l.length; k++) {
				Log.i("sss", "set:" + l[k]);
			}
			Log.i("sss", "没有找到重传对象" + Config.PushDictionary.size() + "..." + address);
			return;
		} else {
			push = Config.PushDictionary.get(address);
			// The list holds the packet indexes to resend.
			push.rePush(list, r.getDatagramChannel(), address); 
		}
	}
}
