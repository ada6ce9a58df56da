package com.jalletec.paas.dbhelp;

import android.content.Context;

import cn.jalletec.paas.put.MSGConfig;
import cn.jalletec.paas.put.MSGRevertManageFactory;

import java.util.TimerTask;

/**
 * Runs when a sent message got no acknowledgement in time: its row (and, for chat, its session) is
 * marked failed with state "0" and the listener gets SendMessage(id, false).
 */
public class IMTimeTask extends TimerTask {
    private long msgId;
    private Context context;
    private int appType;

    public IMTimeTask(long msgId, Context context, int appType) {
        this.msgId = msgId;
        this.context = context;
        this.appType = appType;
    }

    @Override
    public void run() {
        MSGConfig.sendMsgDictionary.remove(msgId);
        ChatMsgHelper chat = new ChatMsgHelper(context);
        chat.updateMsgSendState(msgId, "0");
        MessageInfo msg = chat.queryMsgById(msgId);
        if (appType == 2 && msg != null) {
            SessionInfo session = new SessionInfo();
            session.setOther(msg.getOther());
            session.setSelf(msg.getSelf());
            new SessionHelper(context).updateSessionSendState(session, "0");
        }
        MSGRevertManageFactory.getInstance().getManage().SendMessage(msgId, false);
    }
}
