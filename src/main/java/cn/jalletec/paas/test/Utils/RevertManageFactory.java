/*
 * Reads one datagram from the key's channel and picks a handler by its first byte. Values are read
 * big-endian, ByteBuffer's default. Unknown heads and unmatched sub-ids return null, which the
 * caller skips.
 */
package cn.jalletec.paas.test.Utils;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.util.ArrayList;

public class RevertManageFactory {

	public static RevertManage build(SelectionKey key, Revert revert,
			Handler handler) {
		RevertManage recoverManage = null;
		// Datagrams longer than 2048 bytes are cut, since a datagram read drops whatever does not
		// fit.
		ByteBuffer readBuf = ByteBuffer.allocate(2048);
		DatagramChannel sc = (DatagramChannel) key.channel();
		try {
			sc.read(readBuf);
			readBuf.flip();
			byte head = readBuf.get();// 读类型:首字节
			Log.i("sss", "head "  + Config.toHexString(head));
			// Push request: id, address and type, then the tag as UTF-8; a handler is made only
			// when both id and type are 0x01.
			if (head == 0x03) {
				byte id = readBuf.get();
				long address = readBuf.getLong();
				byte typeID = readBuf.get();
				byte[] bytes = new byte[readBuf.remaining()];
				readBuf.get(bytes).array();
				if (id == 0x01 && typeID == 0x01) {
					recoverManage = new PushRecver(address, revert, new String(
							bytes, "UTF-8"),id);
				}
			} else if (head == 0x08) {
				long address = readBuf.getLong();
				ArrayList<Integer> array = new ArrayList<Integer>();
				while(readBuf.hasRemaining()) {
					array.add(readBuf.getInt());
				}
				if(array.size() != 0) {
					recoverManage = new RePush(array, address, revert);
				} else {
					recoverManage = new RePushOK(address, revert);
				}
			} else if(head == 0x07) {
				byte id = readBuf.get();
				if(id == 0x01) {
					long size = readBuf.getLong();
					int count = readBuf.getInt();
					long tag = readBuf.getLong();
					recoverManage = new DownRequest(size, count, tag, revert, handler);
				}
			} else if(head == 0x00) {
				// skip the id byte
				readBuf.get();
				byte assID = readBuf.get();
				Log.i("sss", "assID" +  Config.toHexString(assID));
				// The rest of the packet is UTF-8 JSON text; assID 0x02 or 0x01 picks the handler.
				if(assID == 0x02) {
					byte[] bufs = new byte[readBuf.remaining()];
					readBuf.get(bufs).array();
					recoverManage = new SubTionRequest(revert, new String(bufs,"UTF-8"), handler);
				} else if(assID == 0x01) {
					byte[] bufs = new byte[readBuf.remaining()];
					readBuf.get(bufs).array();
					recoverManage = new SubPushRequest(revert, new String(bufs,"UTF-8"), handler);
				}
			} else if(head == 0x05) {
				byte type = 0x00;
				int index = readBuf.getInt();
				long address = readBuf.getLong();
				if(index == 0) {
					type = readBuf.get();
				}
				byte[] bufs = new byte[readBuf.remaining()];
				readBuf.get(bufs);
				recoverManage = new DownLoadData(revert, bufs, type, index, address);
			} else {
				Log.i("sss", Config.toHexString(head));
			}
			readBuf.clear();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return recoverManage;
	}
}
