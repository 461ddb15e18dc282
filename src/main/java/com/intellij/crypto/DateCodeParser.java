/*
 * Derives an eight-byte DES key from a value returned by RecordBuilder, decrypts a stored string
 * with it at class load and decodes the bytes as modified UTF-8 into datePattern. formatDateCode
 * then applies that pattern to a Date and reads the text back as an int. The static block must
 * finish before any method runs, and a failure there is rethrown unwrapped, so the class fails to
 * initialize.
 */
package com.intellij.crypto;

import app.table.RecordBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

// formats a date using a DES-decrypted format pattern and reads the result as a number
public class DateCodeParser {
    private static final String datePattern;

    private static final long seed = RecordBuilder.create(6602747482381938611L, -968061144562111414L, null).apply(79298600942974L);

    static {
        try {
            long j = (seed ^ 0x220cbe585c7aL);
            setTable(null);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            byte[] bArr = new byte[8];
            bArr[0] = (byte) ((int) (j >>> 56));
            for (int i = 1; i < 8; i++) {
                bArr[i] = (byte) ((int) ((j << (i * 8)) >>> 56));
            }
            cipher.init(2, factory.generateSecret(new DESKeySpec(bArr)), new IvParameterSpec(new byte[8]));
            datePattern = decodeUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static int formatDateCode(Date date, long j) {
        long j2 = (seed ^ j);
        // Locale.US keeps month and day names fixed whatever the default locale is; the formatted
        // text must be a signed decimal in int range, or Integer.valueOf throws
        // NumberFormatException.
        return Integer.valueOf(new SimpleDateFormat(datePattern, Locale.US).format(date)).intValue();
    }

    public static void setTable(int[] param) {
        DateCodeParser.table = param;
    }

    public static int[] getTable() {
        return DateCodeParser.table;
    }

    private static String decodeUtf8(byte[] bytes) {
        int index = 0;
        int length = bytes.length;
        char[] outputChars = new char[length];
        for (int i = 0; i < length; i++) {
            int b1 = bytes[i] & 255;
            if (b1 < 192) {
                outputChars[index++] = (char) b1;
            } else if (b1 < 224) {
                int i2 = i + 1;
                // The two-byte form joins five bits of the lead byte with six of the next: 0xC3
                // 0xA9 gives (3 << 6) | 41 = 233, the char é.
                outputChars[index++] = (char) (((b1 & 31) << 6) | (bytes[i2] & 63));
                i = i2;
            } else if (i < length - 2) {
                int i3 = i + 1;
                int b2 = bytes[i3] & 63;
                int i4 = i3 + 1;
                int b3 = bytes[i4] & 63;
                int i5 = ((b1 & 15) << 12) | (b2 << 6);
                i = i4;
                outputChars[index++] = (char) (i5 | b3);
            }
        }
        return new String(outputChars, 0, index);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static int[] table;
}
