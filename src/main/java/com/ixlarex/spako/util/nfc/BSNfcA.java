/*
 * Wraps an NFC-A tag as a marker. The constructor reads the tag's first pages into the byte cache
 * _memory, derives a seven-byte id from it and classifies the tag as Empty, Inited or Unknown. All
 * reads and read-modify-write helpers work on that cache. Writes go straight to the tag with WRITE
 * commands, over a connection that the calling method opens and closes. initialize fetches signing
 * data from BSApi for the id and, if the tag is Empty, writes the INIT status, the signature,
 * password, PACK, AUTH0, access byte, chc and version. cleanMarker zeroes a run of user pages.
 */
package com.ixlarex.spako.util.nfc;

import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.util.Base64;

import com.ixlarex.spako.BLL.services.BSRSAPublicKeyService;
import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.data.dc.BsSignMarkerInfo;
import com.ixlarex.spako.util.BSUtils;
import com.ixlarex.spako.util.net.BSApi;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import org.jdeferred2.Deferred;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;

public class BSNfcA implements IBSNFCTag {
    /**
     * Filled by BSNfcA_MembersInjector; the signature check uses _rsaPublicKeyService from the
     * constructor instead.
     */
    @Inject
    BSRSAPublicKeyService publicKeyService;
    private long _id;
    private BSEMarkerStatus _status = BSEMarkerStatus.Empty;
    /**
     * Page numbers in the tag's map of 4-byte pages: user pages run from 4 to 39 and status is
     * page 7. A 32-page signature fills pages 8 to 39. Pages 41 to 44 hold AUTH0, access, password
     * and PACK.
     */
    private final int START_USER_MEMORY_PAGE = 4;
    private final int END_USER_MEMORY_PAGE = 39;
    private final int CHC_MEMORY_PAGE = 5;
    private final int VERSION_MEMORY_PAGE = 6;
    private final int STATUS_MEMORY_PAGE = 7;
    private final int START_PWD_PROTECT_MEMORY_PAGE = 5;
    private final int CERT_MEMORY_PAGE = 8;
    private final int AUTH0_MEMORY_PAGE = 41;
    private final int ACCESS_MEMORY_PAGE = 42;
    private final int PWD_MEMORY_PAGE = 43;
    private final int PACK_MEMORY_PAGE = 44;
    /**
     * Snapshot taken once in readPages; it does not track later writes, so read-modify-write
     * helpers merge new bytes into the values as first read.
     */
    private byte[] _memory;
    private byte[] _systemPages;
    private ArrayList<byte[]> _userPages = new ArrayList<>();
    private int _startDataPage = -1;
    private NfcA _nfcA;
    private BSRSAPublicKeyService _rsaPublicKeyService;
    private int _maxTransceiveLength;
    private int _maxPageLength;
    private int _bytePageLength;

    /**
     * Does blocking tag I/O: the tag must still be in range, and an IOException from the read
     * propagates to the caller. NfcA.get returns null for a tag without NFC-A support, which is
     * turned into a BSExeption.
     */
    public BSNfcA(Tag tag, BSRSAPublicKeyService rsaPublicKeyService) throws BSExeption, IOException {
        this._nfcA = NfcA.get(tag);
        if (this._nfcA != null) {
            this._rsaPublicKeyService = rsaPublicKeyService;
            this._maxTransceiveLength = this._nfcA.getMaxTransceiveLength();
            // 45 pages of 4 bytes, so the cache is 180 bytes.
            this._maxPageLength = 45;
            this._bytePageLength = 4;
            this.readPages(this._nfcA);
        } else
            throw new BSExeption("Incorrect marker type");
    }

    private void setId(long id) {
        this._id = id;
    }

    private void setStatus(BSEMarkerStatus status) {
        this._status = status;
    }

