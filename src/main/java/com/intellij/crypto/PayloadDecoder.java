package com.intellij.crypto;

import java.math.BigInteger;

/**
 * Opens and checks the payload of a licence key. The key material lives in the holders' hidden strings,
 * which stay hidden, so no key can be checked: without RSA parameters a payload is the key's own bytes,
 * and every check of it refuses.
 */
public class PayloadDecoder {

    public static byte[] open(String key, DecodeResult out) throws DecodeException {
        return key.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public static byte[] open(String key, DecodeResult out, BigInteger exponent, BigInteger modulus) throws DecodeException {
        throw new DecodeException();
    }

    public static void checkPart(byte[] payload, DecodeResult out, String user, int part) throws DecodeException {
        throw new DecodeException();
    }

    public static void checkTail(byte[] payload, DecodeResult out, String user, int days) throws DecodeException {
        throw new DecodeException();
    }
}
