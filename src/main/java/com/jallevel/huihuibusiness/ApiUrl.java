/*
 * Collects the server endpoints the app calls as static strings, grouped by feature: login and
 * account, store details, marketing tools, staff and roles, reviews and members, finance and
 * wallet, takeout orders and home-screen reports. Most entries are relative paths starting with
 * "rest/" or "anonymous/". A few start with "/huihui-cloud/", and the rest are full http or https
 * addresses for web pages and geocoding. Callers read a field and combine it with a base address
 * and parameters themselves; nothing here builds a request. The two geocoding fields hold the
 * identical address, so the field alone does not tell those two requests apart.
 */
package com.jallevel.huihuibusiness;

/**
 * Has no instance state. Every field is static but not final, so an assignment anywhere replaces
 * the value for all later readers, and the values are not compile-time constants that get inlined
 * into callers. Nothing checks that a path is well formed or unique. The groups under each comment
 * follow screens rather than one server prefix: the store-detail group mixes rest/sto/store,
 * rest/sto/convenience and rest/sto/storeImage paths.
 */
public class ApiUrl {


    /**
     * A complete https address carrying its own query string, unlike the relative paths below.
     * Prefixing it with a base address would yield an invalid URL, and any extra parameter must be
     * joined with "&" because "?" is already present. The agreement, manual, about and notice
     * pages after it are plain http addresses on one host that differ only in the final file name.
     */
    public static String PINGAN_APPLY = "https://c.pingan.com/apply/mobile/apply/index.html?scc=YOUR_SCC_CODE&ccp=1a2a3a4a5a8a9a10a11a12a13&showt=0";

    //注册协议
    public static String AGREE_MENT = "http://merchant.example/cdn/poster/biz/agreement.html";
    //开店手册
    public static String KAI_DIAN_SHOU_CE = "http://merchant.example/cdn/poster/biz/manual.html";
    //关于我们
    public static String ABOUT_US = "http://merchant.example/cdn/poster/biz/about.html";
    //提醒声明
    public static String TXSM = "http://merchant.example/cdn/poster/biz/txsm.html";


    //街道地址转经纬度
    public static String address2Location = "http://apis.map.qq.com/ws/geocoder/v1/";
    //经纬度转街道地址
    public static String location2Address = "http://apis.map.qq.com/ws/geocoder/v1/";


    //匿名登录获取token
    public static String ANONYMOUS = "anonymous/sys/anonymous/get";


    //登录
    public static String bizLoginByDevicePassword = "rest/sys/user/bizLoginByDevicePassword";
    /**
     * Pairs with bizLoginByDevicePassword above. Both sit under rest/sys/user/ and differ only in
     * the last segment, DevicePassword versus DeviceToken, so the caller picks the path by which
     * credential it sends. Swapping the two would send a token to the password path or the
     * reverse.
     */
    public static String bizLoginByDeviceToken = "rest/sys/user/bizLoginByDeviceToken";
    /**
     * The two Emp entries mirror the two lines above with "Emp" inserted after "biz". The same
     * password/token split applies, giving four login paths in all under rest/sys/user/.
     */
    public static String bizEmpLoginByDevicePassword = "rest/sys/user/bizEmpLoginByDevicePassword";
    /**
     * Token form of the Emp login. bizEmpLoginCheck further down is a separate path under the same
     * prefix and is not one of the four login variants.
     */
    public static String bizEmpLoginByDeviceToken = "rest/sys/user/bizEmpLoginByDeviceToken";

    //重置密码
    public static String resetPasword = "rest/sys/user/resetPassword";
    //发送短信验证码
    public static String sendVerify = "rest/sys/user/sendVerify";

    //注册
    public static String bizRegister = "rest/sys/user/bizRegister";

    //判断有是否设置过交易密码
    public static String hasPassword = "rest/sys/user/hasPassword";

    //获取推荐通知配置
    public static String setRecNotify = "rest/sto/store/setRecNotify";

    //图片上传
    public static String uploadImage = "rest/sys/base64upload/storeImage";

    //首页相关数据
    public static String homeData = "rest/sto/store/getTodayStatisticById";

    //获取商家认证中信息
    public static String getMoreInfo = "rest/sto/store/getMoreInfo";

    //修改登录密码
    public static String modifyPassword = "rest/sys/user/modifyPassword";
    //修改交易密码
    public static String resetPayPassword = "rest/sys/user/resetPayPassword";

