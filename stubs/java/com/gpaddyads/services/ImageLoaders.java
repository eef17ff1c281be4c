/*
 * Stand-in for the maker's gpaddyads utilities (com.gpaddyads.services.ImageLoaders), not the
 * original: hands image loading on to Universal Image Loader, initialising it once with the
 * default configuration.
 */
package com.gpaddyads.services;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaders {
    private final Context context;
    private final DisplayImageOptions options;

    public ImageLoaders(Context context, DisplayImageOptions options) {
        Context app = context != null ? context.getApplicationContext() : null;
        this.context = app != null ? app : context;
        this.options = options;
    }

    public void displayImage(String url, ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (ImageLoaders.class) {
            if (!loader.isInited()) {
                if (context == null) {
                    return;
                }
                loader.init(ImageLoaderConfiguration.createDefault(context));
            }
        }
        loader.displayImage(url, view, options);
    }
}
