/*
 * Gives the chat code one place to reach the database. Each method passes its arguments straight
 * to a ChatMsgHelper for the message table or to a SessionHelper for the session table, and
 * returns the helper's result unchanged. Both helpers are built once in the constructor from the
 * connection's context. The class keeps no state of its own beyond those two helpers, so its
 * results depend only on what they hold.
 */
package cn.jalletec.paas.put;

import android.content.Context;
import android.util.Log;

import com.jalletec.paas.dbhelp.ChatMsgHelper;
import com.jalletec.paas.dbhelp.MessageInfo;
import com.jalletec.paas.dbhelp.SessionHelper;
import com.jalletec.paas.dbhelp.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 对数据库进行操作，用于存储消息
 */

public class DBManager{
	private PutConnectionManager connection;
	private Context context;
	private ChatMsgHelper msgHelper;
	private SessionHelper sessionHelper;
	
	/**
	 * The connection must not be null, because its context is read right away to build both
	 * helpers.
	 */
	public DBManager(PutConnectionManager connection) {
		this.connection = connection;
		if (connection == null) {
			Log.i("sss", "connection==null");
		}
		context=connection.getContext();
		msgHelper=new ChatMsgHelper(context);
		sessionHelper = new SessionHelper(context);
	}
	
//***********************************Session表操作*****************************
	/**
	 * 查找特定Session是否存在
	 */
	public boolean isContent(String other,String self){
		return sessionHelper.isContent(other, self);
	}
	
	/**
	 * 插入Session
	 */
	public long insertSession(SessionInfo info){
		return sessionHelper.insertSession(info);
	}
	
	/**
	 * 查询Sessions
	 */
	public List<SessionInfo> queryAllSessions(String self){
		return sessionHelper.queryAllSessions(self);
	}
	
	/**
	 * 更新对应Session的内容
	 */
	public long updateSession(SessionInfo info){
		return sessionHelper.updateSession(info);
	}
	
	/**
	 * 更新对应Session的发送状态
	 */
	public long updateSessionSendState(SessionInfo info,String state){
		return sessionHelper.updateSessionSendState(info,state);
	}
	
	/**
	 * 删除Session
	 */
	public long deleteSession(SessionInfo info){
		return sessionHelper.deleteSession(info);
	}
	
	/**
	 * 删除表中数据
	 */
	public void deleteSessionTableData(){
		sessionHelper.deleteTableData();
	}
	
	
	
//********************************消息表操作************************************
	/**
	 * 插入消息
	 */
	public long insertMessage(MessageInfo info){
		return msgHelper.insert(info);
	}
	
	/**
	 * 删除表中所有数据
	 */
	public void deleteMessageTableData(){
		msgHelper.deleteTableData();
	}
	
	/**
	 * 从消息表删除消息
	 */
	public long deleteMsgById(long msgid){
		return msgHelper.deleteMsgById(msgid);
	}
	
	
	/**
	 * 查询一个人与另外一个人的消息记录
	 */
	public ArrayList<MessageInfo> queryMsg(String self, String other, int offset) {
		return msgHelper.queryMsg(self, other, offset);
	}
	
	/**
	 * 查询消息表的最后一条记录
	 */
	public MessageInfo queryTheLastMsg(){
		return msgHelper.queryTheLastMsg();
	}
	
	/**
	 * 获取消息表中最后一条消息的id
	 */
	public long queryTheLastMsgId(){
		return msgHelper.queryTheLastMsgId();
	}
	
	/**
	 * 查询未读消息总数
	 */
	public int queryAllNotReadCount(){
		return msgHelper.queryAllNotReadCount();
	}
	
	/**
	 * 将一个人接收到的所有消息状态设置为已读
	 */
	public long updateAllMsgToRead(String self, String other){
		return msgHelper.updateAllMsgToRead(self,other);
	}
	
	/**
	 * 更改消息状态为已读
	 */
	public long updateMsgToRead(long id){
		return msgHelper.updateMsgToRead(id);
	}
	
	/**
	 * 更新对应消息的发送状态
	 */
	public long updateMsgSendState(long msgId,String state){
		return msgHelper.updateMsgSendState(msgId,state);
	}
	
	/**
	 * 删除消息表中一个人与另外一个人的所有消息
	 */
	public long deleteAllMsg(String self, String other){
		return msgHelper.deleteAllMsg(self,other);
	}
	
	

}
