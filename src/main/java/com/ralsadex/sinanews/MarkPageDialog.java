/*
 * Shows a dialog with a caller-supplied text that closes by itself five seconds after it is
 * created. onCreate fills the text view and posts a delayed message to the dialog's own handler,
 * and that handler dismisses the dialog when the message arrives.
 */
package com.ralsadex.sinanews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class MarkPageDialog extends Dialog {
	
	private String showStr= null;
	private TextView tv_show= null;
	private Handler handler;
	 private final  int HANDLER_SHOW= 1;
	public MarkPageDialog(Context context, String str) {
		super(context, R.style.dialog);
		showStr= str;
		handler= new MyHandler();
	}
	
	
	/**
	 * Dismisses the dialog on any message it receives, whatever its what code.
	 */
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			dismiss();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.success);
		tv_show= (TextView)findViewById(R.id.TextView01);
		tv_show.setText(showStr);
		Message msg= new Message();
		// Clears any pending close message first, so only one five-second countdown is queued at a
		// time.
		handler.removeMessages(HANDLER_SHOW);
    	msg.what= HANDLER_SHOW;
    	handler.sendMessageDelayed(msg, 5000);
		
	}

}
