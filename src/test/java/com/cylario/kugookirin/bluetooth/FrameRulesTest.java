package com.cylario.kugookirin.bluetooth;

import com.cylario.kugookirin.utils.StringToAscii;
import com.cylario.kugookirin.utils.YiHuoUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The hex and check-byte rules the scooter's frames rest on. */
public class FrameRulesTest {

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    @Test
    public void xorOfHexBytesGivesTheCheckByteOfTheAppsFrames() {
        // as the light frame AA 07 06 01 AA BB carries it, varargs and array alike
        assertEquals("AA", BytesUtils.xor("AA", "07", "06", "01"));
        assertEquals("BF", BytesUtils.xor(new String[]{"AA", "12", "06", "01"}));
        // lock frame: header and the password "123456" in ASCII, both cases
        String ascii = StringToAscii.parseAscii("123456");
        assertEquals("313233343536", ascii);
        assertEquals("B0", BytesUtils.xor("aa", "16", "0b", ascii.substring(0, 2), ascii.substring(2, 4),
                ascii.substring(4, 6), ascii.substring(6, 8), ascii.substring(8, 10), ascii.substring(10, 12)));
        assertEquals("00", BytesUtils.xor("5A", "5A"));
    }

    @Test
    public void yiHuoChecksCoverTheRightBytes() {
        // 10-byte frame: the check (byte 8) covers bytes 0..7
        assertEquals(0xAB, YiHuoUtil.getXor_0_2(bytes("AAA10A5000FA0000ABBB")));
        // 14-byte frame: the check is the last byte and covers all before it
        byte[] fourteen = bytes("020100000000000000000000FF00");
        fourteen[13] = (byte) (0x02 ^ 0x01 ^ 0xFF);
        assertEquals(fourteen[13] & 0xff, YiHuoUtil.getXor_0_1(fourteen));
        // the speed-limit frame is built in mixed case: limits 5, 12, 20 km/h
        assertEquals("23", YiHuoUtil.xor("AA02093278" + "00c8"));
    }

    @Test
    public void hexHelpersKeepEveryDigit() {
        assertEquals("AA0F00BB", BytesUtils.BytesToString(new byte[]{(byte) 0xAA, 0x0F, 0x00, (byte) 0xBB}));
        assertEquals("00000001", BytesUtils.hexString2binaryString("01"));
        assertEquals("01000000", BytesUtils.hexString2binaryString("40"));
        assertEquals("11111111", BytesUtils.hexString2binaryString("ff"));
    }
}
