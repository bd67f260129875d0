/*
 * One thread entry filled by ThreadListParser; dateline holds the JSON value times 1000, and
 * credits1/credits2 come from extcredits1/extcredits2.
 */
package com.du91.mobilegameforum.personalcenter.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class ThreadSummary extends BaseModel {

    /**
     * 用户id
     */
    public long uid;
    
    /**
     * 标题
     */
    public String title;
    
    /**
     * 时间点
     */
    public long dateline;
    
    /**
     * 积分1
     */
    public int credits1;
    
    /**
     * 积分2
     */
    public int credits2;

}
