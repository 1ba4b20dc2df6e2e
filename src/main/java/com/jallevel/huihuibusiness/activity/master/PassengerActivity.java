/*
 * Hosts four passenger-flow fragments in fragment_layout and switches between them. Each tab click
 * sets the toolbar title and the shared tvEdit button, then setTabSelection creates any missing
 * fragments, hides all of them and shows the chosen one in one transaction. The intent's flag is
 * copied into every fragment's arguments, and a tab extra opens the analysis tab first. tvEdit
 * either opens SelectTimeActivity, whose result goes as formatted times to the data or analysis
 * fragment, or toggles edit mode on the setting fragment.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SelectTimeActivity;

import java.util.Date;

/**
 * 客流统计
 */
public class PassengerActivity extends BaseNoPresenterActivity {

    /**
     * Static, so it is shared by every PassengerActivity and is not reset when one is destroyed.
     * clickEdit and onActivityResult use it to route actions, and setTabSelection updates it.
     */
    public static int CURRENT_TAP = 11;
    /**
     * Tab codes are only switch keys for setTabSelection; values 11 to 14 carry no other meaning.
     */
    public static final int STATISTIC_TAP = 11;//客流统计
    public static final int DATA_TAP = 12;//客流数据
    public static final int ANALYSIS_TAP = 13;//客流分析
    public static final int SETTING_TAP = 14;//客流设置

    @Bind(R.id.tvStatics)
    TextView tvStatics;//客流统计
    @Bind(R.id.tvData)
    TextView tvData;//客流数据
    @Bind(R.id.tvAnalysis)
    TextView tvAnalysis;//客流分析
    @Bind(R.id.tvSetting)
    TextView tvSetting;//基本设置
    @Bind(R.id.tvEdit)
    TextView tvEdit;//编辑按钮

