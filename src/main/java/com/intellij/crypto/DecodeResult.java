package com.intellij.crypto;

/**
 * What a licence decoder has read from a key; it stays empty while no key can be checked.
 */
public class DecodeResult {
}
