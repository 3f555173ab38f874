/*
 * Answers UmfService's native calls from static fields, so stored settings and channels outlive
 * any one UmfService instance, and only _atv_ClearChannelList empties anything. Keys are lists of
 * boxed arguments, so a byte item and an int holding the same number make different keys. Channel
 * accessors index channels directly and throw IndexOutOfBoundsException for a channel that was
 * never scanned. _atv_GetCurrColorSystem does the same when currChannel is out of range. Getters
 * that return byte cast the stored int, keeping its low 8 bits.
 */
package com.dormetro.ivtv.umfservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;

/**
 * Stand-in for the TV chip's native library, /system/lib/libUmfService_jni.so, which only the TV
 * has: a Robolectric shadow whose natives act as a plain TV. Each setter stores its value under the
 * native's name less Get/Set plus the arguments that select it, and the getter returns it (0 when
 * nothing was set); the *Index getters return the source they are given, one table per source.
 * Scanned analogue channels are kept in a list.
 */
@Implements(UmfService.class)
public class ShadowUmfService extends ShadowBinder {
	private static final Map<List<Object>, Integer> values = new HashMap<>();
	/** Each channel is {frequency, colour system, sound system, status}. */
	private static final List<long[]> channels = new ArrayList<>();
	private static int currChannel;

	private static int get(Object... key) {
		Integer value = values.get(Arrays.asList(key));
		return value == null ? 0 : value;
	}

	private static int set(int value, Object... key) {
		values.put(Arrays.asList(key), value);
		return 0;
	}

	@Implementation protected static int _Init() { return 0; }
	@Implementation protected static int _tvctl_GetCurrSrcID() { return get("tvctl_CurrSrcID"); }
	@Implementation protected static int _tvctl_SetSource(int SrcID, byte screenColor) { return set(SrcID, "tvctl_CurrSrcID"); }
	@Implementation protected static int _tv_SaveDataCell() { return 0; }
	@Implementation protected static int _event_Send(int eventID, int data) { return 0; }
	@Implementation protected static int _event_OnKeyDown(int key) { return 0; }
	@Implementation protected static int _event_OnKeyDownToMouse(int key, int acceleration) { return 0; }
	@Implementation protected static int _tvapp_DisplayTV(byte bDisplay) { return 0; }
	@Implementation protected static int _tvapp_SetAppMode(int bEnable, int toSrcID) { return set(bEnable, "tvapp_AppMode"); }
	@Implementation protected static int _tvapp_IsAppMode() { return get("tvapp_AppMode"); }
	@Implementation protected static int _tvapp_SetActivityStatus(int activityType, int status) { return set(status, "tvapp_ActivityStatus", activityType); }
	@Implementation protected static int _tv_GetSignalStatus() { return 0; }

	@Implementation protected static byte _picture_GetPicMode(int srcID, int option) { return (byte) get("picture_PicMode", srcID, option); }
	@Implementation protected static int _picture_SetPicMode(int srcID, byte value, int option) { return set(value, "picture_PicMode", srcID, option); }
	@Implementation protected static int _picture_GetPicColorIndex(int srcID, byte picMode, int option) { return srcID; }
	@Implementation protected static int _picture_GetPicColor(byte item, int index, byte picMode, int option) { return get("picture_PicColor", item, index, picMode, option); }
	@Implementation protected static int _picture_SetPicColor(byte item, int index, byte picMode, int value, int option) { return set(value, "picture_PicColor", item, index, picMode, option); }
	@Implementation protected static int _picture_GetPicAdvancedPQIndex(int srcID, byte picMode, int option) { return srcID; }
	@Implementation protected static int _picture_GetPicAdvancedPQ(byte item, int index, byte picMode, int option) { return get("picture_PicAdvancedPQ", item, index, picMode, option); }
	@Implementation protected static int _picture_SetPicAdvancedPQ(byte item, int index, byte picMode, int value, int option) { return set(value, "picture_PicAdvancedPQ", item, index, picMode, option); }
	@Implementation protected static byte _picture_GetColorTempMode(int srcID, int option) { return (byte) get("picture_ColorTempMode", srcID, option); }
	@Implementation protected static int _picture_SetColorTempMode(int srcID, byte value, int option) { return set(value, "picture_ColorTempMode", srcID, option); }
	@Implementation protected static int _picture_GetColorTempIndex(int srcID, byte colorTempMode, int option) { return srcID; }
	@Implementation protected static int _picture_GetColorTemp(byte item, int index, byte colorTempMode, int option) { return get("picture_ColorTemp", item, index, colorTempMode, option); }
	@Implementation protected static int _picture_SetColorTemp(byte item, int index, byte colorTempMode, int value, int option) { return set(value, "picture_ColorTemp", item, index, colorTempMode, option); }
	@Implementation protected static int _picture_GetItemIndex(byte item, int srcID, int option) { return srcID; }
	@Implementation protected static int _picture_GetItem(byte item, int index, int option) { return get("picture_Item", item, index, option); }
	@Implementation protected static int _picture_SetItem(byte item, int index, int value, int option) { return set(value, "picture_Item", item, index, option); }

