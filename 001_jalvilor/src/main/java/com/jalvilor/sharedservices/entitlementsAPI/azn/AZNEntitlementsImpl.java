package com.jalvilor.sharedservices.entitlementsAPI.azn;

import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_Entitlements;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_EntitlementsInfo;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_NoRecordsFoundException;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_ResourceInfo;
import com.jalvilor.sharedservices.entitlementsAPI.aznapi.AZN_Template;
import com.jalvilor.sharedservices.entitlementsAPI.common.EntitlementsException;
import com.jalvilor.sharedservices.entitlementsAPI.common.ErrorHandler;
import com.jalvilor.sharedservices.entitlementsAPI.common.GeneralEntitlements;
import com.jalvilor.sharedservices.entitlementsAPI.common.PropertiesInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class AZNEntitlementsImpl implements GeneralEntitlements, Serializable {

	private static String requestorId = "AZNACNEW";
	private static final String AAR = "TMPLT*VIEW"; //$NON-NLS-1$

	private java.util.HashMap rolesAndEntitlements;
	private java.util.Vector allEntitlements;
	private java.util.Vector roles;

	public void init(String userId) throws EntitlementsException {
		String templateType = PropertiesInfo.getTemplateType();
		String resourceType = PropertiesInfo.getResourceType();

		if (isRacfId(userId)) {
			System.out.println("SFTEST:userid=" + userId + " is RACFID and will be converted to 10-digit PTS ID");
			userId = convertToPTS(userId); //convert to 10-digit PTS ID
		} else {
			System.out.println("SFTEST:userid=" + userId + " is NOT RACFID and will NOT be converted to 10-digit PTS ID");
		}
		System.out.println("SFTEST: Initializing with userEntId=" + userId);
		// This overload checks the ID again. That is harmless here, because a converted ID has 10
		// characters and fails isRacfId, so it is never converted twice.
		init(userId, templateType, resourceType);
	}

	public void init(String userId, String templateType, String resourceType) throws EntitlementsException {
		String requestId = PropertiesInfo.getRequestId();

		ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: requestId==" + requestId); //$NON-NLS-1$
		ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: templateType==" + templateType); //$NON-NLS-1$
		ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: resourceType==" + resourceType); //$NON-NLS-1$

		System.out.println("SFTEST: userid=" + userId);
		System.out.println("SFTEST: will check if conversion to PTS id needed...");
		if (isRacfId(userId)) {
			System.out.println("SFTEST:userid=" + userId + " is RACFID and will be converted to 10-digit PTS ID");
			userId = convertToPTS(userId); //convert to 10-digit PTS ID
		} else {
			System.out.println("SFTEST:userid=" + userId + " is NOT RACFID and will NOT be converted to 10-digit PTS ID");
		}
		System.out.println("SFTEST: retrieving entitlements for userid=" + userId);

		AZN_Entitlements entitlements = new AZN_Entitlements();
		// The template lookup is created once and reused for every template ID in the loop.
		AZN_Template template = new AZN_Template(requestId, AAR);

		try {
			Vector entitlementList = entitlements.retrieveExplicitEntitlements(requestId, userId, resourceType, "", templateType, "", "");
			int size = entitlementList.size();
			ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: entitlementList.size()==" + size); //$NON-NLS-1$

			Vector templateResources = null;
			// If the list comes back empty, no field is reset. They keep what an earlier init
			// left, or null on a new object, and null makes isUserEntitled() return false.
			if (size > 0) {

				rolesAndEntitlements = new HashMap();
				roles = new Vector();
				allEntitlements = new Vector();

				for (int i = 0; i < size; i++) // loop over the entitlements
												// list
				{
					AZN_EntitlementsInfo info = (AZN_EntitlementsInfo) entitlementList.elementAt(i);
					String resourceName = info.getResourceName();
					ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: try to get resources directly for entitlement list element #" //$NON-NLS-1$
									+ (i + 1) + ", resourceName==" + resourceName); //$NON-NLS-1$

					if (resourceName != null && resourceName.length() != 0)
						allEntitlements.addElement(resourceName);
					else
						ErrorHandler
								.writeDebug("entitlementsAPI.AZNEntitlementsImpl: no resource found associated with entitlement list element #" //$NON-NLS-1$
												+ (i + 1) + ", It may be a template"); //$NON-NLS-1$

					// check if this is a template, and if template get
					// resources for this template as well and put in Hashtable
					// roleAndEntitlements with specifying templateName as the
					// key.
					int templateId = info.getTemplateId();
					String templateName = info.getTemplateName();

					ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: try to get template for entitlement list element #" //$NON-NLS-1$
									+ (i + 1) + ", templateId==" + templateId + " and template name==" //$NON-NLS-1$ //$NON-NLS-2$
									+ templateName);

					// A non-zero template ID makes the entry a role. The name is added to roles
					// even when it is null or repeats an earlier one.
					if (templateId != 0) {
						roles.addElement(templateName); // add template name to
														// roles container

						Vector resources = null;
						// A template with no resources still counts as a role and maps to an empty
						// vector.
						try {
							// returns resources associated with the template
							// id
							resources = template.retrieveResources(templateId);
						} catch (AZN_NoRecordsFoundException e) {
							ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: no resource found associated with template id " //$NON-NLS-1$
											+ templateId + ", which is OK. Ignore the failure"); //$NON-NLS-1$
						}

						templateResources = new Vector();

						if (resources != null) {
							for (int j = 0; j < resources.size(); j++) {
								String templateResourceName = ((AZN_ResourceInfo) resources.elementAt(j)).getResourceName();

								ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: found resource==" //$NON-NLS-1$
												+ templateResourceName + " associated with template id==" + templateId); //$NON-NLS-1$
								templateResources.addElement(templateResourceName);
								// Template resources also go into the flat list, so
								// isUserEntitled(String) sees both direct and template-granted
								// resources.
								allEntitlements.addElement(templateResourceName);
							}
						}

						// A repeated template name replaces the earlier vector, while roles keeps
						// both copies.
						rolesAndEntitlements.put(templateName, templateResources);
					} else
						ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: template id ==" + templateId //$NON-NLS-1$
										+ " is not valid template, just ignore it"); //$NON-NLS-1$

				} // end of the for loop 
				if (allEntitlements != null && allEntitlements.size() > 0) // remove
																			// duplication
																			// from
																			// allEntitlements
																			// check
					allEntitlements = getUniqueResources(allEntitlements);
			}
		} catch (AZN_NoRecordsFoundException e) {
			ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: Caught the AZN_NoRecordsFoundException. No entitlements found for user aznid ==" //$NON-NLS-1$
							+ userId);

			// This path leaves empty, non-null containers, so isUserEntitled() returns true even
			// though nothing was found.
			rolesAndEntitlements = new HashMap();
			allEntitlements = new Vector();
			roles = new Vector();
		} catch (Exception e) {
			ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: cannot initialize entitltemnts object"); //$NON-NLS-1$
			// The fields may be partly filled when this is thrown, because they are assigned
			// before the loop runs.
			throw new EntitlementsException(e);
		}
	}

	// Initializes with templates only.
	public void initByTemplate(String userId) throws EntitlementsException {
		String templateType = PropertiesInfo.getTemplateType();
		String resourceType = PropertiesInfo.getResourceType();
		if (isRacfId(userId)) {
			userId = convertToPTS(userId); //convert to 10-digit PTS ID
		}
		initByTemplate(userId, templateType, resourceType);
	}

	public void initByTemplate(String userId, String templateType, String resourceType) throws EntitlementsException {
		String requestId = PropertiesInfo.getRequestId();

		ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: requestId==" + requestId); //$NON-NLS-1$
		ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: templateType==" + templateType); //$NON-NLS-1$
		ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: resourceType==" + resourceType); //$NON-NLS-1$

		// check if userId is racfid and if so convert to PTS id
		if (isRacfId(userId)) {
			userId = convertToPTS(userId); //convert to 10-digit PTS ID
		}

		AZN_Entitlements entitlements = new AZN_Entitlements();

		try {
			Vector entitlementList = entitlements.retrieveExplicitEntitlements(requestId, userId, resourceType, "", templateType, "", "");
			int size = entitlementList.size();
			ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: entitlementList.size()==" + size); //$NON-NLS-1$

			if (size > 0) {

				rolesAndEntitlements = new HashMap();
				roles = new Vector();
				allEntitlements = new Vector();

				for (int i = 0; i < size; i++) // loop over the entitlements
												// list
				{
					String templateName = ((AZN_EntitlementsInfo) entitlementList.elementAt(i)).getTemplateName();
					ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: " + " template name==" //$NON-NLS-1$ //$NON-NLS-2$
									+ templateName);

					// if this is a template, put the template name in
					// roleAndEntitlements with templateName as the key.
					if (templateName != null && templateName.length() != 0) { // if
																				// this
																				// is
																				// a
																				// valid
																				// template
						roles.addElement(templateName); // add template name to
														// roles container

						// just put the template name as the resource as well.
						Vector templateEntitlements = new Vector();

						templateEntitlements.addElement(templateName);
						allEntitlements.addElement(templateName);

						rolesAndEntitlements.put(templateName, templateEntitlements);
					}
				} // end of the for loop

				if (allEntitlements != null && allEntitlements.size() > 0)// remove
																			// duplication
																			// from
																			// allEntitlements
																			// check
					allEntitlements = getUniqueResources(allEntitlements);
			}
		} catch (AZN_NoRecordsFoundException e) {
			ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: Caught the AZN_NoRecordsFoundException. No entitlements found for user aznid ==" //$NON-NLS-1$
							+ userId);

			// As in init, a no-records result leaves empty, non-null containers rather than null.
			rolesAndEntitlements = new HashMap();
			allEntitlements = new Vector();
			roles = new Vector();
		} catch (Exception e) {
			ErrorHandler.writeDebug("entitlementsAPI.AZNEntitlementsImpl: cannot initialize entitltemnts object"); //$NON-NLS-1$
			throw new EntitlementsException(e);
		}
	}

	/**
	 * @return roles and entitlements list
	 */
	public HashMap getRolesAndEntitlements() {
		return rolesAndEntitlements;
	}

	/**
	 * @return roles the user is assigned to
	 */
	public Vector getRoles() {
		return roles;
	}

	/**
	 * @return the list of resources(entitlements) the user is entitled to
	 */
	public Vector getAllEntitlements() {
		return allEntitlements;
	}

	/**
	 * Scans the entries for a key equal to roleName. It returns null when the role is absent or no
	 * init has filled the map.
	 */
	public Vector getEntitlementsByRoles(String roleName) {
		Vector resources = null;

		if (rolesAndEntitlements != null) {
			Set set = rolesAndEntitlements.entrySet();
			Iterator iterator = set.iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String entryRoleName = (String) entry.getKey();
				if (entryRoleName.equals(roleName)) {
					resources = (Vector) entry.getValue();
					break;
				}
			}
		}
		return resources;
	}

	public boolean isUserInRole(String roleName) {
		if (roles != null) {
			for (int i = 0; i < roles.size(); i++) {
				String entryRoleName = (String) roles.elementAt(i);
				// Matching is exact and case-sensitive.
				if (entryRoleName.equals(roleName))
					return true;
			}
		}
		return false;
	}

	public boolean isUserEntitled(String entitlement) {
		if (allEntitlements != null) {
			for (int i = 0; i < allEntitlements.size(); i++) {
				String entry = (String) allEntitlements.elementAt(i);
				// Matching is exact and case-sensitive against the de-duplicated list.
				if (entry.equals(entitlement))
					return true;
			}
		}
		return false;
	}

	/**
	 * True once any init has assigned the map, including the empty map set when no records are
	 * found. It does not check whether any entitlement exists.
	 */
	public boolean isUserEntitled() {
		if (rolesAndEntitlements == null)
			return false;
		else
			return true;
	}

	/**
	 * Keeps the last occurrence of each repeated name, so the order follows last positions.
	 * Example: [a, b, a] gives [b, a]. Each element is compared with all later ones, so the cost
	 * grows with the square of the list size.
	 */
	private Vector getUniqueResources(Vector allResources) {
		Vector uniqueRes = new Vector();

		int size = allResources.size();
		int i = 0;
		while (i < size) { // until the end of the list is reached

			String tempStr = (String) allResources.elementAt(i);

			int j = i + 1;
			while (j < size) { //  check to see if the same element already
								//  exists
				if (tempStr.equals(allResources.elementAt(j)))
					break; //  don't add this element. go to the next
				++j;
			}
			if (j == size) {
				uniqueRes.addElement(tempStr); // this element is unique, add
												// it to the vector
			}
			++i;
		}
		return uniqueRes;
	}

	/**
	 * Accepts only an 8-character ID (after trim and upper-casing) with '0' at position 5, digits
	 * at 1 to 4, and a letter or digit at 6 and 7. Example: "D1234056" passes, while "D1234156"
	 * and a 10-character converted ID fail. Null returns false.
	 */
	private boolean isRacfId(String userId) {
		boolean retval = true;

		if (userId == null)
			return false;
		userId = userId.trim().toUpperCase();
		if (userId.length() != 8) {
			return false;
		}
		if (userId.charAt(5) != '0')
			return false;
		if (!Character.isLetterOrDigit(userId.charAt(0)))
			return false;
		if (!Character.isLetterOrDigit(userId.charAt(6)))
			return false;
		if (!Character.isLetterOrDigit(userId.charAt(7)))
			return false;

		//account type = DAMGNR
		char firstChar = userId.charAt(0);
		// Position 0 may be a digit, or a letter from D, A, M, G, F and N; any other letter
		// rejects the ID.
		if (Character.isLetter(firstChar)) {
			switch (firstChar) {
			case 'D':
			case 'A':
			case 'M':
			case 'G':
			case 'F':
			case 'N':
				break;
			default:
				return false;
			}
		}
		// characters 1 to 4 must be digits
		for (int i = 1; i < 5; i++) {
			if (!Character.isDigit(userId.charAt(i))) {
				retval = false;
				break;
			}
		}
		return retval;
	}

	/**
	 * Builds the 10-character form from an 8-character ID: first character, "000", characters 1 to
	 * 4, then characters 6 and 7, dropping the '0' at position 5. Example: "D1234056" gives
	 * "D000123456". The ID is trimmed and upper-cased first, as isRacfId checks it.
	 */
	private String convertToPTS(String userId) {
		userId = userId.trim().toUpperCase();
		String ptsId = userId.substring(0, 1);
		ptsId += "000"; //$NON-NLS-1$
		ptsId += userId.substring(1, 5);
		ptsId += userId.substring(6, 8);
		return ptsId;
	}

}
