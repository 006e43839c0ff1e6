package com.transsion.calendar.core.bean;

/**
 * Envelope of every server response (Gson): a result code (200 on success), a message and the
 * payload.
 */
public class BaseResult<T> {

    public int code;

    public String msg;

    public T data;

    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "BaseResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
