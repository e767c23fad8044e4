package com.jalvilor.sharedservices.ufocodes.common;

/**
 * All classes to generate UFO/CUO codes must implemented this interface.
 */
public interface CUOUFOCodesGenerator {

/**
 *
 * The GUID must be set so that descendants know for which
 * user to get the UFO Codes.
 *
*/
    public void setGUID(String GUID);

/**
 *
 * @param productId - determines with Product the UFO Codes are for.
 * @return array of CUOUserUFOCode objects if the user is allowed to view UFO Codes
 * for the specified products, and an NULL array if not.
 * @exception NoUserUFOCodesException - thrown when there are no
 * UFO Codes for the user for the specified product.
 * @exception Exception - thrown when there is an error getting the UFO
 * Codes for the user for the specified product.
 */
    public CUOUserUFOCode [] getUserUFOCodes(String productId)
    throws NoUserUFOCodesException, Exception;

 }
