/*
 * Turns three kinds of business records (a pushed payment message, a takeout order and a
 * scan-to-pay record) into printed receipts. Each public entry point checks Tools.checkSUMI() and
 * hands the record to one of two private builders. The first fills a GPrinter EscCommand buffer,
 * Base64-encodes it and sends it in one call to the GpService from GPrinterFragment. The second
 * makes a series of remote calls on MyAPP.woyouService, passing the shared callback from
 * getSUNMICallBack. Both printer services are obtained elsewhere, so every builder returns early
 * when its service is null; results reach the user only through Toast messages and logs.
 */
package com.jallevel.huihuibusiness.helper;

import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.activity.fragment.GPrinterFragment;
import com.jallevel.huihuibusiness.model.PushMessage;
import com.jallevel.huihuibusiness.model.PushMessageData;
import com.jallevel.huihuibusiness.model.ScanPayDetail;
import com.jallevel.huihuibusiness.model.TakeoutOrderDetail;
import com.jallevel.huihuibusiness.model.TakeoutOrderDetailItem;
import com.jallevel.huihuibusiness.utils.BytesUtil;
import com.jallevel.huihuibusiness.utils.Tools;

import java.util.Vector;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

//根据设备类型选择商米打印机(aidl)或佳博蓝牙打印机进行打印。

public class PrinterHelper {
    /**
     * Shared by every Sunmi service call in this class. getSUNMICallBack builds it once on first
     * use and then reuses it, so all calls report to the same handlers.
     */
    private static ICallback callback = null;

    /**
     * 聚合打印接口:中间层打印接口，分别会调用下面具体的打印函数.该函数需要和定义的打印数据格式对应
     */
    public static void printerOrder(PushMessage pushMessage) {
        // A true check routes to the Sunmi builder and false to the GPrinter builder. Both read
        // the same PushMessageData fields and lay out the same receipt.
        if (Tools.checkSUMI()) {
            printerOrderBySUMIPrinter(pushMessage);
        } else {
            printerOrderByGPrinter(pushMessage);
        }

    }

