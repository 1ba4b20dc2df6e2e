/*
 * Shows a store's review statistics: the average score as text and as stars, the total number of
 * ratings, and one progress bar per rating level. initialize and pullToRefresh both call
 * loadReviewStatistics, which sends the store id. On success it hands the returned statistics
 * object to initData. The pending request is kept in call so that onDestroyView can cancel it.
 * initData turns each percentage entry into a fraction and routes it to the progress bar whose
 * number equals the entry's rate.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.widget.TextView;

import butterknife.Bind;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.widget.RatingBar;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.ReviewEachPercent;
import com.jallevel.huihuibusiness.model.ReviewStatisticItem;
import com.jallevel.huihuibusiness.widget.ProgressView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class ReviewStatisticFragment extends BaseNoPresenterFragment {

    /**
     * Holds only the most recent request; a later refresh overwrites it, so onDestroyView cancels
     * that latest one.
     */
    private Call<?> call;

    @Bind(R.id.tvComprehensiveScore)
    TextView tvComprehensiveScore;//综合评分

    @Bind(R.id.tvTotalCount)
    TextView tvTotalCount;

    @Bind(R.id.rating_bar_agv)
    RatingBar ratingBar;

    @Bind(R.id.view6)
    ProgressView progressView6;

    @Bind(R.id.view5)
    ProgressView progressView5;

    @Bind(R.id.view4)
    ProgressView progressView4;

    @Bind(R.id.view3)
    ProgressView progressView3;

    @Bind(R.id.view2)
    ProgressView progressView2;

    @Bind(R.id.view1)
    ProgressView progressView1;

    /**
     * Replaced in initialize by the current store id, converted to text by the "" prefix.
     */
    private String stoId = "24182";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending request when the view is torn down; nothing is pending before the
        // first load, hence the null check.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_review_statistic;
    }

    @Override
    protected void initialize() {
        stoId = "" + MyAPP.getInstance().getStoId();

        showRefreshLayout(true);
        loadReviewStatistics(stoId);
    }

    @Override
    protected void pullToRefresh() {
        loadReviewStatistics(stoId);
    }

    private void loadReviewStatistics(String stoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);

        call = HttpUtil.executeBody(ApiUrl.storeStatistics, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);

                ReviewStatisticItem reviewStatisticItem = object.getData("statistics", ReviewStatisticItem.class);
                // Without a statistics object only a tip is shown, and the score, count and bars
                // keep their previous values.
                if (reviewStatisticItem != null) {
                    initData(reviewStatisticItem);
                } else {
                    showTips("获取不到数据");
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    private void initData(ReviewStatisticItem reviewStatisticItem) {
        // The same two-decimal pattern is used for the score text and for rounding the bar
        // fractions.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        //综合评分
        tvComprehensiveScore.setText(decimalFormat.format(reviewStatisticItem.getAvgRate()));
        // The stars get the raw average, while the text next to them shows it rounded to two
        // decimals.
        ratingBar.setStar(reviewStatisticItem.getAvgRate());
        tvTotalCount.setText("累计评分次数:" + reviewStatisticItem.getComAmount() + "次");

        List<ReviewEachPercent> reviewEachPercentList = reviewStatisticItem.getEachPercent();
        // If no per-level list arrives, the bars keep whatever values they already had.
        if (reviewEachPercentList != null) {
            for (int i = 0; i < reviewEachPercentList.size(); i++) {
                ReviewEachPercent reviewEachPercent = reviewEachPercentList.get(i);

                // Percent becomes a fraction rounded to two decimals, for example 42 becomes 0.42
                // and then "0.42". Locale.US keeps the decimal point as '.', which Float.valueOf
                // can parse; a device locale using a comma separator would make it throw.
                float pre = Float.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(reviewEachPercent.getPercent() / 100f));

                // Rate values 1 to 6 each select the bar with that number. Any other value matches
                // no case and is skipped, and its bar is left unchanged.
                switch (reviewEachPercent.getRate().intValue()) {
                    case 1:
                        progressView1.setPrecentage(pre);
                        break;

                    case 2:
                        progressView2.setPrecentage(pre);
                        break;

                    case 3:
                        progressView3.setPrecentage(pre);
                        break;

                    case 4:
                        progressView4.setPrecentage(pre);
                        break;

                    case 5:
                        progressView5.setPrecentage(pre);
                        break;

                    case 6:
                        progressView6.setPrecentage(pre);
                        break;
                }

            }
        }
    }
}
