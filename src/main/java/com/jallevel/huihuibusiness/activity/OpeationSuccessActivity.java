/*
 * Shows a result screen after a password or payment action, chosen by the integer extra type.
 * initialize sets the toolbar title, the description and the button label for that type.
 * clickOpeartin and onNavigationClick then choose the next step: finish, go to MainActivity with a
 * data_update broadcast, go to LoginActivity, or open the paid store's detail. Both handlers read
 * the type field, so initialize must set it before either runs.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.utils.Tools;

public class OpeationSuccessActivity extends BaseNoPresenterActivity {
    /**
     * These are the values accepted in the type extra. MyStoreActivity, for example, passes
     * TYPE_PAY_SUCCESS with an id extra.
     */
    public static final int TYPE_RESET_PWD =1;
    public static final int TYPE_SETUP_PWD =2;
    public static final int TYPE_PAY_PWD =3;
    public static final int TYPE_RESET_PWD_LOGIN =4;
    public static final int TYPE_PAY_SUCCESS =5;
    public static final int TYPE_WITH_DRAW_SUCCESS =6;
    public static final int TYPE_STAFF_SET_PWD =8;
    @Bind(R.id.btnOpeation)
    Button btnOpeation;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    /**
     * 0 when the extra is missing. No case matches 0, so only the default title applies, the
     * button does nothing, and onNavigationClick does nothing.
     */
    int type =0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_opeation_success;
    }


    @Override
    protected void initialize() {
        // Default title, overwritten by each matching case below.
        setToolbarTitle("密码修改成功", true);
        type =getIntent().getIntExtra("type",0);
        switch (type) {
            case TYPE_RESET_PWD:
                setToolbarTitle("密码修改成功", true);
                tvDesc.setText("恭喜您,登录密码修改成功!");
                btnOpeation.setText("重新登录");
                break;
            case TYPE_SETUP_PWD:
                setToolbarTitle("密码设置成功", true);
                tvDesc.setText("恭喜您,登录密码设置成功!");
                btnOpeation.setText("重新登录");
                break;
            case TYPE_PAY_PWD:
                setToolbarTitle("密码修改成功", true);
                tvDesc.setText("恭喜您,支付密码修改成功");
                btnOpeation.setText("返回");
                break;

            case TYPE_RESET_PWD_LOGIN:
                setToolbarTitle("密码修改成功", true);
                tvDesc.setText("恭喜您,登录密码修改成功!");
                btnOpeation.setText("重新登录");
                break;
            case TYPE_PAY_SUCCESS:
                setToolbarTitle("支付成功", true);
                tvDesc.setText("恭喜您,支付成功");
                btnOpeation.setText("查看店铺");
                break;
            case TYPE_WITH_DRAW_SUCCESS:
                setToolbarTitle("申请成功", true);
                tvDesc.setText("恭喜您,申请成功,请等待审核");
                btnOpeation.setText("返回");
                break;

            case TYPE_STAFF_SET_PWD:
                setToolbarTitle("密码设置成功", true);
                tvDesc.setText("恭喜您,登录密码设置成功!");
                btnOpeation.setText("重新登录");
                break;

        }
    }

    @OnClick(R.id.btnOpeation)
    void clickOpeartin(){
        switch (type) {
            case TYPE_RESET_PWD:
                startActivity(new Intent(mContext, MainActivity.class));
                Tools.sendbroadcast(mContext, 123, "data_update");
                break;
            case TYPE_SETUP_PWD:
                startActivity(new Intent(mContext, MainActivity.class));
                Tools.sendbroadcast(mContext, 123, "data_update");
                break;
            case TYPE_PAY_PWD:
                finish();
                break;

            case TYPE_RESET_PWD_LOGIN:
                finish();
                break;
            case TYPE_PAY_SUCCESS:
                // The id extra from MyStoreActivity's pay broadcast becomes stoId for the store
                // detail screen. This screen then finishes, so pressing back skips it.
                String id = getIntent().getStringExtra("id");
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                intent.putExtra("stoId",id);
                startActivity(intent);
                finish();
                break;
            case TYPE_WITH_DRAW_SUCCESS:
                finish();
                break;

            case TYPE_STAFF_SET_PWD:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;

        }
    }

    @Override
    protected void onNavigationClick() {
        // Types that simply close use the inherited navigation. Password setup and reset open
        // MainActivity and broadcast code 123 with data_update, while staff password setup opens
        // LoginActivity; neither of these branches finishes this screen.
        if (type==TYPE_PAY_PWD || type==TYPE_RESET_PWD_LOGIN || type==TYPE_PAY_SUCCESS || type==TYPE_WITH_DRAW_SUCCESS) {
            super.onNavigationClick();
        } else if (type==TYPE_RESET_PWD || type==TYPE_SETUP_PWD) {
            startActivity(new Intent(mContext, MainActivity.class));
            Tools.sendbroadcast(mContext, 123, "data_update");
        }else if (type==TYPE_STAFF_SET_PWD) {
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }

    @Override
    public void onBackPressed() {
        // Back runs the same navigation as the toolbar button, then the inherited back handling.
        onNavigationClick();
        super.onBackPressed();
    }
}
