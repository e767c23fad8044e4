package com.jalvilor.sharedservices.ufocodes.common;

/**
 * Represents a UFO Code for a given product.
 */
public interface CUOUserUFOCode {

    /**
     * In the shown implementation all three values are fixed at construction and may be null.
     */
    public String getUfoCode();

    public String getUfoType();

    public String getProductId();

}
