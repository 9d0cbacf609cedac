/*
 * Holds one role's state as strings for a role report: server, role identity and level, balance,
 * experience, VIP level, guild, power and a report type. Fields the caller never sets keep their
 * defaults, so numeric-looking fields fall back to "0" or "1" and text fields to empty, while
 * server, role identity, level and time stay null. The three static constants name the role type
 * values listed on roleType.
 */
package com.mellerel.common.bean;

/**
 * 游戏信息
 *
 */
public class GameInfor {

  /**
   * 角色创建，升级信息bean
   */
  /*** 游戏区编号 **/
  private String serviceId;
  /*** 游戏区名称 **/
  private String serviceName;
  /*** 游戏角色编号 **/
  private String roleId;
  /*** 游戏角色名称 **/
  private String roleName;
  /*** 游戏角色等级 **/
  private String roleLevel;
  /*** 角色描述 **/
  private String describe = "";
  /*** 角色余额 **/
  private String money = "0";
  /*** 角色经验 **/
  private String experience = "1";
  /*** 角色开始时间 **/
  private String roleTime;
  /*** 角色vip等级 **/
  private String vip = "1";
  /*** 帮派名称 **/
  private String partyName = "";
  /*** 当前角色的战力 **/
  private String powerValue = "0";
  /*** 1.角色创建 2.角色升级 3.进入区服 **/
  private String roleType = "";

  /**
   * 1.角色创建
   */
  public final static String CREAT_ROLE = "createrole";
  /**
   * 2.角色升级
   */
  public final static String LEVELUP = "levelup";
  /**
   * 3.进入区服
   */
  public final static String ENTERSERVER = "enterserver";

  /**
   * Accessor names use underscore style, such as power_value, while the field is powerValue;
   * toString prints the underscore names too.
   */
  public String getPower_value() {
    return powerValue;
  }

  public void setPower_value(String power_value) {
    this.powerValue = power_value;
  }

  /**
   * Returns the empty string until setRole_type is called; compare it against CREAT_ROLE, LEVELUP
   * or ENTERSERVER.
   */
  public String getRole_type() {
    return roleType;
  }

  /**
   * Concatenates every field, so an identity field that was never set prints as the text null.
   */
  @Override
  public String toString() {
    return "GameInfor [service_id=" + serviceId + ", service_name=" + serviceName + ", role_id="
        + roleId + ", role_name=" + roleName + ", role_level=" + roleLevel + ", describe="
        + describe + ", money=" + money + ", experience=" + experience + ", role_time=" + roleTime
        + ", vip=" + vip + ", partyName=" + partyName + ", power_value=" + powerValue
        + ", role_type=" + roleType + "]";
  }

  public void setRole_type(String role_type) {
    this.roleType = role_type;
  }

  public String getService_id() {
    return serviceId;
  }

  public void setService_id(String service_id) {
    this.serviceId = service_id;
  }

  public String getService_name() {
    return serviceName;
  }

  public void setService_name(String service_name) {
    this.serviceName = service_name;
  }

  public String getRole_id() {
    return roleId;
  }

  public void setRole_id(String role_id) {
    this.roleId = role_id;
  }

  public String getRole_name() {
    return roleName;
  }

  public void setRole_name(String role_name) {
    this.roleName = role_name;
  }

  public String getRole_level() {
    return roleLevel;
  }

  public void setRole_level(String role_level) {
    this.roleLevel = role_level;
  }

  public String getDescribe() {
    return describe;
  }

  public void setDescribe(String describe) {
    this.describe = describe;
  }

  public String getMoney() {
    return money;
  }

  public void setMoney(String money) {
    this.money = money;
  }

  public String getExperience() {
    return experience;
  }

  public void setExperience(String experience) {
    this.experience = experience;
  }

  /**
   * The role time is a plain string with no format imposed and no default, so it is null until
   * set.
   */
  public String getRole_time() {
    return roleTime;
  }

  public void setRole_time(String role_time) {
    this.roleTime = role_time;
  }

  /**
   * Defaults to "1", not "0".
   */
  public String getVip() {
    return vip;
  }

  public void setVip(String vip) {
    this.vip = vip;
  }

  public String getPartyName() {
    return partyName;
  }

  public void setPartyName(String partyName) {
    this.partyName = partyName;
  }

}