    FragmentManager fragmentManager;//管理类
    private PassengerStatisticFragment passengerStatisticFragment;//客流统计
    private PassengerDataFragment passengerDataFragment;//客流数据
    private PassengerAnalysisFragment passengerAnalysisFragment;//客流分析
    private PassengerEaseSettingFragment passengerSettingFragment;//基本设置
    /**
     * Copied into each fragment's arguments only when that fragment is created, so set it before
     * the first setTabSelection.
     */
    Boolean flag = false;
    /**
     * Request code that onActivityResult matches for the time picker.
     */
    private int REQUEST_TIME = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_passenger;
    }

    /**
     * Both branches of the expression give null, so the superclass never sees saved state and the
     * fragment fields, which start null, are filled with new fragments instead of alongside
     * restored ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
    }

    @Override
    protected void initialize() {
        // Set before any tab click; setTabSelection does nothing while the manager is null.
        fragmentManager = getSupportFragmentManager();//管理类
        //1.读取传入的flag
        if (getIntent().hasExtra("flag")) {
            flag = getIntent().getBooleanExtra("flag", false);
        }
        //2.判断跳转哪个页面
        if (getIntent().hasExtra("tab")) {
            clickAnalysis();
        } else {
            clickStatics();
        }
    }


    /**
     * 点击统计
     */
    @OnClick(R.id.tvStatics)//客流统计导航选定
    void clickStatics() {
        //设置标题
        setToolbarTitle("客流统计", true);
        // The statistics tab has no edit action, so the button is hidden.
        tvEdit.setVisibility(View.GONE);
        setTabSelection(STATISTIC_TAP);
    }

    /**
     * 点击数据
     */
    @OnClick(R.id.tvData)
    void clickData() {
        //设置标题
        setToolbarTitle("客流数据", true);
        // This exact label is what clickEdit compares against to open the time picker.
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("时间筛选");
        //切换fragment
        setTabSelection(DATA_TAP);

    }

    /**
     * 点击分析
     */
    @OnClick(R.id.tvAnalysis)
    void clickAnalysis() {
        //设置标题
        setToolbarTitle("客流分析", true);
        // Shares the time-filter label with the data tab; onActivityResult uses CURRENT_TAP to
        // choose which fragment gets the times.
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setText("时间筛选");
        //切换fragment
        setTabSelection(ANALYSIS_TAP);

    }

    /**
     * 点击设置
     */
    @OnClick(R.id.tvSetting)
    void clickSetting() {
        setToolbarTitle("基本设置", true);
        // The label is reset to edit on every visit to this tab, whatever mode the setting
        // fragment was left in.
        tvEdit.setText("编辑");
        tvEdit.setVisibility(View.VISIBLE);
        //切换fragment
        setTabSelection(SETTING_TAP);
    }

    /**
     * 设置当前选中的标签
     */
    private void setTabSelection(int index) {
        // Worked path for the first call from initialize: addAllFragments creates and adds all
        // four, hideFragments hides them, then the statistics case finds its fragment non-null and
        // shows it. All steps commit together; any exception is swallowed and no tab changes.
        try {
            if (fragmentManager != null) {
                // 开启一个Fragment事务
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // 先加入并隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
                addAllFragments(transaction);
                // Hiding everything first keeps exactly one fragment visible after the chosen one
                // is shown.
                hideFragments(transaction);
                // An unknown index leaves all fragments hidden and CURRENT_TAP unchanged.
                switch (index) {
                    case STATISTIC_TAP:
                        CURRENT_TAP = STATISTIC_TAP;
                        // The argument order is statistics, data, analysis, setting; exactly one
                        // is true per tab.
                        changeBottomIconState(true, false, false, false);
                        if (passengerStatisticFragment == null) {
                            passengerStatisticFragment = new PassengerStatisticFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("flag", flag);
                            passengerStatisticFragment.setArguments(bundle);
                            // 将fragment加入到transaction中
                            transaction.add(R.id.fragment_layout, passengerStatisticFragment);

                        } else {
                            transaction.show(passengerStatisticFragment);

                        }
                        break;
                    case DATA_TAP:
                        CURRENT_TAP = DATA_TAP;
                        changeBottomIconState(false, true, false, false);
                        if (passengerDataFragment == null) {
                            passengerDataFragment = new PassengerDataFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("flag", flag);
                            passengerDataFragment.setArguments(bundle);
                            // 将fragment加入到transaction中
                            transaction.add(R.id.fragment_layout, passengerDataFragment);

                        } else {
                            transaction.show(passengerDataFragment);

                        }
                        break;
                    case ANALYSIS_TAP:
                        CURRENT_TAP = ANALYSIS_TAP;
                        changeBottomIconState(false, false, true, false);
                        if (passengerAnalysisFragment == null) {
                            passengerAnalysisFragment = new PassengerAnalysisFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("flag", flag);
                            passengerAnalysisFragment.setArguments(bundle);
                            // 将fragment加入到transaction中
                            transaction.add(R.id.fragment_layout, passengerAnalysisFragment);

                        } else {
                            transaction.show(passengerAnalysisFragment);

                        }
                        break;
                    case SETTING_TAP:
                        CURRENT_TAP = SETTING_TAP;
                        changeBottomIconState(false, false, false, true);
                        if (passengerSettingFragment == null) {
                            passengerSettingFragment = new PassengerEaseSettingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("flag", flag);
                            passengerSettingFragment.setArguments(bundle);
                            // 将fragment加入到transaction中
                            transaction.add(R.id.fragment_layout, passengerSettingFragment);

                        } else {
                            transaction.show(passengerSettingFragment);

                        }
                        break;
                }
                //提交事务
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加入所有的fragment
     */
    private void addAllFragments(FragmentTransaction transaction) {
        // Creates and adds only the fragments still null, so in practice they are added on the
        // first call and later calls add nothing.
        if (passengerStatisticFragment == null) {
            passengerStatisticFragment = new PassengerStatisticFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", flag);
            passengerStatisticFragment.setArguments(bundle);
            // 将fragment加入到transaction中
            transaction.add(R.id.fragment_layout, passengerStatisticFragment);

        }
        if (passengerDataFragment == null) {
            passengerDataFragment = new PassengerDataFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", flag);
            passengerDataFragment.setArguments(bundle);
            transaction.add(R.id.fragment_layout, passengerDataFragment);

        }
        if (passengerAnalysisFragment == null) {
            passengerAnalysisFragment = new PassengerAnalysisFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", flag);
            passengerAnalysisFragment.setArguments(bundle);
            transaction.add(R.id.fragment_layout, passengerAnalysisFragment);

        }
        if (passengerSettingFragment == null) {
            passengerSettingFragment = new PassengerEaseSettingFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("flag", flag);
            passengerSettingFragment.setArguments(bundle);
            transaction.add(R.id.fragment_layout, passengerSettingFragment);

        }
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks let this run even if a fragment was never created.
        if (passengerStatisticFragment!= null)
            transaction.hide(passengerStatisticFragment);

        if (passengerDataFragment != null)
            transaction.hide(passengerDataFragment);

        if (passengerAnalysisFragment != null)
            transaction.hide(passengerAnalysisFragment);
        if (passengerSettingFragment != null)
            transaction.hide(passengerSettingFragment);
    }


    /**
     * The null checks cover calls made when the views are not bound; selected state drives the tab
     * highlight.
     */
    void changeBottomIconState(boolean staSelected, boolean dataSelected, boolean anaSelected, boolean setSelect) {
        if (tvStatics != null) {
            tvStatics.setSelected(staSelected);
        }
        if (tvData != null) {
            tvData.setSelected(dataSelected);
        }
        if (tvAnalysis != null) {
            tvAnalysis.setSelected(anaSelected);
        }
        if (tvSetting != null) {
            tvSetting.setSelected(setSelect);
        }
    }

    /**
     * 编辑/选时
     */
    @OnClick(R.id.tvEdit)
    void clickEdit() {
        // The label text is the mode state. On the setting tab, a tap with "编辑" calls edit("编辑")
        // and changes the label to "完成"; the next tap calls edit("完成") and changes it back.
        String txt = tvEdit.getText().toString();
        // Only the data and analysis tabs show this label, so only they open the picker.
        if(txt.equals("时间筛选")) {

            Intent intent = new Intent(mContext,SelectTimeActivity.class);
            startActivityForResult(intent,REQUEST_TIME);
        }
        // Routed by CURRENT_TAP, not the label; the label toggle below runs even when the setting
        // fragment is null.
        if (CURRENT_TAP == SETTING_TAP) {
            if (passengerSettingFragment != null)
            passengerSettingFragment.edit(txt);
                if (txt.equals("编辑")) {
                    tvEdit.setText("完成");
                } else {
                    tvEdit.setText("编辑");
                }
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_TIME is handled, and its data is expected to carry
        // startTime and endTime extras.
        if (resultCode == RESULT_OK &&requestCode == REQUEST_TIME) {
            //起始时间
            String createDateStart =  data.getStringExtra("startTime");
            //结束时间
            String createDateEnd = data.getStringExtra("endTime");
            // Both times are parsed and reformatted as year/month/day hour:minute with slashes
            // before they reach a fragment.
            Date start = DateUtil.StrToDate(createDateStart);
            Date end = DateUtil.StrToDate(createDateEnd);
            String formatStart = DateUtil.DateToStr(start, "yyyy/MM/dd HH:mm");
            String formatEnd = DateUtil.DateToStr(end, "yyyy/MM/dd HH:mm");
            // The result goes only to the tab that is current now; on the statistics or setting
            // tab it is dropped.
            if(CURRENT_TAP == DATA_TAP){
                if (passengerDataFragment!=null)
                    passengerDataFragment.setTime(formatStart,formatEnd);
            }
            if(CURRENT_TAP == ANALYSIS_TAP){
                if (passengerAnalysisFragment!=null)
                    passengerAnalysisFragment.setTime(formatStart,formatEnd);
            }
        }
    }
}
