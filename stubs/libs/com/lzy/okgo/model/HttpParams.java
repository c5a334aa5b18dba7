/* Stand-in for OkGo's HttpParams (see com.lzy.okgo.OkGo): text values and file parts, in order. */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final Map<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final Map<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /**
     * Appends, keeping the key's earlier values; OkGo's put replaces them by default.
     */
    public void put(String key, String value) {
        urlParamsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public void put(String key, File file) {
        fileParamsMap.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
    }

    public void put(HttpParams params) {
        params.urlParamsMap.forEach((k, v) -> urlParamsMap.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
        params.fileParamsMap.forEach((k, v) -> fileParamsMap.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
    }
}
