/* Stand-in for com.youth.banner.loader.ImageLoader of the Youth Banner library (1.4.x), which no reachable registry
 * serves: the app's loaders extend it and put the image at path into the banner's ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
