/*
 * Binds member reviews to rows showing text, star rating, date, a reply line and any review
 * images. It also has red-bag, coupon and reply buttons. Each button is enabled only when the
 * item's state field is "0" and PermissionChecker allows the matching code. A click is passed to
 * whichever of three optional listener fields the host has set. The listeners are read at click
 * time, so a setter called after binding still takes effect.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.config.CornersTransform;
import com.jallevel.baselib.listener.NoDoubleClickListener;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.baselib.widget.RatingBar;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.model.Reply;
import com.jallevel.huihuibusiness.model.ReviewItem;

import java.util.List;

public class ReviewAdapter extends CommonAdapter<ReviewItem> {

    /**
     * Optional callbacks, null until set; each click handler below checks for null, so the adapter
     * runs with none registered.
     */
    ReplyListener replyListener;
    SendRedBagListener sendRedBagListener;
    SendCouponListener sendCouponListener;


    public ReviewAdapter(Context context, List<ReviewItem> datas) {
        super(context, R.layout.item_member_review, datas);
        MyAPP.getInstance().getUser_2();
    }


    @Override
    protected void convert(ViewHolder holder, ReviewItem reviewItem, int position) {
        holder.setText(R.id.tvComment, reviewItem.getContent());
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
        ratingBar.setStar(reviewItem.getRate());
        // Formats the create timestamp as year.month.day using FormatUtil.
        holder.setText(R.id.tvTime, FormatUtil.timeTamp2String(reviewItem.getCreateDate(), "yyyy.MM.dd"));
        final TextView tvReply = (TextView) holder.getView(R.id.tvReply);
        final RelativeLayout couponLayout = (RelativeLayout) holder.getView(R.id.couponLayout);
        RelativeLayout redBagLayout = (RelativeLayout) holder.getView(R.id.redBagLayout);
        RelativeLayout replyLayout = (RelativeLayout) holder.getView(R.id.replyLayout);

        // Both branches set enabled and alpha because row views are recycled; a disabled row must
        // be re-enabled when it is rebound to an eligible item.
        if ("0".equals(reviewItem.getRedState()) && PermissionChecker.isAllow("147")) {
            redBagLayout.setEnabled(true);
            redBagLayout.setAlpha(1);
        } else {
            redBagLayout.setEnabled(false);
            redBagLayout.setAlpha(0.6f);
        }
        if ("0".equals(reviewItem.getCouState()) && PermissionChecker.isAllow("146")) {
            couponLayout.setEnabled(true);
            couponLayout.setAlpha(1);
        } else {
            couponLayout.setEnabled(false);
            couponLayout.setAlpha(0.6f);
        }
        // When replying is allowed, the reply text is hidden. Otherwise only the first reply is
        // shown, prefixed with the merchant-reply label, and the line is hidden if there are no
        // replies.
        if ("0".equals(reviewItem.getReply()) && PermissionChecker.isAllow("148")) {
            replyLayout.setEnabled(true);
            replyLayout.setAlpha(1);
            tvReply.setVisibility(View.GONE);
        } else {
            replyLayout.setEnabled(false);
            replyLayout.setAlpha(0.6f);
            List<Reply> replies = reviewItem.getReplys();
            if (replies != null && replies.size() > 0) {
                tvReply.setVisibility(View.VISIBLE);
                tvReply.setText(StringUtil.sysColorHtmlStringNoStrong("商家回复:", replies.get(0).getContent()));
            } else {
                tvReply.setVisibility(View.GONE);
            }
        }

        // Android does not deliver clicks to a disabled view, so the enabled flags set above
        // decide whether these handlers can run. The callback gets the layout view looked up from
        // the holder, plus the bound item.
        holder.setOnClickListener(R.id.redBagLayout, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (sendRedBagListener != null) {
                    sendRedBagListener.send(holder.getView(R.id.redBagLayout), reviewItem);
                }
            }
        });
        holder.setOnClickListener(R.id.replyLayout, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (replyListener != null) {
                    replyListener.reply(holder.getView(R.id.replyLayout), reviewItem);
                }
            }
        });
        holder.setOnClickListener(R.id.couponLayout, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (sendCouponListener != null) {
                    sendCouponListener.coupon(holder.getView(R.id.couponLayout), reviewItem);
                }
            }
        });


        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) holder.getView(R.id.imgHorizontal);
        final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearLayout);

        List<String> imgList = reviewItem.getImgs();
        // Null and empty image lists both hide the horizontal strip.
        if (reviewItem.getImgs() == null || reviewItem.getImgs().size() == 0) {
            horizontalScrollView.setVisibility(View.GONE);
        } else {
            horizontalScrollView.setVisibility(View.VISIBLE);
            imgList = reviewItem.getImgs();

            // Clearing first is required because a recycled row still holds the previous item's
            // thumbnails, which would otherwise pile up.
            linearLayout.removeAllViews();
            for (int i = 0; i < imgList.size(); i++) {
                final String url = imgList.get(i);
                // Each image gets a fresh inflated view with no parent; addView then attaches it
                // to the strip in list order.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_review_img, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                // Glide loads each URL asynchronously with rounded corners from CornersTransform,
                // showing the kong placeholder until it arrives.
                Glide.with(mContext).load(url).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(img);
                linearLayout.addView(view);
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null turns reply clicks into no-ops.
     */
    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setSendRedBagListener(SendRedBagListener sendRedBagListener) {
        this.sendRedBagListener = sendRedBagListener;
    }

    public void setSendCouponListener(SendCouponListener sendCouponListener) {
        this.sendCouponListener = sendCouponListener;
    }

    /**
     * Hosts implement these three interfaces to receive the clicked layout view and its review
     * item.
     */
    public interface ReplyListener {
        void reply(View view, ReviewItem review);
    }

    public interface SendRedBagListener {
        void send(View view, ReviewItem reviewItem);
    }

    public interface SendCouponListener {
        void coupon(View view, ReviewItem reviewItem);
    }
}
