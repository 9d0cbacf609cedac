/*
 * Base for channel handlers that keep the activity they were built with and return it through
 * getActivity. Its two static helpers are shared steps. reportRole marks in CheckMasterBean which
 * role-report types have arrived, then passes the info on. canEnterService tells the listener
 * whether the game may enter a server.
 */
package com.mellerel.presenter;

import android.app.Activity;

import com.mellerel.common.GameHandle;
import com.mellerel.common.bean.CheckMasterBean;
import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.listen.CanEnterListen;
import com.mellerel.superutil.Constant;
import com.mellerel.superutil.SuperUtil;

/**
 * 渠道处理类的基类，由 SuperHelper.setChannel 指定的子类通过反射创建
 */
public abstract class DoHandle implements GameHandle {

	private Activity activity;

	public DoHandle(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	/**
	 * 角色上报回调
	 */
	public interface ReportRoleListen {
		void onReport(GameInfor gameInfor);
	}

	/**
	 * 记录角色上报类型供接入检测使用，再交给监听
	 */
	public static void reportRole(Activity activity, GameInfor gameInfor, ReportRoleListen listen) {
		CheckMasterBean check = CheckMasterBean.getInstance();
		String roleType = gameInfor.getRole_type();
		// A null or unknown role type matches no branch and marks nothing, but still reaches the
		// listener.
		if (GameInfor.CREAT_ROLE.equals(roleType)) {
			check.setRole_type_createrole(true);
		} else if (GameInfor.LEVELUP.equals(roleType)) {
			check.setRole_type_levelup(true);
		} else if (GameInfor.ENTERSERVER.equals(roleType)) {
			check.setRole_type_enterserver(true);
		}
		listen.onReport(gameInfor);
	}

	/**
	 * 已登录且区服与角色都不为空时才可进入游戏
	 */
	public static void canEnterService(GameInfor gameInfor, CanEnterListen listen) {
		// The login flag is tested first, so while logged out the ids are not examined.
		listen.canEnterListen(Constant.isCheckLogin
				&& !SuperUtil.isEmpty(gameInfor.getService_id())
				&& !SuperUtil.isEmpty(gameInfor.getRole_id()));
	}
}
