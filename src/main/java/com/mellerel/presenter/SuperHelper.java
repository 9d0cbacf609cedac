/*
 * Acts as the single entry point for the game: it binds a channel-specific DoHandle to the
 * activity and forwards lifecycle events and login, logout, pay, role report and end-game calls to
 * it. The constructor reads the game id from manifest meta-data and starts the HTTP and resource
 * helpers. It also registers an SDKBroadcast for the success, defeat and no-network actions of
 * four listener kinds. setChannel must come before activity_creat, which creates the handler by
 * reflection and stores it in gamehd. Calls made off the main thread are posted to a main-looper
 * Handler, which calls the same method again on the UI thread. The activity, application and
 * channel id are static and shared by every instance.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mellerel.common.ActivityLifecycle;
import com.mellerel.common.GameHandle;
import com.mellerel.common.bean.CheckMasterBean;
import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.broadcast.SDKBroadcast;
import com.mellerel.common.listen.CanEnterListen;
import com.mellerel.common.listen.GameInforListen;
import com.mellerel.common.listen.LoginListen;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.common.listen.LogoutListen;
import com.mellerel.common.listen.PayListen;
import com.mellerel.http.HttpManager;
import com.mellerel.superutil.Constant;
import com.mellerel.superutil.LogUtil;
import com.mellerel.superutil.ManifestManage;
import com.mellerel.superutil.PlatformUtil;
import com.mellerel.superutil.ResUtil;
import com.mellerel.superutil.SdkRManager;
import com.mellerel.superutil.SuperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk主要类
 *
 */
public class SuperHelper implements ActivityLifecycle {

