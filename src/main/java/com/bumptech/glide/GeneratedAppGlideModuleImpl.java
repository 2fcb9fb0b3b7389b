/*
 * Forwards Glide's configuration hooks to a CommonAppGlideModule it creates, so options,
 * components and the manifest-parsing choice all come from that module. It excludes no module
 * classes. It hands Glide a GeneratedRequestManagerFactory, and that is what makes every
 * RequestManager a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quaviza.common.glide.CommonAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written in the form of Glide's generated module: Glide loads it by name and takes from it the
 * factory that builds GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CommonAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // The context argument is unused, because the module needs none to be built.
        appGlideModule = new CommonAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no manifest-declared module is skipped by class.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
