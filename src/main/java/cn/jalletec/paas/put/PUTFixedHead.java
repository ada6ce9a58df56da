/*
 * Holds the fixed 24-byte header of a PUT packet in a ByteBuffer and reads or rewrites fields in
 * place by absolute index. Byte 0 packs the type in the high nibble, with the dup, QoS and retain
 * flags below it. Byte 1 is the app type, bytes 2 to 4 are the marker checked by isPUT, and byte 7
 * is the version. Bytes 8 to 15 hold the id and bytes 16 to 23 the date in milliseconds.
 */
package cn.jalletec.paas.put;

import java.nio.ByteBuffer;
import java.util.Date;


public class PUTFixedHead {

	public static final byte QOS_AMO = 0; //0 如果消息发送不成功不再重试
	public static final byte QOS_ALO = 2;//1 服务器至少进行一次消息转发
	public static final byte QOS_O = 4;//2 如果设置了该标志位，则忽略其他的消息转发质量设置

	public static final byte TYPE_CONNECT = 16; // 0x10
	public static final byte TYPE_CONNACK = 32; // 0x20
	public static final byte TYPE_PUBLISH = 48; // 0x30
	public static final byte TYPE_PUBACK = 64; // 0x40
	public static final byte TYPE_PUBREC = 80; // 0x50
	public static final byte TYPE_PUBREL = 96; // 0x60
	public static final byte TYPE_PUBCOMP = 112;// 0x70
	public static final byte TYPE_PINGREQ = -128; // 0x80代表-128
	public static final byte TYPE_PINGRESP = -112; // 0x90代表-112
	public static final byte TYPE_COMM = -96; // 0xA0代表-96
	public static final byte TYPE_DISCONNECT = -16; // 0xf0代表-16

	 ByteBuffer mfh;

	/**
	 * Builds an outgoing header and flips it ready for writing. The id is written twice, so the
	 * date slot holds the id as well; with a millisecond timestamp as id, getDate returns the send
	 * time. For example, PUBLISH with QoS 2, dup and retain gives 0x30 | 0x02 | 0x08 | 0x01 =
	 * 0x3B.
	 */
	public PUTFixedHead(byte type, boolean dup, byte qos, boolean retain,long id,int appType) {
		mfh = ByteBuffer.allocate(24);// 固定报头占24个字节
		byte mfh0 = 0x00;
        mfh0 |= type | qos;
        if (dup) {
            mfh0 |= 0x08;
        }
        if (retain) {
            mfh0 |= 0x01;
        }

		mfh.put(mfh0);
		mfh.put((byte)appType);
		mfh.put((byte)0x50);
		mfh.put((byte)0x55);
		mfh.put((byte)0x54);
		mfh.put((byte)0x00);
		mfh.put((byte)0x00);
		mfh.put((byte)0x01);
		mfh.putLong(id);
		mfh.putLong(id);
		mfh.flip();
	}
	
	/**
	 * Copies the first 24 bytes of a received buffer, which must be positioned at 0. It then
	 * restores the buffer's limit, leaving its position at 24 where the variable head begins.
	 */
	public PUTFixedHead(ByteBuffer buff)
	{
		mfh = ByteBuffer.allocate(24);// 固定报头占24个字节
	    int limit = buff.limit();
	    buff.limit(24);
	    mfh.put(buff);
	    buff.limit(limit);
	    mfh.flip();
	}

	private PUTFixedHead() {
	}
	
	public void setID(long id)
	{
		
		mfh.putLong(8,id);
	}
	
	public long getID()
	{
		return mfh.getLong(8);
	}
	
	public void setAppType(byte appType)
	{

		mfh.put(1, appType);
	}
	
	public byte getAppType()
	{
		return mfh.get(1);
	}
	public void setDate(Date date){
		
		mfh.putLong(16,date.getTime());
	}
	
	public Date getDate(){
		
		return new Date(mfh.getLong(16));
	}
	public void setType(byte type)
	{
		byte t = mfh.get(0);
		t &= 0x0F;
		
		t |= type;
		mfh.put(0, t);
	}

	/**
	 * The mask keeps the sign bit, so a stored 0x90 reads back as -112 and equals TYPE_PINGRESP.
	 */
	public byte getType() {
		byte t = mfh.get(0);
		return (byte) (t & 0xF0);
	}

	/**
	 * 0xF9 clears bits 1 and 2 before the new QoS is set, leaving the type, dup and retain bits
	 * intact.
	 */
	public void setQos(byte qos)
	{
		byte t = mfh.get(0);
		t &= 0xF9;
		t |= qos;
		mfh.put(0, t);
	}
	
	public byte getQos()
	{
		byte t = mfh.get(0);
		return (byte)(t & 0x06);
	}
	
	public void setDup(boolean dup)
	{
		byte t = mfh.get(0);
		t &= 0xF7;
		
		if(dup)
		{
			t |= 0x08;
		}
		
		mfh.put(0, t);
	}
	
	public boolean getDup()
	{
		byte t = mfh.get(0);
		return (t & 0x08) == 0x08;
	}
	
	public void setRetain(boolean ret)
	{
		byte t = mfh.get(0);
		
		t &= 0xFE;
		if(ret)
		{
			t |= 0x01;
		}
		mfh.put(0, t);
	}
	
	public boolean getRetain()
	{
		byte t = mfh.get(0);
		
		return (t & 0x01) == 0x01;
	}
	
	public int getVersion() {
		return mfh.get(7);
	}

	// 心跳请求或以"PUT"标识开头的报头
	public boolean isPUT() {
		
		if(this.getType() == PUTFixedHead.TYPE_PINGREQ)
		{
			return true;
		}
		
		if ((mfh.get(2) != 80)
				|| (mfh.get(3) != 85)
				|| (mfh.get(4) != 84)){
			return false;
		}
		
		return true;
	}

	@Override
	public String toString() {

		// Lists all 24 bytes as two-digit uppercase hex separated by spaces; for example, 0x3B
		// becomes 3B.
		byte[] b = mfh.array();
		String tem = "";
		for (int i = 0; i < b.length; i++) {
			 String hex = Integer.toHexString(b[i] & 0xFF);
			  if (hex.length() == 1) {
			    hex = '0' + hex;
			  }
			  tem += hex.toUpperCase() + " ";
		}
		return tem;
	}

}