    //是否设置了支付密码
    public static String hasPayPassword = "rest/sys/user/hasPayPassword";

    //检查更新
    public static String checkAppVerson = "rest/sys/appVersion/getCurrentByType";

    //员工登录帐号密码校验（是否正在其他设备中在职）
    public static String bizEmpLoginCheck = "rest/sys/user/bizEmpLoginCheck";


    //StoreListActivity
    public static String storeList = "rest/sto/store/list";


    //StoreDetailActivity-详情
    public static String storeDetail = "rest/sto/store/detail";
    //-StoreDetailActivity-其他服务
    public static String storeOthreServer = "rest/sto/convenience/list";
    //-StoreDetailActivity-添加门店其他服务
    public static String addStoreCon = "rest/sto/convenience/addStoCon";
    //-StoreDetailActivity-添加门店图片
    public static String addStoreEnImg = "rest/sto/storeImage/add";
    //-StoreDetailActivity-修改门店信息
    public static String addStore = "rest/sto/store/add";
    //-StoreDetailActivity-修改门店信息
    public static String updateStore = "rest/sto/store/update";
    //-StoreDetailActivity-修改门店版本查询记录
    public static String getStoreVersion = "rest/sto/store/versionList";





    //BindWXCodeActivity&BindAliPayActivity
    //POST
    //门店绑定支付宝二维码或微信二维码等支付码
    public static String bindQRCode = "rest/sto/store/bindQRCode";
    //绑定二维码查询
    public static String checkStoreQr = "rest/sto/store/checkStoreQr";




    //创建订单-招商中心-招商申请
    public static String createOrder = "rest/odr/certOrder/order";
    //获取所有城市
    public static String allCity = "rest/sys/city/all";
    //获取所有门店类型
    public static String allType = "rest/sto/type/all";
    //获取可招商联盟门店
    public static String substores = "rest/sto/store/substores";







    //===========================================营销工具=====================================================================//

    //营销工具列表
    public static String getSaleTool = "rest/mar/market/getTools";

    //优惠券，查看优惠券详情，先从列表里面点击优惠券进入详情
    public static String couponDetail = "rest/mar/market/getCouponById";
    //优惠券，添加优惠券
    public static String addCoupon = "rest/mar/market/addCoupon";
    //优惠券，关闭/删除优惠券
    public static String deleteCoupon = "rest/mar/market/deleteCoupon";

    //满减，满减优惠列表
    public static String getFullCutList = "rest/mar/market/findFullCutList";
    //满减，添加满减优惠
    public static String addFullCut = "rest/mar/market/addFullCut";
    //满减，删除满减
    public static String deleteFullCut = "rest/mar/market/deleteFullCut";

    //限时，历史规则
    public static String findTimeDiscountRuleHistoryList = "rest/mar/market/findTimeDiscountRuleHistoryList";
    //限时，列表
    public static String getTimeDiscountAndRule = "rest/mar/market/getTimeDiscountAndRule";
    //限时，设置规则
    public static String addTimeDiscountRule = "rest/mar/market/addTimeDiscountRule";
    //限时，设置限时优惠
    public static String addTimeDiscount = "rest/mar/market/addTimeDiscount";
    //限时，清除所有优惠
    public static String cancelDiscount = "rest/mar/market/cancelDiscount";



    //=================================门店助手/角色管理===============================================

    //查看员工列表
    public static String getEmpList = "rest/sto/auth/getEmpList";
    //获取可用业务项列表
    public static String getAuthItemList = "rest/sto/auth/getAuthItemList";

    //角色-更新角色
    public static String modifyRole = "/huihui-cloud/service/sto/manage/addBusinessApp";
    //角色-添加/更新角色
    public static String addRole = "/huihui-cloud/service/sto/manage/addRole";
    //角色-删除角色
    public static String deleteRole = "/huihui-cloud/service/sto/manage/delRole";
    //角色列表
    public static String getRoleList = "/huihui-cloud/service/sto/manage/roleList/";


    //EmpDetailActivity-添加员工
    public static String addEmp = "rest/sto/auth/addEmp";
    //EmpDetailActivity-修改员工信息
    public static String modifyEmp = "rest/sto/auth/modifyEmp";
    //EmpDetailActivity-已授权的业务项列表
    public static String getAuthorizedItemList = "rest/sto/auth/getAuthorizedItemList";
    //EmpDetailActivity-启用员工
    public static String enabledEmp = "rest/sto/auth/enabledEmp";
    //EmpDetailActivity-禁用员工
    public static String disabledEmp = "rest/sto/auth/disabledEmp";
    //EmpDetailActivity-删除员工
    public static String deleteEmp = "rest/sto/auth/deleteEmp";
    //EmpDetailActivity-复职员工
    public static String resumeHire = "rest/sto/auth/resumeHire";



