/*
 * A menu dialog with refresh, exit and mouse-mode buttons, each of which calls into the shared
 * SinaNews.instance and then closes the menu. When the dialog is shown, focus goes to the exit
 * button and a 15-second auto-close countdown starts. Key events restart the countdown, and a
 * delayed message to the private handler dismisses the dialog when it expires. The handler is
 * created in onCreate, so the countdown methods depend on onCreate having run.
 */
package com.ralsadex.sinanews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class MenuBarDialog extends Dialog {
	private Button btn_exit;
	private Button btn_set;
	private Button btn_ref;
	private Context context;
	private MyHandler handler;
	private static final int DISS_MENUBAR= 0;

	public MenuBarDialog(Context context) {
		super(context, R.style.dialog);
		this.context= context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.menu_bar);
		
		btn_ref = (Button)findViewById(R.id.button1);
		btn_exit = (Button) findViewById(R.id.button2);
		btn_set = (Button)findViewById(R.id.buttonSet);
		// The label names the action a press would take: while the mode is "on" it offers to close
		// the mouse, otherwise to open it.
		if("on".equals(SinaNews.instance.getMouseSet())) {
			btn_set.setText(context.getString(R.string.close_mouse));
		}else {
			btn_set.setText(context.getString(R.string.open_mouse));
		}
		
		btn_ref.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SinaNews.instance.reflash();
				MenuBarDialog.this.dismiss();
			}
		});
		
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SinaNews.instance.exit();
				MenuBarDialog.this.dismiss();
			}
		});
		
		btn_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Reads the current mode again at click time, sets the label for the opposite
				// action and switches the mode to match.
				if(SinaNews.instance.getMouseSet().equals("on")) {
					btn_set.setText(context.getString(R.string.open_mouse));
					SinaNews.instance.changeMouseMode("off");
				}else {
					btn_set.setText(context.getString(R.string.close_mouse));
					SinaNews.instance.changeMouseMode("on");
				}
				
				MenuBarDialog.this.dismiss();
			}
		});
		
		handler= new MyHandler();
		
		// Gives the exit button focus and selection on every show, so remote-key navigation starts
		// there, and starts the auto-close countdown.
		setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				btn_exit.setFocusable(true);
				btn_exit.setFocusableInTouchMode(true);
				btn_exit.requestFocus();
				btn_exit.setSelected(true);
				timerForMenubar(15000l);
			}
		});
		 		
	}
	
	/**
	 * Restarts the auto-close countdown, and a delay of zero or less leaves the current countdown
	 * as it is. It needs the handler from onCreate, because obtainMessage is called on it first.
	 */
	private void timerForMenubar(long delay) {
        if (delay > 0) {
            Message msgCtrl = handler.obtainMessage(DISS_MENUBAR);
            // The removal happens after obtainMessage, which is fine because the new message is
            // not queued yet, so only older countdowns are cleared.
            handler.removeMessages(DISS_MENUBAR);
            if (handler != null) {
                handler.sendMessageDelayed(msgCtrl, delay);
            }
        }
    }
	/**
	 * Lets callers restart the 15-second countdown, for example when the dialog is shown again.
	 */
	public void startTimer() {
		timerForMenubar(15000l);
	}
	
	/**
	 * Any message it receives, whatever its what code, closes the menu.
	 */
	private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
       	 dismiss();

        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releasing Menu, Page Up or Button Select closes the menu. Every other key event, press
        // or release, restarts the 15-second countdown.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                    dismiss();
                    return true;
            }
        }
        timerForMenubar(15000l);
        return super.dispatchKeyEvent(event);
    }
}
