/*
 * Decrypts two hex strings packed in one stored string at class load and parses them into the
 * exponent and modulus fields. decode hands those values to PayloadDecoder.open and then runs the
 * checks with 14 and -1. Unlike FallbackDecoder.decode there is no retry with other arguments, so
 * any DecodeException reaches the caller.
 */
package com.intellij.crypto;

import app.table.RecordBuilder;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

// holds key values parsed from DES-decrypted hex strings and a label string
public class LabelledKeyHolder {
    private static BigInteger exponent;
    private static BigInteger modulus;
    private static String label;

    static {
        try {
            long j = (RecordBuilder.create(3915610770415822681L, -1825331367728275461L, null).apply(60869701952347L) ^ 0x4b57fc8c26fbL);
            setLabel("");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            byte[] bArr = new byte[8];
            bArr[0] = (byte) ((int) (j >>> 56));
            for (int i = 1; i < 8; i++) {
                bArr[i] = (byte) ((int) ((j << (i * 8)) >>> 56));
            }
            cipher.init(2, factory.generateSecret(new DESKeySpec(bArr)), new IvParameterSpec(new byte[8]));
            String obj = "";
            String[] res = new String[2];
            int len = obj.length();
            int index = 0;
            int max = 136;
            int last = -1;
            while (true) {
                last++;
                // Segments use a length-prefix layout. The first is 136 chars and starts at 0,
                // because last goes from -1 to 0. Each later segment starts one past a char whose
                // code gives its length, so with a 136-char first segment the length char sits at
                // index 136 and the second segment starts at 137.
                String str = decodeUtf8(cipher.doFinal(obj.substring(last, last + max).getBytes("ISO-8859-1"))).intern();
                // res holds two entries, so a stored string with a third segment fails with
                // ArrayIndexOutOfBoundsException.
                res[index++] = str;
                last = last + max;
                if (last >= len) {
                    break;
                }
                max = obj.charAt(last);
            }
            String[] obj2 = res;
            LabelledKeyHolder.exponent = new BigInteger(obj2[0], 16);
            LabelledKeyHolder.modulus = new BigInteger(obj2[1], 16);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static DecodeResult decode(String str, String str2) throws DecodeException {
        DecodeResult out = new DecodeResult();
        // Passes the second decoded value before the first, the same order LicenseChecker uses
        // even though its field names are swapped.
        byte[] obj = PayloadDecoder.open(str, out, LabelledKeyHolder.modulus, LabelledKeyHolder.exponent);
        PayloadDecoder.checkPart(obj, out, str2, 14);
        PayloadDecoder.checkTail(obj, out, str2, -1);
        return out;
    }

    public static void setLabel(String str) {
        LabelledKeyHolder.label = str;
    }

    public static String getLabel() {
        return LabelledKeyHolder.label;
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

    /**
     * The unchecked cast to T lets a checked Throwable leave the static block without being
     * wrapped; the RuntimeException return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
