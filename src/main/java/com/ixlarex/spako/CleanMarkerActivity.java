/*
 * Screen that waits for an NFC marker and erases it, then waits again after every failure until
 * the user leaves with the exit button.
 */
package com.ixlarex.spako;

import android.os.Bundle;
import android.view.View;

import com.ixlarex.spako.util.nfc.BSNFCHelper;
import com.ixlarex.spako.util.nfc.IBSNFCTag;

import org.jdeferred2.Promise;

public class CleanMarkerActivity extends NFCActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marker_clean);

		startCleanMarker();
	}

	/**
	 * Returns the parent's helper unchanged; when it is null, the user is also told by a toast.
	 */
	@Override
	public BSNFCHelper getNfcHelper() {
		BSNFCHelper nfcHelper = super.getNfcHelper();
		if(nfcHelper == null) {
			BSSpakoApp.toastShowLong("NFC устройство не доступно");
		}
		return nfcHelper;
	}

	private void startCleanMarker() {
		if(!BSNFCHelper.getIsGlobalEnable()) return;
		BSNFCHelper nfcHelper = getNfcHelper();
		if(nfcHelper == null) return;

		BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.init_attach_marker));
		// pipe runs cleanMarker only after a marker has been read, and a failure in either step
		// reaches the failure handler.
		Promise<IBSNFCTag, String, Void> res = nfcHelper
				.readMessage().pipe(readMarker -> readMarker.cleanMarker());

		// on failure show the error and wait for the next marker
		res
				.then(rdObj -> BSSpakoApp.toastShow("Метка успешно очищена"),
				      fObj -> {
					      BSSpakoApp.toastShowLong(fObj);
					      startCleanMarker();
				      }
				);
	}

	public void btnExitClick(View view) {
		// With NFC globally off only finish runs; with it on, a missing helper returns before
		// finish, so the screen stays open.
		if (BSNFCHelper.getIsGlobalEnable()) {
			BSNFCHelper nfcHelper = getNfcHelper();
			if (nfcHelper == null) return;
			nfcHelper.clearNFCMarkerListener();
		}

		this.finish();
	}

}
