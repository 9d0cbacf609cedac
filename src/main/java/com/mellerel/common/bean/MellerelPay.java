/*
 * Carries the parameters of one purchase: product, the game's own order number, amount, count,
 * server and role details, pay time and a free remark. Only money (0), count (1) and remark
 * (empty) have defaults, and the string identifiers stay null until set.
 */
package com.mellerel.common.bean;

/**
 * 支付参数bean
 */
public class MellerelPay {

  /*** 商品编号。 **/
  private String goodId;
  /*** 商品名称 **/
  private String goodName;
  /*** 游戏订单号 **/
  private String gameOrderSn;
  /*** 金额 **/
  private float money = 0f;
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
  /*** 购买商品个数 **/
  private int count = 1;
  /*** 游戏支付时间 **/
  private String payTime;
  /**
   * 额外信息，任意字符，可空
   */
  private String remark = "";

  public String getRole_level() {
    return roleLevel;
  }

  public void setRole_level(String role_level) {
    this.roleLevel = role_level;
  }

  public String getGood_id() {
    return goodId;
  }

  public void setGood_id(String good_id) {
    this.goodId = good_id;
  }

  public String getGood_name() {
    return goodName;
  }

  public void setGood_name(String good_name) {
    this.goodName = good_name;
  }

  public String getGame_order_sn() {
    return gameOrderSn;
  }

  public void setGame_order_sn(String game_order_sn) {
    this.gameOrderSn = game_order_sn;
  }

  /**
   * The amount is a float: a value such as 6.0 is held exactly, but 0.1 is held only as the
   * nearest binary fraction.
   */
  public float getMoney() {
    return money;
  }

  public void setMoney(float money) {
    this.money = money;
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

  /**
   * Defaults to 1; the setter accepts any int, including zero or negatives.
   */
  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public String getPay_time() {
    return payTime;
  }

  public void setPay_time(String pay_time) {
    this.payTime = pay_time;
  }

  /**
   * Defaults to the empty string rather than null, so a caller that never sets it still gets a
   * non-null value.
   */
  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

}
