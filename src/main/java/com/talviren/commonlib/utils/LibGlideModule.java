package com.talviren.commonlib.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Makes Glide's annotation processor generate GlideApp in this package. */
@GlideModule
public final class LibGlideModule extends AppGlideModule {
}
