/*
 * Turns a Volley network reply into a typed bean. parseNetworkResponse decodes the body bytes,
 * lets fastjson build an instance of the given type, and sorts the outcome into success,
 * ParseError or UserLevelError. Volley then passes a success to deliverResponse and any error to
 * the error listener given to the constructor. getParams supplies the form fields that Volley
 * reads for the request body.
 */
package com.raldenia.common.helper;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.raldenia.common.bean.BaseBean;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Volley request whose JSON reply is parsed into type; a reply whose status is not "0" is
 * delivered as a UserLevelError carrying the parsed bean.
 */
public class BeanRequest<T extends BaseBean> extends Request<T> {

    private final Type type;
    private final Map<String, String> params;
    private final SuccessListener<T> listener;

    public BeanRequest(int method, String url, Map<String, String> params, Type type,
                       SuccessListener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.type = type;
        this.params = params;
        this.listener = listener;
        // Volley neither reads this request from its cache nor stores its reply, so every call
        // goes to the server.
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        T bean;
        try {
            // The charset comes from the reply's Content-Type header, and falls back to UTF-8 when
            // the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            bean = JSON.parseObject(json, type);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
        // fastjson can return null rather than throw, for example when the body is empty.
        if (bean == null) {
            return Response.error(new ParseError(response));
        }
        // Comparing from the literal side makes a missing (null) status count as a failure rather
        // than throw.
        if (!"0".equals(bean.getStatus())) {
            return Response.error(new UserLevelError(bean));
        }
        return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    public interface SuccessListener<T> {
        void onResponse(T response);
    }

    /**
     * The server answered, but with a failure status; its message is meant for the user.
     */
    public static class UserLevelError extends VolleyError {

        private final BaseBean baseBean;

        public UserLevelError(BaseBean baseBean) {
            // The server's message becomes the error's own message, so getMessage returns it.
            super(baseBean.getMessage());
            this.baseBean = baseBean;
        }

        public BaseBean getBaseBean() {
            return baseBean;
        }
    }
}
