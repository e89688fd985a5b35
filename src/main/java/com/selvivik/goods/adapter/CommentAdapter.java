/*
 * One row layout serves both styles. getView fills the shared fields for every comment: avatar,
 * nickname, level, text and time. It then shows or hides the reply line, picture strip and
 * thumbs-up counter by style, so style 2 rows carry only text. Thumbs-up taps go to an optional
 * listener along with the tapped comment. The adapter never changes the count or the selection
 * itself, so a change appears only after the page updates the bean and the list redraws.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.CommentInfoBean;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论列表。style 1 为评论列表页（晒图、回复、点赞），style 2 为商品详情页里的评论预览（只有文字）。
 */
public class CommentAdapter extends BaseAdapter {

    /** 点赞或取消点赞 */
    public interface OnThumbsUpListener {
        void thumbsUp(CommentInfoBean comment);
    }

    private final Context context;
    private List<CommentInfoBean> comments;
    private final int style;
    private OnThumbsUpListener thumbsUpListener;

    public CommentAdapter(Context context, List<CommentInfoBean> comments, int style) {
        this.context = context;
        this.style = style;
        setData(comments);
    }

    public void setData(List<CommentInfoBean> comments) {
        // No notifyDataSetChanged here; the caller triggers the redraw.
        this.comments = comments == null ? new ArrayList<CommentInfoBean>() : comments;
    }

    public void setOnThumbsUpListener(OnThumbsUpListener listener) {
        this.thumbsUpListener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
        final CommentInfoBean comment = comments.get(position);
        ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_comment_user_pic), comment.getUserPic(), R.drawable.home_loading);
        ((TextView) view.findViewById(R.id.tv_comment_nick)).setText(comment.getNickName());
        ((TextView) view.findViewById(R.id.tv_comment_level)).setText(comment.getUserLevelDisp());
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(comment.getTime());
        TextView reply = (TextView) view.findViewById(R.id.tv_comment_reply);
        // The reply line shows only in style 1 with non-empty reply text. Its text is set even
        // when it is hidden.
        reply.setVisibility(style == 1 && !TextUtils.isEmpty(comment.getReplyContent()) ? View.VISIBLE : View.GONE);
        reply.setText("客服回复：" + comment.getReplyContent());
        LinearLayout pics = (LinearLayout) view.findViewById(R.id.ll_comment_pics);
        // Recycled rows keep the previous comment's thumbnails, so the strip is emptied first.
        // Each small picture then gets an equal-weight slot; for example, three pictures each take
        // a third of the width.
        pics.removeAllViews();
        if (style == 1 && comment.getPicUrlSmall() != null) {
            for (String url : comment.getPicUrlSmall()) {
                ImageView image = new ImageView(context);
                ImageDisplayUtil.displayImage(image, url, R.drawable.home_loading);
                pics.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        // Hidden when nothing was added, which covers style 2, a null picture list and an empty
        // one.
        pics.setVisibility(pics.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        TextView thumbs = (TextView) view.findViewById(R.id.tv_comment_thumbs_up);
        thumbs.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        thumbs.setText(String.valueOf(comment.getThumbsupCount()));
        // The selected state carries the comment's own liked flag.
        thumbs.setSelected(comment.isThumbsup());
        // Only a page that handles the tap (sets a listener) offers it.
        thumbs.setOnClickListener(thumbsUpListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbsUpListener.thumbsUp(comment);
            }
        });
        // Passing a null listener does not make a recycled view unclickable, so clickability is
        // set explicitly to match.
        thumbs.setClickable(thumbsUpListener != null);
        return view;
    }
}
