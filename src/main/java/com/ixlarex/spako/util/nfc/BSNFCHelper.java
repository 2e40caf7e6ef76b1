/*
 * Wraps the device's NFC adapter for one activity and routes NfcA tags to a single pending read.
 * The constructor builds a pending intent back to the owner activity and a tech-discovered filter,
 * and Enable and Disable switch foreground dispatch on or off with them. readMessage arms a read
 * and returns a promise. The activity must pass each new intent to OnNewIntent, which disarms the
 * read, wraps the tag in BSNfcA and resolves or rejects that promise. A static flag, shared by all
 * instances, records whether an adapter was found.
 */
package com.ixlarex.spako.util.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.FormatException;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;

import com.ixlarex.spako.BLL.services.BSRSAPublicKeyService;
import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.data.interfaces.result.BSEResultType;
import com.ixlarex.spako.data.interfaces.result.IBSResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdeferred2.Deferred;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;

public class BSNFCHelper implements IBSNFCHelper {

    /**
     * Shared by all instances. The constructor clears it when the device has no NFC adapter, and
     * only the public setter sets it back.
     */
    private static boolean _isGlobalEnable = true;
    private final String _logTag = this.getClass().getClass().getName();
    private String strFilterAction = NfcAdapter.ACTION_TECH_DISCOVERED;
    private IntentFilter nfcFilterAction;
    private String[][] techLists;
    private PendingIntent nfcPi;
    private NfcAdapter _adapter;
    private BSENFCAction _curAction = BSENFCAction.None;
    private Activity _owner;
    private ArrayList<IBSResult<BSNFCEventData>> NFCMarkerListeners = new ArrayList<>();
    private Deferred<IBSNFCTag, String, Void> _readDef;
    private BSRSAPublicKeyService _rsaPublicKeyService;

    public static final String NFC_INCORRECT_PARAMS = "NFC_INCORRECT_PARAMS";
    public static final String NFC_NOT_AVALABLE = "NFC_NOT_AVALABLE";
    public static final String NFC_IS_DISABLED = "NFC_IS_DISABLED";

    public class BSNFCEventData {

        private BSNFCTag bsnfcTag;
        private BSENFCAction action;

        public BSNFCTag getBSNfcTag() {
            return bsnfcTag;
        }

        public BSENFCAction getAction() {
            return action;
        }

        public BSNFCEventData(BSNFCTag bsnfcTag, BSENFCAction action) {
            this.bsnfcTag = bsnfcTag;
            this.action = action;
        }
    }

    public interface INFCActionListener {
        void onAction(BSNFCEventData data);
    }

    public enum BSENFCAction {
        None ( 0 ),
        Read ( 1 ),
        Init ( 2 ),
        Block ( 3 ),
        Error ( 4 );

        private int _value;
        BSENFCAction(int value) {
            this._value = value;
        }
    }

    public static boolean getIsGlobalEnable() {
        return _isGlobalEnable;
    }

    public static void setIsGlobalEnable(boolean value) {
        _isGlobalEnable = value;
    }

    public BSNFCHelper(Activity owner, BSRSAPublicKeyService rsaPublicKeyService) throws BSExeption {
        _owner = owner;
        Context context = _owner.getApplicationContext();
        _adapter = NfcAdapter.getDefaultAdapter(context);
        // A null adapter means the device has no NFC, so the global flag is cleared before
        // throwing with the NFC_NOT_AVALABLE code.
        if (_adapter == null) {
            setIsGlobalEnable(false);
            throw new BSExeption("NFC устройство не доступно", NFC_NOT_AVALABLE);
        }

        Intent intent = new Intent(context, _owner.getClass());
        // With SINGLE_TOP, Android delivers tag intents to the running owner instance through its
        // onNewIntent instead of starting a new activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        nfcPi = PendingIntent.getActivity(context, 0, intent, 0);

        nfcFilterAction = new IntentFilter(strFilterAction);
        nfcFilterAction.addCategory(Intent.CATEGORY_DEFAULT);

        // Dispatch is limited to tags exposing NfcA. The inner array lists techs that must all be
        // present on a tag.
        techLists = new String[][]{ new String[] { NfcA.class.getName() } };

        _rsaPublicKeyService = rsaPublicKeyService;
    }

    @Override
    public void Enable() throws BSExeption {
        // Throws NFC_IS_DISABLED when NFC is switched off. Android only allows foreground dispatch
        // while the owner is resumed, and it must be disabled before the owner pauses.
        checkEnableAdapter();
        _adapter.enableForegroundDispatch(_owner, nfcPi, new IntentFilter[] { nfcFilterAction }, techLists);
    }

    @Override
    public void Disable() throws BSExeption {
        checkEnableAdapter();
        _adapter.disableForegroundDispatch(_owner);
    }

    @Override
    public void OnNewIntent(Intent intent) throws IOException, FormatException {
        if (_curAction != BSENFCAction.Read) {
            return;
        }
        if (strFilterAction.equals(intent.getAction())) {
            try {
                // The action is reset before parsing. A later tag, including one after a failure,
                // is then ignored until readMessage is called again.
                BSENFCAction action = _curAction;
                _curAction = BSENFCAction.None;
                ParseTag(intent.getParcelableExtra(NfcAdapter.EXTRA_TAG), action);
            } catch (Exception ex) {
                BSSpakoApp.toastShowLong(ex.getMessage());
                ex.printStackTrace();

                // A parsing failure is shown as a toast and becomes a rejection carrying the
                // exception message.
                if (_readDef != null) {
                    _readDef.reject(ex.getMessage());
                }
            }
        }
    }

    @Override
    public Promise<IBSNFCTag, String, Void> readMessage() {
        // A second call before a tag arrives replaces the deferred, and the earlier promise is
        // left unsettled.
        _curAction = BSENFCAction.Read;
        _readDef = new DeferredObject<IBSNFCTag, String, Void>();

        return _readDef.promise();
    }

    private String getLogTag() {
        return _logTag;
    }

    private void checkEnableAdapter() throws BSExeption {

        if (!_adapter.isEnabled()) {
            throw new BSExeption("NFC устройство выключено", NFC_IS_DISABLED);
        }
    }

    private void addNFCMarkerListener(IBSResult<BSNFCEventData> listener) {
        NFCMarkerListeners.add(listener);
    }

    private void removeNFCMarkerListener(INFCActionListener listener) {
        NFCMarkerListeners.remove(listener);
    }

    public void clearNFCMarkerListener() {
        NFCMarkerListeners.clear();
    }

    /**
     * Notifies every registered listener: an Error type calls onError and Success calls onSuccess
     * with obj. Any other type notifies no one.
     */
    private void fireEvent(BSNFCEventData obj, BSEResultType _ResultType) {
        for(IBSResult<BSNFCEventData> listener : NFCMarkerListeners) {
            switch (_ResultType) {
                case Error:

                    String strErrorMsg = "";
                    listener.onError(strErrorMsg);
                    break;
                case Success:
                    listener.onSuccess(obj);
                    break;
            }
        }
    }

    private void readAction(IBSNFCTag marker) throws BSExeption {
        if (_readDef != null) {
            _readDef.resolve(marker);
        }
    }

    private void ParseTag(Tag mTag, BSENFCAction action)
            throws Exception {
        List<String> techList = Arrays.asList(mTag.getTechList());

        // The tag is always wrapped as BSNfcA whatever its tech list holds. Only the Read action
        // is handled, and it resolves the pending read with this wrapper.
        IBSNFCTag marker = new BSNfcA(mTag, _rsaPublicKeyService);

        switch (action) {
            case Read:
                readAction(marker);
                break;
        }
    }
}