    /**
     * sdk is the instance that init and geApi return. The static activity, application and qudaoID
     * let the static methods getqudaoID and isDeBug work without an instance.
     */
    private static SuperHelper sdk;
    private static Activity activity;
    private static Application application;
    private static String qudaoID;
    private SDKBroadcast broadcast;
    private String game_id;
    private String area_id;
    private String area_name;
    private ManifestManage manage;
    private GameHandle gamehd;
    /**
     * Set by setChannel and read only by creat_game.
     */
    private Class<? extends DoHandle> doHandleClazz;
    /**
     * Message codes for handler. ROLE_INFO re-enters reportRole, and ROLE_INFO_SETUP_ONE re-enters
     * the one-argument setData.
     */
    private static final int EVENT_LOGIN = 0x10;
    private static final int EVENT_LOGOUT = 0x20;
    private static final int EVENT_ROLE_INFO = 0x30;
    private static final int EVENT_ROLE_INFO_SETUP_ONE = 0x31;
    private static final int EVENT_PAY = 0x40;
    private static final int EVENT_END_GAME = 0x50;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread, where each method's
     * isMainThread check passes and the real call is made. msg.obj carries the argument and is
     * cast back according to the code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_END_GAME: EndGame((LogoutGameListen) msg.obj); break;
                case EVENT_LOGIN: login(); break;
                case EVENT_LOGOUT: logout(); break;
                case EVENT_ROLE_INFO: reportRole((GameInfor) msg.obj); break;
                case EVENT_ROLE_INFO_SETUP_ONE: setData((GameInfor) msg.obj); break;
                case EVENT_PAY: pay((MellerelPay) msg.obj); break;
                default: break;
            }
        }
    };


    /**
     * 只提供一个返回值为接口本身的初始化方法
     */
    public static SuperHelper init(Application application) {
        // Builds an instance only when none exists, so later calls return the existing one and
        // ignore their argument. After appcation_destroy clears sdk, the next init builds a new
        // instance and registers the broadcast again.
        if (sdk == null) {
            synchronized (SuperHelper.class.getName()) {
                sdk = new SuperHelper(application);
            }
        }
        return sdk;
    }

    /**
     * The constructor is public, so calling it directly also overwrites the static application but
     * leaves sdk unchanged.
     */
    public SuperHelper(Application application) {
        SuperHelper.application = application;
        this.manage = ManifestManage.init(application);
        this.game_id = manage.meta_data("Super_Game_ID");
        HttpManager.init(3);
        SdkRManager.set_context(application);
        ResUtil.init(application);
        this.broadcast = new SDKBroadcast();
        // Twelve actions in all: success, defeat and no-network for each of GameInforListen,
        // LoginListen, LogoutListen and PayListen.
        List<String> adds = new ArrayList<String>();
        adds.add(GameInforListen.ACTION_SUCCESS);
        adds.add(GameInforListen.ACTION_DEFEAT);
        adds.add(GameInforListen.ACTION_NOT_NETWORK);
        adds.add(LoginListen.ACTION_SUCCESS);
        adds.add(LoginListen.ACTION_DEFEAT);
        adds.add(LoginListen.ACTION_NOT_NETWORK);
        adds.add(LogoutListen.ACTION_SUCCESS);
        adds.add(LogoutListen.ACTION_DEFEAT);
        adds.add(LogoutListen.ACTION_NOT_NETWORK);
        adds.add(PayListen.ACTION_SUCCESS);
        adds.add(PayListen.ACTION_DEFEAT);
        adds.add(PayListen.ACTION_NOT_NETWORK);
        SuperUtil.register_broadcast(application, broadcast, adds);
    }


    /**
     * Must run before activity_creat. Without it, creat_game dereferences a null class, and
     * activity_creat rethrows that as a RuntimeException.
     */
    public void setChannel(String qudaoId, Class<? extends DoHandle> clazz) {
        qudaoID = qudaoId;
        this.doHandleClazz = clazz;
    }


    /**
     * Checks only the static application set by the constructor, not gamehd. The other lifecycle
     * methods therefore rely on activity_creat having already created gamehd.
     */
    private boolean isInited() {
        if (application == null) {
            LogUtil.e(Constant.tagError, "请先继承SuperApplication");
            return false;
        }
        return true;
    }


    /**
     * Activity 的onCreate()之中调用  主程序初始化
     */
    @Override
    public void activity_creat(Activity activity, Bundle bundle) {
        // The order matters: store the activity, build gamehd, forward onCreate, then call
        // gamehd.init(). Any exception, including reflection failures, is wrapped in a
        // RuntimeException.
        if (!isInited()) return;
        // These CheckMasterBean flags record which lifecycle hooks were forwarded. newIntent,
        // permission results, destroy and restore set no flag.
        CheckMasterBean.getInstance().setOnCreate(true);
        try {
            SuperHelper.activity = activity;
            creat_game(activity); // 创建处理对象 放在第一位
            gamehd.activity_creat(activity, bundle);
            gamehd.init();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }


    /**
     * Throws instead of returning null, both before init and after appcation_destroy.
     */
    public static SuperHelper geApi() {
        if (sdk != null) {
            return sdk;
        } else {
            throw new RuntimeException("未初始化");
        }
    }

    /**
     * 用于游戏获取渠道
     */
    public static String getqudaoID(Activity activity) {
        // The activity argument is not used. The value comes from setChannel and is null before
        // it.
        return qudaoID;
    }

    public static Boolean isDeBug() {
        // Reads the "debug" asset through the static activity. Boolean.valueOf gives true only for
        // "true" in any letter case, and gives false for any other text or null.
        String isDeBug = SuperUtil.readAssetsTxt(activity, "debug");
        return Boolean.valueOf(isDeBug);

    }

    /**
     * 创建处理对象
     */
    public void creat_game(Activity context) throws Exception {
        // The channel class needs a constructor taking a single Activity.
        this.gamehd = doHandleClazz.getDeclaredConstructor(Activity.class)
                .newInstance(context);
        // Right after reflection creates the handler, it receives the game id read from the
        // manifest (or set with setGame_id) and the package name.
        this.gamehd.set_game_id(this.game_id);
        this.gamehd.set_package_name(context.getPackageName());
    }

    /**
     * Uses the static activity, so it needs activity_creat or setActivity to have run first.
     */
    public String getPackageName() {
        return activity.getPackageName();
    }

    public String getPlatform() {
        return PlatformUtil.get_platform(activity, qudaoID).getPlat_form();
    }

    public Context getContext() {
        // Prefers the application and falls back to the activity only when no instance has set the
        // application.
        if (application == null) {
            return activity;
        }
        return application;
    }


    @Override
    public void activity_start() {
        if (!isInited()) return;
        CheckMasterBean.getInstance().setOnStart(true);
        this.gamehd.activity_start();
    }

    @Override
    public void activity_restart() {
        if (!isInited()) return;
        CheckMasterBean.getInstance().setOnRestart(true);
        this.gamehd.activity_restart();
    }

    @Override
    public void activity_resume() {
        if (!isInited()) return;
        CheckMasterBean.getInstance().setOnResume(true);
        this.gamehd.activity_resume();
    }

    @Override
    public void activity_pause() {
        if (!isInited()) return;
        CheckMasterBean.getInstance().setOnPause(true);
        this.gamehd.activity_pause();
    }

    @Override
    public void activity_stop() {
        if (!isInited()) return;
        CheckMasterBean.getInstance().setOnStop(true);
        this.gamehd.activity_stop();

    }

    @Override
    public void activity_Result(int req_code, int res_code, Intent data) {
        if (!isInited()) return;
        CheckMasterBean.getInstance().setOnActivityResult(true);
        this.gamehd.activity_Result(req_code, res_code, data);
    }

    @Override
    public void activity_newIntent(Intent intent) {
        if (!isInited()) return;
        this.gamehd.activity_newIntent(intent);
    }

    @Override
    public void activity_configurationChanged(Configuration newConfig) {
        if (!isInited()) return;
        CheckMasterBean.getInstance().setOnConfigurationChanged(true);
        this.gamehd.activity_configurationChanged(newConfig);

    }

    @Override
    public void activity_RequestPermissionsResult(int req_code, String[] permissions, int[] grantResults) {
        if (!isInited()) return;
        gamehd.activity_RequestPermissionsResult(req_code, permissions, grantResults);
    }

    /**
     * Only forwards to gamehd. The broadcast stays registered until appcation_destroy.
     */
    @Override
    public void activity_destroy() {
        if (!isInited()) return;
        this.gamehd.activity_destroy();
    }

    @Override
    public void activity_save_instance_state(Bundle outState) {
        if (!isInited()) return;
        CheckMasterBean.getInstance().setOnSaveInstanceState(true);
        this.gamehd.activity_save_instance_state(outState);
    }

    @Override
    public void activity_restore_instance_state(Bundle outState) {
        if (!isInited()) return;
        this.gamehd.activity_restore_instance_state(outState);
    }


    /**
     * 判断是否可以进入游戏
     */
    public void canEnter(GameInfor gameInfor, CanEnterListen listen) {
        // Skips gamehd and the main-thread check, and calls DoHandle's static method directly on
        // the calling thread.
        DoHandle.canEnterService(gameInfor, listen);

    }

    /**
     * 创建Interface监听对象
     */
    public SuperHelper register_gameInforListen(GameInforListen listen) {
        // The register methods return sdk, not this, so chained calls go to the singleton.
        this.broadcast.setGameInforListen(listen);
        return sdk;
    }

    /**
     * 上报角色信息 基础方法
     */
    final void reportRole(GameInfor gameInfor) {
        // Package-private so that setData's callback can reach it. Off the main thread, it posts
        // EVENT_ROLE_INFO, and the handler calls it again on the UI thread.
        if (isMainThread()) {
            this.gamehd.game_info(gameInfor);
        } else {
            Message.obtain(handler, EVENT_ROLE_INFO, gameInfor).sendToTarget();
        }
    }

    /**
     * 上报角色信息 简便方法
     */
    public void setData(final GameInfor gameInfor) {
        if (isMainThread()) {
            // DoHandle.reportRole receives the static activity and a callback. When DoHandle calls
            // onReport, the report continues through reportRole to gamehd.game_info.
            DoHandle.reportRole(activity, gameInfor, new DoHandle.ReportRoleListen() {
                @Override
                public final void onReport(GameInfor gameInfor) {
                    reportRole(gameInfor);
                }
            });
        } else {
            Message.obtain(handler, EVENT_ROLE_INFO_SETUP_ONE, gameInfor).sendToTarget();
        }
    }

    /**
     * 上报角色信息接口之General接口
     */
    public void setData(GameInfor gameInfor, final GameInforListen listen) {
        // The listener is placed on the broadcast before the report starts, even when setData ends
        // up posting to the handler.
        this.broadcast.setGameInforListen(listen);
        setData(gameInfor);
    }


    /**
     * 创建Interface监听对象
     */
    public SuperHelper register_loginListen(LoginListen listen) {
        this.broadcast.setLoginListen(listen);
        return sdk;
    }


    /**
     * 登录 General接口
     */
    public void login() {
        // Off the main thread, this posts EVENT_LOGIN with no payload and returns at once.
        // gamehd.login() then runs later on the UI thread.
        if (isMainThread()) {
            this.gamehd.login();
        } else {
            Message.obtain(handler, EVENT_LOGIN).sendToTarget();
        }

    }

    /**
     * 登录接口
     */
    public void login(LoginListen listen) {
        this.broadcast.setLoginListen(listen);
        login();
    }

    /**
     * 创建Interface监听对象
     */
    public SuperHelper register_logoutListen(LogoutListen listen) {
        this.broadcast.setLogoutListen(listen);
        return sdk;

    }


    /**
     * 切换账号的接口
     */
    public void logout() {
        if (isMainThread()) {
            this.gamehd.logout();
        } else {
            Message.obtain(handler, EVENT_LOGOUT).sendToTarget();
        }
    }

    /**
     * 切换账号的接口 General接口
     */
    public void logout(LogoutListen listen) {
        this.broadcast.setLogoutListen(listen);
        logout();
    }

    /**
     * 创建Interface监听对象
     */
    public SuperHelper register_payListen(PayListen listen) {
        this.broadcast.setPayListen(listen);
        return sdk;

    }

    /**
     * 支付的接口
     *
     * @param pay 支付参数
     */
    public void pay(MellerelPay pay) {
        if (isMainThread()) {
            this.gamehd.pay(pay);
        } else {
            Message.obtain(handler, EVENT_PAY, pay).sendToTarget();
        }
    }

    /**
     * 支付接口
     */
    public void pay(MellerelPay pay, PayListen listen) {
        // The listener is set on the calling thread before pay is called, so it is in place even
        // when the payment itself is posted.
        this.broadcast.setPayListen(listen);
        pay(pay); // 支付参数

    }

    /**
     * 结束游戏接口
     *
     * @param listen 判断值
     */
    public void EndGame(final LogoutGameListen listen) {
        if (isMainThread()) {
            // Wraps the caller's listener so that gamehd's confirm and cancel are passed on.
            // listen must be non-null, because the wrapper dereferences it when gamehd calls back.
            this.gamehd.logout_game(new LogoutGameListen() {

                @Override
                public void confirm() {
                    listen.confirm();
                }

                @Override
                public void cancel() {
                    listen.cancel();
                }
            });
        } else {
            Message.obtain(handler, EVENT_END_GAME, listen).sendToTarget();
        }
    }

    private boolean isMainThread() {
        // True only on the thread that owns the main looper, the thread that handler runs on.
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }

    public GameHandle getGameHandle() {
        return this.gamehd;
    }

    /**
     * The new handle receives every later forwarded call until the next activity_creat replaces it
     * through creat_game.
     */
    public void setGameHandle(GameHandle gamehd) {
        this.gamehd = gamehd;
    }

    public Activity getActivity() {
        return activity;
    }


    /**
     * Changes the static activity that getPackageName, getPlatform, isDeBug and setData use.
     */
    public void setActivity(Activity activity) {
        SuperHelper.activity = activity;
    }


    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }


    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }


    /**
     * Unregisters the broadcast from the application and clears sdk, so geApi throws until init
     * runs again. The static activity, application and channel id are kept.
     */
    public void appcation_destroy() {
        SuperUtil.un_register_broadcast(application, broadcast);
        sdk = null;
    }
}
