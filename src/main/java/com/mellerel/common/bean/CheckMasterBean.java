/*
 * Keeps one shared record of which integration steps have been seen: forwarded lifecycle
 * callbacks, the application base class, the splash screen and the three role report types. Code
 * elsewhere sets each flag through its setter when the matching event is seen, and the private
 * constructor starts every flag at false. check() then reads the flags and builds a readable list
 * of the missing steps, or a single pass message when none are missing. Every caller of
 * getInstance() shares the one static object.
 */
package com.mellerel.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Description: [游戏方接入时调试必看，该类为sdk接入检测类返回字符串的真实bean。]
 */
public class CheckMasterBean implements Serializable {
	/**
	 * Each flag becomes true once its step has been reported and changes only through its setter,
	 * so nothing resets it between checks unless false is written back.
	 */
	private boolean onCreate;
	private boolean onResume;
	private boolean onPause;
	private boolean onStop;
	private boolean onStart;
	private boolean onActivityResult;
	private boolean onRestart;
	private boolean onConfigurationChanged;
	private boolean onSaveInstanceState;
	private boolean superApplication;
	/**
	 * The three role flags share their names with GameInfor's CREAT_ROLE, LEVELUP and ENTERSERVER
	 * values.
	 */
	private boolean role_type_createrole; //创建角色
	private boolean role_type_levelup; //升级
	private boolean role_type_enterserver; //进入区服
	private boolean splashActivity;
	/**
	 * Created lazily by getInstance(), since the constructor is private.
	 */
	private static CheckMasterBean instance;

	private CheckMasterBean() {
		onCreate = false;
		onResume = false;
		onPause = false;
		onStop = false;
		onStart = false;
		onActivityResult = false;
		onRestart = false;
		onConfigurationChanged = false;
		onSaveInstanceState = false;
		superApplication = false;
		role_type_createrole = false;
		role_type_levelup = false;
		role_type_enterserver = false;
		splashActivity = false;
	}

	/**
	 * The null test and the creation both run under a lock on the class, so several threads making
	 * the first call together build only one object.
	 */
	public static CheckMasterBean getInstance() {
		// synchronized 执行时需加锁保证线程的访问安全，
		synchronized (CheckMasterBean.class) {
			// 只要实例存在就不会创建新的实例，
			if (instance == null) {
				instance = new CheckMasterBean();
			}
		}
		return instance;
	}

	public boolean isOnCreate() {
		return onCreate;
	}

	public void setOnCreate(boolean onCreate) {
		this.onCreate = onCreate;
	}

	public boolean isOnResume() {
		return onResume;
	}

	public void setOnResume(boolean onResume) {
		this.onResume = onResume;
	}

	public boolean isOnPause() {
		return onPause;
	}

	public void setOnPause(boolean onPause) {
		this.onPause = onPause;
	}

	public boolean isOnStop() {
		return onStop;
	}

	public void setOnStop(boolean onStop) {
		this.onStop = onStop;
	}

	public boolean isOnStart() {
		return onStart;
	}

	public void setOnStart(boolean onStart) {
		this.onStart = onStart;
	}

	public boolean isOnActivityResult() {
		return onActivityResult;
	}

	public void setOnActivityResult(boolean onActivityResult) {
		this.onActivityResult = onActivityResult;
	}

	public boolean isOnRestart() {
		return onRestart;
	}

	public void setOnRestart(boolean onRestart) {
		this.onRestart = onRestart;
	}

	public boolean isOnConfigurationChanged() {
		return onConfigurationChanged;
	}

	public void setOnConfigurationChanged(boolean onConfigurationChanged) {
		this.onConfigurationChanged = onConfigurationChanged;
	}

	public boolean isOnSaveInstanceState() {
		return onSaveInstanceState;
	}

	public void setOnSaveInstanceState(boolean onSaveInstanceState) {
		this.onSaveInstanceState = onSaveInstanceState;
	}

	public boolean isSuperApplication() {
		return superApplication;
	}

	public void setSuperApplication(boolean superApplication) {
		this.superApplication = superApplication;
	}

