package com.quaviza.commonutil.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviza.common.R;

import java.util.List;

/**
 * describe:带“加载更多”底栏的 RecyclerView。
 * <p>
 * The adapter given to {@link #setAdapter} gets one footer row after its items, which shows the
 * paging state: loading, end of list, load error (tap to retry) or no data.
 * <p>
 * Load-more: while enabled, not loading and not at the end, showing the item {@code threshold}
 * rows from the bottom (the last item for the default of 1) calls the OnLoadMoreListener once and
 * shows the loading footer. Loading ends when the adapter gets new items or a show* method is
 * called; {@link #showLoadEnd()} stops load-more until {@link #showHide()} says more can come.
 */
public class SuperRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnReloadListener {
        void onReload(View view);
    }

    private static final int TYPE_FOOTER = Integer.MAX_VALUE;
    private static final int STATE_HIDE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_END = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_NO_DATA = 4;

    private FooterAdapter footerAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private OnReloadListener onReloadListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean loadEnd;
    private int loadMoreThreshold = 1;
    private int footerState = STATE_HIDE;
    private int noDataIcon;
    private String noDataText;
    private View footerView;
    private final Rect shown = new Rect();
    private final int[] onScreen = new int[2];
    /**
     * For a list that does not scroll itself, a frame that moves it on screen (a scrolling parent
     * scrolled) may show more rows; a list that scrolls itself reports its own scrolls.
     */
    private final ViewTreeObserver.OnPreDrawListener frameListener = () -> {
        if (getLayoutManager() == null || getLayoutManager().canScrollVertically()) {
            return true;
        }
        int x = onScreen[0], y = onScreen[1];
        getLocationInWindow(onScreen);
        if (x != onScreen[0] || y != onScreen[1]) {
            onScrolled(0, 0);
        }
        return true;
    };

    public SuperRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SuperRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        observe(false);
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    /** Turns load-more on or off. */
    public void enable(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setLoadMoreThreshold(int threshold) {
        loadMoreThreshold = threshold;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    public void showProgress() {
        setFooterState(STATE_PROGRESS);
    }

    /** The page arrived and more may follow: hides the footer and lets load-more run again. */
    public void showHide() {
        loading = false;
        loadEnd = false;
        setFooterState(STATE_HIDE);
    }

    /** The last page arrived: shows the end of the list and stops load-more. */
    public void showLoadEnd() {
        loading = false;
        loadEnd = true;
        setFooterState(STATE_END);
    }

    /** Shows the error footer; tapping it calls the OnReloadListener. */
    public void showLoadError() {
        loading = false;
        setFooterState(STATE_ERROR);
    }

    /** @param iconRes drawable shown above the text, or 0 for none */
    public void showNoData(int iconRes, String text) {
        loading = false;
        noDataIcon = iconRes;
        noDataText = text;
        setFooterState(STATE_NO_DATA);
    }

    /** New items end loading; a footer showing the end, an error or no data stays. */
    private void loaded() {
        loading = false;
        if (footerState == STATE_PROGRESS) {
            setFooterState(STATE_HIDE);
        }
    }

    private void setFooterState(int state) {
        footerState = state;
        if (footerView != null) {
            renderFooter(footerView);
        }
    }

    private void renderFooter(View footer) {
        View progress = footer.findViewById(R.id.footer_progress);
        ImageView icon = footer.findViewById(R.id.footer_icon);
        TextView text = footer.findViewById(R.id.footer_text);
        progress.setVisibility(footerState == STATE_PROGRESS ? VISIBLE : GONE);
        icon.setVisibility(footerState == STATE_NO_DATA && noDataIcon != 0 ? VISIBLE : GONE);
        text.setVisibility(footerState == STATE_HIDE ? GONE : VISIBLE);
        switch (footerState) {
            case STATE_PROGRESS:
                text.setText("正在加载…");
                break;
            case STATE_END:
                text.setText("没有更多了");
                break;
            case STATE_ERROR:
                text.setText("加载失败，点击重试");
                break;
            case STATE_NO_DATA:
                if (noDataIcon != 0) {
                    icon.setImageResource(noDataIcon);
                }
                text.setText(noDataText);
                break;
            default:
                break;
        }
    }

    /** Registers or unregisters the footer adapter's observer on the caller's adapter. */
    private void observe(boolean on) {
        if (footerAdapter == null || footerAdapter.observing == on) {
            return;
        }
        footerAdapter.observing = on;
        if (on) {
            footerAdapter.inner.registerAdapterDataObserver(footerAdapter.observer);
            footerAdapter.notifyDataSetChanged();
        } else {
            footerAdapter.inner.unregisterAdapterDataObserver(footerAdapter.observer);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        observe(true);
        getViewTreeObserver().addOnPreDrawListener(frameListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        observe(false);
        getViewTreeObserver().removeOnPreDrawListener(frameListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!loadMoreEnabled || loading || loadEnd || onLoadMoreListener == null || footerAdapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = footerAdapter.inner.getItemCount();
        if (!getLayoutManager().canScrollVertically()) {
            // Laid out whole (the home feed tabs), every row is laid out: the row counts once it
            // is above the bottom of the list's part on screen.
            View row = getLayoutManager().findViewByPosition(itemCount - loadMoreThreshold);
            if (row == null || !getLocalVisibleRect(shown) || row.getTop() >= shown.bottom) {
                return;
            }
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (itemCount > 0 && lastVisible >= itemCount - loadMoreThreshold) {
            loading = true;
            // This runs during layout or scrolling, when the list must not be changed.
            post(() -> {
                showProgress();
                onLoadMoreListener.onLoadMore();
            });
        }
    }

    /** The caller's adapter with the footer row after its items. */
    private class FooterAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> inner;
        AdapterDataObserver observer;
        boolean observing = true;

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    loaded();
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    loaded();
                    notifyItemRangeInserted(positionStart, itemCount);
                    if (positionStart == 0) {
                        // The footer, shown alone before the first page, would keep its place at
                        // the top and leave the rows put in above it out of sight.
                        scrollToPosition(0);
                    }
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_super_recycler_footer, parent, false);
            footer.setOnClickListener(v -> {
                if (footerState == STATE_ERROR && onReloadListener != null) {
                    loading = true;
                    showProgress();
                    onReloadListener.onReload(v);
                }
            });
            return new ViewHolder(footer) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder.getItemViewType() == TYPE_FOOTER) {
                footerView = holder.itemView;
                renderFooter(footerView);
            } else {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder.getItemViewType() == TYPE_FOOTER) {
                onBindViewHolder(holder, position);
            } else {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }
    }
}
