package cn.jalletec.paas.test.Utils;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Shared state of the Sub UDP client: pushes in flight (by address), downloads in flight (by address)
 * and payloads of announced pushes (by tag); byte helpers, big-endian like ByteBuffer.
 */
public class Config {
	public static Map<Long, PushNew> PushDictionary;
	public static Map<Long, Down> DownDictionary;
	public static Map<String, byte[]> PushMessageDictionary;

	public static byte[] intToByte(int i) {
		return ByteBuffer.allocate(4).putInt(i).array();
	}

	public static byte[] longToBytes(long l) {
		return ByteBuffer.allocate(8).putLong(l).array();
	}

	public static String toHexString(byte b) {
		String hex = Integer.toHexString(b & 0xFF);
		return hex.length() == 1 ? "0" + hex : hex;
	}

	public static String toHexString(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte one : b) {
			s.append(toHexString(one)).append(' ');
		}
		return s.toString();
	}
}
