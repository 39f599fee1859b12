/*
 * Mutable record of a game role and its server, filled through setters and read back through
 * getters or toString. Fields left unset keep Java defaults, which are 0 for the int fields and
 * null for the strings, and no setter checks its input. serverName, roleRankUpTime and
 * totalRecharge have setters but no getters, so within this class toString is their only reader.
 */
package com.u8.sdk;

/**
 * The role data that the game reports (SubmitExtraData, HelpService).
 */
public class UserExtraData {
    /**
     * Kind of report; it stays 0 when setDataType is never called, so an unset record cannot be
     * told apart from an explicit 0.
     */
    private int dataType;
    private String id;
    private String roleID;
    private String roleName;
    /**
     * Level kept as text rather than int, so a value such as 10 arrives and prints unchanged as a
     * string.
     */
    private String roleLevel;
    private String serverID;
    /**
     * Numeric server index held beside the textual serverID; the two are set separately and
     * nothing here keeps them in step.
     */
    private int servernumber;
    private String serverName;
    private int moneyNum;
    private String vip;
    private String roleCreateTime;
    private String roleRankUpTime;
    private int roleType;
    private String unionId;
    private String unionName;
    /**
     * Whole-number total, an int unlike the text-typed level and VIP fields.
     */
    private int totalRecharge;
    private String attackPoint;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public int getServernumber() {
        return servernumber;
    }

    public void setServernumber(int servernumber) {
        this.servernumber = servernumber;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleRankUpTime(String roleRankUpTime) {
        this.roleRankUpTime = roleRankUpTime;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public void setTotalRecharge(int totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    public String getAttackPoint() {
        return attackPoint;
    }

    public void setAttackPoint(String attackPoint) {
        this.attackPoint = attackPoint;
    }

    @Override
    public String toString() {
        // Unset strings print as null and unset ints as 0, so a fresh record begins
        // UserExtraData{dataType=0, id=null. MessagesTest matches on this prefix and on the field
        // order, so renaming or reordering fields here breaks those asserts.
        return "UserExtraData{dataType=" + dataType + ", id=" + id + ", roleID=" + roleID
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", serverID=" + serverID
                + ", servernumber=" + servernumber + ", serverName=" + serverName
                + ", moneyNum=" + moneyNum + ", vip=" + vip + ", roleCreateTime=" + roleCreateTime
                + ", roleRankUpTime=" + roleRankUpTime + ", roleType=" + roleType
                + ", unionId=" + unionId + ", unionName=" + unionName
                + ", totalRecharge=" + totalRecharge + ", attackPoint=" + attackPoint + "}";
    }
}
