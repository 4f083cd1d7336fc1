/*
 * Loads images into an ImageView through Picasso, with or without a gray placeholder and error
 * image, and fetches drawables on API levels before and after Lollipop.
 */
package com.apps.btcminer.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.apps.btcminer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang.StringUtils;

public class ImageUtils {
    public static void loadImage(Context context, String urlImage, ImageView iv, boolean isFit) {
        if (context == null || iv == null) {
            return;
        }
        String avatar;
        // StringUtils.isEmpty is true for null and "", and both become null, because Picasso
        // rejects an empty path string with an exception while a null one only shows the
        // placeholder.
        if (StringUtils.isEmpty(urlImage)) {
            avatar = null;
        } else {
            avatar = urlImage;
        }
        RequestCreator requestCreator = Picasso.with(context).load(avatar).placeholder(R.color.gray_bold).error(R.color.gray_bold);
        if (isFit) {
            // fit() resizes the image to the view's measured size, so the load waits until the
            // view has been laid out.
            requestCreator = requestCreator.fit();
        }
        requestCreator.into(iv);
    }

    public static void loadImageWithoutPlaceHolder(Context context, String urlImage, ImageView iv, boolean isFit) {
        if (context == null || iv == null) {
            return;
        }
        String avatar;
        if (StringUtils.isEmpty(urlImage)) {
            avatar = null;
        } else {
            avatar = urlImage;
        }
        RequestCreator requestCreator = Picasso.with(context).load(avatar);
        if (isFit) {
            requestCreator = requestCreator.fit();
        }
        requestCreator.into(iv);
    }

    public static Drawable getDrawable(Context context, int id) {
        final Drawable mDrawable;
        // Context.getDrawable exists only from Lollipop on; older versions use the Resources
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDrawable = context.getDrawable(id);
        } else {
            mDrawable = context.getResources().getDrawable(id);
        }
        return mDrawable;
    }
}
