package com.quaviza.common.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * Typed RequestOptions of the generated API. GlideRequests stores its options as this type; no
 * option methods are narrowed because nothing chains on GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
