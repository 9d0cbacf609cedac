package com.mellerel.common.listen;

/**
 * 登出游戏接口
 */
public interface LogoutGameListen {
    /**
     * 点击确定退出游戏：游戏开发者需要在此做登出操作和退出游戏操作
     */
    public void confirm();

    /**
     * 点击取消返回游戏：游戏开发者需要在此处理相关操作
     */
    public void cancel();

}
