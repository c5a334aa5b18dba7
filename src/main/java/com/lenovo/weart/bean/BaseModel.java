/*
 * Base for replies that carry only status and msg; CardMannerModel and MultiModel extend it with a
 * data list.
 */
package com.lenovo.weart.bean;

/**
 * 只读状态和提示的返回：{"status":1,"msg":"..."}
 */
public class BaseModel {
    public int status;
    public String msg;
}
