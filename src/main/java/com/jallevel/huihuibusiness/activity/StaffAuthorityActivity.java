/*
 * Edits the permissions of one staff role, creating the role first when none was passed in. On
 * start it fetches the store's permission list for the role from the intent and splits each
 * permission's sub-items into rows of at most two for the adapter. For stores whose type is not
 * "1", it also hides one entry. Confirming posts the checked items, after creating the role from
 * the typed name if needed. A shared counter keeps the refresh spinner up while any request is
 * pending, and onDestroy cancels whichever calls were started.
 */
package com.jallevel.huihuibusiness.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.StaffAuthAdapter;
import com.jallevel.huihuibusiness.model.Permission;
import com.jallevel.huihuibusiness.model.StaffRole;
import com.jallevel.huihuibusiness.model.SubPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class StaffAuthorityActivity extends AppCompatActivity {
  @Bind(R.id.etName)
  EditText etName;
  @Bind(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @Bind(R.id.recycleView)
  RecyclerView recyclerView;
  @Bind(R.id.tvTitle)
  TextView titleLabel;
  @Bind(R.id.tvRightText)
  TextView rightButton;
  @Bind(R.id.toolbar)
  Toolbar toolbar;
  /**
   * The list is cleared and refilled in place so the adapter keeps the same reference; after
   * processData its entries are display rows, not the server's permissions.
   */
  List<Permission> staffAuthItemList = new ArrayList<>();
  StaffAuthAdapter staffAuthAdapter;
  /**
   * Number of requests currently wanting the spinner; see showRefreshLayout.
   */
  private volatile int showRefCount = 0;
  private Call<?> permissionCall, modifyRoleCall, call;
  //进入该界面携带身份
  private StaffRole staffRole;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_staff_authority);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    toolbar.setTitle(null);
    setTitle(null);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // The "data" extra carries the role being edited; without it staffRole stays null and
    // confirming creates a new role. The "def" extra only locks the name field.
    if (getIntent().hasExtra("data")) {
      staffRole = (StaffRole) getIntent().getSerializableExtra("data");
      etName.setText(staffRole.name);
      etName.setSelection(etName.getText().length());
    }
    if (getIntent().hasExtra("def")) {
      etName.setEnabled(false);
    }
    titleLabel.setText("权限设置");
    rightButton.setText("确定");

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    staffAuthAdapter = new StaffAuthAdapter(this, staffAuthItemList);
    recyclerView.setAdapter(staffAuthAdapter);

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        showRefreshLayout(true);
        loadAuthList();
      }
    });

    showRefreshLayout(true);
    loadAuthList();
  }

  private void loadAuthList() {
    HashMap<String, Object> param = new HashMap<>();
    // With no role yet, a single space is sent in place of an id.
    param.put("roleId", staffRole != null ? staffRole.id : " ");
    param.put("type", "商家APP");
    permissionCall = HttpUtil.executeBody(ApiUrl.GET_PERMISSION_LIST_BY_STORE, param, new OnResultListener<Result>() {
      @Override
      public void onSuccess(Result object) {
        showRefreshLayout(false);
        // The raw list replaces the old rows before processData reshapes it in place.
        staffAuthItemList.clear();
        staffAuthItemList.addAll(object.getList("list", Permission.class));
        processData();
      }

      @Override
      public void onFailure(String message) {
        showRefreshLayout(false);
        showTips(message);
      }
    });
  }

  /**
   * The count lets overlapping requests share one spinner. With the list loading (count 1) and a
   * confirm started (count 2), the first reply drops the count to 1 and the spinner stays up. It
   * is hidden only when the second reply brings the count to 0.
   */
  private void showRefreshLayout(boolean show) {
    if (show) {
      if (showRefCount == 0)
        swipeRefreshLayout.setRefreshing(true);
      showRefCount++;
    } else {
      showRefCount--;
      if (showRefCount == 0)
        swipeRefreshLayout.setRefreshing(false);
    }
  }

  private void processData() {
    if (!staffAuthItemList.isEmpty()) {
      List<Permission> permissions = new ArrayList<>(staffAuthItemList.size());
      for (Permission permission : staffAuthItemList) {
        // A permission with more than two sub-items becomes several rows, each copying the
        // parent's id, name and check flag. For five sub-items, row = 5/2 + 5%2 = 3, holding items
        // 0-1, 2-3 and 4, so an odd count leaves one item in the last row.
        if (permission.submenulist.size() > 2) {
          int row = permission.submenulist.size() / 2 + permission.submenulist.size() % 2;
          for (int i = 0; i < row; i++) {
            Permission temp = new Permission();
            temp.id = permission.id;
            temp.AuthorityName = permission.AuthorityName;
            temp.isCheck = permission.isCheck;
            temp.submenulist.add(permission.submenulist.get(i * 2));
            if (permission.submenulist.size() > i * 2 + 1) {
              temp.submenulist.add(permission.submenulist.get(i * 2 + 1));
            }
            permissions.add(temp);
          }
        } else {
          permissions.add(permission);
        }
      }
      // Removal works on a copy, so the loop over permissions is not changed while it iterates.
      List<Permission> temp = new ArrayList<>(permissions);
      // For stores whose type is not "1", every row with this AuthorityName is dropped, including
      // each split row of it.
      if (!MyAPP.getInstance().getStore().getStoType().equals("1")) {
        for (Permission permission : permissions) {
          if (permission.AuthorityName.equals("营业状况")) {
            temp.remove(permission);
          }
        }
      }
      staffAuthItemList.clear();
      staffAuthItemList.addAll(temp);

      staffAuthAdapter.notifyDataSetChanged();
    }
  }

  private void showTips(String text) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (call != null) {
      call.cancel();
    }
    if (permissionCall != null) {
      permissionCall.cancel();
    }
    if (modifyRoleCall != null) {
      modifyRoleCall.cancel();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean isFinished = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        isFinished = true;
        break;
      default:
        isFinished = super.onOptionsItemSelected(item);
        break;

    }
    return isFinished;
  }

  @OnClick(R.id.tvRightText)
  void clickConfirm(View view) {
    // With no role yet, the role is created from the typed name and its returned id is kept before
    // the permissions are posted. An empty name stops here with a tip.
    if (staffRole == null) {
      if (etName.length() == 0) {
        Toast.makeText(this, "请输入岗位名称", Toast.LENGTH_SHORT).show();
        return;
      }
      Map<String, Object> param = new HashMap<>();
      param.put("stoId", MyAPP.getInstance().getStoId());
      param.put("name", etName.getText().toString());
      showRefreshLayout(true);
      call = HttpUtil.executeBody(ApiUrl.addRole, param, new OnResultListener<Result>() {
        @Override
        public void onSuccess(Result object) {
          // staffRole is set here, so a later tap goes straight to postPermissions even if posting
          // fails.
          String id = (String) ((Map) object.getData("storeRoleVO")).get("id");
          staffRole = new StaffRole();
          staffRole.id = id;
          staffRole.name = etName.getText().toString();
          // The spinner count drops to zero here, and postPermissions raises it again for its own
          // request.
          showRefreshLayout(false);
          postPermissions();
        }

        @Override
        public void onFailure(String message) {
          showRefreshLayout(false);
          showTips(message);
        }
      });
    } else
      postPermissions();
  }

  private void postPermissions() {
    final Map<String, Object> params = new HashMap<>();
    params.put("roleId", staffRole.id);
    params.put("type", "商家APP");
    Map<String, RoleItem> postData = new HashMap<>();
    // Split rows share their parent's id, so the map merges them back into one entry per
    // permission. Rows marked "N" are skipped along with all their sub-items, and only sub-items
    // marked "Y" are added under the entry.
    for (Permission permission : staffAuthItemList) {
      if (permission.isCheck.equals("N")) {
        continue;
      }
      if (postData.get(permission.id) == null) {
        RoleItem parentItem = new RoleItem();
        parentItem.menuid = permission.id;
        parentItem.menuname = permission.AuthorityName;
        postData.put(permission.id, parentItem);
      }
      for (SubPermission subPermission : permission.submenulist) {
        if (subPermission.isCheck.equals("Y")) {
          RoleItem roleItem = new RoleItem();
          roleItem.menuid = subPermission.id;
          roleItem.menuname = subPermission.featureName;
          postData.get(permission.id).menuList.add(roleItem);
        }
      }
    }
    // The request carries one top-level item per checked permission, each listing its checked
    // sub-items.
    params.put("menuList", postData.values());
    showRefreshLayout(true);
    modifyRoleCall = HttpUtil.executeBody(ApiUrl.modifyRole, params, new OnResultListener<Result>() {
      @Override
      public void onSuccess(Result object) {
        showRefreshLayout(false);
        showTips("修改成功");
        // RESULT_OK tells the calling screen that the role changed before this one closes.
        setResult(RESULT_OK);
        finish();
      }

      @Override
      public void onFailure(String message) {
        showRefreshLayout(false);
        showTips(message);
      }
    });
  }

  /**
   * Item of the posted menu list: a top-level item holds its checked sub-items in menuList, while
   * sub-items leave theirs empty.
   */
  private class RoleItem {
    public String menuid;
    public String menuname;
    public List<RoleItem> menuList = new ArrayList<>();
  }
}
