package com.jalvilor.sharedservices.relationships.common;

/**
 * Implementations are created by class name through reflection, so each needs a public no-argument
 * constructor. setGUID must be called before either lookup.
 */
public interface CUORelationshipsGenerator 
{   
	/**
	 * set the guid of the user related to this object
	 */
    public  void   setGUID(String guid);
    
	/**
	 * get an array of User Relationships that identify which partner has what permissions
	 * for which application.
	 */
	public CUOUserRelationship[] getUserRelationships(String policyid)
			throws NoUserRelationshipsException, Exception;
	/**
	 * get an array of User Relationships that identify which partner has what permissions
	 * for which application.
	 */
	public CUOUserRelationship[] getUserInverseRelationships(String policyid)
			throws NoUserRelationshipsException, Exception;
}
