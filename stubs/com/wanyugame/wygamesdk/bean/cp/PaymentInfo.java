// Stand-in for the channel SDK, which no registry serves.
package com.wanyugame.wygamesdk.bean.cp;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentInfo {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setServerId(String serverId) {
        fields.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        fields.put("serverName", serverName);
    }

    public void setSubject(String subject) {
        fields.put("subject", subject);
    }

    public void setSubjectId(String subjectId) {
        fields.put("subjectId", subjectId);
    }

    public void setRoleId(String roleId) {
        fields.put("roleId", roleId);
    }

    public void setRoleLevel(String roleLevel) {
        fields.put("roleLevel", roleLevel);
    }

    public void setRoleName(String roleName) {
        fields.put("roleName", roleName);
    }

    public void setCpBillNo(String cpBillNo) {
        fields.put("cpBillNo", cpBillNo);
    }

    public void setOrderAmount(String orderAmount) {
        fields.put("orderAmount", orderAmount);
    }

    public void setUid(String uid) {
        fields.put("uid", uid);
    }

    public void setExtraInfo(String extraInfo) {
        fields.put("extraInfo", extraInfo);
    }

    @Override
    public String toString() {
        return "PaymentInfo" + fields;
    }
}
