package com.intellij.crypto;

/**
 * A licence key that cannot be checked or does not pass.
 */
public class DecodeException extends Exception {
}
