/*
 * Turns a user-level error whose bean status is "404" into a forced logout: it calls
 * UIHelper.Logout, finishes the context if it is an activity, and opens LoginActivity, returning
 * true only in that case and false for all other errors.
 */
package com.raldenia.tuike.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.ui.LoginActivity;

public class HttpErrorInterceptor implements HttpClient.ErrorInterceptor {

    @Override
    public boolean onError(Context context, Exception e) {
        if (e instanceof BeanRequest.UserLevelError&&"404".equals(((BeanRequest.UserLevelError) e).getBaseBean().getStatus())) {
            UIHelper.Logout(context);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            Intent i = new Intent(context, LoginActivity.class);
            // NEW_TASK lets startActivity work when the context is not an activity, and CLEAR_TOP
            // drops activities above an existing LoginActivity.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        }
        return false;
    }
}
