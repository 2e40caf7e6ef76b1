/*
 * Wraps an Android NDEF tag and classifies it as Empty, Inited, Blocked or Unknown from the types
 * of the records cached on the tag when it was discovered. initialize and block each check that
 * status, append one external record to the in-memory message list, then write the whole list back
 * to the tag. The list is shared state: every write sends all of it in order, so the status check
 * must run before anything is appended. Results come back as promises that are already resolved
 * with this tag or rejected with the exception text.
 */
package com.ixlarex.spako.util.nfc;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.tech.Ndef;
import android.util.Base64;
import android.util.Log;

import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.util.BSUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdeferred2.Deferred;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;

/**
 * Класс - драйвер записи данных
 */
public class BSNFCTag implements IBSNFCTag {

    /**
     * Список сообщений в метке
     */
    private List<INFCMessage> _messages = new ArrayList<INFCMessage>();

    /**
     * Статус метки
     */
    private BSEMarkerStatus _status = BSEMarkerStatus.Empty;

    /**
     * Ndef метка
     */
    private Ndef _ndef;

    /**
     * Идентификатор
     */
    private long _id;

    /**
     * Log tag
     */
    private final String _logTag = BSNFCHelper.class.getName();

    /**
     * log tag
     *
     * @return
     */
    private String getLogTag() {
        return this._logTag;
    }

    /**
     * конструктор с параметрами
     *
     * @param ndef
     */
    public BSNFCTag(Ndef ndef) throws BSExeption {
        this._ndef = ndef;
        // The id is built from the tag's hardware id bytes, not from any record content.
        this._id = BSUtils.bytesToLong(ndef.getTag().getId());
        NdefRecord[] records = getRecords(ndef);
        // When the tag has no records, setMessages returns early and the status keeps its Empty
        // default.
        setMessages(records);
    }

    /**
     * Получить записи метки
     *
     * @throws BSExeption
     */
    private NdefRecord[] getRecords(Ndef ndef) throws BSExeption {
        if (ndef == null) {
            Log.d(this.getLogTag(), "BSNFCHelper.getRecords: ndef is null");
            throw new BSExeption("Некорректные данные", BSNFCHelper.NFC_INCORRECT_PARAMS);
        }
        // получаем закэшированное сообщение
        NdefMessage message = ndef.getCachedNdefMessage();
        // The cached message is the one read when the tag was discovered, so no I/O happens here;
        // a null message is treated as a tag with zero records.
        if (message == null) {
            // метка пустая
            return new NdefRecord[0];
        } else {
            //получаем записи сообщения
            return message.getRecords();
        }
    }

    /**
     * Установить статус
     *
     * @param bsEMarkerStatus
     */
    private void setStatus(BSEMarkerStatus bsEMarkerStatus) {
        _status = bsEMarkerStatus;
    }

    /**
     * Добавить сообщение в тег
     *
     * @param message
     */
    private void setMessage(NdefRecord message) {
        // Each raw record is wrapped in order, so list index matches record position on the tag.
        INFCMessage rec = new SimpleNFCMessage(message);
        _messages.add(rec);
    }

    /**
     * Проверить статус
     */
    private void checkStatus() {
        if (_messages.isEmpty()) {
            setStatus(BSEMarkerStatus.Empty);
            return;
        }
        // A single record with an empty type string counts as empty, and the list is cleared so a
        // later write does not send that record again.
        if (_messages.size() == 1 && _messages.get(0).getMessageType().equals("")) {
            setStatus(BSEMarkerStatus.Empty);
            _messages.clear();
            return;
        }
        // Example: one record of type "bstag:bs" gives Inited; "bstag:bs" then "bstag:mchs" gives
        // Blocked; the same two types in reverse order, or any other mix, give Unknown.
        if (_messages.size() == 1 && _messages.get(0).getMessageType().equals(SimpleNFCMessage.INIT_RECORD_TYPE)) {
            setStatus(BSEMarkerStatus.Inited);
            return;
        }
        if (_messages.size() == 2 && _messages.get(0).getMessageType().equals(SimpleNFCMessage.INIT_RECORD_TYPE)
                && _messages.get(1).getMessageType().equals(SimpleNFCMessage.BLOCK_RECORD_TYPE)) {
            setStatus(BSEMarkerStatus.Blocked);
            return;
        }
        setStatus(BSEMarkerStatus.Unknown);
    }

    /**
     * Получить данные записи в метку (текст и дата в Base64)
     *
     * @param msg
     * @return
     */
    private byte[] getBase64Msg(String msg) {
        // Example: "Init" followed by the Date.toString text of the current time, taken as
        // US-ASCII bytes and Base64-encoded with the default flags.
        return Base64.encode((msg + "" + new Date()).getBytes(StandardCharsets.US_ASCII), Base64.DEFAULT);
    }

