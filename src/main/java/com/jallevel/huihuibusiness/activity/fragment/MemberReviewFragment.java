/*
 * Shows a shop's member reviews as a paged, refreshable list filtered by three tabs: unanswered
 * bad reviews, all unanswered reviews, and all reviews. Each tab sets the shared reply and rateLE
 * filters, resets pageNo and calls loadMemberReview, which posts the filters with the shop id.
 * Pull-to-refresh, load-more and the reloads after each action all reuse the filters the last tab
 * set. Row buttons from ReviewAdapter open a reply dialog, a red-packet dialog seeded with a
 * server-chosen amount, or a coupon screen, and each success reloads page one. Only the latest
 * list request is kept, so it can be cancelled.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseListRefreshFragment;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.listener.NoDoubleClickListener;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SendCouponDialogActivity;
import com.jallevel.huihuibusiness.adapter.ReviewAdapter;
import com.jallevel.huihuibusiness.dialog.BusinessReplyDialog;
import com.jallevel.huihuibusiness.dialog.BusinessSendRedBagDialog;
import com.jallevel.huihuibusiness.model.Page;
import com.jallevel.huihuibusiness.model.ReviewItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MemberReviewFragment extends BaseListRefreshFragment {
    @Bind(R.id.tvBadWait)
    TextView tvBadWait;
    @Bind(R.id.tvAllWait)
    TextView tvAllWait;
    @Bind(R.id.tvAll)
    TextView tvAll;
    @Bind(R.id.layoutNoData)
    RelativeLayout layoutNoData;

    /**
     * initialize sets listeners on this after super.initialize(), so getAdapter must have run by
     * then.
     */
    ReviewAdapter adapter;
    /**
     * The adapter is built over this same list, so clearing or appending here changes the rows
     * once notifyDataSetChanged runs.
     */
    List<ReviewItem> datas = new ArrayList<>();
    //店铺ID
    private String stoId = "";
    //回复类型 0是未回复
    private Integer reply = null;
    //评价等级 差评2
    private Integer rateLE = null;
    //页码
    private Integer pageNo = 1;
    //数量
    private Integer pageSize = 10;

    /**
     * Holds the latest list request so a newer load or onDestroyView can cancel it.
     */
    private Call<?> loadMemberCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_member_review;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The shop id is read once here, and every later request uses this cached value.
        stoId = MyAPP.getInstance().getStoId();
        showRefreshLayout(true);
        // The first load uses the bad-review tab's filters: reply 0, rateLE 2, page 1.
        clickBadWaitReply();
        adapter.setReplyListener(new ReviewAdapter.ReplyListener() {
            @Override
            public void reply(View v, final ReviewItem item) {
                final BusinessReplyDialog businessReplyDialog = new BusinessReplyDialog(mContext);
                // An empty reply or one of 512 or more characters shows a tip and leaves the
                // dialog open. For example, 511 characters are accepted and 512 are rejected.
                businessReplyDialog.setOkListener("", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        String message = businessReplyDialog.getMessage();
                        if (StringUtil.isEmpty(message)) {
                            showTips("请输入回复内容");
                            return;
                        } else if (message.length() >= 512) {
                            showTips("回复文字过长,不能大于512");
                            return;
                        }
                        businessReplyDialog.dismiss();
                        // If no user id is saved, "0" is sent as createId.
                        String userId = SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0");
                        // The spinner started here is hidden by replyMessage's failure path, or by
                        // the reload that follows a successful reply.
                        showRefreshLayout(true);
                        replyMessage(item.getComId(), message, userId);
                    }
                });
            }
        });
        adapter.setSendRedBagListener(new ReviewAdapter.SendRedBagListener() {
            @Override
            public void send(View v, final ReviewItem item) {
                // Passing true makes the callback build a fresh dialog for this review.
                getRandomRedBagMoney(stoId, item.getComId(), true);

            }
        });
        adapter.setSendCouponListener(new ReviewAdapter.SendCouponListener() {
            @Override
            public void coupon(View v, ReviewItem item) {
                Intent intent = new Intent(mContext, SendCouponDialogActivity.class);
                intent.putExtra("comId", item.getComId());
                // The result comes back to onActivityResult, which reloads the list on RESULT_OK.
                startActivityForResult(intent, REQUEST_SEND_COUPON);
            }
        });
    }

    @Override
    protected CommonAdapter getAdapter() {
        adapter = new ReviewAdapter(mContext, datas);
        return adapter;
    }

    @Override
    public void pullToRefresh() {
        // Keeps the current tab filters and restarts at the first page.
        pageNo = 1;
        loadMemberReview(stoId + "", reply, rateLE, true);
    }

    @Override
    public void clickItem(View view, int position) {

    }

    @OnClick(R.id.tvBadWait)
    void clickBadWait() {
        // Each tab handler highlights its own tab, shows the spinner, then resets the filters and
        // reloads page one.
        selectReviewTag(tvBadWait);
        showRefreshLayout(true);
        clickBadWaitReply();
    }

    @OnClick(R.id.tvAllWait)
    void clickAllWait() {
        selectReviewTag(tvAllWait);
        showRefreshLayout(true);
        clickAllWaitReply();
    }

    @OnClick(R.id.tvAll)
    void clickAll() {
        selectReviewTag(tvAll);
        showRefreshLayout(true);
        clickAllReview();
    }

    /**
     * Returns true when the action must be blocked. Only accounts whose ACCOUNT_TYPE is 1 are
     * checked, and every other account passes. The id is compared as a string, so 7 matches "7". A
     * denied view is dimmed to 0.6 alpha, and an allowed one goes back to full opacity.
     */
    private boolean checkAuth(View view, Integer authItemId) {
        List<String> integerList = MyAPP.getInstance().getAuthItemList();
        //如果从员工登录的
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 1) {
            if (integerList == null || integerList.size() == 0) {
                showTips("获取员工权限失败,请重新选项店铺");
                return true;
            }
            if (!integerList.contains(authItemId + "")) {
                showTips("您无此权限哦！");
                view.setAlpha(0.6f);
                return true;
            }
        }
        view.setAlpha(1f);
        return false;
    }

    ///选择评论属性
    private void selectReviewTag(TextView tv) {
        // All three tabs are reset to the plain look before the chosen one is styled. The else
        // branch covers tvAll and any other view passed in.
        tvBadWait.setBackgroundDrawable(null);
        tvAllWait.setBackgroundDrawable(null);
        tvAll.setBackgroundDrawable(null);
        tvAll.setTextColor(getResources().getColor(R.color.sysColor));
        tvAllWait.setTextColor(getResources().getColor(R.color.sysColor));
        tvBadWait.setTextColor(getResources().getColor(R.color.sysColor));
        if (tv == tvBadWait) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.member_review_left));
        } else if (tv == tvAllWait) {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.member_review_center));
        } else {
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.member_review_right));
        }
        tv.setTextColor(getResources().getColor(R.color.white));
    }

    //加载会员评论
    private void loadMemberReview(String stoId, Integer reply, Integer rateLE, final boolean isRefresh) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        // A null filter is left out of the request entirely. For example, clickAllReview sends
        // only stoId, pageNo and pageSize.
        if (reply != null) {
            param.put("reply", reply);
        }
        if (rateLE != null) {
            param.put("rateLE", rateLE);
        }
        // Any earlier list request still pending is cancelled before the new one replaces the
        // handle; onDestroyView cancels the latest.
        if (loadMemberCall != null)
            loadMemberCall.cancel();
        loadMemberCall = HttpUtil.executeBody(ApiUrl.memberReview, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                //刷新界面
                showRefreshLayout(false);
                //分页信息
                Page pageInfo = object.getData("page", Page.class);
                setUpPage(pageInfo);
                // The counts are turned into strings by concatenation, and only the first two tab
                // labels are updated with them. tvAll keeps its text.
                String badWaitAmount = object.getData("badWaitAmount") + "";
                String allWaitAmount = object.getData("allWaitAmount") + "";
                String allCommAmount = object.getData("allCommAmount") + "";
                tvBadWait.setText("差评待回复(" + (StringUtil.isEmpty(badWaitAmount) ? 0 : badWaitAmount) + ")");
                tvAllWait.setText("全部待回复(" + (StringUtil.isEmpty(allWaitAmount) ? 0 : allWaitAmount) + ")");
                //更新列表
                try {
                    List<ReviewItem> items = object.getList("list", ReviewItem.class);
                    // A refresh drops the old rows and sets the empty-state layout from this page.
                    // A load-more appends to the existing rows and leaves the empty-state layout
                    // as it was.
                    if (isRefresh) {
                        datas.clear();
                        if (items == null || items.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            layoutNoData.setVisibility(View.GONE);
                        }
                    }
                    datas.addAll(items);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    notifyDataSetChanged();
                    showTips("加载评论失败");
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed load-more undoes the increment from loadMore, so the next try asks for
                // the same page. For example, if page 2 fails, pageNo goes back to 1 and the next
                // loadMore requests 2 again.
                if (!isRefresh) {
                    pageNo--;
                }
                //刷新界面
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The success callback writes to the tab views and the list, so the pending load is
        // cancelled once the view is gone.
        if (loadMemberCall != null)
            loadMemberCall.cancel();
    }

    @Override
    public void loadMore() {
        // pageNo is incremented before the request is sent, and onFailure rolls it back.
        pageNo++;
        loadMemberReview(stoId + "", reply, rateLE, false);
    }

    /**
     * 点击未回复的差评
     */
    public void clickBadWaitReply() {
        // reply 0 together with rateLE 2 asks for unanswered reviews at the bad-review rating.
        reply = 0;
        rateLE = 2;
        pageNo = 1;
        loadMemberReview(stoId + "", reply, rateLE, true);
    }

    /**
     * 点击全部待回复
     */
    public void clickAllWaitReply() {
        reply = 0;
        rateLE = null;
        pageNo = 1;
        loadMemberReview(stoId + "", reply, rateLE, true);
    }

    /**
     * 点击全部评论
     */
    public void clickAllReview() {
        reply = null;
        rateLE = null;
        pageNo = 1;
        loadMemberReview(stoId + "", reply, rateLE, true);
    }

    //回复评论
    private void replyMessage(String comId, String content, String createId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("comId", comId);
        param.put("content", content);
        param.put("createId", createId);
        // On success this reloads page one with the current filters. The spinner from the reply
        // dialog stays up until that load ends.
        HttpUtil.executeBody(ApiUrl.businessReply, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showTips("回复成功!");
                pageNo = 1;
                loadMemberReview(stoId + "", reply, rateLE, true);
            }

            @Override
            public void onFailure(String message) {
                //刷新界面
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    //获取包主随机给的红包
    BusinessSendRedBagDialog businessSendRedBagDialog;

    /**
     * With showDialog true, a new dialog is created. With false, the existing dialog is reused,
     * and only its amount and listeners are replaced. The "other money" button passes false, so it
     * fetches a new random amount into the dialog that is already open.
     */
    private void getRandomRedBagMoney(final String stoId, final String comId, final boolean showDialog) {
        showRefreshLayout(true);
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId + "");
        HttpUtil.executeBody(ApiUrl.randomRedMoney, param, new OnResultListener<Result>() {

            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // The amount is kept as the server's string. On confirm, the dialog's current
                // money text is parsed as a double.
                String money = object.getData("money").toString();
                if (showDialog)
                    businessSendRedBagDialog = new BusinessSendRedBagDialog(mContext);
                businessSendRedBagDialog.setMoney(money);
                businessSendRedBagDialog.setOkListener("", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        businessSendRedBagDialog.dismiss();
                        sendRedBag(stoId, comId, Double.valueOf(businessSendRedBagDialog.getMoney()));

                    }
                });
                businessSendRedBagDialog.setOtherMoneyListener(new BusinessSendRedBagDialog.OtherMoneyListener() {
                    @Override
                    public void otherMoney() {
                        getRandomRedBagMoney(stoId, comId, false);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                //刷新界面
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    //包主发红包
    private void sendRedBag(String stoId, String comId, double money) {
        showRefreshLayout(true);
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);
        param.put("comId", comId);
        // The amount is sent as a number, for example 5.0.
        param.put("money", money);
        HttpUtil.executeBody(ApiUrl.businessSendRedBag, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                //刷新界面
                showRefreshLayout(false);
                showTips("红包已发送!");
                // Reloads page one with the current filters so the row reflects the sent red
                // packet.
                pullToRefresh();
            }

            @Override
            public void onFailure(String message) {
                //刷新界面
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }
    /**
     * Request code for the coupon screen. onActivityResult matches it.
     */
    private static int REQUEST_SEND_COUPON = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request code reloads the list, so a cancelled coupon screen
        // leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && REQUEST_SEND_COUPON == requestCode) {
            //赠送成功
            pullToRefresh();
        }
    }
}
