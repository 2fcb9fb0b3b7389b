// Stand-in for cc.shinichi.library.ImagePreview (the picture viewer library is not on Maven Central):
// the same fluent set-up; start() opens ImagePreviewActivity at the given picture.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * With no context or no pictures, start() returns without doing anything in this stub, whereas the
 * library's start() throws IllegalArgumentException.
 */
public class ImagePreview {
    private static final ImagePreview instance = new ImagePreview();

    private WeakReference<Context> context;
    private List<String> imageList = new ArrayList<>();
    private int index;

    public static ImagePreview getInstance() {
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = new WeakReference<>(context);
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList == null ? new ArrayList<>() : imageList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public void start() {
        Context from = context == null ? null : context.get();
        if (from == null || imageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(from, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.IMAGES, new ArrayList<>(imageList))
                .putExtra(ImagePreviewActivity.INDEX, index);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        context = null;
    }
}