    /**
     * Pages 0 and 1 give eight bytes; dropping index 3 leaves seven, so sn holds serial[0..2]
     * followed by serial[4..7], which BSUtils.bytesToLong turns into the id.
     */
    private void readId() {
        byte[] serial = Arrays.copyOfRange(this._memory, 0, 8);
        byte[] sn = new byte[7];
        // byte 3 of the serial block is a check byte and is skipped
        for (int i = 0, writeByte = 0; i < serial.length; i++) {
            if (i != 3) {
                writeByte = i > 3 ? i - 1 : i;
                sn[writeByte] = serial[i];
                writeByte++;
            }
        }
        this.setId(BSUtils.bytesToLong(sn));
    }

    /**
     * The empty test runs first: an all-zero page 7 can never read as INIT. Inited needs both the
     * INIT text and a signature that verifies. Anything else is Unknown, and nothing in this class
     * assigns Blocked.
     */
    private void checkStatus() throws BSExeption, UnsupportedEncodingException {
        if (this.checkIsEmpty()) {
            this.setStatus(BSEMarkerStatus.Empty);
        } else {
            if (this.checkIsInited()) {
                this.setStatus(BSEMarkerStatus.Inited);
            } else {
                this.setStatus(BSEMarkerStatus.Unknown);
            }
        }
    }

    private void readPages(NfcA tag) throws IOException, BSExeption {
        ArrayList<byte[]> userData = new ArrayList<>();
        try {
            tag.connect();
            // Reads start at pages 0, 4, ..., 40, so eleven 16-byte replies fill 176 bytes and the
            // last four bytes stay zero; the break stops a reply that would overrun the buffer.
            byte[] memory = new byte[this._maxPageLength * this._bytePageLength];
            byte[] pageBlock;
            byte pageOffset;
            // READ (0x30) returns four pages per call
            for (int i = 0, writeByte = 0; i < this._maxPageLength - 1; i += 4) {
                pageOffset = (byte) (i & 0xFF);
                pageBlock = tag.transceive(new byte[]{(byte) 0x30, pageOffset});
                for (int j = 0; j < pageBlock.length; j++) {
                    memory[writeByte] = pageBlock[j];
                    writeByte++;
                    if (writeByte > memory.length - 1) {
                        break;
                    }
                }
            }
            this._memory = memory;
        } finally {
            // Closing in finally releases the connection even when a read throws; readId and
            // checkStatus then work only on the cache.
            tag.close();
        }
        this.readId();
        this.checkStatus();
    }

    /**
     * Only Empty passes; every other state throws a BSExeption with its own message, so initialize
     * never writes over a non-empty tag.
     */
    private void _checkInit() throws BSExeption {
        switch (this.getStatus()) {
            case Empty:
                break;
            case Blocked:
                throw new BSExeption("ОПС! Метка уже заблокирована");
            case Inited:
                throw new BSExeption("ОПС! Метка уже инициализирована");
            default:
                throw new BSExeption("Неизвестная метка");
        }
    }

    /**
     * Turns the message from checkBlock into an exception; a null message means the tag is Inited.
     */
    private void _checkBlock() throws BSExeption {
        String error = checkBlock();
        if (error != null)
            throw new BSExeption(error);
    }

    /**
     * Page index times 4 gives the byte offset: getBytes(6, 1) copies bytes 24 to 27. An index of
     * 45 with a count of 0 passes both checks and yields an empty array.
     */
    private byte[] getBytes(int memoryPageIndex, int pageCount) throws BSExeption {
        if (memoryPageIndex > this._maxPageLength || memoryPageIndex < 0) {
            throw new BSExeption("Incorrect parameter pageNumber");
        }
        if (memoryPageIndex + pageCount > this._maxPageLength) {
            throw new BSExeption("Incorrect parameter pageCount");
        }
        int from = memoryPageIndex * this._bytePageLength;
        int to = (memoryPageIndex + pageCount) * this._bytePageLength;
        return Arrays.copyOfRange(this._memory, from, to);
    }

