package com.transsion.calendar.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * <p> 粉丝配置对象 </p>
 */
public class FansConfig {

    /**
     * 粉丝入口配置id
     */
    public Integer id;

    /**
     * 状态类型
     */
    @SerializedName("statusType")
    public Integer status;
    /**
     * 跳转地址，可能为null
     */
    public String url;
    /**
     * 图标，可能为null.
     */
    public String icon;

}
