/*
 * Reads a MIFARE Ultralight tag into memory and writes a fixed ten-page marker layout to it. The
 * constructor reads pages 0–3 as system bytes and the following pages as 4-byte user pages. It
 * then classifies the tag as Empty, Inited, Blocked or Unknown from that cached copy. initialize
 * writes INIT, eight pages of identifier bytes and RSRV into a run of ten empty pages, and block
 * overwrites RSRV with BLCK. User index k is tag page k + 4, so every write adds 4. Each operation
 * returns an already-settled promise.
 */
package com.ixlarex.spako.util.nfc;

import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.util.BSUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;

import org.jdeferred2.Deferred;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;

public class BSNFCMifare implements IBSNFCTag {

    private MifareUltralight _mifareUltralight;
    private int _mifareType;
    private byte[] _systemPages;
    private ArrayList<byte[]> _userPages = new ArrayList();
    private long _id;
    private BSEMarkerStatus _status = BSEMarkerStatus.Empty;
    /**
     * User index of the first of ten empty pages. Only checkIsEmpty sets it, and initMarker
     * rejects the default -1.
     */
    private int _startDataPage = -1;

    public long getId() {
        return _id;
    }

    private void setId (long value) {
        _id = value;
    }

    public BSEMarkerStatus getStatus() {
        return _status;
    }

    private void setStatus(BSEMarkerStatus status) {
        _status = status;
    }

    public MifareUltralight getMifareUltralight() {
        return _mifareUltralight;
    }

    private void setMifareUltralight(MifareUltralight mu) {
        _mifareUltralight = mu;
    }

    public int getMifareType() {
        return _mifareType;
    }

    private void setMifareType(int type) {
        _mifareType = type;
    }

    public ArrayList<byte[]> getUserPages() {
        return _userPages;
    }

    private void setUserPages(ArrayList<byte[]> userPages) {
        _userPages = userPages;
    }

    public byte[] getSystemPages() {
        return _systemPages;
    }

    private void setSystemPages(byte[] systemPages) {
        _systemPages = systemPages;
    }

    public int getStartDataPage() {
        return _startDataPage;
    }

    private void setStartDataPage(int page) {
        _startDataPage = page;
    }

    public BSNFCMifare(Tag tag) throws BSExeption, IOException {
        _mifareUltralight = MifareUltralight.get(tag);
        if (_mifareUltralight == null) {
            throw new BSExeption("Incorrect marker type");
        }
        setMifareType(_mifareUltralight.getType());
        readPages(_mifareUltralight);
    }

    public void readPages(MifareUltralight mifare) throws IOException, BSExeption {
        if (_mifareUltralight == null) {
            return;
        }

        // Sets how many pages to read after the system pages: 4 for an unrecognised type, 12 for
        // Ultralight, 32 for Ultralight C.
        int pageCount = 4;
        if (getMifareType() == MifareUltralight.TYPE_UNKNOWN) {
            throw new BSExeption("Некорректный тип метки");
        }

        if (getMifareType() == MifareUltralight.TYPE_ULTRALIGHT_C) {
            pageCount = 32;
        }
        if (getMifareType() == MifareUltralight.TYPE_ULTRALIGHT) {
            pageCount = 12;
        }

        ArrayList<byte[]> userPages = new ArrayList<>();

        try {
            mifare.connect();

            // readPages returns 16 bytes covering pages 0–3, which are kept whole as the system
            // pages.
            byte[] tmpData = mifare.readPages(0);
            setSystemPages(tmpData);

            // These first seven bytes become the numeric id, and initMarker writes the same seven
            // bytes into the marker.
            tmpData = Arrays.copyOfRange(getSystemPages(), 0, 7);
            setId(BSUtils.bytesToLong(tmpData));

            // Each read returns four pages; split them into separate 4-byte pages
            for (int i = 4; i <= pageCount; i = i + 4) {
                // With pageCount 12, reads start at pages 4, 8 and 12, giving 12 user pages. With
                // 32, eight reads give 32 user pages.
                tmpData = mifare.readPages(i);

                for (int j = 0; j <= 12; j = j + 4) {
                    byte[] page = Arrays.copyOfRange(tmpData, j, j + 4);
                    userPages.add(page);
                }

            }
            setUserPages(userPages);
        } finally {
            mifare.close();
        }

        // The status is computed only after a complete read. A failed read leaves the previous
        // status, which starts as Empty.
        checkStatus();
    }

