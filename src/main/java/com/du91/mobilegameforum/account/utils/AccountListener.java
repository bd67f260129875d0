package com.du91.mobilegameforum.account.utils;

/**
 * 平台账号登陆监听接口
 */
public interface AccountListener {
    
    /**
     * 登陆成功
     */
    public void onLogin();
    
    /**
     * 注销
     */
    public void onLogout();
    
    /**
     * 令牌改变
     */
    public void onTokenChanged();
}
