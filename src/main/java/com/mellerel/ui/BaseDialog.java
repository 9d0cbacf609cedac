/*
 * Base for dialogs built from a named layout. The constructor fixes the style, measures the screen
 * and prepares the resource helper and the request list. onCreate inflates layout(), injects
 * annotated views and then calls set_context. Requests started with submit() are remembered and
 * shut down when the dialog is dismissed, and show and dismiss bracket the subclass's start and
 * stop animation hooks.
 */
package com.mellerel.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.mellerel.http.Http;
import com.mellerel.http.HttpManager;
import com.mellerel.inject.ViewInjector;
import com.mellerel.superutil.ResUtil;
import com.mellerel.superutil.SuperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 界面对象 封装网络请求 与view初始化，一些动画等初始化
 */
public abstract class BaseDialog extends Dialog implements PageView {

    @SuppressWarnings("unused")
    private static final String TAG = BaseDialog.class.getName();
    /**
     * 可以直接访问资源名的封装类
     */
    protected ResUtil resUtil;
    /**
     * context env
     */
    protected Context context;

    /**
     * Holds every Http passed to submit(); entries are not removed here, so dismiss() shuts down
     * each one submitted during the dialog's life.
     */
    private List<Http> https;
    protected int window_width;
    protected int window_heigth;
    protected int window_width2;
    protected int window_heigth2;
    private HttpManager httpManager;

    protected Window window;
    protected View view;

    /**
     * 是否使用 ApplicationContext
     * 
     * @param context
     * @param system
     */
    public BaseDialog(Context context, boolean system) {
        // When system is true, both the dialog and the stored context use the application context,
        // which then needs the overlay window type that init() sets.
        super(system ? context.getApplicationContext() : context, ResUtil
                .get_res_util()
                .style("super_dialog"));
        context = system ? context.getApplicationContext() : context;
        this.context = context;
        init(system);
    }

    private void init(boolean system) {
        window = getWindow();// 得到对话框
        if (system) {
            // ApplicationContext 没有窗口令牌，需要系统窗口类型（应用需有 SYSTEM_ALERT_WINDOW 权限）
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        window_heigth = wm.getDefaultDisplay().getHeight();
        window_width = wm.getDefaultDisplay().getWidth();
        // Halves by a right shift: a screen 1080 wide gives window_width2 of 540.
        window_width2 = window_width >> 1;
        window_heigth2 = window_heigth >> 1;
        resUtil = ResUtil.get_res_util();
        https = new ArrayList<Http>();
        httpManager = HttpManager.getHttpManager();
        // Neither the back key nor a touch outside the dialog closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String layout = layout();
        if (!SuperUtil.isEmpty(layout)) {
            view = View.inflate(context, resUtil.layout(layout), null);
            setContentView(view);
            // Injection runs after setContentView so find_id can locate the views, and before
            // set_context so subclasses see their fields already filled.
            ViewInjector.inject(this);
            set_context(savedInstanceState);
        } else {
            throw new RuntimeException("布局不能为空");
        }
    }

    @Override
    public final View find_id(String id) {
        return findViewById(resUtil.id(id));
    }

    @Override
    public synchronized void dismiss() {
        // Calling dismiss on a hidden dialog returns early, so request shutdown and stop_animation
        // run once per showing.
        if (!isShowing()) {
            return;
        }
        super.dismiss();
        for (Http http : https) {
            httpManager.shutdownNow(http);
        }
        stop_animation();

    }

    public void submit(Http http) {
        https.add(http);
        httpManager.submit(http);
    }

    @Override
    public synchronized void show() {
        // A second show while the dialog is visible is ignored, so start_animation does not run
        // twice.
        if (isShowing()) {
            return;
        }
        super.show();
        start_animation();

    }

    protected abstract void start_animation();

    protected abstract void stop_animation();


    public void destoryFloat() {

    }
}
