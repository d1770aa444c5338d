package com.talviren.ttzclib.utils.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object GlideUtils {
    /** Loads url into imageView, showing placeholderRes while it loads and errorRes when it fails. */
    fun setImage(context: Context, url: String?, imageView: ImageView, placeholderRes: Int, errorRes: Int) {
        Glide.with(context).load(url).apply(RequestOptions().placeholder(placeholderRes).error(errorRes)).into(imageView)
    }

    /** Loads an avatar cropped to a circle. */
    fun setCircleImageThumb(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }
}
