/*
 * The element type comes from the subclass's type argument, which Gson reads from the generic
 * superclass.
 */
package com.lenovo.weart.bean;

import java.util.List;

/**
 * 分页列表接口的数据 {"data":[这一页的条目]}：各列表模型的 DataBeanX 以条目类型继承它。
 */
public class PageData<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
