/*
 * Derives permission checks from role ids stored in BSProperties. getAndSaveUserRole decodes the
 * current access token through BSTokens, normalizes its role claim with parseRoles and stores the
 * result as a string set. The check methods later read that set back, and the admin id grants
 * every permission. An access token must therefore be held before roles are saved, and the checks
 * return false until roles have been saved.
 */
package com.ixlarex.spako.util.services;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.R;
import com.ixlarex.spako.data.dc.BSDCTokenData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BSSecurity<T> {
    private static volatile BSSecurity _instance = new BSSecurity();

    public class SerializedData implements Serializable{
        public final ArrayList<String> roles = new ArrayList<String>();
    }

    public static BSSecurity instance() {
        return _instance;
    }

    protected BSSecurity() {

    }

    public void getAndSaveUserRole(){
        BSDCTokenData tokenData=BSTokens.instance().decodeAccessToken();

        // userRoleId may arrive as a single string or as a list, which is why parseRoles accepts
        // either; this needs an access token to be loaded in BSTokens.
        BSProperties.instance().setRoles(new HashSet<String>(parseRoles(tokenData.userRoleId)));
    }

    public void removeUserRole(){
        BSProperties.instance().setRoles(null);
    }

    /**
     * The valid list includes PUBLIC's 0, so any id defined in the enum passes.
     */
    public boolean isRoleValid(long role){
        return BSESecurityRole.getValidRoles().contains(role);
    }

    /**
     * Reads the single stored role id, not the role set that the check methods use.
     */
    public BSESecurityRole getRole(){
        return BSESecurityRole.getEnumValue(BSProperties.instance().getRoleId());
    }

    public <T>ArrayList<String> parseRoles(T roles){
        ArrayList<String> userRolesIds=new ArrayList<String>();
        ArrayList<String> rolesFromToken = new ArrayList<String>();
        String adminRoleName =BSSpakoApp.app.getString(R.string.param_admin_role_name);
        String adminRoleId =String.valueOf(BSESecurityRole.ADMIN.getValue());
        String initRoleId =String.valueOf(BSESecurityRole.INIT.getValue());
        String checkRoleId =String.valueOf(BSESecurityRole.CHECK.getValue());
        String placeRoleId =String.valueOf(BSESecurityRole.PLACE.getValue());

        // Only an exact ArrayList or String is accepted, compared by runtime class; anything else
        // shows an unknown-error toast and returns an empty list.
        if (roles.getClass() == ArrayList.class){
            rolesFromToken = (ArrayList<String>)roles;
        }else if (roles.getClass() == String.class){
            rolesFromToken.add((String)roles);
        }else
        {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.error_unknown));
            return userRolesIds;
        }

        // Ids are matched by prefix and not repeated, so ["4002x", "4003"] yields ["4002",
        // "4003"]. An entry starting with the admin role name replaces everything collected so far
        // and stops the loop, so ["4002", adminName, "4003"] yields only ["4001"].
        for (String role : rolesFromToken) {
            if (role.startsWith(adminRoleName)) {
                if (!userRolesIds.contains(adminRoleId)) {
                    userRolesIds.clear();
                    userRolesIds.add(adminRoleId);
                    break;
                }
            } else {
                if (role.startsWith(initRoleId)) {
                    if (!userRolesIds.contains(initRoleId)) {
                        userRolesIds.add(initRoleId);
                    }
                }
                if (role.startsWith(checkRoleId)) {
                    if (!userRolesIds.contains(checkRoleId)) {
                        userRolesIds.add(checkRoleId);
                    }
                }
                if (role.startsWith(placeRoleId)) {
                    if (!userRolesIds.contains(placeRoleId)) {
                        userRolesIds.add(placeRoleId);
                    }
                }
            }
        }

        return userRolesIds;
    }

    public boolean checkAdminPermission(){
        Set<String> userRolesIds =BSProperties.instance().getRoles();
        if (userRolesIds==null) return false;
        if (userRolesIds.contains(String.valueOf(BSESecurityRole.ADMIN.getValue()))) return true;
        return false;
    }

    /**
     * Each check passes for the admin id or for its own role id; a null set returns false.
     */
    public boolean checkInitPermission(){
        Set<String> userRolesIds =BSProperties.instance().getRoles();
        if (userRolesIds==null) return false;
        if (userRolesIds.contains(String.valueOf(BSESecurityRole.ADMIN.getValue()))) return true;
        if (userRolesIds.contains(String.valueOf(BSESecurityRole.INIT.getValue()))) return true;
        return false;
    }

    public boolean checkCheckPermission(){
        Set<String> userRolesIds =BSProperties.instance().getRoles();
        if (userRolesIds==null) return false;
        if (userRolesIds.contains(String.valueOf(BSESecurityRole.ADMIN.getValue()))) return true;
        if (userRolesIds.contains(String.valueOf(BSESecurityRole.CHECK.getValue()))) return true;
        return false;
    }

    public boolean checkPlacePermission(){
        Set<String> userRolesIds =BSProperties.instance().getRoles();
        if (userRolesIds==null) return false;
        if (userRolesIds.contains(String.valueOf(BSESecurityRole.ADMIN.getValue()))) return true;
        if (userRolesIds.contains(String.valueOf(BSESecurityRole.PLACE.getValue()))) return true;
        return false;
    }

    /**
     * True when no roles are stored, whether the key is absent or the set is empty.
     */
    public boolean checkPublic(){
        Set<String> userRolesIds =BSProperties.instance().getRoles();
        if ((userRolesIds==null) || (userRolesIds.size()<=0)) return true;
        return false;
    }
}
