/*
 * Shows a file as a vertical stack of page images inside a scroll view. show() hands this view to
 * the listener, which supplies the file by calling displayFile. displayFile opens the file with
 * PdfRenderer and renders each page to a bitmap. The open descriptor and renderer stay in fields
 * between displayFile and onStopDisplay, which releases them.
 */
package com.braroto.yjlife.feature.activity.previewfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * 文件预览：show() 向 OnGetFilePathListener 要文件，displayFile 把 PDF 的每一页用系统 PdfRenderer 画出，自上而下排列
 */
public class SuperFileView2 extends FrameLayout {

    private final LinearLayout pages;
    private OnGetFilePathListener mOnGetFilePathListener;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mOnGetFilePathListener = listener;
    }

    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        // Clears the pages and closes any renderer from an earlier call first, so a second
        // displayFile replaces the pages rather than appending to them.
        onStopDisplay();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap;
                try {
                    // Each page is scaled to screen width while keeping its shape: a 612×792 page
                    // on a 1080 px screen gives 1080×1397, since 1080*792/612 = 1397 after integer
                    // division. The Math.max guards prevent division by zero and a zero height.
                    bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next openPage, and finally does this even when rendering throws.
                    page.close();
                }
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image);
            }
        } catch (IOException | RuntimeException | LinkageError | OutOfMemoryError e) {
            onStopDisplay();
            TextView message = new TextView(getContext());
            message.setText("文件无法预览");
            pages.addView(message);
        }
    }

    /**
     * Works even when nothing is open; the renderer is closed before the descriptor it reads from.
     */
    public void onStopDisplay() {
        pages.removeAllViews();
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException | RuntimeException ignored) {
        }
        // The fields are nulled even if a close failed, so the next call doesn't try to close them
        // again.
        renderer = null;
        descriptor = null;
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }
}