    /**
     * Empty is tested first because that test also records the start page. A tag matching both the
     * RSRV and BLCK spans counts as Inited.
     */
    private void checkStatus() {
        if (checkIsEmpty()) {
            setStatus(BSEMarkerStatus.Empty);
            return;
        }
        if (checkIsInited()) {
            setStatus(BSEMarkerStatus.Inited);
            return;
        }
        if (checkIsBlocked()) {
            setStatus(BSEMarkerStatus.Blocked);
            return;
        }
        setStatus(BSEMarkerStatus.Unknown);
    }

    /**
     * Returns null when blocking is allowed, which is only for an Inited tag. Otherwise it returns
     * the message to show.
     */
    public String checkBlock() {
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
     * Performs blocking tag I/O on the caller's thread. The promise is resolved with this tag, or
     * rejected with the exception message, before it is returned. Close failures are only printed.
     */
    public Promise<IBSNFCTag, String, Void> initialize() {
        final Deferred<IBSNFCTag, String, Void> def = new DeferredObject<IBSNFCTag, String, Void>();
        Promise<IBSNFCTag, String, Void> promise = def.promise();

        final MifareUltralight mfUlt = getMifareUltralight();

        try {
            // The status check runs before connect, so an Inited, Blocked or Unknown tag is
            // rejected without any write.
            _checkInit();
            mfUlt.connect();
            initMarker(mfUlt);
            def.resolve(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            def.reject(ex.getMessage());
        } finally {
            try {
                mfUlt.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return promise;
    }

    public Promise<IBSNFCTag, String, Void> block() {
        final Deferred<IBSNFCTag, String, Void> def = new DeferredObject<IBSNFCTag, String, Void>();
        Promise<IBSNFCTag, String, Void> promise = def.promise();

        final MifareUltralight mfUlt = getMifareUltralight();

        try {
            // Only an Inited tag passes; the message from checkBlock becomes the rejection.
            _checkBlock();

            mfUlt.connect();
            blockMarker(mfUlt);
            def.resolve(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            def.reject(ex.getMessage());
        } finally {
            try {
                mfUlt.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return promise;
    }

    /**
     * Example with start page s = 2: INIT goes to tag page 6, the id pages to tag pages 7–14 and
     * RSRV to tag page 15, ten pages in total.
     */
    private void initMarker(MifareUltralight mfUlt) throws IOException, BSExeption {
        int startPage = getStartDataPage();

        if (startPage == -1) {
            throw new BSExeption("Неизвестная метка");
        }

        byte[] id = Arrays.copyOfRange(getSystemPages(), 0, 7);
        byte[] initCode = "INIT".getBytes("UTF-8");
        byte[] reserveCode = "RSRV".getBytes("UTF-8");

        // The seven id bytes are split 4 + 3. The last byte of blockData2 stays zero because new
        // Java arrays start zeroed.
        byte[] blockData1 = Arrays.copyOfRange(id, 0, 4);
        byte[] blockData2 = new byte[4];

        for (int i = 4; i < 7; i++) {
            blockData2[i - 4] = id[i];
        }

        // INIT lands on user index s and RSRV on s + 9, the nine-page gap that checkIsInited
        // expects.
        mfUlt.writePage(startPage + 4, initCode);
        mfUlt.writePage(startPage + 13, reserveCode);

        // The loop runs four times (i = s+1, s+3, s+5, s+7) and fills user indices s+1 to s+8 with
        // alternating first and second id halves.
        for (int i = startPage + 1; i < startPage + 9; i = i + 2) {
            mfUlt.writePage(i + 4, blockData1);
            mfUlt.writePage(i + 5, blockData2);
        }
    }

    private void blockMarker(MifareUltralight mfUlt) throws IOException, BSExeption {

        // Searches the cached pages, so RSRV must have been present when the tag was read. Its
        // user index plus 4 is the tag page to overwrite.
        int reservePage = findPageByValue("RSRV");
        if (reservePage == -1) {
            throw new BSExeption("Неизвестная метка");
        }

        byte[] blockCode = "BLCK".getBytes("UTF-8");
        mfUlt.writePage(reservePage + 4, blockCode);
    }

    private void _checkInit() throws BSExeption {
        switch (getStatus()) {
            case Inited:
                throw new BSExeption("ОПС! Метка уже инициализирована");
            case Blocked:
                throw new BSExeption("ОПС! Метка уже заблокирована");
            case Empty: return;
            default:
                throw new BSExeption("Неизвестная метка");
        }
    }

    private void _checkBlock() throws BSExeption {
        String msg = checkBlock();
        if (msg != null) {
            throw new BSExeption(msg);
        }
    }

    // Looks for 10 consecutive zero-filled pages among the first 12 user pages
    private boolean checkIsEmpty() {
        // Reads user indices 0–11, so at least 12 pages must be cached, as after an Ultralight or
        // Ultralight C read.
        ArrayList<byte[]> userPages = getUserPages();
        ArrayList<byte[]> emptyPages = new ArrayList<>();
        byte Zero = 0;
        int startEmptyPage = -1;

        for (int i = 0; i < 12; i++ ) {
            byte[] pageData = userPages.get(i);

            // Counts leading zero bytes and stops at the first non-zero one, so only a fully zero
            // page reaches 4.
            int zeroCount = 0;
            for (byte val : pageData) {
                if (val != Zero) {
                    break;
                }
                zeroCount++;
            }

            // A non-zero page breaks the run. Example: if pages 0 and 1 are used and 2–11 are
            // zero, the run starts at 2 and reaches ten at i = 11, so the start page becomes 2.
            if (zeroCount < 4) {
                startEmptyPage = -1;
                emptyPages.clear();
            } else {
                if (startEmptyPage == -1) {
                    startEmptyPage = i;
                }
                emptyPages.add(pageData);

                if (emptyPages.size() == 10) {
                    setStartDataPage(startEmptyPage);

                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkIsInited() {
        int initPage = findPageByValue("INIT");
        int reservePage = findPageByValue("RSRV");

        // A ten-page span (40 bytes) means RSRV sits nine pages after INIT, as initMarker writes
        // it. Each search uses the first match.
        if ((initPage != -1) && (reservePage != -1) && (((reservePage - initPage + 1) * 4) == 40)) {
            return true;
        }

        return false;
    }

    private boolean checkIsBlocked() {
        int initPage = findPageByValue("INIT");
        int blockPage = findPageByValue("BLCK");

        // Uses the same ten-page span, with BLCK in the page where blockMarker replaced RSRV.
        if ((initPage != -1) && (blockPage != -1) && (((blockPage - initPage + 1) * 4) == 40)) {
            return true;
        }

        return false;
    }

    /**
     * Compares each whole 4-byte page with the UTF-8 bytes of the value. Returns the user index of
     * the first match, or -1.
     */
    private int findPageByValue(String strValue) {
        ArrayList<byte[]> userPages = getUserPages();

        try {
            byte[] bytesValue = strValue.getBytes("UTF-8");
            for (byte[] page : userPages) {
                if (Arrays.equals(page, bytesValue)) {
                    // Arrays compare by identity in indexOf, and each page is its own array, so
                    // this gives the matched page's position.
                    return userPages.indexOf(page);
                }
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Zeroes tag pages 4–15 (user indices 0–11), restoring the empty run that checkIsEmpty looks
     * for. A page that fails to write is reported and skipped, and the promise still resolves.
     * Only a failed connect rejects it. The cached pages and status are not re-read.
     */
    public Promise<IBSNFCTag, String, Void> cleanMarker() {
        final Deferred<IBSNFCTag, String, Void> def = new DeferredObject<IBSNFCTag, String, Void>();
        Promise<IBSNFCTag, String, Void> promise = def.promise();

        final MifareUltralight mifareUltralight = getMifareUltralight();
        try {

            byte[] emptyVal = {0x00,0x00,0x00,0x00};
            mifareUltralight.connect();
            for (int i = 4; i <= 15; i++) {
                try {
                    mifareUltralight.writePage(i, emptyVal);
                } catch (IOException ex) {
                    Formatter f = new Formatter();
                    f.format("Не удалось очистить страницу %d", i);
                    ex.printStackTrace();
                    System.out.println(f);
                    BSSpakoApp.toastShow(f.toString());
                }
            }
            def.resolve(this);

        } catch (IOException ex) {
            ex.printStackTrace();
            def.reject(ex.getMessage());
        } finally {
            try {
                mifareUltralight.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                BSSpakoApp.toastShow("Неизвестная ошибка");
            }
        }

        return promise;
    }

    private void unLockMarker(MifareUltralight mifareUltralight) throws IOException {
        try {
            byte[] systemPages = getSystemPages();
            byte[] newLockBytes = new byte[] {systemPages[8], systemPages[9], 0, systemPages[11]};

            mifareUltralight.connect();
            mifareUltralight.writePage(2, newLockBytes);
        }
        finally {
            mifareUltralight.close();
        }
    }
}
