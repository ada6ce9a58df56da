/*
 * Posts one system notification with the given title, text, small icon and timestamp, vibrating by
 * default. Its content intent wraps an empty Intent with the flags passed in.
 */
package cn.jalletec.paas.put;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PutNotification {
	private long time;
	private String text;
	private String title;
	private Context context;
	private int imgId;
	public PutNotification(Context context,String title,String text,int imgId,long time) {
		this.context = context;
		this.title = title;
		this.text = text;
		this.imgId = imgId;
		this.time = time;
	}

	public void putNotify(){
		putNotify(Notification.FLAG_AUTO_CANCEL);
	}
	public void putNotify(int flag) {
		
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		@SuppressWarnings("deprecation")
		Notification.Builder nb = new Notification.Builder(context);
		nb.setContentTitle(title).setContentText(text)
				.setContentIntent(getDefalutIntent(flag)).setWhen(time)
			.setPriority(Notification.PRIORITY_DEFAULT) 
			.setOngoing(false) 
			.setDefaults(Notification.DEFAULT_VIBRATE)
			.setSmallIcon(imgId);
		// The notify id is always 1, so each post replaces the notification this class showed
		// before.
		mNotificationManager.notify(1, nb
				.build());		
	}
	private PendingIntent getDefalutIntent(int flags) {
		return PendingIntent.getActivity(context,
				1, new Intent(), flags);
	}

}
