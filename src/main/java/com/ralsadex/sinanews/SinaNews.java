/*
 * Hosts a full-screen WebView news browser for a remote-control device, in which the D-pad drives
 * a cursor through SimMouse instead of moving focus. onCreate builds the WebView and an overlay
 * layout for full-screen video, checks the network, loads either receive_url or the fixed news
 * URL, and arms a 15-second load timeout on the UI handler. MyWebViewClient and MyWebChromeClient
 * hide the welcome image and the waiting dialog as loading progresses, and swap the page for a
 * video view and back. The hover listener records the cursor position in xLocal/yLocal, and
 * dispatchKeyEvent uses it to size each cursor step so the cursor stays inside mWidth by mHeight.
 */
package com.ralsadex.sinanews;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CacheManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralsadex.browser.simmouse.SimMouse;

import java.io.File;

public class SinaNews extends Activity
{
    /**
     * Milliseconds before HANDLER_MSG_LOAD_TIME_OUT fires and force-hides the waiting dialog and
     * welcome screen.
     */
    private static final int TIME_OUT = 15000;
    /**
     * Milliseconds between two D-pad presses below which dispatchKeyEvent sets isSpeed.
     */
    private static final int HOPE = 450;
    static final String  MOUSE_ON= "on";
    static final String MOUSE_OFF = "off";
    private static int MOUSE_HEIGHT = 75;
    private static int MOUSE_WIDTH = 75;
    /**
     * offsent_20 is the normal cursor step in pixels, and offsent_10 is how close to the top
     * yLocal must be before UP calls setmouseRel instead of moving.
     */
    private static int offsent_10 = 10;
    private static int offsent_20 = 20;
    private static int offsent_30 = 10 + 95;
    private static Instrumentation inst;
    /**
     * Index into dot for the loading animation text; onProgressChanged wraps it back to 0 once it
     * passes 3.
     */
    private static int pos = 0;
    /**
     * Set on the background looper thread from createMessageHandleThread; onDestroy quits its
     * looper.
     */
    private static Handler handler_mouse_enter = null;
    private static final String IPAD_USERAGENT="Mozilla/5.0 (iPad; U; CPU OS_3_2_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B500 Safari/531.21.10";
    private final String NEWS_URL="http://webagent.portal.example/sina/1/index.shtml";
    private final int HANDLER_MSG_CLEAN_MOUSE = 3;
    private final int HANLDER_MSG_SHOW_MOUSE = 4;
    private final int HANLDER_MSG_DIMISS_MENU = 5;
    private final int HANDLER_MSG_LOAD_TIME_OUT = 6;
    /**
     * Overwritten by initScreenSize with the display size minus a 20-pixel margin.
     */
    private int screen_width = 1280 -20;
    private int screen_height = 660;
    private float mScale = 1.0f;
    private int mMouseVCenter = 15;
    private int mMouseHCenter = 10;
    /**
     * Only ever reset to 0, on HANDLER_MSG_CLEAN_MOUSE or when an arrow key is released outside a
     * fast sequence.
     */
    private int counter = 0;
    private boolean isSpeed = false;
    private long oldTime = -1;
    private long currrentTime = -1;
    private String receive_url = null;
    /**
     * When false, dispatchKeyEvent passes D-pad keys to the normal focus handling instead of the
     * cursor.
     */
    private boolean open_mouse = true;
    /**
     * True until the first page reaches 60% progress, finishes, or the load timeout fires; while
     * true, page starts do not show the waiting dialog.
     */
    private boolean isFirst= false;
    private TextView loadText= null;
    /**
     * Suffixes appended to the loading text in turn, so it grows from one dot to four and then
     * starts over.
     */
    private String[] dot = {".", "..", "...", "....",};
    /**
     * Set while a full-screen video view is shown; it stops the menu keys from opening the menu.
     */
    private boolean isPlayVideo = false;
    /**
     * Registered in onCreate for the "stop.all.apps" action, so that broadcast closes this
     * activity.
     */
    private  BroadcastReceiver myBroadCastReceiver = new BroadcastReceiver(){
    	@Override
    	public void onReceive(Context context, Intent intent) {
			finish();
		}
    };
    
