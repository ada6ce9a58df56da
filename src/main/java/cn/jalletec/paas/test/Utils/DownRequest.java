/*
 * Creates a Down for an offered transfer, keyed by tag as its address, and calls returnMsg, which
 * registers it and sends the request.
 */
package cn.jalletec.paas.test.Utils;

import android.os.Handler;

class DownRequest extends RevertManage {
	private Revert r;
	private long size;
	private int count;
	private long tag;
	private Handler handler;
	
	public DownRequest(long size,int count,long tag, Revert r, Handler handler) {
		super(r);
		this.r = r;
		this.size = size;
		this.count = count;
		this.tag = tag;
		this.handler = handler;
	}

	@Override
	public void run() {
		Down down = new Down(size, count, tag, r.getDatagramChannel(), handler);
		down.returnMsg();
	}

}
