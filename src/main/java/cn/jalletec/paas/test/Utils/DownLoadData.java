/*
 * Routes one data packet to the Down registered under its address, or logs when there is none.
 * Packet 0 passes its own type, and later packets let Down reuse the type stored from packet 0.
 */
package cn.jalletec.paas.test.Utils;

import android.util.Log;

class DownLoadData extends RevertManage {
	private Revert r;
	private byte[] bytes;
	private int index;
	private long address;
	private byte type;

	public DownLoadData(Revert r, byte[] bytes,byte type, int index, long address) {
		super(r);
		this.r = r;
		this.bytes = bytes;
		this.index = index;
		this.address = address;
		this.type = type;
	}

	@Override
	public void run() {
		Down down = Config.DownDictionary.get(address);
		if (down == null) {
			Log.i("sss", "推送请求Id为空");
			return;
		} else {
			if(index == 0) {
				down.downLoad(index, bytes, type);
			} else {
				down.downLoad(index, bytes);
			}
		}
	}
}