    //=================================顾客管理===============================================


    //评价列表接口
    public static String storeStatistics = "rest/mem/comment/statisticsByStore";
    /**
     * The three review paths share the rest/mem/comment/ prefix and differ only in their last
     * segment: statisticsByStore, findByStore and storeReply.
     */
    public static String memberReview = "rest/mem/comment/findByStore";
    /**
     * Grouped under the same heading as the two review lookups, though its path ends in storeReply
     * rather than a lookup name.
     */
    public static String businessReply = "rest/mem/comment/storeReply";

    //发红包
    public static String businessSendRedBag = "rest/mar/market/distRedPacketToMem";
    //随机红包金额
    public static String randomRedMoney = "rest/mar/market/randomRedPacketMoney";
    //优惠券列表
    public static String getCouponList = "rest/mar/market/findCouponList";
    //发优惠券
    public static String sendCouponToMem = "rest/mar/market/distCouponToMem";





    //=================================数据===============================================

    public static String dataCube = "rest/fin/dataCube/index";

    //=================================店员===============================================
    //门店收款二维码链接
    public static String storeQRUrl = "rest/sto/store/getPayQRCodeUrl";
    //创建订单-门店-完成二维码的生成
    public static String collectMoneyOrder = "rest/odr/mkcollectOrder/order";
    //创建订单-门店-查询订单
    public static String collectMoneyOrderDetail = "rest/odr/mkcollectOrder/orderQuery";
    //=================================我的账户===============================================
    //获取交易流水总数
    public static String transactionSum = "rest/fin/financial/getTransactionSum";
    //获取收支流水总数
    public static String getOperatSum = "rest/fin/financial/getOperatSum";
    //查询交易流水
    public static String getOrderList = "rest/fin/financial/findOrderList";
    //交易明细
    public static String getOrderDetail = "rest/fin/financial/getOrderDetail";
    //获取收支流水总数
    public static String getBalabceSum = "rest/fin/financial/getBalanceSum";
    //查询收支流水列表
    public static String getBalanceList = "rest/fin/financial/findBalanceList";
    //查询所有支出和收入列表
    public static String queryBalanceList = "rest/fin/financial/queryBalanceList";

    //锁账表
    public static String getLockAmount = "rest/fin/financial/getLockAmount";
    //钱包
    public static String walletDetail = "rest/fin/financial/v2/walletDetail";
    //查询当前企业下的门店列表
    public static String findStoreList = "rest/fin/financial/findStoreList";

    //查询超级商户下面门店钱包
    public static String withdrawStores = "rest/fin/financial/v2/stores";

    //查询门店银行卡
    public static String findBankCard = "rest/fin/financial/findBankCard";
    //查询银行卡类型
    public static String findBankCarType = "rest/fin/financial/findBankCardType";
    //添加银行卡
    public static String addBankCard = "rest/fin/financial/addBankCard";
    //删除银行卡
    public static String deleteBankCard = "rest/fin/financial/deleteBankCard";
    //提现
    public static String addUserBalance = "rest/fin/financial/addUserBalance";
    //检测营业执照号
    public static String checkBizLicence = "rest/fin/financial/checkBizLicence";


    //商家聚合支付
    public static String queryAggregatePayment = "rest/fin/financial/queryAggregatePayment";

    //商家聚合支付详情
    public static String getAggregatePaymentDetail = "rest/fin/financial/getAggregatePaymentDetail";
    //=================================顾客管理===============================================
    //会员人数统计
    public static String memCount = "rest/mem/manager/memAmount";

    //会员人数统计 新接口 完成登录&非登录区别提醒
    public static String memCountV2 = "rest/mem/manager/v2/memAmount";

    //会员列表
    public static String memberList = "rest/mem/manager/memList";
    //会员详情信息
    public static String memberDetail = "rest/mem/manager/memDetail";
    //标记为加星会员
    public static String switchStarTag = "rest/mem/manager/switchStarTag";
    //消费记录
    public static String memberPayHistory = "rest/mem/manager/memPayment";
    //营销记录
    public static String memberSaleList = "rest/mem/manager/memMktList";
    //发送消息
    public static String pushMessage = "rest/mem/manager/pushMessage";
    //批量营销 发红包、优惠券
    public static String batchDistCoupon = "rest/mar/market/batchDistCoupon";




