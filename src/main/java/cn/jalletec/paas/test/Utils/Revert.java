/*
 * Runs the receive loop for one UDP channel. start spawns a thread that selects on the channel;
 * for each readable datagram, RevertManageFactory builds a handler, which runs on that same
 * thread. Handlers therefore run one at a time, and a handler that blocks stops all receiving. The
 * handler field is read at each build, so setHandler affects later packets.
 */
package cn.jalletec.paas.test.Utils;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Set;

public class Revert {
	private DatagramChannel datagramChannel;
	private Handler handler;

	public Revert(DatagramChannel datagramChannel, Handler handler) {
		this.datagramChannel = datagramChannel;
		this.handler = handler;
	}

	public void start() {
		new Thread(new CallBack(this)).start();
	}

	public DatagramChannel getDatagramChannel() {
		return datagramChannel;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private class CallBack implements Runnable {
		private Revert revert;

		public CallBack(Revert recover) {
			this.revert = recover;
		}

		@Override
		public void run() {
			try {
				Log.i("sss", " CallBack");
				Selector selector;
				selector = Selector.open();
				// Registering for reads needs the channel in non-blocking mode; otherwise register
				// throws.
				datagramChannel.register(selector, SelectionKey.OP_READ);
				for (;;) {
					int readyChannels = selector.select();
					if (readyChannels == 0)
						continue;
					Set<SelectionKey> selectedKeys = selector.selectedKeys();
					Iterator<SelectionKey> keyIterator = selectedKeys.iterator();
					while (keyIterator.hasNext()) {
						SelectionKey key = keyIterator.next();
						if (key.isAcceptable()) {
							Log.i("sss", "key.isAcceptable()");
						} else if (key.isConnectable()) {
							Log.i("sss", "key.isConnectable()");
						} else if (key.isReadable()) {
							Log.i("sss", "key.isReadable()");
							RevertManage recoverManage = RevertManageFactory.build(key,
									revert, handler);
							// unknown or unhandled packets yield no handler
							if (recoverManage != null) {
								recoverManage.run();
							}
						} else if (key.isWritable()) {
							Log.i("sss", "key.isWritable()");
						}
						// Removed so that the selected set holds only keys that become ready
						// again.
						keyIterator.remove();
					}
				}
			} catch (IOException e) {
				// Any I/O failure ends the loop, and the thread with it.
				e.printStackTrace();
			}
		}
	}
}
