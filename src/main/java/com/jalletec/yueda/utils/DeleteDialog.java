/*
 * Confirmation dialog with a message and two buttons: the left one (iknow_alert_dialog_button1)
 * closes it, the right one (iknow_alert_dialog_button2) is passed to the caller's listener.
 */
package com.jalletec.yueda.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalletec.yueda.R;

public class DeleteDialog extends Dialog {

    /**
     * A positive dimAmount sets how dark the screen behind gets; 0 keeps the default.
     */
    public DeleteDialog(Context context, String message, String cancelText, String sureText,
                        final View.OnClickListener listener, double dimAmount) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete);
        ((TextView) findViewById(R.id.iknow_alert_dialog_message)).setText(message);
        Button cancel = findViewById(R.id.iknow_alert_dialog_button1);
        Button sure = findViewById(R.id.iknow_alert_dialog_button2);
        cancel.setText(cancelText);
        sure.setText(sureText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(listener);
        if (dimAmount > 0 && getWindow() != null) {
            getWindow().setDimAmount((float) dimAmount);
        }
    }
}
