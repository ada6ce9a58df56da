/*
 * Watches the shared DatagramChannel for incoming datagrams on a background thread, using a
 * Selector. It passes each readable key, together with this object and the connection manager, to
 * MSGRevertManageFactory for handling. start launches that loop, which runs until an IOException
 * ends the thread.
 */
package cn.jalletec.paas.put;

import android.util.Log;

import java.io.IOException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Set;

/**
 * 监听类，监听网络通道的消息回执
 */
public class MSGRevert {

	private PutConnectionManager put;
	private DatagramChannel datagramChannel;

	public MSGRevert(DatagramChannel dc, PutConnectionManager put) {
		datagramChannel = dc;
		this.put = put;
	}

	public void start() {
		new Thread(new CallBack(this)).start();
	}

	public DatagramChannel getDatagramChannel(){
		return datagramChannel;
	}
	
	private class CallBack implements Runnable {
		private MSGRevert recover;

		public CallBack(MSGRevert recover) {
			this.recover = recover;
		}

		@Override
		public void run() {
			try {
				Selector selector = Selector.open();
				// Registering needs the channel in non-blocking mode, or register throws
				// IllegalBlockingModeException; only reads are watched, so the other branches
				// below only log.
				datagramChannel.register(selector, SelectionKey.OP_READ);

				while (true) {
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
							MSGRevertManageFactory.getInstance()
									.build(key, recover, put);
						} else if (key.isWritable()) {
							Log.i("sss", "key.isWritable()");
						}
						// Removing the handled key is required, because the selector never clears
						// its selected set, and a key left there would be processed again on the
						// next pass.
						keyIterator.remove();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
