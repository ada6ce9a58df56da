/*
 * Reads server replies on a thread that the constructor starts itself. It polls the given selector
 * every second and logs each readable channel's bytes as UTF-8. A channel is closed at end of
 * stream or on a read error. The loop ends once no keys remain registered, and then the selector
 * is closed.
 */
package cn.jalletec.paas;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * Reads the server's reply to a tcpNIOPostUtil upload from the channels registered on the selector,
 * until they are closed.
 */
class TCPClientReadThread implements Runnable {
	private Selector selector;

	public TCPClientReadThread(Selector selector) {
		this.selector = selector;
		// The selector should already hold its keys when this runs, because with none registered
		// the loop exits at once and closes the selector.
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			ByteBuffer buffer = ByteBuffer.allocate(1024);
			while (!selector.keys().isEmpty()) {
				selector.select(1000);
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					// The selector never empties its selected set itself, so a key left there
					// would be reported again.
					it.remove();
					if (!key.isValid() || !key.isReadable())
						continue;
					SocketChannel sc = (SocketChannel) key.channel();
					buffer.clear();
					int n;
					try {
						n = sc.read(buffer);
					} catch (IOException e) {
						n = -1;
					}
					if (n == -1) {
						key.cancel();
						sc.close();
					} else {
						Log.i("sss", "tcpNIOPost reply:" + new String(buffer.array(), 0, n, "UTF-8"));
					}
				}
			}
			selector.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
