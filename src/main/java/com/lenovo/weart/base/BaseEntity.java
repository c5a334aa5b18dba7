/*
 * Generic response envelope; T is the type of the data payload.
 */
package com.lenovo.weart.base;

/**
 * 接口返回的外层：{"status":1,"msg":"...","data":...}
 */
public class BaseEntity<T> {
    public int status;
    public String msg;
    public T data;
}
