package com.jalvilor.sharedservices.ufocodes.common;

import com.jalvilor.sharedservices.security.common.CUOUser;

/**
 * This class is responsible for dynamically loading the concrete
 * UFOCodes generator class for the user.
 *
 * The concrete class is specified in the UserUFOCodes.properties file.
 *
 */
public class UserUFOCodesGenerator implements CUOUFOCodesGenerator {
    private String _GUID = null;

    /**
     * Constructor takes a User argument.
     */
    public UserUFOCodesGenerator(CUOUser user) {
        // user must not be null. The GUID is read once here, and setGUID later replaces it.
        _GUID = user.getGUID();
    }

    public void setGUID(String GUID)
    {
    	_GUID = GUID;
   	}

    public CUOUserUFOCode [] getUserUFOCodes(String productId)
    throws NoUserUFOCodesException, Exception {
        // A fresh instance is built on every call. The configured class needs an accessible
        // no-argument constructor and must implement CUOUFOCodesGenerator, or the cast throws
        // ClassCastException.
        CUOUFOCodesGenerator ufoCodesGenerator =
        (CUOUFOCodesGenerator)Class.forName(UserUFOCodesInfo.getGenerator()).newInstance();

        //
        // Set the GUID on this new object.
        //
        ufoCodesGenerator.setGUID(_GUID);

        return ufoCodesGenerator.getUserUFOCodes(productId);
    }
}
