/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvilor.sharedservices.security.accessmanager;

public class UserRelationshipSpec {
}
