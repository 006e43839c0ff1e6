package com.transsion.calendar.core.bean;

import d6.b_2;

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
    @b_2("statusType")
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
