/*
 * Loads a URL into an ImageView through Picasso, showing a placeholder while loading and an error
 * drawable on failure, each fitted to the view's size. When the target is a NetworkImageView, load
 * sets it to LOADING before the request, and the wrapping callback moves it to NONE or FAILED
 * afterwards, which switches its scale type to CENTER and back. The caller's optional callback
 * runs after that status change.
 */
package com.raldenia.common.helper;

import android.content.Context;
import android.widget.ImageView;

import com.raldenia.common.R;
import com.raldenia.common.widget.NetworkImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageHelper {

    public static void load(Context context, String url, ImageView imageView) {
        // With a null callback, only the view status changes when the request finishes.
        load(context, url, imageView, null);
    }

    public static void load(Context context, String url, ImageView imageView, Callback callback) {

        if (imageView instanceof NetworkImageView) {
            ((NetworkImageView) imageView).setStatus(NetworkImageView.StatusEnum.LOADING);
        }

        final ImageCallback imageCallback = new ImageCallback(imageView, callback) {
            @Override
            public void onSuccess() {
                if (getImageView() instanceof NetworkImageView) {
                    ((NetworkImageView) getImageView()).setStatus(NetworkImageView.StatusEnum.NONE);
                }
                if (getCallback() != null) {
                    getCallback().onSuccess();
                }
            }

            @Override
            public void onError() {
                if (getImageView() instanceof NetworkImageView) {
                    ((NetworkImageView) getImageView()).setStatus(NetworkImageView.StatusEnum.FAILED);
                }
                if (getCallback() != null) {
                    getCallback().onError();
                }
            }
        };

        Picasso.with(context).load(url).placeholder(R.drawable.loading)
                .error(R.drawable.loading_error)
                .fit()
                .into(imageView, imageCallback);
    }


    /**
     * Carries the view and the caller's callback so the anonymous subclass in load can reach them
     * through getters.
     */
    private static abstract class ImageCallback implements Callback {

        private final ImageView imageView;
        private final Callback callback;

        public ImageCallback(ImageView imageView, Callback callback) {
            this.imageView = imageView;
            this.callback = callback;
        }

        public Callback getCallback() {
            return callback;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }


}
