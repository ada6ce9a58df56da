package cn.jalletec.paas.put;

/**
 * 该接口是框架提供给用户的接口，通过这些接口，用户可以完成对IM消息的回调操作
 */
public interface MSGRevertListener {
	/**
	 * 接收到文本消息的回调方法
	 * 
	 * @param type
	 *            消息类型
	 * @param data
	 *            消息内容
	 * @param sender
	 *            发送者的名字
	 * @param num
	 *            消息ID
	 */
	public void RecieveMessage(long type, String data,
			String sender, long num);
	
	/**
	 * 接收到通知消息的回调方法
	 * 
	 * @param type
	 *            消息类型
	 * @param data
	 *            消息内容
	 * @param sender
	 *            发送者的名字
	 * @param num
	 *            消息ID
	 */
	public void RecieveNotification(long type, String data,
			String sender, long num);

	/**
	 * 接收到Html消息的回调方法
	 * 
	 * @param type
	 *            消息类型
	 * @param data
	 *            消息内容
	 * @param sender
	 *            发送者的名字
	 * @param num
	 *            消息ID
	 */
	public void RecieveHtml(long type, String data, String sender,
			long num);

	/**
	 * 接收到图片消息的回调方法
	 * 
	 * @param type
	 *            消息类型
	 * @param data
	 *            消息内容
	 * @param sender
	 *            发送者的名字
	 * @param num
	 *            消息ID
	 */
	public void RecieveImg(long type, String data, String sender,
			long num);

	/**
	 * 接收到音频消息的回调方法
	 * 
	 * @param type
	 *            消息类型
	 * @param data
	 *            消息内容
	 * @param sender
	 *            发送者的名字
	 * @param num
	 *            消息ID
	 */
	public void RecieveVideo(long type, String data,
			String sender, long num);

	/**
	 * 接收到声音消息的回调方法
	 * 
	 * @param type
	 *            消息类型
	 * @param data
	 *            消息内容
	 * @param sender
	 *            发送者的名字
	 * @param num
	 *            消息ID
	 */
	public void RecieveVoice(long type, String data,
			String sender, long num);

	/**
	 * 接收到文件消息的回调方法
	 * 
	 * @param type
	 *            消息类型
	 * @param data
	 *            消息内容
	 * @param sender
	 *            发送者的名字
	 * @param num
	 *            消息ID
	 */
	public void RecieveFile(long type, String data,
			String sender, long num);

	/**
	 * 接收到网址消息的回调方法
	 * 
	 * @param type
	 *            消息类型
	 * @param data
	 *            消息内容
	 * @param sender
	 *            发送者的名字
	 * @param num
	 *            消息ID
	 */
	public void RecieveUrl(long type, String data, String sender,
			long num);

	/**
	 * 接收到其他消息的回调方法
	 * 
	 * @param message
	 *            文本
	 */
	public void RecieveOther(String message);

	/**
	 * 消息发送结果的回调方法
	 * 
	 * @param msgId
	 *            消息ID
	 * @param tag
	 *            消息发送结果，true为消息发送成功
	 */
	public void SendMessage(long msgId, boolean tag);

	/**
	 * 与服务器进行的连接结果的回调方法
	 * 
	 * @param tag
	 *            结果，true为连接成功
	 */
	public void PUTConnectSuccess(boolean tag);
}
