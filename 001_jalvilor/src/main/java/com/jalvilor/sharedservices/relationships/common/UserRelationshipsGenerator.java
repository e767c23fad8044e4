/*
 * Forwards relationship lookups to a generator class named in UserRelationshipsInfo. Each call
 * instantiates that class by reflection, passes it the GUID held here, and returns its result. The
 * GUID is taken from the user at construction and can be replaced by setGUID. Inverse lookups
 * first pass the id through convertRelationshipId.
 */
package com.jalvilor.sharedservices.relationships.common;

import com.jalvilor.sharedservices.security.common.CUOUser;

public class UserRelationshipsGenerator implements CUORelationshipsGenerator 
{
	private String _GUID;	
	
	/**
	 * constructor 
	 * @param user CUOUser
	 */
	public UserRelationshipsGenerator(CUOUser user)
	{
	    _GUID = user.getGUID();
		
	}
    
	public  void   setGUID(String guid)
	{
		_GUID = guid;
	}

	
    public CUOUserRelationship[] getUserRelationships(String policyid) throws NoUserRelationshipsException, Exception 
	{
		CUORelationshipsGenerator  generator = null;
		
		// The named class needs a public no-arg constructor, and a wrong name or type throws here.
		// Each call gets a fresh instance.
		generator =(CUORelationshipsGenerator)Class.forName(UserRelationshipsInfo.getGenerator()).newInstance();
		generator.setGUID(_GUID);
		
        return generator.getUserRelationships(policyid);
    }

    public CUOUserRelationship[] getUserInverseRelationships(String policyid) throws NoUserRelationshipsException, Exception 
	{
		CUORelationshipsGenerator  generator = null;
		
		generator =(CUORelationshipsGenerator)Class.forName(UserRelationshipsInfo.getGenerator()).newInstance();
		generator.setGUID(_GUID);
		
        return generator.getUserInverseRelationships(convertRelationshipId(policyid));
    }
    
    // the PSE environment is using different RelationshipId def
    private String convertRelationshipId(String relationshipId)
    {
        // PSE uses RTxxxxxxxxx as opposed to RPxxxxxxxxx.
    	String  myEnv; 
    	String  theReturn = relationshipId;
        
    	myEnv =   System.getProperty("com.jalvilor.distributed.env");
        if (myEnv==null) myEnv="dev";
        else myEnv=myEnv.toLowerCase();
        
        // The environment check is case-insensitive, and only a leading RT under pse is swapped,
        // so RT123 becomes RP123. Any other id or environment returns unchanged.
        if (myEnv.equals("pse"))
        {
            if (relationshipId.startsWith("RT")) {
            	theReturn = "RP" + relationshipId.substring(2);
            }
        }
        
        return theReturn;
    }
}
