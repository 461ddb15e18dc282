/*
 * Opens an encoded string through PayloadDecoder and checks it against a second string, first with
 * the arguments 14 and -1 and, if that throws, again with 12 and 365 on the same opened bytes and
 * result object. A DecodeException from open itself is outside the try and reaches the caller
 * directly.
 */
package com.intellij.crypto;

import kotlin.TypeCastException;

public class FallbackDecoder {

    public static DecodeResult decode(String str, String str2) throws DecodeException {
        DecodeResult out = new DecodeResult();
        byte[] obj = PayloadDecoder.open(str, out);
        try {
            PayloadDecoder.checkPart(obj, out, str2, 14);
            PayloadDecoder.checkTail(obj, out, str2, -1);
            return out;
        } catch (DecodeException first) {
            try {
                PayloadDecoder.checkPart(obj, out, str2, 12);
                PayloadDecoder.checkTail(obj, out, str2, 365);
                return out;
            } catch (DecodeException second) {
                throw new DecodeException();
            }
        }
    }

    public static void setInitialized(boolean z) {
        FallbackDecoder.initialized = z;
    }

    public static boolean isInitialized() {
        return FallbackDecoder.initialized;
    }

    public static boolean isUninitialized() {
        boolean current = isInitialized();
        try {
            if (!current) {
                return true;
            }
            return false;
        } catch (TypeCastException e) {
            throw passThrough(e);
        }
    }

    private static TypeCastException passThrough(TypeCastException e) {
        return e;
    }

    private static boolean initialized;

    static {
        if (!isUninitialized()) {
            setInitialized(true);
        }
    }
}
