/*
 * Adds nothing to ViewFinderView. With only a Context constructor, XML inflation can't create it.
 */
package com.braroto.yjlife.feature.activity;

import android.content.Context;

import com.quaviza.common.scanner.ViewFinderView;

/**
 * 扫码页取景框
 */
public class TestViewFinder extends ViewFinderView {

    public TestViewFinder(Context context) {
        super(context);
    }
}
