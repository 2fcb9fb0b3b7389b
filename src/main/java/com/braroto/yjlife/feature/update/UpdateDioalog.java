/*
 * Builds and drives the app-update dialog. builder() inflates the dialog_update layout into an
 * AppCompatDialog and caches every child view. Chained setters then fill in the version,
 * description and buttons before show() sizes and displays the dialog. The same dialog serves two
 * phases: a prompt with download and later buttons, and a progress view whose bar, percentage and
 * size labels are public fields a caller can write directly. builder() must run first: the view
 * setters quietly skip while their view is null, but setCancelable, the two button setters and
 * show use the dialog or buttons unchecked.
 */
package com.braroto.yjlife.feature.update;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.braroto.yjlife.R;

public class UpdateDioalog {

    /**
     * Used only in builder(), to inflate the layout and as the owner of the dialog.
     */
    private Context context;
    private Dialog dialog;
    private TextView tv_title;
    private TextView tv_version;
    private TextView tv_description;
    private AppCompatButton bt_cancel;
    private AppCompatButton bt_download;
    private AppCompatButton bt_update_later;
    private TextView tips;
    private LinearLayout ll_update_progress;
    private LinearLayout ll_bt;
    private AppCompatButton update_now;
    /**
     * These three are public so a download task can write percentages and sizes straight to the
     * views; all stay null until builder() runs.
     */
    public TextView tv_percent;
    public ProgressBar update_progress_bar;
    public TextView tv_total_size;

    public UpdateDioalog(Context context) {
        this.context = context;
    }

    /**
     * The layout is inflated with a null parent, so the root's XML layout params are not applied;
     * show() sets the window size instead. Returns this so the setters can chain.
     */
    public UpdateDioalog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

        // 定义Dialog布局和参数
        dialog = new AppCompatDialog(context, R.style.Dialog_Bottom_Translucent);
        dialog.setContentView(view);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_version = (TextView) view.findViewById(R.id.tv_version);
        tv_description = (TextView) view.findViewById(R.id.tv_description);
        bt_cancel = (AppCompatButton) view.findViewById(R.id.bt_cancel);
        bt_download = (AppCompatButton) view.findViewById(R.id.bt_download);
        tips = (TextView) view.findViewById(R.id.tips);
        ll_update_progress = (LinearLayout) view.findViewById(R.id.ll_update_progress);
        tv_percent = (TextView) view.findViewById(R.id.tv_percent);
        update_progress_bar = (ProgressBar) view.findViewById(R.id.update_progress_bar);
        tv_total_size = (TextView) view.findViewById(R.id.tv_total_size);
        bt_update_later = (AppCompatButton) view.findViewById(R.id.bt_update_later);
        ll_bt = (LinearLayout) view.findViewById(R.id.ll_bt);
        update_now = (AppCompatButton) view.findViewById(R.id.update_now);

        return this;
    }

    public UpdateDioalog setTitle(String title) {
        // A null or empty title is ignored, so the layout's default text stays; the view null
        // check makes a call before builder() do nothing.
        if (!TextUtils.isEmpty(title) && tv_title != null) {
            tv_title.setText(title);
        }
        return this;
    }

    public UpdateDioalog setVersion(String version) {
        if (!TextUtils.isEmpty(version) && tv_version != null) {
            tv_version.setText(version);
        }
        return this;
    }

    public UpdateDioalog setTv_description(String tv_description) {
        if (!TextUtils.isEmpty(tv_description) && this.tv_description != null) {
            this.tv_description.setText(tv_description);
        }
        return this;
    }

    public void setTv_percent(String tv_percent) {
        if (!TextUtils.isEmpty(tv_percent) && this.tv_percent != null) {
            this.tv_percent.setText(tv_percent);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setUpdate_nowV(int update_nowV) {
        if (update_now != null) {
            this.update_now.setVisibility(update_nowV);
        }
    }

    public void setUpdate_nowClick(View.OnClickListener onClickListener) {
        if (this.update_now != null) {
            this.update_now.setOnClickListener(onClickListener);
        }
    }

    /**
     * ProgressBar clamps values outside its own range, so out-of-range percentages do not throw.
     */
    public void setUpdate_progress_bar(int progress) {
        if (this.update_progress_bar != null) {
            this.update_progress_bar.setProgress(progress);
        }

    }

    public void setTv_total_size(String  tv_total_size) {
        if (!TextUtils.isEmpty(tv_total_size) && this.tv_total_size != null) {
            this.tv_total_size.setText(tv_total_size);
        }
    }

    /**
     * Unlike the view setters, this needs builder() to have run, because dialog is null before
     * that.
     */
    public UpdateDioalog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void setTipsVisibility(int tipsVisibility) {
        if (tips != null) {
            this.tips.setVisibility(tipsVisibility);
        }
    }

    public void setTvdescriptionVisibility(int tvdescriptionVisibility) {
        if (this.tv_description != null) {
            this.tv_description.setVisibility(tvdescriptionVisibility);
        }
    }

    public void setLl_update_progressVisibility(int ll_update_progressVisibility) {
        if (this.ll_update_progress != null) {
            this.ll_update_progress.setVisibility(ll_update_progressVisibility);
        }
    }

    public void setLl_btVisibility(int ll_btVisibility) {
        if (this.ll_bt != null) {
            this.ll_bt.setVisibility(ll_btVisibility);
        }
    }

    /**
     * A null listener leaves any earlier click handler on the cancel button in place rather than
     * clearing it.
     */
    public void setBt_cancelClick(View.OnClickListener onClickListener) {
        if (this.bt_cancel != null && onClickListener != null) {
            this.bt_cancel.setOnClickListener(onClickListener);
        }
    }

    /**
     * The wrapper tolerates a null listener. The dialog stays open after the click, which lets a
     * caller reuse it to show download progress.
     */
    public UpdateDioalog setPositiveButton(String text,
                                           final View.OnClickListener listener) {
        bt_download.setText(text);
        bt_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onClick(view);

            }
        });
        return this;
    }

    /**
     * Runs the caller's listener first and then always dismisses, so the listener still sees the
     * dialog showing.
     */
    public UpdateDioalog setNegativeButton(String text,
                                           final View.OnClickListener listener) {
        bt_update_later.setText(text);
        bt_update_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
    }

    /**
     * Example: on a display 1080 pixels wide, the window becomes 864 pixels wide, as tall as the
     * display, and centred.
     */
    public void show() {
        setLayout();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        lp.width = (int) (d.getWidth() * 0.8); //设置宽度为屏幕的0.8
        lp.height = d.getHeight(); //设置高度为屏幕高度
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Does nothing when the dialog was never built or is no longer showing.
     */
    public void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
