// Stand-in for the game framework's role-creation report (com.veldezo.entity.GameRoleInfo).
package com.veldezo.entity;

public class GameRoleInfo {

    private String creationTime;
    private String roleName;
    private String serverId;

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