    /**
     * 打印收款小票
     */
    private static void printerOrderByGPrinter(PushMessage pushMessage) {
        // The message's data object supplies every printed field, so the builder expects it to be
        // present.
        PushMessageData pushMessageData = pushMessage.getDatas();

        // Commands are only queued in this buffer and nothing reaches the printer until the buffer
        // is encoded and sent at the end, so the order of calls here is the order on paper.
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽
        esc.addText("汇汇生活\n"); // 打印文字
        esc.addPrintAndLineFeed();

        /* 打印文字 */
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽
        // Print mode and justification stay in effect for all text added after them, so the body
        // is reset to normal size and left alignment before the detail lines.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐
        String storeName = "门店名称:" + pushMessageData.getStoName();
        // FormatUtil.timeTamp2String renders the pay-date value with the given pattern. The Sunmi
        // path uses the same pattern, so both receipts show the time the same way.
        String payTime = "支付时间:" + FormatUtil.timeTamp2String(pushMessageData.getPayDate(), "yyyy-MM-dd HH:mm:ss");
        String ordno = "订单号:" + pushMessageData.getOrdNo();
        String realsum = "实收金额:"; // 打印文字

        esc.addText(storeName + "\n");
        esc.addText(payTime + "\n");
        esc.addText(ordno + "\n");
        // No newline follows the label, so the amount added next stays on the same line. Only the
        // figure switches to double size.
        esc.addText(realsum);

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽
        esc.addText("￥" + pushMessageData.getRealSum() + "元"); // 打印文字
        esc.addText("\n");

        // Switches back to normal size; without this step the totals below would also print
        // doubled.
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽
        String totalSum = "消费金额:￥" + pushMessageData.getTotalSum() + "元\n"; // 打印文字
        String offSum = "优惠金额:￥" + pushMessageData.getOffSum() + "元\n"; // 打印文字
        // The extra newline leaves a blank line before the dashed separator.
        String offType = "优惠方式:" + pushMessageData.getOffType() + "\n\n"; // 打印文字
        String mission = "汇汇生活-让实体店生意火起来\n"; // 打印文字

        esc.addText(totalSum);
        esc.addText(offSum);
        esc.addText(offType);

        //打印虚线
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐
        esc.addText("-------------------------------\n");  // 打印虚线
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中

        esc.addText(mission); // 打印文字
        esc.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 0xff, (byte) 0xff);
        esc.addPrintAndFeedLines((byte) 2);
        Vector<Byte> datas = esc.getCommand(); // 发送数据
        // sendEscCommand takes a String, so GpUtils flattens the Vector<Byte> buffer to a byte
        // array and it is Base64-encoded; Base64.DEFAULT inserts line breaks in long output.
        String sss = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            GpService gpService = GPrinterFragment.getGPService();
            // With no printer service bound, this path returns quietly without a toast, unlike the
            // takeout path, which tells the user.
            if (gpService == null) {
                return;
            }
            // The returned int is used as an index into GpCom.ERROR_CODE.values(), so its meaning
            // depends on the enum's declaration order. Any constant other than SUCCESS shows the
            // failure toast.
            int rel = gpService.sendEscCommand(0, sss);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(MyAPP.getContext(), "打印失败", Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A remote failure is only logged on this path, and the user sees no toast.
            e.printStackTrace();
        }
    }


    /**
     * 打印收款小票
     */
    private static void printerOrderBySUMIPrinter(PushMessage pushMessage) {
        PushMessageData pushMessageData = pushMessage.getDatas();

        // Checked before any remote call, so a missing service gives one toast and prints nothing.
        if (MyAPP.woyouService == null) {
            Toast.makeText(MyAPP.getContext(), "打印机连接失败，请重新打开应用重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        IWoyouService ss = MyAPP.woyouService;
        // Each call below is a separate remote call. A RemoteException at any step skips the
        // remaining lines and shows one failure toast, while the steps before it have already been
        // sent.
        try {
            ss.setAlignment(1, getSUNMICallBack());
            // The title and the amount use font size 42 against the body's 24, so they stand out,
            // as the double-size text does on the ESC path.
            ss.printTextWithFont("汇汇生活" + "\n", "", 42, getSUNMICallBack());

            int size = 24;
            String mission = "汇汇生活-让实体店生意火起来" + "\n";
            String storeName = "门店名称:" + pushMessageData.getStoName() + "\n";
            String payTime = "支付时间:" + FormatUtil.timeTamp2String(pushMessageData.getPayDate(), "yyyy-MM-dd HH:mm:ss") + "\n";
            String ordno = "订单号:" + pushMessageData.getOrdNo() + "\n";
            String realsum = "实收金额:"; // 打印文字
            // As with the ESC justification, alignment stays in effect for later calls, so it is
            // set once here for the whole body rather than for each line.
            ss.setAlignment(0, getSUNMICallBack());
            ss.printTextWithFont(storeName, "", size, getSUNMICallBack());
            ss.printTextWithFont(payTime, "", size, getSUNMICallBack());
            ss.printTextWithFont(ordno, "", size, getSUNMICallBack());
            // The label and the amount are separate calls with no newline between them, so the
            // larger amount continues on the label's line.
            ss.printTextWithFont(realsum, "", size, getSUNMICallBack());
            ss.printTextWithFont("￥" + pushMessageData.getRealSum() + "元" + "\n", "", 42, getSUNMICallBack());

            String totalSum = "消费金额:￥" + pushMessageData.getTotalSum() + "元\n";
            String offSum = "优惠金额:￥" + pushMessageData.getOffSum() + "元\n"; // 打印文字
            String offType = "优惠方式:" + pushMessageData.getOffType() + "\n\n"; // 打印文字

            ss.printTextWithFont(totalSum, "", size, getSUNMICallBack());
            ss.printTextWithFont(offSum, "", size, getSUNMICallBack());
            ss.printTextWithFont(offType, "", size, getSUNMICallBack());

            // Raw bytes from BytesUtil.initLine2 are sent at the spot where the ESC path prints
            // its dashed separator text.
            ss.sendRAWData(BytesUtil.initLine2(384), getSUNMICallBack());

            // 打印底部汇汇生活
            ss.setAlignment(1, getSUNMICallBack());
            ss.printTextWithFont(mission, "", 20, getSUNMICallBack());

            // 最后打印空白行
            ss.printTextWithFont("\n\n\n", "", size, getSUNMICallBack());

        } catch (RemoteException e) {
            e.printStackTrace();
            Toast.makeText(MyAPP.getContext(), "打印失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 中间层打印:外卖订单
     */
    public static void printerOrder(TakeoutOrderDetail takeOutOrder) {
        // Same routing as the payment receipt: a true check selects the Sunmi builder for the
        // takeout order, and false selects the GPrinter builder.
        if (Tools.checkSUMI()) {
            printerTakeOderBySUMIPrinter(takeOutOrder);
        } else {
            printerTakeOderByGPrinter(takeOutOrder);
        }

    }

    /**
     * 外卖商家接单小票
     */
    private static void printerTakeOderByGPrinter(TakeoutOrderDetail takeOutOrder) {
        // A null order prints nothing and shows no message.
        if (takeOutOrder == null) {
            return;
        }
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 0);

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽
        esc.addText("汇汇生活\n"); // 打印文字
        esc.addPrintAndLineFeed();

        /* 打印文字 */
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐
        String orderNo = "订单编号: " + takeOutOrder.getNo() + "\n";
        String orderTime = "下单时间: " + FormatUtil.timeTamp2String(takeOutOrder.getCreateDate(), "yyyy.MM.dd HH:mm") + "\n";
        String orderState = "订单状态: " + takeOutOrder.getOrderState() + "\n";
        String orderRecName = "姓名: " + takeOutOrder.getRecName() + "\n";
        String orderMobile = "电话: " + takeOutOrder.getMobile() + "\n";
        String orderAddress = "地址: " + takeOutOrder.getDetailAddress() + "\n";
        // Two newlines leave a blank line between the note and the item list heading.
        String orderNote = "备注: " + takeOutOrder.getNote() + "\n\n"; // 打印文字
        String orderPreTime = "期望送达时间: \n"; // 打印文字
        // If formatting the expected delivery time throws, the empty catch keeps the default line,
        // so the label still prints, just with no time after it.
        try {
            orderPreTime = "期望送达时间: " + FormatUtil.timeTamp2String(takeOutOrder.getPreDeliveryDate(), "yyyy.MM.dd HH:mm") + "\n";
        } catch (Exception e) {
        }


        // Every state value, listed or not, falls through to the default branch, so all orders get
        // the same layout.
        switch (takeOutOrder.getOrderState()) {
            case "1":
            case "2":
            case "3":
            case "6":
            case "7":
            case "8":
            default:
                // The store name comes from the app's current store, not from the order. With no
                // store loaded, this path leaves the line out, while the Sunmi path prints the
                // label with an empty name.
                if (MyAPP.getInstance().getStore() != null) {
                    String storeName = "门店名称: " + MyAPP.getInstance().getStore().getName();
                    esc.addText(storeName + "\n"); // 打印文字
                }
                esc.addText(orderNo);
                esc.addText(orderTime);
                esc.addText(orderRecName);
                esc.addText(orderMobile);
                esc.addText(orderAddress);
                esc.addText(orderPreTime);
                esc.addText(orderNote);

                String foodCardMsg = "点餐列表\n"; // 打印文字

                // The column headings are fixed text. The item rows below line up with them only
                // through hard-coded spaces, not measured widths.
                String tag = "品名    数量    单价    小计\n";

                esc.addText(foodCardMsg);
                esc.addText(tag);


                //打印虚线
                esc.addText("-------------------------------\n");  // 打印虚线

                // The fee and total lines are built here but added only after the item list, so
                // they print below the items.
                String PackurceCost = "打包费: ￥" + takeOutOrder.getAdditionalFee() + "元\n";
                String distanceDeliveryCharge = "配送费: ￥" + takeOutOrder.getFreightFee() + "元\n";
                String totalPrice = "消费金额: ￥" + takeOutOrder.getTotal() + "元\n";
                String promotionPrice = "优惠金额: - ￥" + takeOutOrder.getOffSum() + "元\n";
                String truePrice = "实付金额: ";

                //具体点餐详情
                if (takeOutOrder.getItemList() != null) {
                    for (int i = 0; i < takeOutOrder.getItemList().size(); i++) {
                        TakeoutOrderDetailItem foodOrderdetail = takeOutOrder.getItemList().get(i);
                        String foodNameStr = foodOrderdetail.getGoodsName();
                        // String concatenation turns a null sku name or note into the text null,
                        // which the replace then strips. For example, sku 大份 with a null note
                        // gives "大份 null", then "大份 " and prints as name(大份 ). Both null give
                        // "null null", then a single space, which trims to empty, so the name
                        // prints alone.
                        String foodRemark = foodOrderdetail.getSkuName() + " " + foodOrderdetail.getNote();
                        foodRemark = foodRemark.replace("null", "");
                        if (foodRemark.trim().toString().equals("")) {
                            foodNameStr = foodNameStr + "\n";
                            esc.addText(foodNameStr);
                        } else {
                            foodNameStr = foodNameStr + "(";
                            foodNameStr = foodNameStr + foodRemark;
                            foodNameStr = foodNameStr + ")\n";
                            esc.addText(foodNameStr);
                        }


                        // Second row per item: quantity, unit price and line total, separated by
                        // fixed runs of spaces. For example, quantity 2, price 12.5 and total 25
                        // give seven spaces, then 2, four spaces, 12.5, three spaces and 25元.
                        String foodNumAndPrice = "       " + foodOrderdetail.getQuantity() + "    " + foodOrderdetail.getSalePrice() + "   " + foodOrderdetail.getTotal() + "元\n"; // 打印文字
                        esc.addText(foodNumAndPrice);
                    }
                }
                esc.addText("-------------------------------\n\n");  // 打印虚线
                esc.addText(PackurceCost);
                esc.addText(distanceDeliveryCharge);
                esc.addText(totalPrice);
                esc.addText(promotionPrice);


                // Right justification and double size apply only to the amount paid. Both are
                // reset straight after, so the separator and footer print normally.
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);//设置打印右对齐
                esc.addText(truePrice);
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽
                esc.addText("￥" + takeOutOrder.getRealSum() + "元\n\n"); // 打印文字

                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐


                //打印虚线
                esc.addText("-------------------------------\n");  // 打印虚线


                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽

                // 打印底部汇汇生活
                String mission = "汇汇生活-让实体店生意火起来\n"; // 打印文字
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addText(mission);

                esc.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 0xff, (byte) 0xff);
                esc.addPrintAndFeedLines((byte) 2);
                Vector<Byte> datas = esc.getCommand(); // 发送数据
                String sss = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
                try {
                    // Unlike the payment receipt, this path reports a missing service to the user
                    // and checks the connection state before sending.
                    GpService gpService = GPrinterFragment.getGPService();
                    if (gpService == null) {
                        Toast.makeText(MyAPP.getContext(), "蓝牙服务未启动", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The command is sent only in the connected state. The disconnected state and
                    // every other value each get their own toast, and nothing is printed.
                    int printerStatus = gpService.getPrinterConnectStatus(0);
                    // 3: 已连接, 0: 已断开
                    if (printerStatus == 3) {
                        int rel = gpService.sendEscCommand(0, sss);
                        GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                        if (r != GpCom.ERROR_CODE.SUCCESS) {
                            Toast.makeText(MyAPP.getContext(), "打印失败", Toast.LENGTH_SHORT).show();
                        }
                    } else if (printerStatus == 0) {
                        Toast.makeText(MyAPP.getContext(), "蓝牙打印机已断开,请检查连接！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyAPP.getContext(), "蓝牙打印机未连接,请检查连接！", Toast.LENGTH_SHORT).show();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }


                // This break ends the only branch, which every state reaches after the send
                // attempt.
                break;
        }
    }

    /**
     * 外卖商家接单小票
     */
    private static void printerTakeOderBySUMIPrinter(TakeoutOrderDetail takeOutOrder) {
        if (takeOutOrder == null) {
            return;
        }

        // Unlike the ESC path, the store line always prints; with no current store it shows the
        // label alone.
        String storeName = "门店名称: " + "\n";
        if (MyAPP.getInstance().getStore() != null) {
            storeName = "门店名称: " + MyAPP.getInstance().getStore().getName() + "\n";
        }
        String orderNo = "订单编号: " + takeOutOrder.getNo() + "\n";
        String orderTime = "下单时间: " + FormatUtil.timeTamp2String(takeOutOrder.getCreateDate(), "yyyy.MM.dd HH:mm") + "\n";

        String orderState = "订单状态: " + takeOutOrder.getOrderState() + "\n";
        String orderRecName = "姓名: " + takeOutOrder.getRecName() + "\n";
        String orderMobile = "电话: " + takeOutOrder.getMobile() + "\n";
        String orderAddress = "地址: " + takeOutOrder.getDetailAddress() + "\n";
        String orderPreTime = "期望送达时间: \n"; // 打印文字
        try {
            orderPreTime = "期望送达时间: " + FormatUtil.timeTamp2String(takeOutOrder.getPreDeliveryDate(), "yyyy.MM.dd HH:mm") + "\n";
        } catch (Exception e) {
        }

        String orderNote = "备注: " + takeOutOrder.getNote() + "\n\n"; // 打印文字

        String PackurceCost = "打包费: ￥" + takeOutOrder.getAdditionalFee() + "元\n";
        String distanceDeliveryCharge = "配送费: ￥" + takeOutOrder.getFreightFee() + "元\n";
        String totalPrice = "消费金额: ￥" + takeOutOrder.getTotal() + "元\n";
        String promotionPrice = "优惠金额: - ￥" + takeOutOrder.getOffSum() + "元\n";
        String truePrice = "实付金额: ";


        // The service is checked only after all text is built. A missing service shows a toast
        // asking the user to reopen the app and prints nothing.
        if (MyAPP.woyouService == null) {
            Toast.makeText(MyAPP.getContext(), "打印机连接失败，请重新打开应用重试!", Toast.LENGTH_SHORT).show();
            return;
        }

        IWoyouService ss = MyAPP.woyouService;
        try {
            // Any RemoteException in the calls below stops the rest of the receipt and shows one
            // failure toast; calls already made are not undone.
            ss.setAlignment(1, getSUNMICallBack());
            ss.printTextWithFont("汇汇生活" + "\n", "", 42, getSUNMICallBack());

            int size = 24;
            ss.setAlignment(0, getSUNMICallBack());
            ss.printTextWithFont(storeName, "", size, getSUNMICallBack());
            ss.printTextWithFont(orderNo, "", size, getSUNMICallBack());
            ss.printTextWithFont(orderTime, "", size, getSUNMICallBack());
            ss.printTextWithFont(orderRecName, "", size, getSUNMICallBack());
            ss.printTextWithFont(orderMobile, "", size, getSUNMICallBack());
            ss.printTextWithFont(orderAddress, "", size, getSUNMICallBack());
            ss.printTextWithFont(orderPreTime, "", size, getSUNMICallBack());
            ss.printTextWithFont(orderNote, "", size, getSUNMICallBack());

            ss.printTextWithFont("点餐列表" + "\n", "", size, getSUNMICallBack());

            String tag = "品名    数量    单价    小计" + "\n";

            ss.printTextWithFont(tag, "", size, getSUNMICallBack());

            // The first of three raw-byte dividers, this one between the column headings and the
            // items.
            ss.sendRAWData(BytesUtil.initLine2(384), getSUNMICallBack());

            //具体点餐详情
            if (takeOutOrder.getItemList() != null) {
                for (int i = 0; i < takeOutOrder.getItemList().size(); i++) {

                    TakeoutOrderDetailItem foodOrderdetail = takeOutOrder.getItemList().get(i);
                    String foodNameStr = foodOrderdetail.getGoodsName();
                    String foodRemark = foodOrderdetail.getSkuName() + " " + foodOrderdetail.getNote();
                    // Same null handling as the ESC path: a null sku name or note becomes the text
                    // null in the concatenation and is removed, and a blank result prints the name
                    // alone.
                    foodRemark = foodRemark.replace("null", "");
                    if (foodRemark.trim().toString().equals("")) {
                        ss.printTextWithFont(foodNameStr + "\n", "", size, getSUNMICallBack());
                    } else {
                        foodNameStr = foodNameStr + "(";
                        foodNameStr = foodNameStr + foodRemark;
                        foodNameStr = foodNameStr + ")\n";
                        ss.printTextWithFont(foodNameStr, "", size, getSUNMICallBack());
                    }


                    // Quantity, unit price and line total go on their own line under the headings,
                    // padded with fixed spaces.
                    String foodNumAndPrice = "       " + foodOrderdetail.getQuantity() + "    " + foodOrderdetail.getSalePrice() + "    " + foodOrderdetail.getTotal() + "元\n"; // 打印文字
                    ss.printTextWithFont(foodNumAndPrice, "", size, getSUNMICallBack());

                }
            }
            // Divider closing the item list; it is sent even when the list is null, so the
            // headings are always framed.
            ss.sendRAWData(BytesUtil.initLine2(384), getSUNMICallBack());

            // Blank line after the lower divider, like the extra newline after the ESC separator.
            ss.printTextWithFont("\n", "", size, getSUNMICallBack());

            ss.printTextWithFont(PackurceCost, "", size, getSUNMICallBack());
            ss.printTextWithFont(distanceDeliveryCharge, "", size, getSUNMICallBack());
            ss.printTextWithFont(totalPrice, "", size, getSUNMICallBack());
            ss.printTextWithFont(promotionPrice, "", size, getSUNMICallBack());

            // Alignment changes for the amount-paid label and figure, then is restored before the
            // divider, so the footer is unaffected.
            ss.setAlignment(2, getSUNMICallBack());
            ss.printTextWithFont(truePrice, "", size, getSUNMICallBack());
            ss.printTextWithFont("￥" + takeOutOrder.getRealSum() + "元" + "\n", "", 42, getSUNMICallBack());

            ss.setAlignment(0, getSUNMICallBack());
            ss.sendRAWData(BytesUtil.initLine2(384), getSUNMICallBack());
            // 打印底部汇汇生活
            ss.setAlignment(1, getSUNMICallBack());
            // Footer line in font size 20, smaller than the body's 24, centered through the
            // preceding alignment call.
            ss.printTextWithFont("汇汇生活-让实体店生意火起来" + "\n", "", 20, getSUNMICallBack());

            // 最后打印空白行
            ss.printTextWithFont("\n\n\n", "", size, getSUNMICallBack());
        } catch (RemoteException e) {
            e.printStackTrace();
            Toast.makeText(MyAPP.getContext(), "打印失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 聚合打印接口:中间层打印接口，分别会调用下面具体的打印函数.该函数需要和定义的打印数据格式对应
     */
    public static void printerScanCollectMoneyOrder(ScanPayDetail scanPayDetail) {
        // Same routing for scan-to-pay records: a true check selects the Sunmi builder, and false
        // selects the GPrinter builder.
        if (Tools.checkSUMI()) {
            printerScanCollectMoneyOrderBySUMIPrinter(scanPayDetail);
        } else {
            printerScanCollectMoneyOrderByGPrinter(scanPayDetail);
        }

    }

    /**
     * 打印扫码收款小票
     */
    private static void printerScanCollectMoneyOrderByGPrinter(ScanPayDetail scanPayDetail) {
        // This receipt has no fee or item section: header fields, the paid amount, then the
        // footer.
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽
        esc.addText("汇汇生活\n"); // 打印文字
        esc.addPrintAndLineFeed();

        /* 打印文字 */
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐
        // The store name comes from the current app store; with none loaded, the label prints
        // alone.
        String storeName = "门店名称: ";
        if (MyAPP.getInstance().getStore() != null) {
            storeName = storeName + MyAPP.getInstance().getStore().getName();
        }
        String orderNo = "订单号: " + scanPayDetail.getNo();
        String payTime = "支付时间: " + FormatUtil.timeTamp2String(scanPayDetail.getCreateDate(), "yyyy-MM-dd HH:mm:ss");
        String nickName = "会员昵称: " + scanPayDetail.getNickname() + "\n";
        String payType = "支付方式:\n"; // 打印文字

        // Pay type 2 prints WeChat and 3 prints Alipay, and any other value keeps the bare label.
        // equals is called on the pay type, so it must be present.
        if (scanPayDetail.getPayType().equals("2")) {
            payType = "支付方式: " + "微信" + "\n";
        } else if (scanPayDetail.getPayType().equals("3")) {
            payType = "支付方式: " + "支付宝" + "\n";
        }

        String realSum = "实收金额: "; // 打印文字
        esc.addText(storeName + "\n");
        esc.addText(orderNo + "\n");
        esc.addText(nickName);
        esc.addText(payType);
        esc.addText(payTime + "\n");
        esc.addText(realSum);

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽
        // Double size covers just the figure. The two newlines then leave a blank line before the
        // separator.
        esc.addText("￥" + scanPayDetail.getRealSum() + "元"); // 打印文字
        esc.addText("\n\n");

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐

        //打印虚线
        esc.addText("-------------------------------\n");  // 打印虚线


        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);// 取消倍高倍宽

        // 打印底部汇汇生活
        String mission = "汇汇生活-让实体店生意火起来\n"; // 打印文字
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addText(mission);

        esc.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 0xff, (byte) 0xff);
        esc.addPrintAndFeedLines((byte) 2);
        Vector<Byte> datas = esc.getCommand(); // 发送数据
        String sss = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        // Same sending logic as the payment receipt: it returns silently when the service is
        // missing and does no connection-state check before sending.
        try {
            GpService gpService = GPrinterFragment.getGPService();
            if (gpService == null) {
                return;
            }
            int rel = GPrinterFragment.getGPService().sendEscCommand(0, sss);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(MyAPP.getContext(), "打印失败", Toast.LENGTH_SHORT).show();
            }
        } catch (
                RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印扫码收款小票
     */
    private static void printerScanCollectMoneyOrderBySUMIPrinter(ScanPayDetail scanPayDetail) {
        // Checked before any text is built, so a missing service returns at once with its own
        // toast wording.
        if (MyAPP.woyouService == null) {
            Toast.makeText(MyAPP.getContext(), "打印机连接失败，无法打印!", Toast.LENGTH_SHORT).show();
            return;
        }
        String storeName = "门店名称: \n";
        if (MyAPP.getInstance().getStore() != null) {
            storeName = "门店名称: " + MyAPP.getInstance().getStore().getName() + "\n";
        }
        String orderNo = "订单号: " + scanPayDetail.getNo() + "\n";
        String nickName = "会员昵称: " + scanPayDetail.getNickname() + "\n";
        String payType = "支付方式:\n"; // 打印文字

        // Same pay-type mapping as the ESC path: 2 prints WeChat, 3 prints Alipay, and any other
        // value keeps the bare label.
        if (scanPayDetail.getPayType().equals("2")) {
            payType = "支付方式: " + "微信" + "\n";
        } else if (scanPayDetail.getPayType().equals("3")) {
            payType = "支付方式: " + "支付宝" + "\n";
        }
        String payTime = "支付时间: " + FormatUtil.timeTamp2String(scanPayDetail.getCreateDate(), "yyyy-MM-dd HH:mm:ss") + "\n";
        String realSum = "实收金额: "; // 打印文字


        IWoyouService ss = MyAPP.woyouService;
        try {
            ss.setAlignment(1, getSUNMICallBack());
            ss.printTextWithFont("汇汇生活" + "\n", "", 42, getSUNMICallBack());

            int size = 24;
            ss.setAlignment(0, getSUNMICallBack());
            ss.printTextWithFont(storeName, "", size, getSUNMICallBack());

            ss.printTextWithFont(orderNo, "", size, getSUNMICallBack());
            ss.printTextWithFont(nickName, "", size, getSUNMICallBack());
            ss.printTextWithFont(payType, "", size, getSUNMICallBack());
            ss.printTextWithFont(payTime, "", size, getSUNMICallBack());
            ss.printTextWithFont(realSum, "", size, getSUNMICallBack());
            // The amount line uses size 42, like the title, and follows the label on the same
            // line.
            ss.printTextWithFont("￥" + scanPayDetail.getRealSum() + "元" + "\n", "", 42, getSUNMICallBack());

            String mission = "汇汇生活-让实体店生意火起来" + "\n";
            // This receipt has only one divider, between the amount and the footer.
            ss.sendRAWData(BytesUtil.initLine2(384), getSUNMICallBack());


            // 打印底部汇汇生活
            ss.setAlignment(1, getSUNMICallBack());
            ss.printTextWithFont(mission, "", 20, getSUNMICallBack());


            // 最后打印空白行
            ss.printTextWithFont("\n\n\n", "", size, getSUNMICallBack());

        } catch (RemoteException e) {
            e.printStackTrace();
            Toast.makeText(MyAPP.getContext(), "打印失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the cached callback and creates it on the first call. Every remote call in the Sunmi
     * builders fetches it through here.
     */
    private static ICallback getSUNMICallBack() {

        if (callback == null) {
            callback = new ICallback.Stub() {

                // Run results are ignored, so a failed print command raises no toast; only a
                // RemoteException in the builders does.
                @Override
                public void onRunResult(boolean isSuccess) throws RemoteException {
                }

                @Override
                public void onReturnString(String value) throws RemoteException {
                    // String results from the service are written to the error log with a
                    // printlength prefix.
                    LogUtil.e("printlength:" + value + "\n");
                }

                @Override
                public void onRaiseException(int code, String msg) throws RemoteException {
                    // Service-side exceptions are logged with their message only; the code
                    // argument is not included.
                    LogUtil.e("onRaiseException: " + msg);
                }
            };
        }
        return callback;
    }
}
