/*
 * Exercises UmfService under Robolectric by writing values through IUmfService and reading them
 * back, one test per area: source and app state, events and keys, picture, audio, analogue
 * channels, and PC, advanced and factory settings. Settings that take an index are written and
 * read with the index that the matching *Index getter returned. The last test sends every call
 * through a Parcel and onTransact to check marshalling.
 */
package com.dormetro.ivtv.umfservice;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UmfServiceTest {
	private IUmfService tv;

	@Before
	public void setUp() throws RemoteException {
		tv = new UmfService();
		// The channel list is held in static state that outlives each UmfService, so it is emptied
		// first; this makes channel counts and indices start at 0.
		tv.atv_ClearChannelList();
	}

	@Test
	public void sourceAndTvState() throws RemoteException {
		// 0 is the success code these calls return.
		assertEquals(0, tv.tvctl_SetSource(3, (byte) 0));
		assertEquals(3, tv.tvctl_GetCurrSrcID());
		assertEquals(0, tv.tv_SaveDataCell());
		assertEquals(0, tv.tv_GetSignalStatus());
		assertEquals(0, tv.tvapp_DisplayTV((byte) 1));
		tv.tvapp_SetAppMode(1, 3);
		assertEquals(1, tv.tvapp_IsAppMode());
		tv.tvapp_SetAppMode(0, 3);
		assertEquals(0, tv.tvapp_IsAppMode());
		assertEquals(0, tv.tvapp_SetActivityStatus(2, 1));
	}

	@Test
	public void eventsAndKeys() throws RemoteException {
		assertEquals(0, tv.event_Send(7, 1));
		assertEquals(0, tv.event_OnKeyDown(19));
		assertEquals(0, tv.event_OnKeyDownToMouse(21, 2));
	}

	@Test
	public void picture() throws RemoteException {
		tv.picture_SetPicMode(1, (byte) 200, 0);
		// 200 does not fit a signed byte and is stored as -56, so comparing with (byte) 200 checks
		// that the negative value survives the int store and the byte read.
		assertEquals((byte) 200, tv.picture_GetPicMode(1, 0));
		// Nothing was set for source 2, so the getter falls back to 0.
		assertEquals(0, tv.picture_GetPicMode(2, 0));
		// The returned index is part of the key the value is stored under, so the set and the get
		// must pass the same index.
		int index = tv.picture_GetPicColorIndex(1, (byte) 2, 0);
		tv.picture_SetPicColor((byte) 0, index, (byte) 2, 55, 0);
		assertEquals(55, tv.picture_GetPicColor((byte) 0, index, (byte) 2, 0));
		index = tv.picture_GetPicAdvancedPQIndex(1, (byte) 2, 0);
		tv.picture_SetPicAdvancedPQ((byte) 1, index, (byte) 2, 4, 0);
		assertEquals(4, tv.picture_GetPicAdvancedPQ((byte) 1, index, (byte) 2, 0));
		tv.picture_SetColorTempMode(1, (byte) 3, 0);
		assertEquals(3, tv.picture_GetColorTempMode(1, 0));
		index = tv.picture_GetColorTempIndex(1, (byte) 3, 0);
		tv.picture_SetColorTemp((byte) 0, index, (byte) 3, 128, 0);
		assertEquals(128, tv.picture_GetColorTemp((byte) 0, index, (byte) 3, 0));
		index = tv.picture_GetItemIndex((byte) 5, 1, 0);
		tv.picture_SetItem((byte) 5, index, 9, 0);
		assertEquals(9, tv.picture_GetItem((byte) 5, index, 0));
	}

	@Test
	public void audio() throws RemoteException {
		tv.audio_SetAudioMode(1, (byte) 2, 0);
		assertEquals(2, tv.audio_GetAudioMode(1, 0));
		int index = tv.audio_GetEqualizerIndex(1, (byte) 2, 0);
		tv.audio_SetEqualizer((byte) 3, index, (byte) 2, -6, 0);
		assertEquals(-6, tv.audio_GetEqualizer((byte) 3, index, (byte) 2, 0));
		index = tv.audio_GetItemIndex((byte) 1, 1, 0);
		tv.audio_SetItem((byte) 1, index, 30, 0);
		assertEquals(30, tv.audio_GetItem((byte) 1, index, 0));
	}

	@Test
	public void analogueChannels() throws RemoteException {
		tv.atv_ScanChannelInit((byte) 0);
		tv.atv_ScanFreq(48250000L, (byte) 0, (byte) 0, (byte) 1, (byte) 2);
		// 5000000000 is above Integer.MAX_VALUE (2147483647), so this channel shows whether a
		// frequency survives as a full long.
		tv.atv_ScanFreq(5000000000L, (byte) 0, (byte) 0, (byte) 3, (byte) 4);
		tv.atv_ScanChannelStop();
		tv.atv_ScanChannelDestroy();
		assertEquals(0, tv.atv_SaveChannelList());
		// Two ScanFreq calls give two channels, numbered 0 and 1 in scan order.
		assertEquals(2, tv.atv_GetChannelTotal());
		assertEquals(5000000000L, tv.atv_GetChannelFreq(1));
		// Fine tuning replaces the frequency stored for channel 0.
		tv.atv_ChannelFineTune(0, 48300000L);
		assertEquals(48300000L, tv.atv_GetChannelFreq(0));
		tv.atv_SetChannelStatus(0, (byte) 1);
		assertEquals(1, tv.atv_GetChannelStatus(0));
		tv.atv_SetColorSystem(1, (byte) 5);
		tv.atv_SetSoundSystem(1, (byte) 6);
		assertEquals(6, tv.atv_GetSoundSystem(1));
		// Selecting channel 1 makes GetCurrColorSystem report that channel's colour system, 5,
		// while channel 0 keeps the 1 it was scanned with.
		tv.atv_SetChannel(1);
		assertEquals(1, tv.atv_GetCurrChannel());
		assertEquals(5, tv.atv_GetCurrColorSystem());
		assertEquals(1, tv.atv_GetColorSystem(0));
		tv.atv_ClearChannelList();
		assertEquals(0, tv.atv_GetChannelTotal());
	}

	@Test
	public void pcAdvancedAndFactory() throws RemoteException {
		assertEquals(0, tv.pc_AutoAdjust());
		tv.pc_SetItem((byte) 2, 40);
		assertEquals(40, tv.pc_GetItem((byte) 2));
		int index = tv.adv_GetItemIndex((byte) 1, 4, 0);
		tv.adv_SetItem((byte) 1, index, 7, 0);
		assertEquals(7, tv.adv_GetItem((byte) 1, index, 0));
		// Index 5 was never written, so the getter returns 0.
		assertEquals(0, tv.adv_GetItem((byte) 1, 5, 0));
		// Factory flags are never set in these tests, so both read as 0.
		assertEquals(0, tv.factory_GetLangEnable((byte) 0));
		assertEquals(0, tv.factory_GetSrcEnable((byte) 0));
	}

	/** A client in another process reaches the service through the Proxy and onTransact. */
	@Test
	public void remoteCallsAreMarshalled() throws RemoteException {
		final UmfService service = new UmfService();
		// A bare Binder with no attached interface makes asInterface return a Proxy, whose calls
		// are written to a Parcel and delivered here by transact. Forwarding them to
		// service.transact runs UmfService's own unmarshalling.
		IUmfService remote = IUmfService.Stub.asInterface(new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return service.transact(code, data, reply, flags);
			}
		});
		// A negative byte and a frequency beyond int range both have to cross the Parcel
		// unchanged.
		remote.atv_ScanFreq(5000000000L, (byte) 0, (byte) 0, (byte) -1, (byte) 2);
		assertEquals(5000000000L, remote.atv_GetChannelFreq(0));
		assertEquals(-1, remote.atv_GetColorSystem(0));
		remote.atv_SetSoundSystem(0, (byte) 7);
		// Reading the service directly shows that the proxied set changed the service's own state.
		assertEquals(7, service.atv_GetSoundSystem(0));
	}
}
