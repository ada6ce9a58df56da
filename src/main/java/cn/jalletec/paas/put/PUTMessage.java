/*
 * Combines a fixed header, a variable header and a text body into one PUT packet. Parsing reads
 * them in that order from a received buffer, and writing puts them out in the same order for
 * sending.
 */
package cn.jalletec.paas.put;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * PUT消息
 */

public class PUTMessage {
	public PUTFixedHead mFixedHead;
	public PUTVariableHead mVariableHead;
	public String mMessage;

	public PUTMessage() {
	}

	public PUTMessage(ByteBuffer buff) throws CharacterCodingException,
            PUTException {

		mFixedHead = new PUTFixedHead(buff);

		if (!mFixedHead.isPUT())
			throw new PUTException("Not PUT Message");

		mVariableHead = new PUTVariableHead(buff);

		CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
		// Everything after the blank line that ends the variable head is decoded as the UTF-8
		// body.
		CharBuffer c = decoder.decode(buff);

		mMessage = c.toString();

	}

	public void writeBuff(ByteBuffer buff)
            throws UnsupportedEncodingException {
		// fixedHead
		buff.put(mFixedHead.mfh);
		// Writing consumes the header buffer's position, so it is rewound to let the same message
		// be written again.
		mFixedHead.mfh.rewind();

		// variableHead
		mVariableHead.writeByteBuffer(buff);

		// message
		if (mMessage != null) {
			buff.put(mMessage.getBytes("UTF-8"));
		}
	}

	@Override
	public String toString() {
		return mFixedHead + "\n" + mVariableHead + mMessage;
	}
}
