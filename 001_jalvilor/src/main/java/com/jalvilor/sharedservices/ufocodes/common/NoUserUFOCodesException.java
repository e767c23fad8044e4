package com.jalvilor.sharedservices.ufocodes.common;

/**
 * Thrown when no UFO etc Codes are found for the give user and product.
 *
 *
 */
public class NoUserUFOCodesException extends Exception {
    /**
     * The message is passed unchanged to Exception and comes back from getMessage.
     */
    public NoUserUFOCodesException(String msg) {
        super(msg);
    }
}
