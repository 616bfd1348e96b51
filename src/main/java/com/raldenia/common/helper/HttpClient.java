/*
 * Builds and sends Volley requests for AbstractApi objects. A call goes from request or
 * loadingRequest through resolveType, which reads the reply type from the listener's class, and
 * through intercept, which lets the static ErrorInterceptor see failures first. It then reaches
 * send, which gathers parameters, lets the api add common ones, and puts them in the URL for GET
 * or in the form body for POST. The request queue and the interceptor are static, so every
 * instance shares them. An instance holds only the context that is used for the queue, the dialog
 * and the messages.
 */
package com.raldenia.common.helper;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.raldenia.common.R;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.widget.ProgressHUD;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends an api over Volley and hands the parsed reply to the listener. The reply type is the type
 * argument of the listener's class, e.g. {@code new SuccessListener<UserBean>() {...}}.
 */
public class HttpClient {

    /**
     * Created lazily on the first send, and shared by all instances for the rest of the process.
     */
    private static RequestQueue sQueue;
    private static ErrorInterceptor sErrorInterceptor;

    private final Context context;

    private HttpClient(Context context) {
        this.context = context;
    }

    public static HttpClient newInstance(Context context) {
        return new HttpClient(context);
    }

    /**
     * Sees every failure first; the program registers it where it starts.
     */
    public static void setErrorInterceptor(ErrorInterceptor interceptor) {
        sErrorInterceptor = interceptor;
    }

    private RequestQueue getQueue() {
        if (sQueue == null) {
            // Using the application context keeps the long-lived queue from holding on to a
            // screen.
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public <T extends BaseBean> void request(AbstractApi api, BeanRequest.SuccessListener<T> listener,
                                             Response.ErrorListener errorListener) {
        // The listener must be an anonymous class, or a subclass, that names T. A listener whose
        // class gives no type argument makes resolveType throw IllegalArgumentException.
        request(api, resolveType(listener), listener, errorListener);
    }

    <T extends BaseBean> void request(AbstractApi api, Type type, BeanRequest.SuccessListener<T> listener,
                                      Response.ErrorListener errorListener) {
        // Takes the type directly for callers that resolve it elsewhere. SwipeRefreshController,
        // for example, passes the type it resolves from itself.
        send(api, type, listener, intercept(errorListener));
    }

    /**
     * The registered interceptor sees a failure before errorListener does.
     */
    private Response.ErrorListener intercept(final Response.ErrorListener errorListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A true result from the interceptor ends handling here. With no interceptor, or
                // on false, the caller's listener runs if there is one.
                if (sErrorInterceptor != null && sErrorInterceptor.onError(context, error)) {
                    return;
                }
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        };
    }

    private <T extends BaseBean> void send(AbstractApi api, Type type, BeanRequest.SuccessListener<T> listener,
                                   Response.ErrorListener errorListener) {
        Map<String, Object> params = api.getParams();
        api.handleParams(context, params);
        // The HashMap drops the insertion order of getParams, so query and form fields go out in
        // no fixed order. String.valueOf turns every value into text, including non-string values
        // that handleParams adds.
        Map<String, String> form = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request<T> request;
        if (api.requestMethod() == AbstractApi.Method.GET) {
            // For GET, the parameters are appended to any query the URL already carries, and
            // BeanRequest gets no form map.
            Uri.Builder url = Uri.parse(api.getUrl()).buildUpon();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                url.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            request = new BeanRequest<T>(Request.Method.GET, url.build().toString(), null, type, listener, errorListener);
        } else {
            // For POST, the parameters travel as the form body that BeanRequest returns from
            // getParams.
            request = new BeanRequest<T>(Request.Method.POST, api.getUrl(), form, type, listener, errorListener);
        }
        getQueue().add(request);
    }

    public <T extends BaseBean> void loadingRequest(AbstractApi api, BeanRequest.SuccessListener<T> listener) {
        loadingRequest(api, listener, getErrorListener());
    }

    public <T extends BaseBean> void loadingRequest(AbstractApi api, BeanRequest.SuccessListener<T> listener,
                                                    Response.ErrorListener errorListener) {
        loadingRequest(api, listener, errorListener, null);
    }

    /**
     * Like request, with a spinner dialog showing loadingText until the reply or the failure.
     */
    public <T extends BaseBean> void loadingRequest(AbstractApi api, final BeanRequest.SuccessListener<T> listener,
                                                    final Response.ErrorListener errorListener, String loadingText) {
        // The dialog appears before the request is queued. With cancelable false, the back key
        // cannot close it, so it stays until a reply or a failure arrives.
        final ProgressHUD loading = ProgressHUD.show(context, loadingText, true, false, null);
        // The outer error listener dismisses the dialog before it calls this one, so the dialog
        // closes even when the interceptor takes over the failure.
        final Response.ErrorListener intercepted = intercept(errorListener);
        send(api, resolveType(listener), new BeanRequest.SuccessListener<T>() {
            @Override
            public void onResponse(T response) {
                dismiss(loading);
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(loading);
                intercepted.onErrorResponse(error);
            }
        });
    }

    private static void dismiss(ProgressHUD loading) {
        // The isShowing check skips a dialog that is already closed.
        if (loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (IllegalArgumentException e) {
                // the screen is already gone
            }
        }
    }

    public Response.ErrorListener getErrorListener() {
        return new DefaultErrorListener(context);
    }

    public void clearCache() {
        getQueue().getCache().clear();
    }

    /**
     * The type argument that an anonymous subclass of type gives to its generic supertype.
     */
    static Type resolveType(Object typed) {
        // Example: for new SuccessListener<UserBean>() {}, the anonymous class implements
        // SuccessListener<UserBean> directly, so the result is UserBean. An anonymous
        // SwipeRefreshController<XBean> subclass declares no interfaces of its own, so its generic
        // superclass SwipeRefreshController<XBean> is used and gives XBean.
        Class<?> c = typed.getClass();
        Type[] candidates = c.getGenericInterfaces();
        if (candidates.length == 0) {
            candidates = new Type[]{c.getGenericSuperclass()};
        }
        for (Type t : candidates) {
            if (t instanceof ParameterizedType) {
                // Only the first type argument of the first parameterized candidate is used.
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        throw new IllegalArgumentException(c + " gives no type argument");
    }

    public interface ErrorInterceptor {
        /**
         * @return true when the failure is dealt with and the request's own listener is skipped
         */
        boolean onError(Context context, Exception e);
    }

    /**
     * Shows the server's message of a failure, or a network error message.
     */
    public static class DefaultErrorListener implements Response.ErrorListener {

        private final Context context;

        public DefaultErrorListener(Context context) {
            this.context = context;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            String message = null;
            // Only a UserLevelError carries a server message. Timeouts, ParseErrors and blank
            // messages all fall back to the network error string.
            if (error instanceof BeanRequest.UserLevelError) {
                message = ((BeanRequest.UserLevelError) error).getBaseBean().getMessage();
            }
            if (message == null || message.length() == 0) {
                message = context.getString(R.string.network_error);
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
