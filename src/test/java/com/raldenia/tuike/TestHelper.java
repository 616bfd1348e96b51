package com.raldenia.tuike;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Reading screens (paged lists, rows, texts, toasts) and typed replies in tests.
 */
public class TestHelper {

    /** The list of the screen's SmartSwipeRefreshLayout. */
    public static RecyclerView list(Activity screen) {
        return ((SmartSwipeRefreshLayout) screen.findViewById(R.id.pull_refresh_rv)).getRecyclerView();
    }

    /** The row at adapter position, scrolled into view (which binds it again). */
    public static View row(RecyclerView list, int position) {
        // Idling after setSelection lets layout run before the child is read.
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        // Children are counted from the first visible row, so position 12 with row 10 first is
        // child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks once the looper ran (ButterKnife drops a click in the same pass as the last one). */
    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    public static void clickForToast(View view, final String message) {
        // Resetting keeps an earlier toast with the same text from ending the wait.
        ShadowToast.reset();
        click(view);
        waitForToast(message);
    }

    /** Idles until the latest toast shows text. */
    public static void waitForToast(final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Sends api; the reply is of the type argument of reply's class, a failure gives its bean. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseBean> T call(AbstractApi api, final Reply<T> reply) {
        // The same object listens for both success and error, so either outcome sets bean and ends
        // the wait.
        HttpClient.newInstance(RuntimeEnvironment.getApplication()).request(api, reply, reply);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply.bean != null;
            }
        });
        return (T) reply.bean;
    }

    /**
     * The class is abstract so that each use subclasses it, keeping T in the class for parsing.
     */
    public abstract static class Reply<T extends BaseBean> implements BeanRequest.SuccessListener<T>, Response.ErrorListener {
        BaseBean bean;

        @Override
        public void onResponse(T response) {
            bean = response;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only a UserLevelError is expected here. Its bean holds the reply's status and
            // message.
            bean = ((BeanRequest.UserLevelError) error).getBaseBean();
        }
    }
}
