/*
 * One joined forum section filled by UserProfileParser: numeric fid, display name and image
 * string.
 */
package com.du91.mobilegameforum.personalcenter.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class ForumItem extends BaseModel {

    /**
     * 板块id
     */
    public int fid;
    
    /**
     * 板块名称
     */
    public String name;
    
    
    /**
     * 版块图象
     */
    public String image;

}