    float x = 100F ,y=300F;
    float mX=0,mY=0;
    /**
     * Last cursor position inside the WebView, updated only by hover-move events.
     */
    private float xLocal;
    private float yLocal;
    private WebView mWebView=null;
    /**
     * Display height and width minus 20, used as the cursor's lower and right bounds.
     */
    private int mHeight;
	private int mWidth;
	/**
	 * Holds the most recently created activity; onCreate assigns it.
	 */
	public  static SinaNews instance;
	public static WindowManager.LayoutParams	mParams;
	public  WebSettings setting = null;
	private WaitingDialog wDialog;
	private ImageView welcome;
	private SimMouse mSimMouse;
	MenuBarDialog menu;



	private FrameLayout mBrowserFrameLayout;
    private FrameLayout mContentView;
    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private MyWebChromeClient mWebChromeClient;
    private View mCustomView;
    private Bitmap mDefaultVideoPoster;
    private View mVideoProgressView;

	static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    static final FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // Example: on a 1280x720 display, mWidth becomes 1260 and mHeight 700.
        mHeight =  getWindowManager().getDefaultDisplay().getHeight() - 20 ;
        mWidth =  getWindowManager().getDefaultDisplay().getWidth() - 20;
        instance = this;
        mWebView = (WebView) findViewById(R.id.webView1);
        menu = new MenuBarDialog(this);
        initScreenSize();
        receive_url = null;
        welcome =(ImageView)findViewById(R.id.ImageView);
        loadText =(TextView)findViewById(R.id.LoadText);
        mWebView.setBackgroundColor(Color.WHITE);
        isFirst = true;
        mWebChromeClient = new MyWebChromeClient();
        // The CookieSyncManager must exist before onProgressChanged calls getInstance().sync() at
        // 100% progress.
        CookieSyncManager.createInstance(this);
        initWebView(mWebView);
        mWebView.setFocusable(true);
        mWebView.requestFocus();
        initView();

        // wDialog is created after initWebView but before any callback can use it, because loadUrl
        // below is the first thing that starts loading.
        wDialog = new WaitingDialog(this);        
        inst = new Instrumentation();
        createMessageHandleThread();
        judgeNetwork();
        // receive_url was just set to null, so the fixed news URL is loaded unless something
        // between these lines assigns it.
        if(receive_url != null && !receive_url.equals("")){
        	mWebView.loadUrl(receive_url);
        }else{
        	mWebView.loadUrl(NEWS_URL);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stop.all.apps");
        registerReceiver(myBroadCastReceiver, intentFilter);
        // Arms the 15-second timeout, which hides the welcome screen even if the first page never
        // reports progress.
        startTimerForWelcome();
        mSimMouse = new SimMouse();
    }
    
    private void initScreenSize() {

    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);

