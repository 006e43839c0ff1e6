package com.transsion.apiinvoke.invoke;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 数据传输  ， 统一的Response 处理<br>
 *     1、务必可序列化<br>
 *     2、简单包装<br>
 */
@SuppressWarnings("all")
public class ApiResponse implements Serializable {


/**
 * A fixed serialVersionUID keeps responses readable on both ends of a channel. Changing it breaks
 * deserialization of old data.
 */
private static final long serialVersionUID = 2204200404948651466L;
        /**
         * 结果状态码，0 表示成功
         */
        public int resultCode;
        /**
         * 异常时，错误内容Msg
         */
        public String errorMsg;
        /**
         * 返回结果，是否success <br>
         *
         * @return 只要code为0 则默认调用成功
         */
        public boolean isSuccess() {
        // Only code 0 counts as success. connectSuccess uses 200 and so reports isSuccess() as
        // false.
        return resultCode == 0;
        }

private TypeValuePair resultData;

        public ApiResponse(int responseCode) {
        // This form sets errorMsg to "success" whatever the code is, so errorMsg alone does not
        // show failure.
        this(responseCode, "success");
        }

public ApiResponse(int code, String msg) {
        this.resultCode = code;
        this.errorMsg = msg;
        }

public ApiResponse(int code, String msg, TypeValuePair pResultData) {
        this.resultCode = code;
        this.errorMsg = msg;
        this.resultData = pResultData;
        }

/**
 * 构造一个空的数据返回体，状态码固定为403
 *
 * @param code 状态码
 * @return 构造一个response
 */
public static ApiResponse empty(int code) {
        return new ApiResponse(403);
        }

/**
 * 创建一个on error 的回调，状态码固定为403
 *
 * @param errorCode   异常code
 * @param errorMessage 指定异常信息
 * @return response
 * @hide
 */
@NonNull
public static ApiResponse onError(int errorCode, String errorMessage) {
        return new ApiResponse(403, errorMessage);
        }

/**
 * @param name className
 * @return ApiResponse
 * @hide
 */
@NonNull
public static ApiResponse onClassNotFound(String name) {
final String s = "Api service class not found : ";
        // A null name becomes "" so the message does not end in "null".
        String content = name == null ? "" : name;
        return new ApiResponse(406, s + content);
        }

/**
 * 根据异常类型构造异常内容返回
 *
 * @param invokeException e
 * @return ApiResponse  内容为e.getCode() & e.getMessage()
 * @hide
 */
@NonNull
public static ApiResponse onException(ApiInvokeException invokeException) {
        // isSuccess depends only on the code the exception carries.
        return new ApiResponse(invokeException.getCode(), invokeException.getMessage());
        }

/**
 * 远程执行异常时的错误回调
 *
 * @param targetName   targetName
 * @param apiInterface apiInterface
 * @return response
 */
@NonNull
public static ApiResponse onServiceMethodNotFound(String targetName, String apiInterface) {
final String s = " no such method for ";
        return new ApiResponse(402, targetName + s + apiInterface);
        }

/**
 * @param className className
 * @return response
 */
@NonNull
public static ApiResponse onServiceNotValid(String className) {
final String s = " is not a service handle";
        return new ApiResponse(405, className + s);
        }

/**
 * @param name name
 * @return ApiResponse
 */
@NonNull
public static ApiResponse serviceConnectFault(String name) {
        return new ApiResponse(403, "Api service connect fault : " + name);
        }

/**
 * server端没有注册的回调
 * @param serceName 服务名
 * @return response
 */
@NonNull
public static ApiResponse serviceNotFound(String serceName) {
        return new ApiResponse(404, "Api service not Registered : " + serceName);
        }

/**
 * success回调
 * @param pResult pResult
 * @return response
 */
@NonNull
public static ApiResponse success(@Nullable Object pResult) {
ApiResponse response = new ApiResponse(0);
        if (pResult == null) {
        // success(null) still stores an empty pair, so getResultData is non-null and content()
        // returns null through it.
        response.resultData = TypeValuePair.empty();
        } else {
        response.resultData = TypeValuePair.createNoNull(pResult);
        }
        return response;
        }

/**
 * 获取结果的值
 *
 * @return 得到response的content
 */
public <T> T content() {
        if (resultData != null) {
final Object value = resultData.getValue();
// The cast is unchecked. A wrong T surfaces as ClassCastException at the caller's assignment, not
// here.
return (T) value;
        }
        return null;
        }

/**
 * 如果有返回值，则获取返回结果
 *
 * @return result
 */
public TypeValuePair getResultData() {
        return resultData;
        }


/**
 * 未知的错误类型，但不抛出异常
 *
 * @param apiName   apiName name
 * @param apiMethod invoke 方法
 * @return 返回一个Error 回调
 * @hide
 */
@NonNull
public static ApiResponse knowError(String apiName, String apiMethod) {
final String s = "know error for : apiName ";
        return new ApiResponse(400, s + apiName + " apiMethod " + apiMethod);
        }

/**
 * knowError
 *
 * @param apiName   apiName
 * @param apiMethod apiMethod
 * @param e         Throwable
 * @return ApiResponse
 * @hide
 */
@NonNull
public static ApiResponse knowError(String apiName, String apiMethod, Throwable e) {
final String s = "know error for : apiName ";
        // e must be non-null. A null message from it is appended as the text "null".
        return new ApiResponse(400, s + apiName + " apiMethod " + apiMethod + "\n" + e.getMessage());
        }

/**
 * 远程调用异常
 *
 * @param apiName   name
 * @param apiMethod method
 * @return Response
 * @hide
 */
@NonNull
public static ApiResponse invokeRemoteError(String apiName, String apiMethod) {
final String s = "client invoke remote error : apiName ";
        return new ApiResponse(407, s + apiName + " apiMethod " + apiMethod);
        }

/**
 * 调用target api 错误
 *
 * @param apiMethod apiMethod
 * @param args      args
 * @return Response
 * @hide
 */
@NonNull
public static ApiResponse invokeError(String apiMethod, Object[] args) {
        StringBuilder builder = new StringBuilder();
        // Each argument is followed by ", ", the last one included; for example, args {1, "a"}
        // give "1, a, ". Null args give an empty list.
        if (args != null) {
        for (Object arg : args) {
final String s = ", ";
        builder.append(arg);
        builder.append(s);
        }
        }
        return new ApiResponse(401, "Api invoke target error apiName"
        + " : " + "apiMethod : " + apiMethod + "\n" + " args " + builder);
        }


/**
 * 指定发布主题 与api 没有连通
 *
 * @param pChannel pChannel
 * @return 构造一个response
 * @hide
 */
@NonNull
public static ApiResponse channelNotConnect(String pChannel) {
final String s = "Api channel not connect : channel ";
        return new ApiResponse(301, s + pChannel);
        }

/**
 * 获取个connectsuccess
 *
 * @param pChannel pChannel
 * @return response
 * @hide
 */
@NonNull
public static ApiResponse connectSuccess(String pChannel) {
        ApiResponse response = new ApiResponse(200);
        // createNoNull calls getClass on pChannel, so a null channel name throws
        // NullPointerException here.
        response.resultData = TypeValuePair.createNoNull(pChannel);
        return response;
        }

/**
 * channelNotFount
 *
 * @param channel   channel
 * @param apiMethod apiMethod
 * @return Response
 */
@NonNull
public static ApiResponse channelNotFound(String channel, String apiMethod) {
        // ApiRequest passes the api name as the second argument; it is printed after "apiName".
        return new ApiResponse(409, "Api channel not found" +
        " : channel " + channel + " apiName " + apiMethod);
        }

/**
 * channelNameIsNull 调用远程时 没有指定channel异常
 *
 * @param apiName apiName
 * @return Response
 */
@NonNull
public static ApiResponse channelNameIsNull(String apiName) {
        return new ApiResponse(409, "Api channel name is null " +
        " apiName" + apiName);
        }

/**
 * invalidPublishToRemote
 *
 * @param apiName apiName
 * @return Response
 */
@NonNull
public static ApiResponse invalidPublishToRemote(String apiName) {
        return new ApiResponse(412, "Api channel name is null " +
        " apiName" + apiName);
        }

/**
 * publishRemoteError
 *
 * @param channel channel
 * @param apiName apiName
 * @return Response
 */
@NonNull
public static ApiResponse publishRemoteError(String channel, String apiName) {
        return new ApiResponse(410, "publish remote error : channel " +
        channel + " apiName " + apiName);
        }

/**
 * @param channel  channel
 * @param withName withName
 * @return Response
 */
@NonNull
public static ApiResponse publishRemoteChannelNotFount(String channel, String withName) {
        return new ApiResponse(411, "publish remote error : channel " +
        channel + " apiName " + withName);
        }
}
