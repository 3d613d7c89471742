/*
 * Defines integer status codes for login, account switch and payment outcomes. It also defines the
 * string keys under which login details go into result JSON.
 */
package com.sina.game.nd;

public class JniContantNd {
    /**
     * 登录成功
     */
    public static final int ND_LOGIN_SUCCESS=0;
    /**
     * 登录失败
     */
    public static final int ND_LOGIN_FAILED=1;
    /**
     * 登录
     */
    public static final int ND_LOGIN=2;
    /**
     * 未登录
     */
    public static final int ND_UNLOGIN=3;
    /**
     * 切换账号成功
     */
    public static final int ND_SWITCH_SUCCESS=4;
    /**
     * 切换账号失败
     */
    public static final int ND_SWITCH_FAILED=5;
    /**
     * 切换账号取消
     */
    public static final int ND_SWITCH_CANCEL=6;
    /**
     * 支付成功
     */
    public static final int ND_PAY_SUCCESS=7;
    /**
     * 支付失败
     */
    public static final int ND_PAY_FAILED=8;
    /**
     * DkSdk's login result uses the next three keys, and the SessionId key carries its composite
     * token rather than a bare session id.
     */
    public static final String ND_LOGIN_INFO_LOGINUIN="LoginUin";
    public static final String ND_LOGIN_INFO_SESSIONID="SessionId";
    public static final String ND_LOGIN_INFO_LOGINNICKNAME="LoginNickName";
    public static final String ND_LOGIN_INFO_TOKEN="Token";
}
