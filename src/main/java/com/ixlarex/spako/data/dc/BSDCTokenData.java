/*
 * Token claim set: issuer, audience, numeric validity times, and user, subject type, session, role
 * group, token type and project fields. The type of the user role id is chosen by the caller
 * through T.
 */
package com.ixlarex.spako.data.dc;

public class BSDCTokenData<T> {
    public String iss;
    public String aud;
    public long nbf;
    public long exp;
    //Время создания токена.
    public long iat;
    public String userId;
    public String sybjectTypeId;
    public String sessionKey;
    public T userRoleId;
    public String roleGroupId;
    public String tokenTypeId;
    public String projectId;
}