    /**
     * Limits reads to pages 4 to 39. For example, (8, 32) ends on page 39 and is accepted, but (8,
     * 33) is rejected.
     */
    private byte[] getUserBytes(int userMemoryPageIndex, int pageCount) throws BSExeption {
        if (userMemoryPageIndex < START_USER_MEMORY_PAGE || userMemoryPageIndex > END_USER_MEMORY_PAGE) {
            throw new BSExeption("Incorrect user page number");
        }
        if (userMemoryPageIndex + pageCount - 1 > END_USER_MEMORY_PAGE) {
            throw new BSExeption("Incorrect parameter pageCount");
        }
        return this.getBytes(userMemoryPageIndex, pageCount);
    }

    /**
     * Decodes one cached page as UTF-8 and compares it with value, ignoring case; any exception,
     * including a bad page number, gives false.
     */
    private boolean findPageByValue(String value, int userPageNumber) {
        try {
            byte[] byteString = getUserBytes(userPageNumber, 1);
            String initStr = new String(byteString, "UTF-8");
            return value.toUpperCase().equals(initStr.toUpperCase());
        } catch (Exception bsExeption) {
            bsExeption.printStackTrace();
            return false;
        }
    }

    /**
     * A tag counts as empty only when all four bytes of page 7 are zero.
     */
    private boolean checkIsEmpty() throws BSExeption {
        byte[] statusPage = this.getUserBytes(STATUS_MEMORY_PAGE, 1); //ToDo проверяем чтобы все были нулевые
        for (int i = 0; i < statusPage.length; i++) {
            if (statusPage[i] != (byte) 0) {
                return false;
            }
        }
        return true;
    }

    private boolean checkIsInited() throws BSExeption, UnsupportedEncodingException {
        boolean isInit = this.findPageByValue("INIT", STATUS_MEMORY_PAGE);
        if (!isInit) {
            return false;
        }
        // 8 * 4 = 32 pages, that is 128 bytes from page 8 through page 39.
        byte[] cert = this.getUserBytes(CERT_MEMORY_PAGE, 8 * this._bytePageLength);
        // The signed message is the decimal id followed by "1": id 1234 gives the UTF-8 bytes of
        // "12341".
        byte[] bytes = (this.getId() + "1").getBytes("UTF-8");
        return this._rsaPublicKeyService.verifySignSHA256(bytes, cert);
    }

    private boolean checkIsBlocked() throws BSExeption, UnsupportedEncodingException {
        return this.checkIsInited();
    }

