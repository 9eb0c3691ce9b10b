/*
 * Checked exception with only a no-argument constructor, so it carries no message or cause.
 */
package cn.elvator.sdk.exception;

/**
 * @describe Aes加解密异常
 */
public class AesDecryptException extends Exception {
    public AesDecryptException() {
        super();
    }
}
