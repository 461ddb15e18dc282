/*
 * Checks that both decoders reject their input: FallbackDecoder throws DecodeException for a
 * made-up key, and RsaKeyHolder fails while its class initialises, which shows up as
 * ExceptionInInitializerError.
 */
package com.intellij.crypto;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LicenceTest {

    @Test
    public void madeUpKeyIsRefused() {
        assertThrows(DecodeException.class, () -> FallbackDecoder.decode("AAAA-BBBB-CCCC-DDDD", "someone"));
    }

    @Test
    public void holderWithHiddenKeyStringsRefusesToLoad() {
        assertThrows(ExceptionInInitializerError.class, () -> RsaKeyHolder.decode("AAAA-BBBB", "someone"));
    }
}
