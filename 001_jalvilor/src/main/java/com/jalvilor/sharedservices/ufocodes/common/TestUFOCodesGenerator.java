package com.jalvilor.sharedservices.ufocodes.common;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class is the test implementation.
 * It does no database access and always returns the same arrays.
 *
 * The code arrays can be specified in the UserUFOCodes.properties file.
 *
 */

public class TestUFOCodesGenerator implements CUOUFOCodesGenerator {
	private String _GUID = null;

	private String _ufocodes = null;
	private String _ufotypes = null;

	private List _ufocodesList = null;
	private List _ufotypesList = null;

	private int _size = 0;


	public TestUFOCodesGenerator()
	{
		_ufocodes = UserUFOCodesInfo.getUfoCodes();
		_ufotypes = UserUFOCodesInfo.getUfoTypes();

  		_ufocodesList = getListOfInfo(_ufocodes, ",");
  		_ufotypesList = getListOfInfo(_ufotypes, ",");

		// Codes and types are paired by position, so the shorter list sets the count. For example,
		// three codes and two types give two entries, and the third code is dropped. Both
		// properties must be present, since a null value gives a null list here.
		_size = _ufocodesList.size();

		if (_ufotypesList.size() < _size)
			_size = _ufotypesList.size();
	}


    public void setGUID(String GUID)
    {
    	_GUID = GUID;
   	}

    public CUOUserUFOCode [] getUserUFOCodes(String productId)
    	throws NoUserUFOCodesException, Exception
    {
    	//
    	// This method always returns the same arrays.
    	//

		UserUFOCodeImpl[] result = null;

  		// Without a GUID the result is null rather than an empty array.
  		if (_GUID != null)
		{
  			result = new UserUFOCodeImpl[_size];

			for (int i=0; i<_size; i++)
  			{
				result[i] = new UserUFOCodeImpl(_ufocodesList.get(i).toString(), _ufotypesList.get(i).toString(), productId);
			}
		}

  		return result;
 	}


	/**
	 * StringTokenizer skips empty tokens, so "a,,b" yields [a, b]. Null input returns null.
	 */
	private static List getListOfInfo(String pValue, String pDelim)
	{
		if (pValue == null)
			return null;

		List result = new ArrayList();
		StringTokenizer aToken = new StringTokenizer(pValue, pDelim);

		while(aToken.hasMoreTokens())
			result.add(aToken.nextToken());

		return result;
	}

}
