/*
 * Binds question posts into a RecyclerView through RecyclerHolderAdapter, using one item type
 * whose layout shows the poster, question text, first reply, view count and relative post time.
 * Two private helpers sit beside the binding. positionState saves and restores a nested horizontal
 * list's scroll place in a Channel.ChannelItem. removeState disposes the Rx subscription kept for
 * a position in subscribeMap.
 */
package com.braroto.yjlife.feature.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.commonutil.util.DateUtil;
import com.quaviza.commonutil.widget.span.SpanTouchFixTextView;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.model.Channel;
import com.braroto.yjlife.feature.model.QuestionReason;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionANdReasonAdapter extends RecyclerHolderAdapter<QuestionReason.Qusetion>{

    /**
     * Rx subscriptions keyed by adapter position; removeState disposes a subscription and drops
     * its entry.
     */
    private Map<Integer, Disposable> subscribeMap = new HashMap<>();

    public QuestionANdReasonAdapter(Context mContext, List<Integer> layoutResId) {
        super(mContext, layoutResId);
    }

    public QuestionANdReasonAdapter(Context mContext, List<Integer> layoutResId, List<QuestionReason.Qusetion> mData) {
        super(mContext, layoutResId, mData);
    }

    private Map<Integer, Channel.ChannelItem> channelItemMap = new HashMap<>();

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, QuestionReason.Qusetion o, int position) {
        View itemView = holder.itemView;

        // getItemViewType always returns 0, so case 0 handles every row.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                CircleImageView ivUserIcon = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
                TextView tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
                SpanTouchFixTextView tvTitle = (SpanTouchFixTextView) itemView.findViewById(R.id.tv_title);
                //回答样式
                CardView layoutAnswer = itemView.findViewById(R.id.layoutAnswer);
                AppCompatTextView tvAnswerFlag = itemView.findViewById(R.id.tvAnswerFlag);
                AppCompatTextView tvAnswerName = itemView.findViewById(R.id.tvAnswerName);
                AppCompatTextView tvAnswerContent = itemView.findViewById(R.id.tvAnswerContent);

                TextView tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
                AppCompatTextView tvBrowseCount = (AppCompatTextView) itemView.findViewById(R.id.tv_browse_count);

                ImageLoadFactory.display(mContext, o.postUserHeaderImgUrl, R.mipmap.ic_user_header_empty
                        , ivUserIcon);
                tvUserName.setText(o.postUserNickName);
                tvTitle.setText(o.postContent);

                // Only the first reply is shown. With a null or empty reply list, both answer
                // fields are set to empty text, so a recycled row keeps no old reply.
                boolean hasReply = o.replies != null && !o.replies.isEmpty();
                tvAnswerName.setText(hasReply ? o.replies.get(0).replyUserName : "");
                tvAnswerContent.setText(hasReply ? o.replies.get(0).replyContent : "");

                // TextUtils.isEmpty treats null and empty alike, so a missing count reads "0".
                tvBrowseCount.setText(TextUtils.isEmpty(o.postViewCount) ? "0" : o.postViewCount);

                // Parses the post time string to a Date, then formats its milliseconds as relative
                // time through DateUtil.
                tvCreateTime.setText(DateUtil.friendlyTime(DateUtil.ParseDate(o.postDatetime).getTime()));

                break;
            default:
                break;
        }
    }

    /**
     * 监听recyclerview滑动，记录并恢复滑动位置
     */
    private void positionState(RecyclerView rvSubject, Channel.ChannelItem mChannelItem) {
        if (null == rvSubject || null == mChannelItem) {
            return;
        }
        // Clearing first keeps a single listener on the list, even when the same RecyclerView is
        // bound again.
        rvSubject.clearOnScrollListeners();
        rvSubject.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The casts assume a LinearLayoutManager. The first attached child and its left
                // edge are saved; for example, item 3 shifted 40px left out of view stores
                // position 3 and offset -40.
                if (null != recyclerView.getLayoutManager()) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvSubject.getLayoutManager();
                    View firstVisibleItem = linearLayoutManager.getChildAt(0);
                    if (null != firstVisibleItem) {
                        mChannelItem.subjectLastOffset = firstVisibleItem.getLeft();
                        mChannelItem.subjectLastPosition = ((LinearLayoutManager) rvSubject.getLayoutManager())
                                .getPosition(firstVisibleItem);
                    }
                }
            }
        });

        // Position 0 with offset 0 is the start, so no scroll is needed there. Otherwise
        // scrollToPositionWithOffset(3, -40) puts the list back where it was left.
        if ((0 != mChannelItem.subjectLastPosition || 0 != mChannelItem.subjectLastOffset)
                && null != rvSubject.getLayoutManager() && mChannelItem.subjectLastPosition >= 0) {
            ((LinearLayoutManager) rvSubject.getLayoutManager())
                    .scrollToPositionWithOffset(mChannelItem.subjectLastPosition, mChannelItem.subjectLastOffset);
        }
    }


    /**
     * 移除状态
     */
    private void removeState(final int position) {
        // Unknown positions are ignored. A subscription that is already disposed is only removed
        // from the map.
        if (null != subscribeMap && subscribeMap.containsKey(position)) {
            Disposable disposable = subscribeMap.get(position);
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
            }
            subscribeMap.remove(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

}
