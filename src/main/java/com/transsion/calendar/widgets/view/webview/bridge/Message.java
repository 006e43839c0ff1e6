/*
 * A plain holder for one bridge call: method name, argument object, callback id and response id.
 */
package com.transsion.calendar.widgets.view.webview.bridge;

public class Message {
    /**
     * 当前调用的方法名称
     */
    public String method;

    /**
     * 当前调用的方法的参数
     */
    public Object data;

    /**
     * 当前调用的方法的回调id
     */
    public String callbackId;

    /**
     * 当前调用的方法的响应id
     */
    public String responseId;


}
