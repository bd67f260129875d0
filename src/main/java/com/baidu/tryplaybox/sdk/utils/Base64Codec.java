/*
 * Encodes and decodes Base64 in groups: encode cuts the input into three-byte blocks and turns
 * each into four alphabet characters through encode3to4, while decode gathers four usable
 * characters at a time and hands them to decode4to3. Both top-level methods use the standard
 * alphabet; the URL-safe tables are reached only through the options bit.
 */
package com.baidu.tryplaybox.sdk.utils;

import java.io.ByteArrayOutputStream;

/**
 * Base64 for {@link CryptoUtils} and the Base64 streams. Options are bit flags: 1 = encode (the
 * streams' mode), 8 = break lines, 16 = URL-safe alphabet. Decoding tables hold the 6-bit value
 * of a character, -1 for '=', -5 for white space and -9 for anything else.
 */
final class Base64Codec {

    private static final int URL_SAFE = 16;

    private static final byte EQUALS_SIGN = (byte) '=';

    private static final byte[] STANDARD_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private static final byte[] URL_SAFE_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

    private static final byte[] STANDARD_DECODABET = decodabetOf(STANDARD_ALPHABET);

    private static final byte[] URL_SAFE_DECODABET = decodabetOf(URL_SAFE_ALPHABET);

    /**
     * Builds a 128-entry lookup indexed by ASCII code. The alphabet is written last, so its 6-bit
     * values win; no alphabet character is white space or '=', so no marker is overwritten.
     */
    private static byte[] decodabetOf(byte[] alphabet) {
        byte[] table = new byte[128];
        for (int i = 0; i < table.length; i++) {
            table[i] = -9;
        }
        table[' '] = table['\t'] = table['\n'] = table['\r'] = table['\f'] = -5;
        table['='] = -1;
        for (int i = 0; i < alphabet.length; i++) {
            table[alphabet[i]] = (byte) i;
        }
        return table;
    }

    private static byte[] getAlphabet(int options) {
        return (options & URL_SAFE) != 0 ? URL_SAFE_ALPHABET : STANDARD_ALPHABET;
    }

    static byte[] getDecodabet(int options) {
        return (options & URL_SAFE) != 0 ? URL_SAFE_DECODABET : STANDARD_DECODABET;
    }

    /**
     * Encodes numSigBytes (1 to 3) bytes of source into the four bytes of dest, padding with '='.
     */
    static byte[] encode3to4(byte[] source, int numSigBytes, byte[] dest, int options) {
        byte[] alphabet = getAlphabet(options);
        // Shifting left by 24 then unsigned right drops the sign extension of a negative byte, so
        // each byte lands as 8 clean bits in a 24-bit group. Example "Man": 0x4D, 0x61, 0x6E give
        // in = 0x4D616E.
        int in = (numSigBytes > 0 ? ((source[0] << 24) >>> 8) : 0)
                | (numSigBytes > 1 ? ((source[1] << 24) >>> 16) : 0)
                | (numSigBytes > 2 ? ((source[2] << 24) >>> 24) : 0);
        // in has only 24 bits, so the top six need no mask. For 0x4D616E the four indexes are 19,
        // 22, 5, 46, giving "TWFu"; a single byte 'M' gives "TQ==".
        dest[0] = alphabet[(in >>> 18)];
        dest[1] = alphabet[(in >>> 12) & 0x3f];
        dest[2] = numSigBytes > 1 ? alphabet[(in >>> 6) & 0x3f] : EQUALS_SIGN;
        dest[3] = numSigBytes > 2 ? alphabet[in & 0x3f] : EQUALS_SIGN;
        return dest;
    }

    static byte[] encodeBlock(byte[] b4, byte[] threeBytes, int numSigBytes, int options) {
        return encode3to4(threeBytes, numSigBytes, b4, options);
    }

    /**
     * Decodes four characters of source into dest; returns the number of bytes written (1 to 3).
     */
    static int decode4to3(byte[] source, byte[] dest, int options) {
        byte[] decodabet = getDecodabet(options);
        // '=' in the third place means the group carried one byte, in the fourth two bytes; only
        // the high bits of the partial sum are written.
        if (source[2] == EQUALS_SIGN) {
            int out = ((decodabet[source[0]] & 0xFF) << 18) | ((decodabet[source[1]] & 0xFF) << 12);
            dest[0] = (byte) (out >>> 16);
            return 1;
        } else if (source[3] == EQUALS_SIGN) {
            int out = ((decodabet[source[0]] & 0xFF) << 18) | ((decodabet[source[1]] & 0xFF) << 12)
                    | ((decodabet[source[2]] & 0xFF) << 6);
            dest[0] = (byte) (out >>> 16);
            dest[1] = (byte) (out >>> 8);
            return 2;
        } else {
            int out = ((decodabet[source[0]] & 0xFF) << 18) | ((decodabet[source[1]] & 0xFF) << 12)
                    | ((decodabet[source[2]] & 0xFF) << 6) | (decodabet[source[3]] & 0xFF);
            dest[0] = (byte) (out >> 16);
            dest[1] = (byte) (out >> 8);
            dest[2] = (byte) out;
            return 3;
        }
    }

    static String encode(byte[] data) {
        // Every started three-byte block yields four characters: 4 bytes need (4+2)/3*4 = 8; empty
        // input gives an empty string.
        byte[] out = new byte[(data.length + 2) / 3 * 4];
        byte[] three = new byte[3];
        byte[] four = new byte[4];
        for (int i = 0, o = 0; i < data.length; i += 3, o += 4) {
            // The last block may be short; bytes left in three from the previous block are ignored
            // because encode3to4 reads only n of them.
            int n = Math.min(3, data.length - i);
            System.arraycopy(data, i, three, 0, n);
            encode3to4(three, n, four, 0);
            System.arraycopy(four, 0, out, o, 4);
        }
        return new String(out);
    }

    /**
     * Skips white space and invalid characters; a trailing group of fewer than four characters is
     * dropped (so unpadded input loses its last bytes).
     */
    static byte[] decode(String data) {
        byte[] source = data.getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream(source.length * 3 / 4);
        byte[] four = new byte[4];
        byte[] three = new byte[3];
        int pos = 0;
        for (int i = 0; i < source.length; i++) {
            byte b = source[i];
            // Bytes above 127 and characters mapped below -1 (white space and foreign characters)
            // are skipped, while '=' (-1) is kept so decode4to3 can see padding.
            if (b < 0 || STANDARD_DECODABET[b] < -1) {
                continue;
            }
            four[pos++] = b;
            if (pos == 4) {
                int n = decode4to3(four, three, 0);
                out.write(three, 0, n);
                pos = 0;
                // A padded group ends the data; anything after it is not decoded.
                if (n < 3) {
                    break;
                }
            }
        }
        return out.toByteArray();
    }
}
