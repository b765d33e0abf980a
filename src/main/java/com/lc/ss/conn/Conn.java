/*
 * Holds the service's endpoint paths as string constants, plus two base addresses, for request
 * classes to name in their HttpInlet annotations. As interface fields, each one is implicitly
 * public, static and final, so each is a compile-time constant that an annotation can use. SERVICE
 * ends in a slash and no path starts with one, so SERVICE + LOGIN joins into a full address
 * without a doubled or missing separator. Some paths share one value, such as MYINFO and MY_INFO,
 * so changing one constant leaves the other still pointing at the old endpoint.
 */
package com.lc.ss.conn;

/**
 * Path case is mixed, for example 'Goods/goodslist' beside 'goods/goodsDetail', and nothing here
 * normalises it, so each value must be kept letter for letter.
 */
public interface Conn {


    // 基地址
    public static final String SERVICE = "https://shop.example/api/";
	//图片的base地址
	public static final String PIC_URL = "https://shop.example/";
    // 商品

	// 新首页分类
	String GOODSTYPEONELIST = "goods/getGoodType";
	// 商品二级分类列表
	String GOODSTYPETWOLIST = "goods/getTwoType";
	// 商品列表
	String GOODSLIST = "Goods/goodslist";
	// 商品详情
	String GOODDETAIL = "goods/goodsDetail";
	// 取消收藏
	String DELCOLLECT = "goods/cancelCollect";
	// 添加收藏
	String ADDCOLLECT = "goods/doGoodCollect";
	// 填充规格
	String GETGOODSATTR = "goods/getGoodsAttr";

	// 首页入口地址是否已开通（开已开通 空未开通）
	String INDEX_ISOPEN = "index/isopen";