	public boolean isRole_type_createrole() {
		return role_type_createrole;
	}

	public void setRole_type_createrole(boolean role_type_createrole) {
		this.role_type_createrole = role_type_createrole;
	}

	public boolean isRole_type_levelup() {
		return role_type_levelup;
	}

	public void setRole_type_levelup(boolean role_type_levelup) {
		this.role_type_levelup = role_type_levelup;
	}

	public boolean isRole_type_enterserver() {
		return role_type_enterserver;
	}

	public void setRole_type_enterserver(boolean role_type_enterserver) {
		this.role_type_enterserver = role_type_enterserver;
	}

	public boolean isSplashActivity() {
		return splashActivity;
	}

	public void setSplashActivity(boolean splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public String toString() {
		return "CheckMasterBean [onCreate=" + onCreate + ", onResume="
				+ onResume + ", onPause=" + onPause + ", onStop=" + onStop
				+ ", onStart=" + onStart + ", onActivityResult="
				+ onActivityResult + ", onRestart=" + onRestart
				+ ", onConfigurationChanged=" + onConfigurationChanged
				+ ", onSaveInstanceState=" + onSaveInstanceState
				+ ", superApplication=" + superApplication
				+ ", role_type_createrole=" + role_type_createrole
				+ ", role_type_levelup=" + role_type_levelup
				+ ", role_type_enterserver=" + role_type_enterserver
				+ ", splashActivity=" + splashActivity + "]";
	}

	/**
	 * 返回接入检测结果，列出未接入的方法与未收到的角色上报类型。
	 * 
	 * @return
	 */
	public String check() {
		// Starts empty and gains one newline-terminated line per missing step, in a fixed order:
		// splash screen, then the lifecycle methods, then the application class, then the role
		// types.
		String check_string = "";
		if (!isSplashActivity()) {
			check_string = check_string
					+ "●聚合闪屏(MySplashActivity)未接入,接入方式可以查看文档\n";
		}
		if (!isOnCreate()) {
			check_string = check_string + "●onCreat()方法未接入\n";
		}
		if (!isOnResume()) {
			check_string = check_string + "●OnResume()方法未接入\n";
		}

		if (!isOnPause()) {
			check_string = check_string + "●onPause()方法未接入\n";
		}
		if (!isOnStop()) {
			check_string = check_string + "●onStop()方法未接入\n";
		}
		if (!isOnStart()) {
			check_string = check_string + "●onStart()方法未接入\n";
		}
		// This one flag also covers wrong requestCode or resultCode values, as its message says.
		if (!isOnActivityResult()) {
			check_string = check_string
					+ "●onActivityResult()方法未接入，或者requestCode、resultCode参数传递不对\n";
		}

		if (!isOnRestart()) {
			check_string = check_string + "●onRestart()方法未接入\n";
		}
		if (!isOnSaveInstanceState()) {
			check_string = check_string + "●onSaveInstanceState()方法未接入\n";
		}
		if (!isSuperApplication()) {
			check_string = check_string
					+ "●未继承superApplication,如有特殊原因无法接入,与我方沟通\n";
		}
		if (!isRole_type_createrole()) {
			check_string = check_string
					+ "●暂未接收到角色上报类型:createrole(创建角色),请参考demo\n";
		}
		if (!isRole_type_levelup()) {
			check_string = check_string
					+ "●暂未接收到角色上报类型:levelup(升级),请参考demo\n";
		}

		if (!isRole_type_enterserver()) {
			check_string = check_string
					+ "●暂未接收到角色上报类型:enterserver(进入区服),请参考demo\n";
		}
		// Example: with every flag true nothing was appended, so the trimmed string is empty and
		// the whole result becomes the pass message; with only splashActivity false, the result is
		// that one line followed by the closing advice text.
		if (TextUtils.isEmpty(check_string.trim())) {
			check_string = "√方法接入完整,检测通过";
		} else {
			check_string = check_string
					+ "如若特殊原因无法接入，或者检测有误，请于技术人员联系。注：角色上报检测需要游戏跑完相对应流程（进入区服、创建角色、升级）";
		}
		return check_string;
	}

}