    //外卖订单
    public static String takeoutList = "rest/odr/takeoutOrder/handle/list";
    /**
     * The takeout order paths share rest/odr/takeoutOrder/. The list sits one level deeper under
     * handle/list, while detail, distribute, finish and the cancel, confirm and revoke paths sit
     * directly under the prefix. Code that derives these from the prefix must keep the extra
     * segment for the list only.
     */
    public static String takeoutOrderDetail = "rest/odr/takeoutOrder/detail";
    /**
     * The final segment is "distribute" although the field is named takeoutSend; the request uses
     * the path string, not the field name.
     */
    public static String takeoutSend = "rest/odr/takeoutOrder/distribute";
    /**
     * The takeout settings paths further down (getBasicSet, editBasicSet) live under
     * rest/sto/store/, not this order prefix, so changing the order prefix leaves them untouched.
     */
    public static String takeoutFinish = "rest/odr/takeoutOrder/finish";
    //拒绝取消外卖订单
    public static String takeoutRefuseCancel = "rest/odr/takeoutOrder/refuseCancel";

    //同意取消外卖订单
    public static String takeoutAgreeCancel = "rest/odr/takeoutOrder/agreeCancel";
    //确认接单
    public static String takeoutConfirmMake = "rest/odr/takeoutOrder/confirmMake";

    //外卖设置
    public static String takeoutGetBasicSet = "rest/sto/store/getBasicSet";
    //外卖设置 修改
    public static String takeoutEditBasicSet = "rest/sto/store/editBasicSet";

    //授权撤销订单
    // /rest/odr/takeoutOrder/revoke
    public static String takeoutRevoke = "rest/odr/takeoutOrder/revoke";




    //首页-营业信息
    public static String busiCondition = "rest/fin/dataCube/v2/store/busiCondition";
    //首页-明细数据
    public static String tabulateData2 = "rest/fin/dataCube/v2/store/tabulateData2";
    //首页-交易流水
    public static String tradeOrder = "rest/fin/dataCube/v2/orders";
    //首页-会员数据
    public static String rechConsumeReport = "rest/fin/dataCube/v2/mem/rechConsumeReport";
    //首页-日结流水
    //rest/fin/dataCube/v2/store/relieve
    public static String dayReport = "rest/fin/dataCube/v2/store/relieve";
    //首页-快乐吧数据
    public static String shopStat = "rest/fin/dataCube/v2/klb/shopStat";
    //首页-营业数据
    public static String shopStatSummary = "rest/fin/dataCube/v2/klb/shopStatSummary";
    //首页-分析
    public static String klbanalysis = "rest/fin/dataCube/v2/klb/analysis";
    //首页-商品销量
    public static String saleReport = "rest/fin/dataCube/v2/gds/saleReport";


    //会员信息详情
    public static String memDetailV2 = "rest/mem/manager/v2/chs/memDetail";
    //订单详情
    public static String orderDetailV2 = "rest/fin/dataCube/v2/order/detail";

    //会员—充值消费记录
    public static String rechConsumRecord = "rest/fin/dataCube/v2/mem/rechConsumRecord";

    //所有设备列表
    public static String klbDevices = "rest/fin/dataCube/v2/klb/devices";
    //编辑添加设备
    public static String editKLB = "rest/fin/dataCube/v2/klb/device/add";

    //提现提示语句
    public static String withdrawTips = "rest/fin/financial/v2/withdrawcash/tips";

    //店长消息列表
    public static String MESSAGE_LIST = "rest/msg/app/list";



    /**
     * Starts with "/huihui-cloud/service/sto/manage/", the same prefix as the role endpoints, and
     * unlike the "rest/" paths it begins with a slash. Under standard URL resolution against a
     * base URL, that leading slash replaces the base's whole path, while the rest/ paths are
     * appended to the base directory. Plain string concatenation would instead give a double slash
     * if the base ends in one. getRoleList in that group also ends with a slash, so text appended
     * to it becomes a new path segment.
     */
    public static String GET_PERMISSION_LIST_BY_STORE ="/huihui-cloud/service/sto/manage/businessAppList";
}