	// 注册验证码
	String GET_CODE = "auth/registerSMS";
	// 注册
	String REGISTER = "auth/doRegister";
	// 找回密码
	String FORGETPWD = "auth/setNewPassWord";
	//  修改密码发送短信验证码
	String FORGETPASSSMS = "auth/forgetPassSMS";
	// 登录
	String LOGIN = "auth/doLogin";
	// 获取活动列表
	String ACTIVE = "index/activityList";
	// 获取提现短信验证码
	String WITHDRAWSMS = "my/withdrawSMS";
	// 申请活动
	String APPLYACTIVITY = "index/applyActivity";
	// 活动报名状态检查
	String ACTIVITYCHECK = "index/activityCheck";
	// 团队列表
	String TEAMLIST = "team/teamList";
	// 根据卡号获取银行
	String GETCARDBANK = "index/getCardBank";
	// 业绩列表
	String PREFERENCELIST = "my/preferenceList";
	/**
	 * Shares the my/preference prefix with PREFERENCELIST and PREFERENCETWOLIST, but names a
	 * separate endpoint.
	 */
	String PREFERENCETOPLIST = "my/preferenceTopList";
	/**
	 * Also under my/, but its value starts with 'do', like the other action paths such as
	 * team/doWithdraw.
	 */
	String DOPREFERENCE = "my/doPreference";
	// 分享
	String CHECKSHARE = "share/checkShare";
	// 健康杂谈列表
	String HEALTHTALKLIST = "index/healthTalkList";
	// 首页顶部七个图标
	String INDEX = "Index/index";
	// 种植基地相册
	String FARMPHOTOLIST = "index/farmPhotoList";
	// 种植基地视频
	String FARMVIDEOLIST = "index/farmVideoList";
	// 绑定银行卡
	String BINDING = "My/binding";
	// 申请提现
	String DOWITHDRAW = "team/doWithdraw";
	// 修改支付密码发送短信验证码
	String FORGETPAYPASSSMS = "my/forgetPayPassSMS";
	// 设置新密码
	String SETNEWPAYPASS = "my/setNewPayPass";
	// 信用果果
	String CREDITLIST = "My/creditlist";
	// 签到
	String ADDCREDIT = "my/doSign";
	// 首页列表
	String DIAN = "Index/dian";
	// 首页立即抢购
	String NEWGOODS = "Goods/newgoods";
	// 热门商品
	String HOTGOODS = "Goods/hotgoods";
	// 购物车列表
	String CART = "shop_cart/shopCartList";
	// 商家详情
	String SHOPINFO = "Index/shopinfo";
	// 加入购物车
	String ADDCART = "shop_cart/addShopCart";
	// 删除购物车商品
	String DELCART = "shop_cart/delShopCart";
	// 修改购物车
	String UPCART = "shop_cart/editShopCart";
	// 购物车结算确认
	String CARTBUY = "order/shopCartConfirm";
	// 创建商品订单
	String CARTCONFIRM = "order/createGoodsOrder";
	// 提交订单
	String SUREORDER = "My/sureorder";
	// 商品规格
	String GOODATTR = "Goods/goodattr";
	// 地区
	String LOCATION = "Address/location";
	// 确认购买
	String CONFIRM = "Buy/confirm";
	// 签到
	String MY_SIGN = "my/sign";
	// 支付类型列表
	String PAYLOG_PAYTYPE = "rechargerule/recharge";
	// 商品详情页
	String GOODSSHOW = "index.php/home/goods/goodsshow/id/";
	//店铺详情页
	String INDEX_SHOW = "index.php/home/index/show/id/";
	//活动详情页
	String SCTIVITIES_SHOW = "index.php/home/sctivities/show/id/";
	// 支付宝服务器异步通知页面
	String NOTIFYURL = "alipay/notifyurl";
	// 充值转账
	String DORECHARGEWITHDRAW = "my/doRechargeWithdraw";
	// 微信支付服务器异步通，知页面
	String WECHAT_NOTIFYURL = "wx_pay/notifyurl";
	// 支付宝支付获取信息
	String ALIPAY_RECHARGE = "alipay/recharge";
	// 余额支付
	String BALANCEPAY = "order/balancePay";
	// 活动详情h5
	String ACTIVITYWEB = "web/activityWeb?activity_id=";
	// 公告详情h5
	String NOTICEWEB = "web/noticeWeb?notice_id=";
	// 发布帖子
	String ADDPOST = "post/addpost";
	// 充值记录
	String BUYPRICE = "my/getRechargeLog";
	// 充值页面
	String RECHARGEWEB = "webs/rechargeweb";
	//佣金列表
	String COMMISSION = "index/commission";
	//佣金明细
	String COMMISSIONLOG = "index/commissionLog";
	//根据邀请码获取用户信息
	String GETINVITATIONCODE = "index/getInvitationCode";
	// 修改地址
	String UPDATEADDR = "my/editAddress";
	//转赠记录
	String PRICERETURN = "buy/pricereturn";
	// 游乐币转赠
	String SALERETURN = "Buy/salereturn";
	// 网店地址搜索
	String SEARCITY = "Address/searcity";
	// 服务中心
	String SERVICECENTER = "Index/service";
	// 帖子详情
	String POSTDETAIL = "post/postdetail";
	// 帖子回复
	String REPLAY = "post/replay";
	// 分享获取二维码图片
	String GETQRCODE = "index/getQrCode";
	//更改会员头像
	String UPDATEICON = "my/updateAvatar";
	//直接购买确认
	String DIRECT = "order/directConfirm";
	//帖子详情点赞
	String THUMBPOST = "post/thumbpost";
	//帖子详情取消点赞
	String DELETHUMB = "post/delethumb";
	//修改支付密码
	String PRICEPWD = "my/setPayPass";
	//套餐类型
	String COMBOTYPE = "package/comboType";
	//套餐确认
	String COMBOFIRM = "Buy/combofirm";
	//订单列表
	String ORDERLIST = "order/orderList";
	//检测会员时间
	String CHECKMEMBERTIME = "my/checkMemberTime";
	//检测余额
	String CHECKBALANCE = "order/checkBalance";
	//取消订单
	String CANCELORDER = "order/cancelOrder";
	//帖子列表
	String POSTLIST = "post/postlist";
	//积分商品列表
	String CREDITGOODS = "Goods/creditgoods";
	/**
	 * Used exactly as written, spelling included; the value alone selects the endpoint, so editing
	 * its letters points ORDERDETAIL at a different path.
	 */
	String ORDERDETAIL = "order/orderDeatil";
	//暂停订单
	String APPLYPAUSE = "order/applyPause";
	//收藏列表
	String COLLECTLIST = "my/collectList";
	//套餐下单
	String PACKAGECREATEORDER = "package/packageCreateOrder";
	// 清空收藏
	String DESTRYCOLL = "my/doEmptyCollect";
	// 个人中心首页
	String MYINFO = "my/index";
	//签收订单
	String SURETAKE = "order/confirmOrder";
	// 清空购物车
	String BUY_DELALLCART = "shop_cart/doEmpty";
	// 删除订单
	String DELORDER = "order/delOrder";
	// 我的客户列表
	String PREFERENCETWOLIST = "my/preferenceTwoList";
	// 评论详情
	String RATELIST = "Goods/ratelist";
	// 评论商品
	String APPRAISE = "Buy/appraise";
	// 提交评论
	String POSTAPPRAISE = "post/postappraise";
	// 获取公告分类
	String NOTICETYPE = "notice/noticeType";
	// 获取公告列表
	String NOTICE_GETLIST = "notice/getList";
	// 获取版本更新
	String USER_EDITION = "index/version";
	// 套餐详情
	String PACKAGE_COMBODETAIL = "package/comboDetail";
	// 获取配送时间
    String DELIVERYTIME = "package/deliveryTime";
    // 验证配送地址
    String CHECKADDRESS = "package/checkAddress";
	/**
	 * Lives under Buy/, unlike DELIVERYTIME under package/, so the two time lookups reach
	 * different endpoints.
	 */
	String SENDTIME = "Buy/sendtime";

