// Stand-in for the channel SDK, which no registry serves.
package com.wanyugame.wygamesdk.bean.cp;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setUid(String uid) {
        fields.put("uid", uid);
    }

    public void setGameServerId(String gameServerId) {
        fields.put("gameServerId", gameServerId);
    }

    public void setGameServerName(String gameServerName) {
        fields.put("gameServerName", gameServerName);
    }

    public void setRoleLev(String roleLev) {
        fields.put("roleLev", roleLev);
    }

    public void setRoleName(String roleName) {
        fields.put("roleName", roleName);
    }

    public void setRoleId(String roleId) {
        fields.put("roleId", roleId);
    }

    public void setExtend(Map<String, Object> extend) {
        fields.put("extend", extend);
    }

    @Override
    public String toString() {
        return "RoleInfo" + fields;
    }
}