    	// A non-positive metric falls back to 660x1260; otherwise 20 pixels are taken off each
    	// side, so a 1280-wide display gives 1260.
    	if (dm.heightPixels <= 0) {
    		screen_height = 660;// default
    	} else {
    		screen_height = dm.heightPixels - 20;
    	}
    	if (dm.widthPixels <= 0) {
    		screen_width = 1260;// default width
    	} else {
    		screen_width = dm.widthPixels - 20;
    	}

    }
    
    private void initView(){
        // Create full screen video view.
        // The inflated layout holds the web content (R.id.main_content)
        // and a container for full screen custom views (R.id.fullscreen_custom_content).

        // The inflated layout is added on top of the activity's content view
        FrameLayout frameLayout = (FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content);

        // The inflated layout is laid over the activity content with MATCH_PARENT, and
        // onShowCustomView later fills its fullscreen_custom_content container.
        mBrowserFrameLayout = (FrameLayout)LayoutInflater.from(this).inflate(R.layout.custom_screen, null);
        mContentView = (FrameLayout)mBrowserFrameLayout.findViewById(R.id.main_content);
        mCustomViewContainer = (FrameLayout)mBrowserFrameLayout.findViewById(R.id.fullscreen_custom_content);

        frameLayout.addView(mBrowserFrameLayout, COVER_SCREEN_PARAMS);
    }
    
    private void judgeNetwork(){
    	ConnectivityManager conManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
    	// If there is no active network, or it is not CONNECTED, the waiting dialog is closed and
    	// an error dialog is shown; the page load in onCreate still goes ahead.
    	if(conManager==null){
    		conManager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    	}
    	NetworkInfo info = conManager.getActiveNetworkInfo(); 
    	if(info==null||NetworkInfo.State.CONNECTED != info.getState()){
    		wDialog.dismiss();
			MarkPageDialog mpd = new MarkPageDialog(SinaNews.this,"网络连接异常！");
			mpd.show();
    	}
    }
 
 
    public void reflash(){
        	if(mWebView!=null)
        	mWebView.reload();
    }
    
    public void exit(){
    	   // Kills the whole process rather than finishing the activity, so onDestroy's cache
    	   // cleanup does not run on this path.
    	   android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public void changeMouseMode(String mouse){
    	// Any value other than "on", including the default "off" from getMouseSet, turns the
    	// cursor off.
    	if(MOUSE_ON.equals(mouse)){
    		savemouseSet(MOUSE_ON);
    		open_mouse = true;
    		mSimMouse.openLinuxDevFd();
    	}else{
    		savemouseSet(MOUSE_OFF);
    		open_mouse = false;
    		mSimMouse.closeLinuxDevFd();
    	}
    }
    
    public  void savemouseSet(String mouseStatus){
    	SharedPreferences preference = getSharedPreferences("mouse_status", MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		// Removes every key in the "mouse_status" preferences before writing, so "mouse" is the
		// only key left.
		edit.clear().commit();
		edit.putString("mouse", mouseStatus);
		edit.commit();
    }
    
    public String  getMouseSet(){
    	SharedPreferences settings = getSharedPreferences("mouse_status", MODE_PRIVATE);
    	return settings.getString("mouse", "off");
    }
    
    private void initWebView(WebView webView){
    	mWebView.setWebViewClient(new MyWebViewClient());
    	mWebView.setWebChromeClient(mWebChromeClient);
        setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Pages are requested with an iPad Safari user agent, so servers return their tablet
        // layout.
        setting.setUserAgentString(IPAD_USERAGENT);
        setting.setBuiltInZoomControls(false); 
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setUseWideViewPort(false);
        setting.setPluginState(WebSettings.PluginState.ON);

        // The hover listener returns false so the WebView still handles hover itself; only the
        // coordinates are kept for key navigation.
        mWebView.setOnHoverListener(new View.OnHoverListener() {
    		@Override
    		public boolean onHover(View v, MotionEvent event) {
    			 if(event.getAction()== MotionEvent.ACTION_HOVER_MOVE){
    				xLocal = event.getX();
    				yLocal = event.getY();
    				Log.e("onHover", "xLocal = "+xLocal+" yLocal = "+yLocal);
    				Log.e("onHover", "mWidth = "+mWidth+" mHeight = "+mHeight);
    			 }
    			return false;
    		}
		});
    }
	
    private void createMessageHandleThread() {
		Thread t = new Thread() {
			@Override
			public void run() {
				// Gives this thread its own looper so the Handler below is bound to it and not to
				// the UI thread.
				Looper.prepare();
				handler_mouse_enter = new Handler() {
					@Override
					public void handleMessage(Message msg) {					
					
					}
				};
				Looper.loop();
			}
		};
		t.start();
	}

    @Override
    protected void onDestroy()
    {
    	Log.e("SinaNews", "onDestroy");
    	// Cleanup order: the receiver first, then cookies and the WebView, then the background
    	// looper, and last the WebView cache files on disk; file errors are logged and do not stop
    	// super.onDestroy.
    	unregisterReceiver(myBroadCastReceiver);
    	clearCache();
    	if(handler_mouse_enter!=null) handler_mouse_enter.getLooper().quit();
    	try{ 
    		File file = CacheManager.getCacheFileBaseDir(); 
    		File[] files = file.listFiles(); 
    		if(files!=null){
    			for (int i = 0; i < files.length; i++) { 
    				files[i].delete(); 
    			} 
    		}
    	}catch(Exception e1){ 
    		Log.e("tt", e1.toString()); 
    	} 
    	super.onDestroy();
    }
    
    private void clearCache(){
        // clear cookie
        CookieManager cookieManager = CookieManager.getInstance(); 
        // Removes all cookies for the app, then clears and destroys mWebView; the WebView cannot
        // be used after this.
        cookieManager.removeAllCookie(); 
        Log.e("SinaNews", "clearCache");
        if(mWebView!=null){
        	mWebView.clearFormData();
        	mWebView.clearCache(true);
        	mWebView.clearHistory();
        	mWebView.stopLoading();
        	mWebView.destroy();
        }
    }

    private class MyWebViewClient extends WebViewClient{
    	
    	@Override
    	public void onScaleChanged(WebView view, float oldScale, float newScale) {

    		mScale = newScale;
    	}
    	
    	@Override
    	public void onPageFinished(WebView view, String url) {
    		// On the first page load the saved cursor mode is applied, which opens or closes the
    		// SimMouse device.
    		if(isFirst){
    			changeMouseMode(getMouseSet());
    		}
    		wDialog.dismiss();
    		// The check passes for VISIBLE or GONE, meaning anything except INVISIBLE, and hides
    		// the welcome image and loading text.
    		if(welcome.getVisibility()==View.VISIBLE||welcome.getVisibility()==View.GONE){
	    		
	    		welcome.setVisibility(View.GONE);
	    		loadText.setVisibility(View.GONE);
	    		isFirst = false;
    		}
    		super.onPageFinished(view, url);
    	}

    	@Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		// Before the first load completes, the welcome screen is the indicator, so the waiting
    		// dialog is only shown for later navigations.
    		if(!isFirst){
    			wDialog.show();
    			// Removing the pending timeout before re-arming it keeps one timeout per
    			// navigation, so a new page gets a full 15 seconds.
    			handler.removeMessages(HANDLER_MSG_LOAD_TIME_OUT);
    			startTimerForWelcome();
    		}
    		super.onPageStarted(view, url, favicon);
    	}

    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// Every link is loaded inside this WebView and never handed to another app.
    		view.loadUrl(url);
    		return true;
    	}
    }
    
    @Override
    public void onLowMemory() {
    	if(mWebView!=null){
    		mWebView.freeMemory();
    	}
    	super.onLowMemory();
    }
    
    public void startTimerForWelcome() {
    	if(handler!=null)
    	handler.sendEmptyMessageDelayed(HANDLER_MSG_LOAD_TIME_OUT, TIME_OUT);
    }
    
    @Override
	protected void onPause() {
    	// Dropping the timeout while paused keeps it from touching the views in the background;
    	// onResume does not re-arm it.
    	handler.removeMessages(HANDLER_MSG_LOAD_TIME_OUT);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Re-applies the saved cursor mode each time the activity returns, reopening the device if
		// it is "on".
		changeMouseMode(getMouseSet());
		super.onResume();
	}
	private class MyWebChromeClient extends WebChromeClient implements
	MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener{
	private VideoView mCustomVideoView;
	
	@Override
	public boolean onJsTimeout() {
		Log.e("WWWWWW", "js time out Happen");
		return false;
	}
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
	GeolocationPermissions.Callback callback) {
		boolean secureOrigin = origin != null && origin.regionMatches(true, 0, "https://", 0, 8);
		callback.invoke(origin, secureOrigin, false);
	}
	@Override
	public void onProgressChanged(WebView view, int progress) {
        if(view != null){
        	if(isFirst){
        		// Example: after pos 3 shows "....", pos becomes 4 and the next call resets it to
        		// 0 and shows "." again.
        		if(pos<0||pos>3){
        			pos =0;
        		}
        		loadText.setText(getString(R.string.loading)+dot[pos]);
        		pos++;
        		loadText.invalidate();
        		// Above 60% progress on the first load, the welcome screen is removed without
        		// waiting for onPageFinished.
        		if(progress > 60){
        			wDialog.dismiss();
        			if (welcome.getVisibility() == View.VISIBLE || welcome.getVisibility() == View.GONE) {
        				
        				welcome.setVisibility(View.GONE);
        				loadText.setVisibility(View.GONE);
        				isFirst = false;
        			}
        		}
        	}
			// From 50% progress on any load, the waiting dialog is dismissed.
			if(progress>=50&&wDialog !=null){
				wDialog.dismiss();
        	}
			if (progress >= 100){
			    CookieSyncManager.getInstance().sync();		
            } 
        }
			
	}
	@Override
	public Bitmap getDefaultVideoPoster() {
	
		Log.e("Main", "getDefaultVideoPoster");
	    // Decoded once and cached in mDefaultVideoPoster for later calls.
	    if (mDefaultVideoPoster == null) {
	            mDefaultVideoPoster = BitmapFactory.decodeResource(
	            getResources(), R.drawable.default_video_poster);
	    }
	    return mDefaultVideoPoster;
	
	}
	
	@Override
	public View getVideoLoadingProgressView() {
	    Log.e("Main", "getVideoLoadingProgressView");
	    // Inflated once and cached; the waiting dialog is closed at that point so it does not
	    // cover the video's own loading view.
	    if (mVideoProgressView == null) {
	            LayoutInflater inflater = LayoutInflater.from(SinaNews.this);
	            mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
	            if(wDialog!=null){
					wDialog.dismiss();
				}
	    }
	    return mVideoProgressView;
	
	}
	
	@Override
	public void onHideCustomView() {
	
	    Log.e("Main", "onHideCustomView");
	    // Does nothing when no custom view is shown, so a second call, for example from
	    // onCompletion after the back key, is harmless.
	    if (mCustomView == null)
	            return;    
	    isPlayVideo = false;
	    mCustomView.setVisibility(View.GONE);
	    mCustomViewContainer.removeView(mCustomView);
	    mCustomView = null;
	    mCustomViewContainer.setVisibility(View.GONE);
	    mCustomViewCallback.onCustomViewHidden();
	    // Show the content view.
	    setStatusBarVisibility(true);
	    mContentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
	    Log.e("Main", "onShowCustomView");
	    // if a view already exists then immediately terminate the new one
	    if (mCustomView != null) {
	            callback.onCustomViewHidden();
	            return;
	    }    
	
	    isPlayVideo = true;
	
	    // The video view fills the overlay container, the page content is hidden, and the window
	    // goes full screen until onHideCustomView reverses each step.
	    mCustomViewContainer.addView(view, COVER_SCREEN_GRAVITY_CENTER);
	    mCustomView = view;
	    mCustomViewCallback = callback;
	    mContentView.setVisibility(View.GONE);
	    setStatusBarVisibility(false);
	    mCustomViewContainer.setVisibility(View.VISIBLE);
	    mCustomViewContainer.bringToFront();
	
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
	    mCustomViewContainer.setVisibility(View.GONE);
	    onHideCustomView();
	
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
	   return false;
	}
	}

    private void setStatusBarVisibility(boolean visible) { 
        // FLAG_FULLSCREEN is the mask, so passing 0 clears only that flag and passing the flag
        // sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN; 
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
    }
    
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {// 遥控自键按下
			if(!open_mouse){
				return super.dispatchKeyEvent(event);
			}
			currrentTime = System.currentTimeMillis();
			// isSpeed is true when this press came less than 450 ms after the last press recorded
			// in oldTime.
			isSpeed = (currrentTime - oldTime) < HOPE;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:// 右
				
				// The step is 20 pixels unless the cursor is within 20 of mWidth; then it moves
				// only the remaining distance, e.g. xLocal 1250 and mWidth 1260 gives 10.
				if (xLocal + offsent_20 >= mWidth) {
					x = mWidth - xLocal;
				} else {
					x = offsent_20;	
				}
				
				mSimMouse.setmouse((short)x, (short)0);
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:// 左
				
				// Moves left 20 pixels, or only xLocal pixels when closer than 20 to the left
				// edge, e.g. xLocal 12 gives 12.
				if(xLocal-offsent_20>=0){
	    			x=offsent_20;
	    		}else{
	    			x = xLocal;
	    		}
				mSimMouse.setmouse((short)-x, (short)0);
				return true;
			case KeyEvent.KEYCODE_DPAD_UP:// 上
				
				// At or above 10 pixels from the top, UP calls setmouseRel(1) instead of moving
				// the cursor.
				if(yLocal<=offsent_10){
					mSimMouse.setmouseRel(1);
					return true;
				}else{
					if((yLocal-offsent_20)>=0){
						y=offsent_20;
					}else{
						y = yLocal;
					}
					mSimMouse.setmouse((short)0, (short)-y);
				}
	    		 return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:// 下
				
				// At or below mHeight, DOWN calls setmouseRel(-1); otherwise it steps 20 pixels,
				// or the distance left to mHeight.
				if(yLocal>=mHeight){
					mSimMouse.setmouseRel(-1);
					return true;
				}else{
	    			if(yLocal+offsent_20<=mHeight){
	    				y=offsent_20;
	    			}else{
	    				y = mHeight - yLocal;
	    			}

	    			mSimMouse.setmouse((short)0, (short)y);
	    		}
				return true;
			case KeyEvent.KEYCODE_DPAD_CENTER:// 确认
			case KeyEvent.KEYCODE_ENTER:
				// Both OK keys send button 0 through SimMouse instead of the key event.
				mSimMouse.setmousekey(0);

	    		return true;
			default:
				break;
			}
			oldTime = currrentTime;
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// Releasing an arrow key is always consumed; counter is reset only if the last
				// press was not part of a fast sequence.
				if(counter>0&&!isSpeed){
					counter = 0;
				}
				 return true;
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_PAGE_UP:
			case KeyEvent.KEYCODE_BUTTON_SELECT:
				// The menu keys act on release and are ignored while a full-screen video is shown.
				if(!isPlayVideo){
					menu.show();
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
    
      
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){ 
        boolean isReturn = false;
        switch(keyCode){ 
        case KeyEvent.KEYCODE_BACK: 
            // Only the first BACK press is tracked and consumed; repeats fall through to default
            // and go to the superclass.
            if(event.getRepeatCount()==0){ 
                event.startTracking(); 
                isReturn = true;
                break;
            }
        default: 
            isReturn = super.onKeyDown(keyCode, event); 
            break; 
        } 
        return isReturn; 
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){ 
    	boolean isReturn = false;
        switch(keyCode){ 
        case KeyEvent.KEYCODE_BACK:
           // A tracked, uncanceled BACK first closes any full-screen video; the page goes back
           // only if no video was closed, and with no history the process is killed even if a
           // video was just closed.
           if(event.isTracking()&&!event.isCanceled()){

            	boolean isTrue = false;

          		if (mCustomView != null) {
          		    mWebChromeClient.onHideCustomView();
          		    isTrue = true;
          		} 
           	
	           if (mWebView.canGoBack()){
	        	   if(!isTrue){	        		   
	        		   mWebView.goBack();
	        	   }
	           }else{
	                exit();
	           }
	           isReturn = true;
           }
            break;

        } 
        return isReturn; 
    }
    
    /**
     * Created in a field initializer on the UI thread, so it already exists when onCreate calls
     * startTimerForWelcome.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                case HANDLER_MSG_CLEAN_MOUSE:
                        counter = 0;
                        break;
                case HANLDER_MSG_DIMISS_MENU:
                        menu.dismiss();
                        break;
                case HANDLER_MSG_LOAD_TIME_OUT:
                	
                		if(wDialog!=null){
							wDialog.dismiss();
						
						}
						// Unlike the page callbacks, the timeout hides the welcome screen only
						// while it is VISIBLE.
						if (welcome.getVisibility() == View.VISIBLE) {
							welcome.setVisibility(View.GONE);
							loadText.setVisibility(View.GONE);
							isFirst = false;
						}
                        break;
                }
        };
    };
}
