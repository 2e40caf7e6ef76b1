/*
 * Stand-in for an NFC tag (tests only): a Robolectric shadow of android.nfc.tech.NfcA over an
 * emulated NTAG213-like tag of 45 pages of 4 bytes, kept per tag id. Pages 0 and 1 hold the
 * 7-byte UID with its check byte; byte 3 of page 41 is AUTH0 (0xFF when new: no protection), page
 * 43 the password (FF FF FF FF when new), page 44 the PACK. It answers READ (0x30 page: 16 bytes,
 * four pages from that page), WRITE (0xA2 page + 4 bytes) and PWD_AUTH (0x1B + password: the two
 * PACK bytes when it equals page 43, else a NAK, as IOException). A WRITE to a page from AUTH0 on
 * is refused with a NAK unless PWD_AUTH succeeded since the connection opened; AUTH0 counts from
 * the moment it is written. Reads are not protected. isConnected comes from Robolectric's
 * ShadowBasicTagTechnology.
 * Tests register it with @Config(shadows = ShadowNfcATag.class), make a tag with tag(uid), hand
 * discovered(tag) to the resumed activity's onNewIntent and look at its pages with page(tag, n).
 */
package nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

@Implements(NfcA.class)
public class ShadowNfcATag extends ShadowBasicTagTechnology {
    private static final Map<String, byte[][]> TAGS = new HashMap<>();

    @RealObject
    private NfcA realNfcA;
    private boolean authenticated;

    /** A blank tag with the given 7-byte UID: pages 0-2 carry the UID and check bytes, the rest is zero. */
    public static Tag tag(byte... uid) {
        byte[][] pages = new byte[45][4];
        pages[0] = new byte[]{uid[0], uid[1], uid[2], (byte) (0x88 ^ uid[0] ^ uid[1] ^ uid[2])};
        pages[1] = new byte[]{uid[3], uid[4], uid[5], uid[6]};
        pages[2][0] = (byte) (uid[3] ^ uid[4] ^ uid[5] ^ uid[6]);
        pages[41][3] = (byte) 0xFF;
        pages[43] = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        TAGS.put(Arrays.toString(uid), pages);
        return Tag.createMockTag(uid, new int[]{TagTechnology.NFC_A}, new Bundle[]{new Bundle()}, 0);
    }

    /** The intent the host delivers for a tapped tag. */
    public static Intent discovered(Tag tag) {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** The tag's page itself (4 bytes), so a test can read or change it. */
    public static byte[] page(Tag tag, int page) {
        return TAGS.get(Arrays.toString(tag.getId()))[page];
    }

    @Override
    @Implementation
    protected void connect() throws IOException {
        super.connect();
        authenticated = false;
    }

    @Implementation
    protected int getMaxTransceiveLength() {
        return 253;
    }

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        byte[][] pages = TAGS.get(Arrays.toString(realNfcA.getTag().getId()));
        int p = data[1] & 0xFF;
        switch (data[0]) {
            case 0x30:
                if (p >= pages.length) break;
                byte[] res = new byte[16];
                for (int i = 0; i < 4; i++) System.arraycopy(pages[(p + i) % pages.length], 0, res, i * 4, 4);
                return res;
            case (byte) 0xA2:
                if (p >= pages.length || (p >= (pages[41][3] & 0xFF) && !authenticated)) break;
                System.arraycopy(data, 2, pages[p], 0, 4);
                return new byte[]{0x0A};
            case 0x1B:
                if (!Arrays.equals(Arrays.copyOfRange(data, 1, 5), pages[43])) break;
                authenticated = true;
                return Arrays.copyOf(pages[44], 2);
        }
        throw new IOException("Transceive failed");
    }
}
