/*
 * Shows a grid of JPEG and PNG images from external media storage, loaded through a CursorLoader,
 * and returns chosen images to the caller as a parcelable list under "images_result". With a limit
 * of 1, which is the default, a tap returns that image at once. Otherwise taps toggle selection up
 * to the limit, and each pick gets a rising selectId so results come back in pick order. Loading
 * also groups images by parent directory, with an all-images entry first, and a popup switches the
 * grid to one folder. countSelected, selectOrder and each Image.isSelected flag must stay in step.
 */
package com.braroto.yjlife.feature.takephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.takephoto.Adapter.ImageFolderAdapter;
import com.braroto.yjlife.feature.takephoto.Adapter.RecyclerAdapter;
import com.braroto.yjlife.feature.takephoto.Adapter.RecyclerViewHolder;
import com.braroto.yjlife.feature.takephoto.model.Image;
import com.braroto.yjlife.feature.takephoto.model.ImageFolder;
import com.braroto.yjlife.feature.takephoto.view.FolderPopUpWindow;
import com.braroto.yjlife.feature.takephoto.view.SuperCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Android图片选择器
 */
public class ImageSelectActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, RecyclerAdapter.OnItemClickListener, View.OnClickListener {


    /**
     * Column order matters: onLoadFinished reads the id, display name and file path at indexes 0,
     * 1 and 2.
     */
    private final static String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
    private RecyclerView mRecyclerView;
    private RecyclerAdapter<Image> mAdapter;

