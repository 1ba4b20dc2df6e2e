/*
 * Walks a merchant through adding a store, from the empty-form checks to the new record saved by
 * the server and the list row showing it in audit. The form is filled step by step: type from a
 * wheel picker, address from a region picker plus a typed street that the geocoder completes, a
 * cover picked and clipped, and a licence page via Stores.licence. Two steps hold the server state
 * lock while tapping, so a row is tapped before its data arrives and must wait for it. confirm
 * idles the main looper one second before each 确定 tap, because the form ignores a second tap
 * within a second.
 */
package com.jallevel.huihuibusiness.store;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.Backend;
import com.jallevel.huihuibusiness.Flows;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.Screen;
import com.jallevel.huihuibusiness.activity.AddStoreActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a store, with its category, address and map point, cover, qualification and QR id. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenStoreTest {

    /**
     * Provides the server whose state holds the new store record read at the end.
     */
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds the cover and licence PNGs handed to the pickers.
     */
    @Rule
    public TemporaryFolder photos = new TemporaryFolder();

    /**
     * Runs before each test and sets static fields of ApiUrl, so geocoder requests from the
     * address screen go to the same local server as the rest.
     */
    @Before
    public void setUp() {
        // the geocoder web service is answered by the stand-in; the user allows location on the address screen
        ApiUrl.address2Location = ApiUrl.location2Address = "http://127.0.0.1:18089/ws/geocoder/v1/";
        // Granted up front, so the address screen's location request is not blocked by a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void aMerchantOpensAStoreThatWaitsForTheAudit() throws Exception {
        MainActivity main = Flows.merchant("13800138000", "123456", "惠客便利店(科技园店)");
        Activity stores = Stores.myStores(main, "惠客生活超市(总店)");
        // The add button first shows a dialog; its OK is what starts the add-store screen.
        stores.findViewById(R.id.tvRightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        AddStoreActivity add;
        synchronized (backend.server.state) { // the store types have not come yet: the type row waits for them
            add = Screen.follow(stores);
            add.findViewById(R.id.typeLayout).performClick();
        }
        // Lets the type request complete and the waiting type row react before the form is
        // checked.
        Screen.settle();
        // Empty form: the name check comes first, so that toast is shown.
        confirm(add);
        assertEquals("请输入门店名称", Screen.toast());
        View form = add.getWindow().getDecorView();
        Screen.type(form, R.id.etName, "惠客便利店(科苑店)");
        Screen.type(form, R.id.etTel, "0755-26880003");
        Screen.type(form, R.id.etServerNo, "FW1001");
        // Only five characters; this passes the early checks and is refused later with the
        // six-digit message.
        Screen.type(form, R.id.etQRcode, "12345");
        Stores.tap(add, R.id.typeLayout);
        // Confirms whatever the wheel shows first, which is expected to be "生活服务-便利店".
        Stores.submitPicker();
        assertEquals("生活服务-便利店", text(add, R.id.tvType));

        // address: region from the server's list, the street typed; the map goes there and names the place
        Stores.tap(add, R.id.addressLayout);
        Activity address;
        synchronized (backend.server.state) { // the region list has not come yet: the region row waits for it
            address = Screen.follow(add);
            address.findViewById(R.id.selectAdrLayout).performClick();
        }
        Screen.settle();
        Stores.tap(address, R.id.selectAdrLayout);
        Stores.submitPicker();
        Screen.settle();
        Screen.type(address.getWindow().getDecorView(), R.id.etAddressDetail, "科苑路15号");
        Screen.settle();
        // The typed street is completed with the place name from the geocoder reply; the wait
        // fails if that reply never arrives.
        Screen.waitFor(() -> "科苑路15号科兴科学园".equals(text(address, R.id.etAddressDetail)));
        Screen.settle();
        Stores.tap(address, R.id.tvRightText);
        Stores.back(add, address);
        // The add form combines the picked region with the completed street into one address.
        assertEquals("广东省深圳市南山区科苑路15号科兴科学园", text(add, R.id.tvAddress));

        // cover: picked, clipped, uploaded
        Stores.tap(add, R.id.storefigureLayout);
        Activity figure = Screen.follow(add);
        Stores.tap(figure, R.id.selectLayout);
        Stores.pick(figure, Stores.png(photos.getRoot(), "front", Color.rgb(200, 60, 40)));
        // Picking a cover starts the clip screen, which must load the picture before its confirm
        // does anything.
        Activity clip = Screen.follow(figure);
        Screen.waitFor(() -> ((ImageView) clip.findViewById(R.id.src_pic)).getDrawable() != null);
        Stores.tap(clip, R.id.tvRightText);
        Stores.back(figure, clip);
        Stores.tap(figure, R.id.tvRightText);
        Screen.waitFor(figure::isFinishing);
        Stores.back(add, figure);
        // The cover row switches to "已上传" only after the figure screen uploaded and returned its
        // result.
        assertEquals("已上传", text(add, R.id.tvStoreFigure));

        // qualification: business licence and the holder's ID photo
        Stores.tap(add, R.id.centificationLayout);
        Activity cert = Screen.follow(add);
        Stores.licence(cert, photos.getRoot());
        Stores.back(add, cert);
        assertEquals("已上传", text(add, R.id.tvCenti));

        confirm(add);
        // With every other field filled, the five-character QR code is now the first thing
        // refused.
        assertEquals("请输入6位二维码ID", Screen.toast());
        Screen.type(form, R.id.etQRcode, "C5P9R4");
        confirm(add);
        // This refusal comes from the server's reply, so the test waits for it instead of reading
        // the toast at once.
        Screen.waitFor(() -> "该二维码不属于此服务码".equals(Screen.toast()));
        Screen.type(form, R.id.etQRcode, "A8K2M5");
        confirm(add);
        // A valid code: the screen closes itself once the server accepts the store.
        Screen.waitFor(add::isFinishing);
        assertEquals("添加店铺成功", Screen.toast());
        Stores.back(stores, add);
        Screen.waitFor(() -> Screen.texts(stores).contains("惠客便利店(科苑店)"));
        // A new store starts in audit.
        assertEquals("审核中", ((TextView) Stores.row(stores, "惠客便利店(科苑店)").findViewById(R.id.tvStatus)).getText().toString());

        JSONObject store;
        // Locks the server state while finding the record by its name.
        synchronized (backend.server.state) {
            store = backend.server.state.find("stores", "name", "惠客便利店(科苑店)");
        }
        assertEquals("440305", store.getString("districtId"));
        // Compared with a tolerance of 1e-6, since the coordinate is a double.
        assertEquals(113.94398, store.getDoubleValue("locationX"), 1e-6);
        assertEquals("A8K2M5", store.getString("qrCodeId"));
        assertEquals("深圳市惠客便利店有限公司", store.getString("permit"));
        // The cover path has the server's upload prefix, proving the clipped picture was uploaded.
        assertTrue(store.getString("homeImgPath").startsWith("http://127.0.0.1:18089/img/"));
    }

    /** 确定 of the form; a second tap within a second is ignored by the screen, so a second passes first. */
    private static void confirm(Activity add) throws Exception {
        // idleFor advances the main looper's clock by one second and runs what falls due, which
        // passes the form's one-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Stores.tap(add, R.id.btnConifirm);
    }

    /**
     * Reads a TextView's current text as a String for the assertions.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