    private void _writeTag() throws BSExeption {
        try {
            List<INFCMessage> msgs = getMessages();
            // One external record per message, in list order, so the init record stays first and
            // the block record second, the order checkStatus expects.
            NdefRecord[] recordsArr = new NdefRecord[msgs.size()];
            for (int i = 0; i < msgs.size(); i++) {
                recordsArr[i] = NdefRecord.createExternal(
                        msgs.get(i).getDomain(),
                        msgs.get(i).getType(),
                        msgs.get(i).getData()
                );
            }
            NdefMessage messageNew = new NdefMessage(recordsArr);
            Ndef ndef = this.getNdef();
            // Any failure from connect or write is caught and rethrown as a BSExeption with a
            // generic text, after the original stack trace is printed.
            ndef.connect();
            ndef.writeNdefMessage(messageNew);
            ndef.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new BSExeption("Ошибка записи метки");
        }
    }

    /**
     * Произвести иницализацию
     *
     * @throws BSExeption
     */
    private void _init() throws BSExeption {
        // Only an Empty tag can be initialized; the new message is appended in memory, and nothing
        // reaches the tag until _writeTag runs.
        switch (getStatus()) {
            case Inited:
                throw new BSExeption("ОПС! Метка уже инициализирована");
            case Blocked:
                throw new BSExeption("ОПС! Метка уже заблокирована");
            case Empty:
                InitNFCMessage initMessage = new InitNFCMessage();
                initMessage.setData(this.getBase64Msg("Init"));
                _messages.add(initMessage);
                break;
            default:
                throw new BSExeption("Неизвестная метка");
        }
    }

    @Override
    public String checkBlock() {
        // Returns null only for Inited; Empty and Unknown both yield the same unknown-tag text.
        switch (getStatus()) {
            case Inited:
                return null;
            case Blocked:
                return "ОПС! Метка уже заблокирована";
            default:
                return "Неизвестная метка";
        }
    }

    /**
     * Произвести блокировку
     *
     * @throws BSExeption
     */
    private void _block() throws BSExeption {
        // Reuses checkBlock, so callers can test the same precondition before calling block.
        String checkError = checkBlock();
        if (checkError != null) {
            throw new BSExeption(checkError);
        }
        MCHSNFCMessage blockMessage = new MCHSNFCMessage();
        blockMessage.setData(this.getBase64Msg("Block"));
        _messages.add(blockMessage);
    }

    /**
     * geters
     *
     * @return
     */

    public Ndef getNdef() {
        return _ndef;
    }

    @Override
    public long getId() {
        return _id;
    }

    private void setId(long id) {
        _id = id;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it change what _writeTag
     * writes.
     */
    public List<INFCMessage> getMessages() {
        return _messages;
    }

    public void setMessages(NdefRecord[] messages) {
        // Existing messages are not cleared, so each call appends to the list and then recomputes
        // the status.
        if (messages == null || messages.length == 0) {// no records in the tag
            return;
        }
        for (NdefRecord m : messages) {
            this.setMessage(m);
        }
        //check status
        this.checkStatus();
    }

    @Override
    public BSEMarkerStatus getStatus() {
        return this._status;
    }

    @Override
    public Promise<IBSNFCTag, String, Void> initialize() {
        // The deferred is settled before the method returns, so the promise handed back has
        // already completed.
        Deferred<IBSNFCTag, String, Void> deferred = new DeferredObject<IBSNFCTag, String, Void>();
        Promise<IBSNFCTag, String, Void> ret = deferred.promise();
        try {
            this._init();
            this._writeTag();
            deferred.resolve(this);
        } catch (BSExeption bsExeption) {
            bsExeption.printStackTrace();
            deferred.reject(bsExeption.getMessage());
        }
        return ret;
    }

    @Override
    public Promise<IBSNFCTag, String, Void> block() {
        // Same flow as initialize, with the Inited precondition checked by _block.
        Deferred<IBSNFCTag, String, Void> deferred = new DeferredObject<IBSNFCTag, String, Void>();
        Promise<IBSNFCTag, String, Void> ret = deferred.promise();
        try {
            this._block();
            this._writeTag();
            deferred.resolve(this);
        } catch (BSExeption bsExeption) {
            bsExeption.printStackTrace();
            deferred.reject(bsExeption.getMessage());
        }
        return ret;
    }

    @Override
    public Promise<IBSNFCTag, String, Void> cleanMarker() {
        Deferred<IBSNFCTag, String, Void> deferred = new DeferredObject<IBSNFCTag, String, Void>();
        Promise<IBSNFCTag, String, Void> ret = deferred.promise();

        // Always rejected; the tag is never touched.
        deferred.reject("NDEF метки не очищаются");
        return ret;
    }

}