    /**
     * Splits data into 4-byte pages and zero-pads the last one: six bytes b0..b5 give
     * [b0,b1,b2,b3] and [b4,b5,0,0].
     */
    private ArrayList<byte[]> bytesToPages(byte[] data) throws BSExeption {
        if (data == null || data.length == 0) {
            throw new BSExeption("Incorrect parameter data");
        }
        byte[] item = new byte[]{0, 0, 0, 0};
        int count = 0;
        ArrayList<byte[]> res = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            if (count == 0) {
                item = new byte[]{0, 0, 0, 0};
            }
            item[count] = data[i];
            // A page is closed after its fourth byte or after the last input byte, whichever comes
            // first.
            if (count != 3 && i != data.length - 1) {
                count++;
            } else {
                res.add(item);
                item = new byte[]{0, 0, 0, 0};
                count = 0;
            }
        }
        return res;
    }

    /**
     * Sends PWD_AUTH (0x1B) with the first four bytes of pwd and compares the first two reply
     * bytes with chk. pwd must encode to at least four bytes and chk to at least two.
     */
    private boolean pwd_ath(NfcA nfc, String pwd, String chk) throws IOException {
        byte[] initString = pwd.getBytes("UTF-8");
        byte[] response = nfc.transceive(new byte[]{(byte) 0x1B, initString[0], initString[1], initString[2], initString[3]});
        byte[] _chk = chk.getBytes("UTF-8");
        return response[0] == _chk[0] && response[1] == _chk[1];
    }

    /**
     * The caller must connect nfc first. Pages are written one by one, so a failure midway leaves
     * the earlier pages already written. For example, a start of 44 with 8 bytes makes 2 pages, 46
     * > 45, and is rejected.
     */
    private void writeBytes(NfcA nfc, int startIndexPage, byte[] data) throws BSExeption, IOException {
        if (startIndexPage > this._maxPageLength || startIndexPage < 0) {
            throw new BSExeption("Incorrect parameter startIndexPage");
        }
        if (data == null || data.length == 0) {
            throw new BSExeption("Incorrect parameter data");
        }
        ArrayList<byte[]> res = this.bytesToPages(data);
        if (res.size() + startIndexPage > this._maxPageLength) {
            throw new BSExeption("Incorrect parameter data length");
        }

        if (!nfc.isConnected()) {
            throw new BSExeption("Connection lost");
        }
        for (int i = 0; i < res.size(); i++) {
            byte[] item = res.get(i);
            // WRITE (0xA2) takes the page number and exactly four data bytes.
            nfc.transceive(new byte[]{(byte) 0xA2, (byte) (startIndexPage & 0xFF), item[0], item[1], item[2], item[3]});
            startIndexPage++;
        }
    }

    private void writeUserBytes(int startIndexPage, byte[] data) {
        //ToDo Написать функцию записи в юзер память
    }

    /**
     * Replaces byte 0 of page 6 and writes the other three bytes back as they were cached.
     */
    private void setVersion(NfcA nfc, byte version) throws IOException, BSExeption {
        byte[] pageVersion = this.getBytes(VERSION_MEMORY_PAGE, 1);
        pageVersion[0] = version;
        this.writeBytes(nfc, VERSION_MEMORY_PAGE, pageVersion);
    }

    /**
     * Same read-modify-write for page 42: byte 0 becomes 31 and the rest keep their cached values.
     */
    private void setAccess(NfcA nfc) throws BSExeption, IOException {
        byte[] pageAccess = this.getBytes(ACCESS_MEMORY_PAGE, 1);
        pageAccess[0] = (byte) 31;
        this.writeBytes(nfc, ACCESS_MEMORY_PAGE, pageAccess);
    }

    /**
     * Writes chc's UTF-8 bytes from page 5 on; more than four bytes spill into page 6 and beyond.
     */
    private void setChc(NfcA nfc, String chc) throws BSExeption, IOException {
        byte[] chcBytes = chc.getBytes("UTF-8");
        this.writeBytes(nfc, CHC_MEMORY_PAGE, chcBytes);
    }

    /**
     * Writes the password from page 43, then the first two PACK bytes over the cached page 44.
     * Next it sets byte 3 of page 41, authenticates with the new password and finally sets the
     * access byte, so the password and PACK are on the tag before AUTH0 and access change, and the
     * connection may still write the protected pages. pack must encode to at least two bytes.
     */
    private void setPwd(NfcA nfc, String pwd, String pack) throws BSExeption, IOException {
        byte[] pwdBytes = pwd.getBytes("UTF-8");
        this.writeBytes(nfc, PWD_MEMORY_PAGE, pwdBytes);
        byte[] packBytes = pack.getBytes("UTF-8");
        byte[] pagePack = this.getBytes(PACK_MEMORY_PAGE, 1);
        pagePack[0] = packBytes[0];
        pagePack[1] = packBytes[1];
        this.writeBytes(nfc, PACK_MEMORY_PAGE, pagePack);
        byte[] pageAUTH0 = this.getBytes(AUTH0_MEMORY_PAGE, 1);
        pageAUTH0[3] = (byte) START_PWD_PROTECT_MEMORY_PAGE;
        this.writeBytes(nfc, AUTH0_MEMORY_PAGE, pageAUTH0);
        // From here on pages 5 and up take writes only after the password, so it is sent first.
        this.pwd_ath(nfc, pwd, pack);
        this.setAccess(nfc);
    }

    /**
     * Writes INIT to the status page, then the signature from page 8 on. A 128-byte signature
     * takes pages 8 to 39, exactly what checkIsInited reads back.
     */
    private void initMarker(NfcA nfc, byte[] sign) throws IOException, BSExeption {
        byte[] initString = "INIT".getBytes("UTF-8");
        this.writeBytes(nfc, STATUS_MEMORY_PAGE, initString);
        this.writeBytes(nfc, CERT_MEMORY_PAGE, sign);
    }

    private void blockMarker(MifareUltralight mifareUltralight) throws IOException, BSExeption {
        //ToDo добавить блокировку метки
    }

    private void unLockMarker(MifareUltralight mifareUltralight) throws IOException {
        //ToDo добавить разблокировку метки
    }

    @Override
    public long getId() {
        return this._id;
    }

    @Override
    public BSEMarkerStatus getStatus() {
        return this._status;
    }

    @Override
    public String checkBlock() {
        switch (this.getStatus()) {
            case Inited:
                return null;
            case Blocked:
                return "ОПС! Метка уже заблокирована";
            default:
                return "Неизвестная метка";
        }
    }

    @Override
    public Promise<IBSNFCTag, String, Void> initialize() {
        final Deferred<IBSNFCTag, String, Void> deferred = new DeferredObject<>();
        final Promise<IBSNFCTag, String, Void> promise = deferred.promise();
        final BSNfcA marker = this;
        BSApi.instance().signMarker(this.getId(), 1L).then(new DoneCallback<BsSignMarkerInfo>() {
            @Override
            public void onDone(BsSignMarkerInfo sign) {
                if (sign == null || sign.Sign.length() == 0 || sign.Pack.length() == 0 || sign.Pwd.length() == 0) {
                    deferred.reject("Не удалось загрузить ключ для метки");
                    return;
                }
                byte[] signBytes = Base64.decode(sign.Sign, Base64.DEFAULT);
                NfcA nfc = BSNfcA.this.getNfcA();
                try {
                    // The check uses the status cached at construction and runs before connect, so
                    // a non-empty tag fails without any tag I/O.
                    BSNfcA.this._checkInit();
                    nfc.connect();
                    BSNfcA.this.initMarker(nfc, signBytes);
                    BSNfcA.this.setPwd(nfc, sign.Pwd, sign.Pack);
                    BSNfcA.this.setChc(nfc, sign.Chc);
                    BSNfcA.this.setVersion(nfc, sign.Version);
                    deferred.resolve(marker);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    deferred.reject(ex.getMessage());
                } finally {
                    try {
                        // Closing in finally releases the tag on both success and failure.
                        nfc.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }


            }
        }, new FailCallback<String>() {
            @Override
            public void onFail(String err) {
                deferred.reject(err);
            }
        });
        return promise;
    }

    @Override
    public Promise<IBSNFCTag, String, Void> cleanMarker() {
        final Deferred<IBSNFCTag, String, Void> deferred = new DeferredObject<>();
        Promise<IBSNFCTag, String, Void> promise = deferred.promise();
        NfcA nfc = this.getNfcA();
        try {
            nfc.connect();
            try {
                this.writeBytes(nfc, this.START_USER_MEMORY_PAGE, new byte[4 * 33]);
            } catch (IOException ex) { //ToDo заглушка корявая
                deferred.reject("Не удалось очистить метку");
                return promise;
            }
            deferred.resolve(this);
        } catch (IOException ex) {
            ex.printStackTrace();
            deferred.reject(ex.getMessage());
        } catch (BSExeption ex) {
            ex.printStackTrace();
            deferred.reject(ex.getMessage());
        } finally {
            try {
                nfc.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                BSSpakoApp.toastShow("Неизвестная ошибка");
            }
        }
        return promise;
    }

    @Override
    public Promise<IBSNFCTag, String, Void> block() {
        final Deferred<IBSNFCTag, String, Void> deferred = new DeferredObject<>();
        Promise<IBSNFCTag, String, Void> promise = deferred.promise();
        deferred.resolve(this);
        return promise;
    }

    /**
     * The same NfcA object is connected and closed by every operation, so only one operation
     * should use it at a time.
     */
    public NfcA getNfcA() {
        return this._nfcA;
    }
}
