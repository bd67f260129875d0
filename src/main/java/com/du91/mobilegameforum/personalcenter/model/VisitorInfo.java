/*
 * One profile visitor built by VisitorListParser; avatarUrl is derived from vuid, and dateline is
 * the JSON value times 1000.
 */
package com.du91.mobilegameforum.personalcenter.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class VisitorInfo extends BaseModel {
    
    /**
     * 访问者id
     */
    public long vuid;
    
    /**
     * 头像地址
     */
    public String avatarUrl;
    
    /**
     * 昵称
     */
    public String nickname;
    
    /**
     * 时间点
     */
    public long dateline;

}
