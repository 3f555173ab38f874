/*
 * Shows a full-screen translucent dialog with a frame animation while pages load. Each onStart
 * starts a MyThread that polls until the animation image is visible, then sends one message to
 * outHander. outHander is created in onCreate, so handleMessage runs on that thread and starts the
 * AnimationDrawable there rather than on the polling thread. onStop stops the animation, and the
 * next show polls again because onStart resets isViewVisible.
 */
package com.ralsadex.sinanews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class WaitingDialog extends Dialog {
	private static final String TAG="WaitingDialog";
	ImageView rocketImage;
	/**
	 * Ends the polling loop; written by both the polling thread and onStart.
	 */
	private boolean isViewVisible =false;
	AnimationDrawable  rocketAnimation;
	private MyHander outHander; 
	public WaitingDialog(Context context) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_dialog);
		rocketImage = (ImageView)findViewById(R.id.FrameAnimationImage);
		// The background must be set before getBackground is cast to AnimationDrawable.
		rocketImage.setBackgroundResource(R.anim.waiting_animation);
		rocketAnimation =(AnimationDrawable)rocketImage.getBackground();
		Log.d(TAG, "Oncreate");
		outHander = new MyHander();

	}

	private  class MyThread extends  Thread{
		 private Handler mHandler;
		public  MyThread(Handler handler){
			mHandler =handler;
		}
		@Override
		public void run() {
			// Wait until the image is visible, then start the animation on the UI thread
			while(!isViewVisible){
				// The loop keeps checking with no delay and sends exactly one message, when the
				// image first reads VISIBLE.
				if(rocketImage.getVisibility()==View.VISIBLE){
					mHandler.sendEmptyMessage(0);
					isViewVisible =true;
				}
				Log.d(TAG, "WaitingDialog thread is runing");
			}
		}
	}
	private class MyHander extends  Handler{
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "myHander update");
			rocketAnimation.start();
			boolean isAnimationRuning =rocketAnimation.isRunning();
			Log.d(TAG, "isAnimationRuning"+isAnimationRuning);
		}
	
	}
	
	@Override
	protected void onStart() {
		super.onStart();	
		isViewVisible =false;
		new MyThread(outHander).start();
		Log.d(TAG, "WaitingDialog is show ");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		rocketAnimation.stop();
		Log.d(TAG, "WaitingDialog is dismiss ");
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

}
