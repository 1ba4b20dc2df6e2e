/*
 * Lists a store's deleted staff page by page and lets the user restore one. The base list screen
 * calls pullToRefresh and loadmore, which set pageNo and call loadStaff. A refresh replaces the
 * list, while a later page is appended to it. Restoring asks for confirmation and sends the staff
 * id with the user id stored in preferences. It then reloads from page one and posts a
 * ResumeStaffEvent on the default EventBus.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import com.jallevel.baselib.activity.BaseListRefreshActivity;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.adapter.StaffRecycleBinAdapter;
import com.jallevel.huihuibusiness.event.ResumeStaffEvent;
import com.jallevel.huihuibusiness.model.Staff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class StaffRecycleBinActivity extends BaseListRefreshActivity {
  StaffRecycleBinAdapter commonAdapter;//适配器
  private Call<?> getEmpListCall;
  /**
   * pageNo is the page the next loadStaff asks for; pageSize stays 10.
   */
  private Integer pageNo = 1, pageSize = 10;
  private String stoId = "95976";
  private List<Staff> datas = new ArrayList<>();
  private Call<?> resumeHireCall;

  @Override
  protected void initialize() {
    super.initialize();
    setToolbarTitle("回收站", true);

    // The app's store id replaces the field's initial value before the first load.
    stoId = MyAPP.getInstance().getStoId()+"";
    showRefreshLayout(true);
    loadStaff(stoId, true);

    // commonAdapter is only assigned in getAdapter, so that method must have run by this point.
    commonAdapter.setOnReturnListener(new StaffRecycleBinAdapter.OnReturnListener() {
      @Override
      public void returnStaff(View view, final Staff staff) {
        final TipsDialog tipsDialog = new TipsDialog(mContext);
        tipsDialog.setMessage("是否还原并启用员工?");
        // The dialog is dismissed before the request starts. The spinner shown here is hidden when
        // the request finishes.
        tipsDialog.setOkListener("", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            tipsDialog.dismiss();
            showRefreshLayout(true);
            resumeStaff(staff.getId());
          }
        });
      }
    });
  }

  @Override
  protected CommonAdapter getAdapter() {
    commonAdapter = new StaffRecycleBinAdapter(mContext, datas);
    return commonAdapter;
  }

  @Override
  public void pullToRefresh() {
    pageNo = 1;
    loadStaff(stoId, true);
  }

  @Override
  public void loadmore() {
    pageNo++;
    loadStaff(stoId, false);
  }

  @Override
  public void clickItem(View view, int position) {
  }

  private void loadStaff(String stoId, final boolean isRefresh) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("stoId", stoId);
    param.put("del", "1");
    param.put("pageNo", pageNo);
    param.put("pageSize", pageSize);
    getEmpListCall = HttpUtil.executeBody(ApiUrl.getEmpList, param, new OnResultListener<Result>() {
      @Override
      public void onSuccess(Result object) {
        showRefreshLayout(false);
        List<Staff> staffList = object.getList("employeeVOList", Staff.class);
        if (isRefresh)
          datas.clear();
        datas.addAll(staffList);
        notifyDataSetChanged();
      }

      @Override
      public void onFailure(String message) {
        showRefreshLayout(false);
        // A failed later page rolls pageNo back. If page 3 fails, pageNo returns to 2, so the next
        // loadmore asks for page 3 again.
        if (!isRefresh)
          pageNo--;
        showTips(message);
      }
    });
  }

  private void resumeStaff(String id) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("id", id);
    // The user id comes from preferences, falling back to an empty string when none is stored.
    param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
    resumeHireCall = HttpUtil.executeBody(ApiUrl.resumeHire, param, new OnResultListener<Result>() {
      @Override
      public void onSuccess(Result object) {
        showRefreshLayout(false);
        // Reloads from page one so the list reflects the restore, then notifies any EventBus
        // subscribers.
        pullToRefresh();
        EventBus.getDefault().post(new ResumeStaffEvent());
      }

      @Override
      public void onFailure(String message) {
        showRefreshLayout(false);
        showTips(message);
      }
    });
  }

  /**
   * Cancels whichever of the two requests were started.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (getEmpListCall != null) {
      getEmpListCall.cancel();
    }
    if (resumeHireCall != null) {
      resumeHireCall.cancel();
    }
  }
}