	@Implementation protected static byte _audio_GetAudioMode(int srcID, int option) { return (byte) get("audio_AudioMode", srcID, option); }
	@Implementation protected static int _audio_SetAudioMode(int srcID, byte value, int option) { return set(value, "audio_AudioMode", srcID, option); }
	@Implementation protected static int _audio_GetEqualizerIndex(int srcID, byte audioMode, int option) { return srcID; }
	@Implementation protected static int _audio_GetEqualizer(byte item, int index, byte audioMode, int option) { return get("audio_Equalizer", item, index, audioMode, option); }
	@Implementation protected static int _audio_SetEqualizer(byte item, int index, byte audioMode, int value, int option) { return set(value, "audio_Equalizer", item, index, audioMode, option); }
	@Implementation protected static int _audio_GetItemIndex(byte item, int srcID, int option) { return srcID; }
	@Implementation protected static int _audio_GetItem(byte item, int index, int option) { return get("audio_Item", item, index, option); }
	@Implementation protected static int _audio_SetItem(byte item, int index, int value, int option) { return set(value, "audio_Item", item, index, option); }

	@Implementation protected static int _atv_ScanChannelInit(byte mode) { return 0; }
	@Implementation protected static int _atv_ScanChannelStop() { return 0; }
	@Implementation protected static int _atv_ScanChannelDestroy() { return 0; }
	@Implementation protected static int _atv_SaveChannelList() { return 0; }

	@Implementation
	protected static int _atv_ScanFreq(long freq, byte scanlimit, byte band, byte colorsystem, byte soundsystem) {
		channels.add(new long[] {freq, colorsystem, soundsystem, 0});
		return 0;
	}

	@Implementation
	protected static int _atv_ClearChannelList() {
		channels.clear();
		return 0;
	}

	@Implementation protected static int _atv_GetChannelTotal() { return channels.size(); }
	@Implementation protected static int _atv_SetChannel(int channel) { currChannel = channel; return 0; }
	@Implementation protected static int _atv_GetCurrChannel() { return currChannel; }
	@Implementation protected static long _atv_GetChannelFreq(int channel) { return channels.get(channel)[0]; }
	@Implementation protected static int _atv_ChannelFineTune(int channel, long freq) { channels.get(channel)[0] = freq; return 0; }
	@Implementation protected static byte _atv_GetColorSystem(int channel) { return (byte) channels.get(channel)[1]; }
	@Implementation protected static void _atv_SetColorSystem(int channel, byte colorsystem) { channels.get(channel)[1] = colorsystem; }
	@Implementation protected static byte _atv_GetSoundSystem(int channel) { return (byte) channels.get(channel)[2]; }
	@Implementation protected static void _atv_SetSoundSystem(int channel, byte soundsystem) { channels.get(channel)[2] = soundsystem; }
	@Implementation protected static byte _atv_GetChannelStatus(int channel) { return (byte) channels.get(channel)[3]; }
	@Implementation protected static int _atv_SetChannelStatus(int channel, byte status) { channels.get(channel)[3] = status; return 0; }
	@Implementation protected static byte _atv_GetCurrColorSystem() { return (byte) channels.get(currChannel)[1]; }

	@Implementation protected static int _pc_AutoAdjust() { return 0; }
	@Implementation protected static int _pc_GetItem(byte item) { return get("pc_Item", item); }
	@Implementation protected static int _pc_SetItem(byte item, int value) { return set(value, "pc_Item", item); }
	@Implementation protected static int _adv_GetItemIndex(byte item, int srcID, int option) { return srcID; }
	@Implementation protected static int _adv_GetItem(byte item, int index, int option) { return get("adv_Item", item, index, option); }
	@Implementation protected static int _adv_SetItem(byte item, int index, int value, int option) { return set(value, "adv_Item", item, index, option); }
	@Implementation protected static byte _factory_GetLangEnable(byte item) { return (byte) get("factory_LangEnable", item); }
	@Implementation protected static byte _factory_GetSrcEnable(byte item) { return (byte) get("factory_SrcEnable", item); }
}