    private TextView errorDisplay;
    private ProgressBar progressBar;
    /**
     * Number of images currently marked selected; it is compared with limit and shown on the OK
     * button.
     */
    private int countSelected;
    /**
     * Grows by one on each new pick and is never reset here, so selectId values keep rising across
     * picks and reloads.
     */
    private int selectOrder;
    private ActionMode actionMode;
    private Drawable drawableDone;
    /**
     * Side length in pixels of each grid cell, set by orientationBasedUI and read in bindData.
     */
    private int size;
    /**
     * Maximum number of images that can be selected, read from the intent extra; 1 means
     * single-pick mode.
     */
    private int limit;
    private Button btn_ok;
    private RelativeLayout ll_dir;
    private RelativeLayout footer_bar;
    private TextView mtvDir;
    private FolderPopUpWindow mFolderPopupWindow;
    /**
     * Rebuilt in onLoadFinished; when any image exists, index 0 holds the all-images folder.
     */
    private ArrayList<ImageFolder> imageFolders = new ArrayList<>();
    private ImageFolderAdapter mImageFolderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_take_photo_image_select);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle("选择图片");
        }

        errorDisplay = findViewById(R.id.text_view_error);
        progressBar = findViewById(R.id.progress_bar_image_select);
        mtvDir = (TextView) findViewById(R.id.tv_dir);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setText("确定(0)");
        btn_ok.setOnClickListener(this);
        ll_dir = (RelativeLayout) findViewById(R.id.ll_dir);
        ll_dir.setOnClickListener(this);
        footer_bar = (RelativeLayout) findViewById(R.id.footer_bar);
        mRecyclerView = findViewById(R.id.recycler_view_image_select);
        // Must run after mRecyclerView is found, because it installs the grid layout manager on
        // it.
        orientationBasedUI(getResources().getConfiguration().orientation);

        drawableDone = ContextCompat.getDrawable(this, R.drawable.ic_take_photo_done_white);

        mAdapter = new RecyclerAdapter<Image>(this, R.layout.item_take_photo_image_select) {

            @Override
            protected void bindData(final RecyclerViewHolder holder, final Image data, final int position) {

                final ImageView imageView = holder.getImage(R.id.image_view_image_select);
                final View alphaView = holder.getView(R.id.view_alpha);
                final SuperCheckBox cb_check = (SuperCheckBox) holder.getView(R.id.cb_check);

                // The image and its overlay are both forced square at the cell size; for example,
                // a portrait screen 1080 pixels wide gives 360 by 360.
                imageView.getLayoutParams().width = size;
                imageView.getLayoutParams().height = size;

                alphaView.getLayoutParams().width = size;
                alphaView.getLayoutParams().height = size;
                ImageLoadFactory.display(ImageSelectActivity.this, data.path, R.drawable.take_photo_place_holder, imageView);

                // A selected image is dimmed by a half-opaque overlay and its checkbox is ticked;
                // unselected cells get a fully transparent overlay.
                if (data.isSelected) {
                    alphaView.setAlpha(0.5f);
                    cb_check.setChecked(true);
                } else {
                    alphaView.setAlpha(0.0f);
                    cb_check.setChecked(false);
                }
                // Tapping the check area follows the same single-pick or multi-pick rule as
                // tapping the item. In multi-pick mode it updates the OK button count instead of
                // the action mode title.
                holder.getView(R.id.checkView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (limit == 1) {
                            ArrayList<Image> images = new ArrayList<>(1);
                            images.add(mAdapter.getItem(position));
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("images_result", images);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            toggleSelection(position);
                            btn_ok.setText("确定(" + countSelected + ")");
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Created with no data; the folder list is handed over by refreshData when the folder
        // button is tapped.
        mImageFolderAdapter = new ImageFolderAdapter(this, null);

        // Defaults to 1, which makes every tap return a single image.
        limit = getIntent().getIntExtra("iamge_select_limit", 1);

        // 初始化所有的图片
        getSupportLoaderManager().initLoader(1, null, this);
    }


    /**
     * In single-pick mode, returns the tapped image at once with RESULT_OK. Otherwise it starts
     * the contextual action mode on the first tap, toggles the image and shows the count in the
     * mode title. When the count drops to zero it ends the mode, and onDestroyActionMode then
     * clears any selection state.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (limit == 1) {
            ArrayList<Image> images = new ArrayList<>(1);
            images.add(mAdapter.getItem(position));
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("images_result", images);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // startActionMode runs onCreateActionMode first, so the toggle comes after it.
            if (actionMode == null) {
                actionMode = startActionMode(callback);
            }
            toggleSelection(position);
            actionMode.setTitle(getString(R.string.photo_selected, countSelected));

            // Finishing the mode runs onDestroyActionMode, which sets actionMode back to null so
            // the next tap starts a new mode.
            if (countSelected == 0)
                actionMode.finish();
        }
    }

    /**
     * Flips one image's selection. A new pick is refused with a toast once countSelected has
     * reached limit, but deselecting is always allowed. For example, with limit 3 and three
     * picked, tapping a fourth image only shows the toast, while tapping a picked one frees a
     * slot. A new pick gets selectId one above the last one issued; a removed pick gets 0.
     */
    private void toggleSelection(int position) {
        Image image = mAdapter.getItem(position);

        // 是否多选达到限制
        if (!image.isSelected && countSelected >= limit) {
            Toast.makeText(getApplicationContext(), getString(R.string.limit_exceeded, limit), Toast.LENGTH_SHORT).show();
            return;
        }
        image.isSelected = !image.isSelected;

        if (image.isSelected) {
            ++countSelected;
            image.selectId = ++selectOrder;
        } else {
            --countSelected;
            image.selectId = 0;
        }

        // Rebinds only this cell, so its overlay and checkbox show the new state.
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Callback for the multi-select action mode. Its add-image item returns the selection, and
     * closing the mode drops every selection.
     */
    private ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Storing the mode here sets actionMode before startActionMode has even returned.
            actionMode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            // Returns the ordered selection and closes the activity.
            if (itemId == R.id.menu_item_add_image) {
                sendIntent();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending the mode clears every selection and resets the OK button to zero.
            if (countSelected > 0)
                deselectAll();
            actionMode = null;
        }


    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    /**
     * Splits the screen width into 3 columns in portrait and 5 otherwise, and stores the cell
     * width in size; for example, a 1920-pixel landscape width gives 384-pixel cells. The column
     * count is held in widthPixels. The layout manager is created only on the first call; later
     * calls, such as after a rotation, only change its span count.
     */
    private void orientationBasedUI(int orientation) {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;

        final int widthPixels;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            size = width / 3;
            widthPixels = 3;
        } else {
            size = width / 5;
            widthPixels = 5;
        }

        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, widthPixels));

        }

        ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(widthPixels);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key; any other item is left unhandled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter's items when the activity is destroyed.
        mAdapter.clear();
    }

    /**
     * Clears each isSelected flag and rebinds only the cells that changed, then zeroes the count
     * and resets the OK button. selectId values and selectOrder are left unchanged.
     */
    private void deselectAll() {
        for (int i = 0, l = mAdapter.getItemCount(); i < l; i++) {
            Image image = mAdapter.getItem(i);
            if (image.isSelected) {
                image.isSelected = false;
                mAdapter.notifyItemChanged(i);
            }
        }
        countSelected = 0;
        btn_ok.setText("确定(" + countSelected + ")");
    }

    /**
     * Reads only the items the grid holds right now, keeps the selected ones and sorts them by
     * ascending selectId, which is pick order; for example, ids 5, 2 and 7 come back as 2, 5, 7.
     */
    private ArrayList<Image> getSelected() {

        ArrayList<Image> result = new ArrayList<>();

        for (int i = 0, l = mAdapter.getItemCount(); i < l; i++) {
            Image image = mAdapter.getItem(i);
            if (image.isSelected) {
                result.add(image);
            }
        }
        // 根据选择顺序排序
        Collections.sort(result, new Comparator<Image>() {
            @Override
            public int compare(Image o1, Image o2) {
                int k = o1.selectId;
                int v = o2.selectId;
                if (k > v) {
                    return 1;
                }
                if (k < v) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return result;
    }

    /**
     * Puts the ordered selection under "images_result", sets RESULT_OK and closes the activity.
     */
    private void sendIntent() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("images_result", getSelected());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Queries external image media limited to the JPEG and PNG MIME types, sorted by DATE_ADDED
     * ascending; onLoadFinished walks the cursor backwards to put the newest first.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED);
    }

    /**
     * Rebuilds the grid and the folder list each time the cursor is delivered. Earlier selections
     * are carried over by media id.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        progressBar.setVisibility(View.INVISIBLE);
        // Reset here and counted again from the carried-over selections in the loop below.
        countSelected = 0;
        imageFolders.clear();
        if (data != null && data.getCount() != 0) {
            errorDisplay.setVisibility(View.INVISIBLE);
            Set<Long> selected = new HashSet<>();
            // On a reload, keeps the ids of selected images whose files still exist, so those
            // picks survive a refresh of the media store.
            if (!mAdapter.isEmpty()) {
                // 要重新刷新图片，要存取之前选中的图片
                for (int i = 0, l = mAdapter.getItemCount(); i < l; i++) {
                    Image image = mAdapter.getItem(i);
                    if (new File(image.path).exists() && image.isSelected) {
                        selected.add(image.id);
                    }
                }
            }
            ArrayList<Image> temp = new ArrayList<>(data.getCount());

            // Reading from the last row back to the first turns ascending DATE_ADDED order into
            // newest-first.
            if (data.moveToLast()) {
                do {
                    long id = data.getLong(data.getColumnIndex(PROJECTION[0]));
                    String name = data.getString(data.getColumnIndex(PROJECTION[1]));
                    String path = data.getString(data.getColumnIndex(PROJECTION[2]));
                    // 判断是否之前已经是选中状态了
                    boolean isSelected = selected.contains(id);

                    if (isSelected)
                        ++countSelected;

                    File file = new File(path);
                    // Rows whose file is missing or zero bytes are left out of both the grid and
                    // the folders.
                    if (file.exists() && file.length() > 0) {

                        Image image = new Image(id, name, path, isSelected);
                        temp.add(image);

                        File parentFile = new File(path).getParentFile();

                        ImageFolder imageFolder = new ImageFolder();
                        imageFolder.name = parentFile.getName();
                        imageFolder.path = parentFile.getAbsolutePath();

                        // Grouping relies on how ImageFolder's equals compares folders. The first
                        // image met in a folder, which is its newest, becomes the cover.
                        if (!imageFolders.contains(imageFolder)) {
                            ArrayList<Image> images = new ArrayList<>();
                            images.add(image);
                            imageFolder.cover = image;
                            imageFolder.images = images;
                            imageFolders.add(imageFolder);
                        } else {
                            ImageFolder imageFolder1 = imageFolders.get(imageFolders.indexOf(imageFolder));
                            imageFolder1.images.add(image);
                        }
                    }
                } while (data.moveToPrevious());
            }

            //防止没有图片报异常
            if (data.getCount() > 0 && temp.size() > 0) {
                // The all-images folder shares the temp list with the grid, goes in at index 0,
                // and uses the newest image as its cover.
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.name = getResources().getString(R.string.ip_all_images);
                imageFolder.path = "/";
                imageFolder.cover = temp.get(0);
                imageFolder.images = temp;
                imageFolders.add(0, imageFolder);
            }

            mAdapter.clear();
            mAdapter.addAll(temp);
            // Keeps an open action mode's title in line with the new count.
            if (actionMode != null && countSelected > 0) {
                actionMode.setTitle(getString(R.string.photo_selected, countSelected));
            }
        } else {
            // A null or empty cursor empties the grid and shows the error text saying the phone
            // has no images.
            mAdapter.clear();
            errorDisplay.setText("手机里没有任何图片");
            errorDisplay.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * 创建弹框
     */
    private void createPopupFolderList() {

        // A new popup is built on every tap of the folder button.
        mFolderPopupWindow = new FolderPopUpWindow(this, mImageFolderAdapter);
        mFolderPopupWindow.setOnItemClickListener(new FolderPopUpWindow.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a folder records its index, closes the popup and replaces the grid
                // contents with that folder's images. The folder name is shown in the header
                // label.
                mImageFolderAdapter.setSelectIndex(i);

                mFolderPopupWindow.dismiss();

                ImageFolder imageFolder = (ImageFolder) adapterView.getAdapter().getItem(i);
                if (null != imageFolder) {
                    mAdapter.clear();
                    mAdapter.addAll(imageFolder.images);
                    mtvDir.setText(imageFolder.name);
                }
            }
        });
        // Uses the footer bar's height as the margin; that height is only known after layout.
        mFolderPopupWindow.setMargin(footer_bar.getHeight());

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_dir) {
            // With no folders, because nothing has loaded yet or there are no images, only a toast
            // and a log line appear.
            if (ListUtils.isEmpty(imageFolders)) {
                UIHelper.showToast("您的手机没有图片", BaseApplication.get());
                Log.i("ImageGridActivity", "您的手机没有图片");
                return;
            }
            createPopupFolderList();
            mImageFolderAdapter.refreshData(imageFolders);
            if (mFolderPopupWindow.isShowing()) {
                mFolderPopupWindow.dismiss();
            } else {
                int index = mImageFolderAdapter.getSelectIndex();
                // A stored index above 0 is stepped back by one before it is used as the list
                // selection, and 0 stays 0; for example, index 3 selects position 2.
                index = index == 0 ? index : index - 1;
                mFolderPopupWindow.setSelection(index);
                mFolderPopupWindow.showAtLocation(footer_bar, Gravity.NO_GRAVITY, 0, 0);

            }
        } else if (id == R.id.btn_ok) {

            // With nothing selected, OK only shows a toast; otherwise it returns the selection.
            if (countSelected == 0) {
                UIHelper.showToast("请选择图片", BaseApplication.get());
            } else {
                sendIntent();
            }
        }
    }

}
