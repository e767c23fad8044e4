package com.jalvilor.sharedservices.relationships.common;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Produces made-up relationships from the test-mode settings in UserRelationshipsInfo. Building
 * one loads those settings on first use.
 */
public class TestRelationshipsGenerator implements CUORelationshipsGenerator
{
	private String _GUID;
	private String  _permissions;
	private String  _primaryrole;
	private String  _secondaryrole;
	private int    _partnersN;
	private int    _inverse_partnersN;

	/**
	 * constructor
	 */
	public TestRelationshipsGenerator()
	{
		_GUID = null;
		_permissions = null;
		_primaryrole = null;
		_secondaryrole = null;
		_partnersN = 0;
		_inverse_partnersN = 0;
		
		// Outside test mode these settings are null, and the count getters then throw
		// NumberFormatException, so construction fails.
		_permissions = UserRelationshipsInfo.getPermissions();
		_primaryrole = UserRelationshipsInfo.getPrimaryrole();
		_secondaryrole = UserRelationshipsInfo.getSecondaryrole();
		_partnersN = UserRelationshipsInfo.getNumberOfParners();
		_inverse_partnersN =  UserRelationshipsInfo.getNumberOfInverseParners();
		
		
	}

	/**
	 * set the guid of the user related to this object
	 */
    public  void   setGUID(String guid)
	{
    	_GUID = guid;
	}

	/**
	 * get an array of User Relationships that identify which partner has what permissions
	 * for which application.
	 */
	public CUOUserRelationship[] getUserRelationships(String policyid)
			throws NoUserRelationshipsException, Exception
	{
		UserRelationshipImpl  allp[] = null;
		List                  partner = null;
		String                partnerid = null;
		String                guid = null;
		String                permission = null;
		int                   partnerCounter = 0;
		
		// Without a GUID this returns null, not an empty array.
		if(_GUID != null)
		{
			allp = new UserRelationshipImpl[_partnersN];
			
			// Permissions are handed out round-robin. For example, "read,write" with 3 partners
			// gives read, write, read. Null permissions make partner null, and an empty list makes
			// get(0) throw once the count is above zero.
			partner = getListOfInfo(_permissions, ",");
			
			for(int i = 0; i < _partnersN; i++)
			{
				// Guids start at 100 here and at 200 for the inverse list, so the two sets differ
				// only while there are fewer than 100 partners.
				guid = String.valueOf(100+i);
				// Partner ids restart at user1 in both lists.
				partnerid = "user" + String.valueOf(i+1) + "@mail.example";
				permission = partner.get(partnerCounter).toString();
				allp[i] = new UserRelationshipImpl(guid, partnerid, policyid, permission,
						_secondaryrole);
				
				if(partnerCounter+1 < partner.size()) partnerCounter++;
				else partnerCounter = 0; 
			}
			
		}
		
		return allp;
	}

	/**
	 * get an array of User Relationships that identify which partner has what permissions
	 * for which application.
	 */
	public CUOUserRelationship[] getUserInverseRelationships(String policyid)
			throws NoUserRelationshipsException, Exception
	{
		UserRelationshipImpl  allp[] = null;
		List                  partner = null;
		String                partnerid = null;
		String                guid = null;
		String                permission = null;
		int                   partnerCounter = 0;
		
		if(_GUID != null)
		{
			allp = new UserRelationshipImpl[_inverse_partnersN];
			
			partner = getListOfInfo(_permissions, ",");
			
			for(int i = 0; i < _inverse_partnersN; i++)
			{
				guid = String.valueOf(200+i);
				partnerid = "user" + String.valueOf(i+1) + "@mail.example";
				permission = partner.get(partnerCounter).toString();
				// The inverse list carries the primary role, while the forward list carries the
				// secondary role.
				allp[i] = new UserRelationshipImpl(guid, partnerid, policyid, permission,
						_primaryrole);
				
				if(partnerCounter+1 < partner.size()) partnerCounter++;
				else partnerCounter = 0; 
			}
			
		}
		
		return allp;
	}


	/**
	 * get list of tokens from the string by a set of delimiters
	 * @param theString String to convert.
	 * @param delim String.  Delimiter.
	 * @return List.
	 */
	private static List getListOfInfo(String theString, String delim)
	{
	    List                 tokenArray;
	    StringTokenizer      st;
	    
	    
	    // get list of codes
	    if(theString == null) return null;
	    
	    // StringTokenizer drops empty tokens, so "a,,b" yields [a, b].
	    tokenArray = new ArrayList();
	    st = new StringTokenizer(theString, delim);
       
	    while (st.hasMoreTokens())  tokenArray.add(st.nextToken() ); 
	    
	    return tokenArray;
	}

}
