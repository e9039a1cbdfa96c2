/* Stand-in for the channel's sign-in and billing SDK, which no registry serves. */
package com.xiaomi.gamecenter.sdk;

public class RoleData {

    public String level, roleId, roleName, serverId, serverName, zoneId, zoneName;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
