package com.talviren.ssczlib.module.game.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.talviren.ssczlib.utils.SszConstantUtils
import com.youth.banner.loader.ImageLoader

/** Loads a banner image with Glide; a path relative to the server gets the server URL in front. */
class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        val url = path.toString()
        Glide.with(context).load(if (url.startsWith("http")) url else SszConstantUtils.SSZ_SERVER_URL + url).into(imageView)
    }
}
