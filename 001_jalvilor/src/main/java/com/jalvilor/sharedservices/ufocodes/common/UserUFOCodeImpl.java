/*
 * Holds one UFO code, its type and its product id, all set once in the constructor and read back
 * through the CUOUserUFOCode getters. Serializable lets instances be written out with the rest of
 * a result array.
 */
package com.jalvilor.sharedservices.ufocodes.common;

import java.io.Serializable;

/**
 * UserUFOCodeImpl is the implementation of the UserUFOCode interface.
 *
 *
 */

public class UserUFOCodeImpl implements CUOUserUFOCode, Serializable {
    String ufoCode = null;
    String ufoType = null;
    String productId = null;

    public UserUFOCodeImpl(String ufoCode, String ufoType, String productId ) {
        this.ufoCode = ufoCode;
        this.ufoType = ufoType;
        this.productId = productId;
    }

    /**
     * For code A1, type X and product P this yields "[A1', 'X', 'P'] ": no quote follows the
     * opening bracket, and a space follows the closing one.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("[")
          .append(this.getUfoCode())
          .append("', '")
          .append(this.getUfoType())
          .append("', '")
          .append(this.getProductId())
          .append("'] ");

        return sb.toString();
   }


    public String
    getUfoCode() {
        return ufoCode;
	}

    public String
    getUfoType() {
        return ufoType;
	}

    public String
    getProductId() {
        return productId;
	}
}
