/*
 * Short user profile holding names, status, company, subject type, image URL and email, with
 * numeric ids.
 */
package com.ixlarex.spako.data.dc;

public class BSDCCRMUserShortInfo {
    public long Id;
    public String Name;
    public String FirstName;
    public String MiddleName;
    public String LastName;
    public String StatusDescription;
    public long StatusId;
    public long CompanyId;
    public long SubjectTypeId;
    public String ImageUrl;
    public String Email;
}