	// 个人中心首页
	String MY_INFO = "my/index";

	// 底栏数字减
	String REDUCTION = "Goods/reduction";

    /**
     * EXPLAIN and OPENACTIVE sit under a capitalised My/, while most account paths above use a
     * lower-case my/.
     */
    String EXPLAIN = "My/explain";
    String OPENACTIVE = "My/openactive";
	/**
	 * PROVINCE, CITY and AREA share the Address/ prefix with LOCATION and SEARCITY.
	 */
	String PROVINCE = "Address/province";
	String CITY = "Address/city";
	String AREA = "Address/area";
	/**
	 * HOTCITY also lives under Address/, beside the province, city and area lookups.
	 */
	String HOTCITY = "Address/hotcity";
    String REGOODS = "Goods/regoods";//弱点宝兑换商品列表
    String CGOODDETAIL = "Goods/cgooddetail";//弱点宝兑换商品详情
    String COMBOBUY = "Buy/combobuy";//弱点宝购买
    String TICKET = "My/ticket";//兑换券列表
    String COMBODETAIL = "Goods/combodetail";//弱点宝详情
    String MESSAGE = "My/message";//消息列表
    String CONFIRMCASH = "Goods/confirmcash";//积分兑换
    String GETTICKET = "My/getticket";//兑换券兑换
    String DELSEE = "My/delsee";//删除单条消息
    String DELALLSEE = "My/delallsee";//清空所有消息
    String MESSAGEDETIL = "My/messagedetil";//消息详情
    String CASHRECORD = "My/cashRecord";//积分兑换记录
    String CASHGOOD = "Goods/cashgood";//积分兑换商品
    String MYTICKET = "My/myticket";//我的兑换券
    String USETICKET = "My/useticket";//使用兑换券
	/**
	 * Separate from GOODSTYPEONELIST and GOODSTYPETWOLIST, which live under a lower-case goods/.
	 */
	String GOODS_TYPE = "Goods/type";
	/**
	 * SECKILL_GOODSLIST and SECKILL_DETAILS are the only paths here under Seckill/.
	 */
	String SECKILL_GOODSLIST = "Seckill/goodslist";
	String GOODS_COMBOLIST = "goods/combolist";
	String GOODORDERDETAIL = "Goods/orderdetail";
	String GOODS_COMBO = "goods/combo";
	String GOODS_FRUITGOODS = "goods/fruitgoods";
	String SECKILL_DETAILS = "Seckill/details";
	String GOODS_GIFTGOODS = "goods/giftgoods";
	/**
	 * Lives under order/, next to CHECKBALANCE and BALANCEPAY, not under my/ like the recharge
	 * log.
	 */
	String RECHARGE = "order/createRechargeSn";
	/**
	 * Order-side payment-password path, distinct from PRICEPWD and SETNEWPAYPASS under my/.
	 */
	String PAYPWD = "order/checkPayPass";
	String GOODS_VIEWPAGE = "Goods/viewpage";
	// 添加地址
	String ADDADDR = "my/addAddress";
	/**
	 * MYADDRS, DELADDR and SETADDR complete the my/ address group together with ADDADDR and
	 * UPDATEADDR.
	 */
	String MYADDRS = "my/addressList";
	String DELADDR = "my/delAddress";
	String SETADDR = "my/setDefaultAddress";
	/**
	 * Capital My/ prefix, unlike UPDATENAME and UPDATEICON under my/.
	 */
	String UPDATEINFO = "My/updateinfo";
	/**
	 * FEEDTYPE sits under My/ while ADDOPTION's doFeedBack path sits under my/, so the two differ
	 * in case as well as name.
	 */
	String FEEDTYPE = "My/feedtype";
    String MYSEE = "My/mysee";
	/**
	 * Unlike ACTIVITYWEB and NOTICEWEB, it ends with no query key, so it is complete without an
	 * appended id.
	 */
	String ABOUT = "web/aboutWeb";
	String ADDOPTION = "my/doFeedBack";
	// 修改昵称
	String UPDATENAME = "my/setNickName";
	/**
	 * Differs from FORGETPWD, which lives under auth/ rather than my/.
	 */
	String UPDATEPWD = "my/editPassWord";
	/**
	 * A second pause path beside APPLYPAUSE; both sit under order/.
	 */
	String DOPAUSE = "order/doPause";
}
