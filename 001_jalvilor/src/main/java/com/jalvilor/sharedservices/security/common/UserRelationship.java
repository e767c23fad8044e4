/*
 * Empty class with no members, unrelated by type to CUOUserRelationship.
 */
package com.jalvilor.sharedservices.security.common;

public class UserRelationship {

}
