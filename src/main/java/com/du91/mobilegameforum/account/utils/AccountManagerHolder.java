/*
 * Holds the eagerly created AccountManager singleton returned by AccountManager.instance().
 */
package com.du91.mobilegameforum.account.utils;

final class AccountManagerHolder {
    
    // 单例变量
    static AccountManager INSTANCE = new AccountManager();
}
