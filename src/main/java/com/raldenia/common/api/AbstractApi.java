package com.raldenia.common.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.raldenia.common.constants.HttpConstant;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: its parameters are the declared fields of the concrete class, sent under their own
 * names; page and pageSize are added when the request is paged.
 */
public abstract class AbstractApi {

    public enum Method {
        GET, POST
    }

    private int page;
    private int pageSize = HttpConstant.PAGE_SIZE;

    protected abstract String getPath();

    public abstract Method requestMethod();

    protected abstract String getHost();

    /**
     * Joined as they are, so either host or path must carry the slash between them.
     */
    public String getUrl() {
        return getHost() + getPath();
    }

    /**
     * Null fields are left out, arrays and collections go as JSON text, everything else as text.
     */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Stops before AbstractApi, so its own page and pageSize never go out as fields; the
        // subclass's fields come first in the map.
        for (Class<?> c = getClass(); c != AbstractApi.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static constants and compiler-made fields, such as an inner class's outer
                // reference, are not parameters.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null) {
                    continue;
                }
                // For example an int[] {1, 2} goes as "[1,2]".
                if (value.getClass().isArray() || value instanceof Collection) {
                    params.put(field.getName(), JSON.toJSONString(value));
                } else {
                    // Numbers, booleans and enums go as their text, e.g. true as "true".
                    params.put(field.getName(), String.valueOf(value));
                }
            }
        }
        // Zero or negative sends no paging; page 2 with pageSize 20 adds "2" and "20".
        if (page > 0) {
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
        }
        return params;
    }

    /**
     * Adds the parameters every request of the app carries.
     */
    public void handleParams(Context context, Map<String, Object> params) {
    }

    /**
     * 1-based; 0 asks for the whole list.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
