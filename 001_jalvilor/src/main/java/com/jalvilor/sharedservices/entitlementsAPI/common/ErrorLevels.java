package com.jalvilor.sharedservices.entitlementsAPI.common;

/**
 * The level constants double as indexes into errorDesc, so their values must match the order of
 * that array.
 */
public class ErrorLevels
{
    static final String COPYRIGHT = "Copyright 2001 The Depository Trust Company. All rights reserved.";
    /**
     * level is not known
	 */
    public static final int UNKNOWN = 0;
    /**
     * normal level
	 */
    public static final int NORMAL = 1;
    /**
     * something requires attention but is not critical
	 */
    public static final int WARNING = 2;
    /**
	 * more severe than a warning, but not yet major
	 */
    public static final int MINIMUM = 3;
    /**
     * severe problem
	 */
    public static final int MAJOR = 4;
    /**
     * most severe level
	 */
    public static final int CRITICAL = 5;
	/**
	 *  stubbed constants containing default error description
	 */
    private static final String[] errorDesc =
				{
				"UNKNOWN","NORMAL","WARNING","MINIMUM","MAJOR","CRITICAL"
				};

    /**
     * execute method getDescription given value of flag call return textual representation
     */
    public static String getDescription(int value)
    {
        // Only 1 through 5 index errorDesc directly. UNKNOWN and any out-of-range value give
        // "UNKNOWN(n)", e.g. getDescription(0) is "UNKNOWN(0)" and getDescription(9) is
        // "UNKNOWN(9)".
        if (value > UNKNOWN && value <= CRITICAL)
            return errorDesc[value];
        else
            return errorDesc[UNKNOWN] + "(" + value + ")";
    }
}
