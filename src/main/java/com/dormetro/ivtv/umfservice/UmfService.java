/*
 * Exposes a binder service in which every overridden method passes its arguments unchanged to a
 * static native function and returns that function's result as is. A few of them first write a
 * fixed log line. A static initializer loads the JNI library from an absolute system path and
 * calls the native init function, once, when the class is first initialized. Because the class
 * holds no Java-side state, any link between calls lives entirely in the native side: an index
 * returned by one method and later passed to another, a chosen mode, or the sequence of
 * channel-scan steps.
 */
package com.dormetro.ivtv.umfservice;

import android.util.Log;

/**
 * Extending the generated Stub lets clients that hold an IUmfService binder reach each override.
 * Remote calls arrive on binder threads, so two clients can enter the native functions at the same
 * time; nothing in this class serializes them.
 */
public class UmfService extends IUmfService.Stub {
	/**
	 * Evaluates to "UmfService" and tags every log line written by this class.
	 */
	private final static String TAG = UmfService.class.getSimpleName();

	static {
		// Runs once per class loader, on first use of the class and before any native method can
		// be reached through it. In the normal path, _Init therefore precedes every other native
		// call.
		try {
			Log.i(TAG, "Trying to load libUmfService_jni.so");
			// System.load needs an absolute path and does not search java.library.path, so the
			// library must sit at exactly this location on the device image.
			System.load("/system/lib/libUmfService_jni.so");
			Log.i(TAG, "Init()");
			_Init();
			Log.i(TAG, "~Init()");
		}
		catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Its int result is discarded by the initializer, so a failure code reported by native init
	 * goes unnoticed on the Java side.
	 */
	private static native int _Init();

	@Override
	public int tvctl_GetCurrSrcID() {
		return _tvctl_GetCurrSrcID();
	}
	
	private static native int _tvctl_GetCurrSrcID();
	

	@Override
	public int tvctl_SetSource(int SrcID, byte screenColor) {
		return _tvctl_SetSource(SrcID, screenColor);
	}

	/**
	 * Unlike the other natives this one is public, so code in the same process can call it
	 * directly and bypass the binder interface.
	 */
	public static native int _tvctl_SetSource(int SrcID, byte screenColor);

	@Override
	public int tv_SaveDataCell() {
		return _tv_SaveDataCell();
	}

	private static native int _tv_SaveDataCell();

	@Override
	public int event_Send(int eventID, int data) {
		// The message is a fixed string; neither eventID nor data is written to the log.
		Log.i(TAG, "event_Send eventID");
		return _event_Send(eventID, data);
	}

	private static native int _event_Send(int eventID, int data);

	@Override
	public int event_OnKeyDown(int key) {
		Log.i(TAG, "event_OnKeyDown key");
		return _event_OnKeyDown(key);
	}

	private static native int _event_OnKeyDown(int key);

	@Override
	public int event_OnKeyDownToMouse(int key, int acceleration) {
		// This writes the same text as event_OnKeyDown, so the log cannot tell a mouse-key call
		// from a plain key call, and acceleration is not logged.
		Log.i(TAG, "event_OnKeyDown key");
		return _event_OnKeyDownToMouse(key, acceleration);
	}

	private static native int _event_OnKeyDownToMouse(int key, int acceleration);

	@Override
	public int tvapp_DisplayTV(byte bDisplay) {
		// The log text is fixed and does not record the bDisplay value.
		Log.i(TAG, "tvapp_DisplayTV bShow");
		return _tvapp_DisplayTV(bDisplay);
	}

	private static native int _tvapp_DisplayTV(byte bDisplay);

	@Override
	public int tvapp_SetAppMode(int bEnable, int toSrcID) {
		Log.i(TAG, "tvapp_SetAppMode");
		return _tvapp_SetAppMode(bEnable, toSrcID);
	}

	private static native int _tvapp_SetAppMode(int bEnable, int toSrcID);

	@Override
	public int tvapp_IsAppMode() {
		Log.i(TAG, "tvapp_IsAppMode");
		return _tvapp_IsAppMode();
	}

	private static native int _tvapp_IsAppMode();

	@Override
	public int tvapp_SetActivityStatus(int activityType, int status) {
		// One of the few overrides without a log line; only the native result tells the caller
		// whether it succeeded.
		return _tvapp_SetActivityStatus(activityType, status);
	}

	/**
	 * All natives are static, so the JNI side receives the class, not the instance. Every
	 * UmfService object shares the same native state.
	 */
	private static native int _tvapp_SetActivityStatus(int activityType,
			int status);

	@Override
	public byte picture_GetPicMode(int srcID, int option) {
		return _picture_GetPicMode(srcID, option);
	}

	private static native byte _picture_GetPicMode(int srcID, int option);

	@Override
	public int picture_SetPicMode(int srcID, byte value, int option) {
		return _picture_SetPicMode(srcID, value, option);
	}

	private static native int _picture_SetPicMode(int srcID, byte value,
			int option);

	@Override
	public int picture_GetPicColorIndex(int srcID, byte picMode, int option) {
		return _picture_GetPicColorIndex(srcID, picMode, option);
	}

	private static native int _picture_GetPicColorIndex(int srcID,
			byte picMode, int option);

	@Override
	public int picture_GetPicColor(byte item, int index, byte picMode,
			int option) {
		return _picture_GetPicColor(item, index, picMode, option);
	}

	private static native int _picture_GetPicColor(byte item, int index,
			byte picMode, int option);

	@Override
	public int picture_SetPicColor(byte item, int index, byte picMode,
			int value, int option) {
		return _picture_SetPicColor(item, index, picMode, value, option);
	}

	private static native int _picture_SetPicColor(byte item, int index,
			byte picMode, int value, int option);

	@Override
	public int picture_GetPicAdvancedPQIndex(int srcID, byte picMode, int option) {
		return _picture_GetPicAdvancedPQIndex(srcID, picMode, option);
	}

	private static native int _picture_GetPicAdvancedPQIndex(int srcID,
			byte picMode, int option);

	@Override
	public int picture_GetPicAdvancedPQ(byte item, int index, byte picMode,
			int option) {
		return _picture_GetPicAdvancedPQ(item, index, picMode, option);
	}

	private static native int _picture_GetPicAdvancedPQ(byte item, int index,
			byte picMode, int option);

	@Override
	public int picture_SetPicAdvancedPQ(byte item, int index, byte picMode,
			int value, int option) {
		return _picture_SetPicAdvancedPQ(item, index, picMode, value, option);
	}

	private static native int _picture_SetPicAdvancedPQ(byte item, int index,
			byte picMode, int value, int option);

	@Override
	public byte picture_GetColorTempMode(int srcID, int option) {
		return _picture_GetColorTempMode(srcID, option);
	}

	private static native byte _picture_GetColorTempMode(int srcID, int option);

	@Override
	public int picture_SetColorTempMode(int srcID, byte value, int option) {
		return _picture_SetColorTempMode(srcID, value, option);
	}

	private static native int _picture_SetColorTempMode(int srcID, byte value,
			int option);

	@Override
	public int picture_GetColorTempIndex(int srcID, byte colorTempMode,
			int option) {
		return _picture_GetColorTempIndex(srcID, colorTempMode, option);
	}

	private static native int _picture_GetColorTempIndex(int srcID,
			byte colorTempMode, int option);

	@Override
	public int picture_GetColorTemp(byte item, int index, byte colorTempMode,
			int option) {
		return _picture_GetColorTemp(item, index, colorTempMode, option);
	}

	private static native int _picture_GetColorTemp(byte item, int index,
			byte colorTempMode, int option);

	@Override
	public int picture_SetColorTemp(byte item, int index, byte colorTempMode,
			int value, int option) {
		return _picture_SetColorTemp(item, index, colorTempMode, value, option);
	}

	private static native int _picture_SetColorTemp(byte item, int index,
			byte colorTempMode, int value, int option);

	@Override
	public int picture_GetItemIndex(byte item, int srcID, int option) {
		return _picture_GetItemIndex(item, srcID, option);
	}

	private static native int _picture_GetItemIndex(byte item, int srcID,
			int option);

	@Override
	public int picture_GetItem(byte item, int index, int option) {
		return _picture_GetItem(item, index, option);
	}

	private static native int _picture_GetItem(byte item, int index, int option);

	@Override
	public int picture_SetItem(byte item, int index, int value, int option) {
		return _picture_SetItem(item, index, value, option);
	}

	private static native int _picture_SetItem(byte item, int index, int value,
			int option);

	@Override
	public byte audio_GetAudioMode(int srcID, int option) {
		return _audio_GetAudioMode(srcID, option);
	}

	private static native byte _audio_GetAudioMode(int srcID, int option);

	@Override
	public int audio_SetAudioMode(int srcID, byte value, int option) {
		return _audio_SetAudioMode(srcID, value, option);
	}

	private static native int _audio_SetAudioMode(int srcID, byte value,
			int option);

	@Override
	public int audio_GetEqualizerIndex(int srcID, byte audioMode, int option) {
		return _audio_GetEqualizerIndex(srcID, audioMode, option);
	}

	private static native int _audio_GetEqualizerIndex(int srcID,
			byte audioMode, int option);

	@Override
	public int audio_GetEqualizer(byte item, int index, byte audioMode,
			int option) {
		return _audio_GetEqualizer(item, index, audioMode, option);
	}

	private static native int _audio_GetEqualizer(byte item, int index,
			byte audioMode, int option);

	@Override
	public int audio_SetEqualizer(byte item, int index, byte audioMode,
			int value, int option) {
		return _audio_SetEqualizer(item, index, audioMode, value, option);
	}

	private static native int _audio_SetEqualizer(byte item, int index,
			byte audioMode, int value, int option);

	@Override
	public int audio_GetItemIndex(byte item, int srcID, int option) {
		return _audio_GetItemIndex(item, srcID, option);
	}

	private static native int _audio_GetItemIndex(byte item, int srcID,
			int option);

	@Override
	public int audio_GetItem(byte item, int index, int option) {
		return _audio_GetItem(item, index, option);
	}

	private static native int _audio_GetItem(byte item, int index, int option);

	@Override
	public int audio_SetItem(byte item, int index, int value, int option) {
		return _audio_SetItem(item, index, value, option);
	}

	private static native int _audio_SetItem(byte item, int index, int value,
			int option);

	@Override
	public int atv_ScanChannelInit(byte mode) {
		return _atv_ScanChannelInit(mode);
	}

	private static native int _atv_ScanChannelInit(byte mode);

	@Override
	public int atv_ClearChannelList() {
		return _atv_ClearChannelList();
	}

	private static native int _atv_ClearChannelList();

	@Override
	public int atv_ScanFreq(long freq, byte scanlimit, byte band,
			byte colorsystem, byte soundsystem) {
		return _atv_ScanFreq(freq, scanlimit, band, colorsystem, soundsystem);
	}

	private static native int _atv_ScanFreq(long freq, byte scanlimit,
			byte band, byte colorsystem, byte soundsystem);

	@Override
	public int atv_ScanChannelStop() {
		return _atv_ScanChannelStop();
	}

	private static native int _atv_ScanChannelStop();

	@Override
	public int atv_ScanChannelDestroy() {
		return _atv_ScanChannelDestroy();
	}

	private static native int _atv_ScanChannelDestroy();

	@Override
	public int atv_SaveChannelList() {
		return _atv_SaveChannelList();
	}

	private static native int _atv_SaveChannelList();

	@Override
	public int atv_SetChannel(int channel) {
		return _atv_SetChannel(channel);
	}

	private static native int _atv_SetChannel(int channel);

	@Override
	public int atv_GetCurrChannel() {
		return _atv_GetCurrChannel();
	}

	private static native int _atv_GetCurrChannel();

	@Override
	public long atv_GetChannelFreq(int channel) {
		return _atv_GetChannelFreq(channel);
	}

	private static native long _atv_GetChannelFreq(int channel);

	@Override
	public byte atv_GetChannelStatus(int channel) {
		return _atv_GetChannelStatus(channel);
	}

	private static native byte _atv_GetChannelStatus(int channel);

	@Override
	public int atv_SetChannelStatus(int channel, byte status) {
		return _atv_SetChannelStatus(channel, status);
	}

	private static native int _atv_SetChannelStatus(int channel, byte status);

	@Override
	public int atv_ChannelFineTune(int channel, long freq) {
		return _atv_ChannelFineTune(channel, freq);
	}

	private static native int _atv_ChannelFineTune(int channel, long freq);

	@Override
	public byte atv_GetColorSystem(int channel) {
		return _atv_GetColorSystem(channel);
	}

	private static native byte _atv_GetColorSystem(int channel);

	@Override
	public void atv_SetColorSystem(int channel, byte colorsystem) {

		_atv_SetColorSystem(channel, colorsystem);

	}

	private static native void _atv_SetColorSystem(int channel, byte colorsystem);

	@Override
	public byte atv_GetSoundSystem(int channel) {
		return _atv_GetSoundSystem(channel);
	}

	private static native byte _atv_GetSoundSystem(int channel);

	@Override
	public void atv_SetSoundSystem(int channel, byte soundsystem) {
		_atv_SetSoundSystem(channel, soundsystem);
	}

	private static native void _atv_SetSoundSystem(int channel, byte soundsystem);

	@Override
	public byte atv_GetCurrColorSystem() {
		return _atv_GetCurrColorSystem();
	}

	private static native byte _atv_GetCurrColorSystem();

	@Override
	public int atv_GetChannelTotal() {
		return _atv_GetChannelTotal();
	}

	private static native int _atv_GetChannelTotal();

	@Override
	public int pc_AutoAdjust() {
		return _pc_AutoAdjust();
	}

	private static native int _pc_AutoAdjust();

	@Override
	public int pc_GetItem(byte item) {
		return _pc_GetItem(item);
	}

	private static native int _pc_GetItem(byte item);

	@Override
	public int pc_SetItem(byte item, int value) {
		return _pc_SetItem(item, value);
	}

	private static native int _pc_SetItem(byte item, int value);

	@Override
	public int adv_GetItemIndex(byte item, int srcID, int option) {
		return _adv_GetItemIndex(item, srcID, option);
	}

	private static native int _adv_GetItemIndex(byte item, int srcID, int option);

	@Override
	public int adv_GetItem(byte item, int index, int option) {
		return _adv_GetItem(item, index, option);
	}

	private static native int _adv_GetItem(byte item, int index, int option);

	@Override
	public int adv_SetItem(byte item, int index, int value, int option) {
		return _adv_SetItem(item, index, value, option);
	}

	private static native int _adv_SetItem(byte item, int index, int value,
			int option);

	@Override
	public byte factory_GetLangEnable(byte item) {
		return _factory_GetLangEnable(item);
	}

	private static native byte _factory_GetLangEnable(byte item);

	@Override
	public byte factory_GetSrcEnable(byte item) {
		return _factory_GetSrcEnable(item);
	}

	private static native byte _factory_GetSrcEnable(byte item);

	private static native long _atv_GetScanResult(byte item);

	private static native int _atv_SetChannelData(int channel, long freq,
			byte colorsystem, byte soundsystem);

	@Override
	public int tv_GetSignalStatus() {
		return _tv_GetSignalStatus();
	}

	private static native int _tv_GetSignalStatus();

}
