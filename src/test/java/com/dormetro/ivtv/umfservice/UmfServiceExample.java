/*
 * Calls UmfService through its IUmfService interface and prints each result. It sets and reads
 * back the input source and a picture mode, scans two analogue frequencies, then lists every
 * stored channel with its frequency.
 */
package com.dormetro.ivtv.umfservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A binder client of UmfService: run with mvn -q test -Dtest=UmfServiceExample */
@RunWith(RobolectricTestRunner.class)
public class UmfServiceExample {
	@Test
	public void run() throws Exception {
		// The service lives in this process, so asInterface hands back a local interface and the
		// calls below reach it without a Parcel.
		IUmfService tv = IUmfService.Stub.asInterface(new UmfService());
		System.out.println("tvctl_SetSource(2) -> " + tv.tvctl_SetSource(2, (byte) 0));
		System.out.println("tvctl_GetCurrSrcID() -> " + tv.tvctl_GetCurrSrcID());
		System.out.println("picture_SetPicMode(2, 3) -> " + tv.picture_SetPicMode(2, (byte) 3, 0));
		System.out.println("picture_GetPicMode(2) -> " + tv.picture_GetPicMode(2, 0));
		tv.atv_ScanChannelInit((byte) 0);
		tv.atv_ScanFreq(48250000L, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
		tv.atv_ScanFreq(55250000L, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
		// The total read next counts the channels that the two ScanFreq calls stored, one per
		// scanned frequency.
		tv.atv_ScanChannelStop();
		int total = tv.atv_GetChannelTotal();
		System.out.println("atv_GetChannelTotal() -> " + total);
		for (int channel = 0; channel < total; channel++) {
			System.out.println("atv_GetChannelFreq(" + channel + ") -> " + tv.atv_GetChannelFreq(channel));
		}
	}
}
