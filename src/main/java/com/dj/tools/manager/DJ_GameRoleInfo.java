/*
 * Keeps the current role in static fields that every instance shares. The getters read those
 * statics, so any instance reports the latest values, even one made before they changed.
 */
package com.dj.tools.manager;

/** The game's current role; the game sets the static fields, pay reads them as extras. */
public class DJ_GameRoleInfo {

    /**
     * balance starts at 0 and the strings start as null until the game sets them; toString prints
     * such defaults as they are.
     */
    public static int balance;
    public static String vip;
    public static String roleLevel;
    public static String partyName;
    public static String roleName;
    public static String roleId;
    public static String zoneId;
    public static String zoneName;

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    @Override
    public String toString() {
        return "DJ_GameRoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", zoneId=" + zoneId + ", zoneName=" + zoneName + ", partyName=" + partyName + ", vip=" + vip
                + ", balance=" + balance + "}";
    }
}
