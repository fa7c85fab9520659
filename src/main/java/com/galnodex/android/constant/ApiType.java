/*
 * Holds request paths grouped under the existing comment headings: home, login, verify code,
 * settings, investment, stock match, fund and product. Each value starts with "/" and ends with
 * ".json", so it is only the path part, with no host. Each is also a compile-time constant, so it
 * can serve as a switch case label. Several paths share a tail and differ only in their prefix, so
 * the full string, not its last segment, tells two endpoints apart.
 */
package com.galnodex.android.constant;

/**
 * The class has no methods, so nothing here pairs a path with a request method or a response type.
 */
public final class ApiType {

    //首页和更多
    public static final String CHECK_UPDATE     = "/check_update.json";                                     //检查版本更新
    /**
     * These paths sit at the root or under "/ajax/". GET_AREA, GET_PROVINCE and GET_CITY share the
     * "/ajax/query" prefix and differ only in the last word.
     */
    public static final String GET_INDEX        = "/index.json";                                            //获取首页信息
    public static final String GET_NEWS         = "/news.json";                                             //获取新闻
    public static final String GET_AREA         = "/ajax/queryArea.json";                                   //获取用户所属地区
    public static final String GET_PROVINCE     = "/ajax/queryProvince.json";                               //获取省信息
    public static final String GET_CITY         = "/ajax/queryCity.json";                                   //获取市信息
    /**
     * GET_MY_ASSET adds one more level, "/myspace/common/", while the account and setting paths
     * below it sit directly under "/myspace/".
     */
    public static final String GET_MY_ASSET     = "/myspace/common/my_asset.json";                          //获取我-资产
    public static final String GET_ACCOUNT      = "/myspace/account.json";                                  //我-账户信息
    public static final String GET_SETTING      = "/myspace/set.json";                                      //我-设置

    //登录和注册
    public static final String LOGIN                    = "/member/login.json";                             //登录
    /**
     * LOGIN, LOGOUT and REGISTER share "/member/", but the mobile check uses "/reg/", so no single
     * prefix holds for this group.
     */
    public static final String LOGOUT                   = "/member/logout.json";                            //登出
    public static final String REGISTER                 = "/member/reg.json";                               //注册
    public static final String CHECK_MOBILE_AVAILABLE   = "/reg/check_mobile_available.json";               //验证用户是否存在

    //发送和校验验证码
    public static final String SEND_VERIFY_CODE         = "/common/send_verify_code.json";                  //发送验证码
    /**
     * The logged-in variant differs from SEND_VERIFY_CODE only by the "_logined" suffix, so
     * picking the wrong constant reaches a different path.
     */
    public static final String SEND_VERIFY_CODE_LOGINED = "/common/send_verify_code_logined.json";          //发送验证码_已登录
    public static final String CHECK_VERIFY_CODE        = "/common/check_verify_code.json";                 //校验验证码

    //登录密码
    public static final String FORGET_PASSWORD          = "/member/forget_pwd.json";                        //忘记密码第一步
    /**
     * The two forget-password steps sit under "/member/", while CHANGE_PASSWORD adds the
     * "/myspace/member/" prefix.
     */
    public static final String RESET_PASSWORD           = "/member/reset_pwd.json";                         //忘记密码第二步
    public static final String CHANGE_PASSWORD          = "/myspace/member/change_pwd.json";                //我-修改登录密码

    //我-设置
    public static final String CHANGE_VALIDATE          = "/myspace/member/mobile/change_validate.json";    //验证旧手机
    public static final String CHANGE_MOBILE            = "/myspace/member/mobile/change_mobile.json";      //验证新手机

    /**
     * INIT_EDIT through SAVE_AUTH all sit directly under "/myspace/member/".
     */
    public static final String INIT_EDIT                = "/myspace/member/init_edit.json";                 //我-个人信息初始化数据
    public static final String SET_NICKNAME             = "/myspace/member/set_nick.json";                  //设置昵称
    public static final String VALIDATE_CARD            = "/myspace/member/id_validate.json";               //二代身份证验证
    public static final String VALIDATE_GROUP           = "/myspace/member/group_validate.json";            //如信验证
    public static final String SAVE_AUTH                = "/myspace/member/save_auth.json";                 //保存用户认证信息

    /**
     * GET_BANK_LIST is "/myspace/member/bank.json", the parent of the three
     * "/myspace/member/bank/" action paths around it.
     */
    public static final String BANK_ADD     = "/myspace/member/bank/add.json";                              //添加银行卡
    public static final String BANK_SAVE    = "/myspace/member/bank/save.json";                             //存管开户绑卡
    public static final String GET_BANK_LIST= "/myspace/member/bank.json";                                  //获取银行卡列表
    public static final String BANK_EDIT    = "/myspace/member/bank/edit.json";                             //修改绑定的银行卡

    //我-投资
    public static final String GET_FINANCIAL_RECORD        = "/financial/subscribe_list.json";                //理财记录
    /**
     * The three financial_list paths and the four transfer_list paths differ only in their last
     * segment. Because "hold" appears in both families, the middle segment is what picks the
     * family.
     */
    public static final String GET_MY_FINANCIAL_HOLD       = "/myspace/financial/financial_list/hold.json";                //我-理财持有中
    public static final String GET_MY_FINANCIAL_APPLY      = "/myspace/financial/financial_list/apply.json";               //我-理财预约中
    public static final String GET_MY_FINANCIAL_PASSAWAY   = "/myspace/financial/financial_list/passaway.json";            //我-理财已还清
    public static final String GET_MY_TRANSFER_IN          = "/myspace/financial/transfer_list/in.json";                   //我-认购中的转让标
    public static final String GET_MY_TRANSFER_HOLD        = "/myspace/financial/transfer_list/hold.json";                 //我-所持有的转让标
    public static final String GET_MY_TRANSFER_OUT         = "/myspace/financial/transfer_list/out.json";                  //我-转让中的转让标
    public static final String GET_MY_TRANSFER_TRANS       = "/myspace/financial/transfer_list/trans.json";                //我-已转让的转让标
    /**
     * TRANSFER_POSITION and TRANSFER_CANCEL sit directly under "/myspace/financial/", not under
     * one of the list paths.
     */
    public static final String TRANSFER_POSITION           = "/myspace/financial/position_transfer.json";                  //持有中的理财记录转让标
    public static final String TRANSFER_CANCEL             = "/myspace/financial/cancle_transfer.json";                    //取消所持有的转让标
    public static final String AUTOMATE_RULE               = "/myspace/financial/automate_rule.json";                      //自动投标配置
    /**
     * GET_MY_WITHDRAW is under "/myspace/mock/", not under "/myspace/fund/" like WITHDRAW and
     * GET_WITHDRAW_RECORD.
     */
    public static final String GET_MY_WITHDRAW             = "/myspace/mock/withdraw.json";                              //我的提现

    //我-微小理
    public static final String GET_MY_UNION_LIST    = "/myspace/union/my_unions.json";                      //我-我的微小理列表
    public static final String GET_MY_UNION_LINK    = "/myspace/union/union.json";                          //我-微小理


    //{上架项目}-微小金
    public static final String GET_MY_WITHFUND_ACCOUNT  = "/myspace/withfund/main_list.json";              //我-无息融资账户
    public static final String GET_MY_WITHFUND_ORDER    = "/myspace/withfund/list.json";                   //获取用户的无息融资订单
    public static final String GET_MY_WITHFUND_DETAIL   = "/myspace/withfund/detail.json";                //我-无息融资详情
    public static final String WITHFUND_ADD_WITH_AMOUNT = "/myspace/withfund/add_with_amount.json";       //我-无息融资追加额度
    public static final String WITHFUND_END_APPLY       = "/myspace/withfund/end_apply.json";             //我-无息融资申请结束交易
    public static final String WITHFUND_GET_PASSWORD    = "/myspace/withfund/get_trans_pwd.json";         //我-无息融资获取交易密码
    public static final String WITHFUND_DELAY_APPLY     = "/myspace/withfund/delay_apply.json";           //我-无息融资延期申请
    public static final String WITHFUND_GET_ASSET       = "/myspace/withfund/get_asset.json";             //我-无息融资托管资产
    public static final String WITHFUND_ADD_DEPOSIT     = "/myspace/withfund/add_deposit.json";           //我-无息融资追加保证金
    public static final String WITHFUND_INIT_PAY        = "/myspace/withfund/init_pay.json";              //我-申请无息融资第一步
    public static final String WITHFUND_CONFIRM_PAY     = "/myspace/withfund/confirm_pay.json";           //我-申请无息融资第二步
    public static final String GET_MY_WITHFUND_RECORD   = "/myspace/withfund/fund_log.json";              //我-微小金记录


    //{上架项目}-理财
    public static final String GET_FINANCIAL_LIST  = "/financial.json";                                    //理财列表
    public static final String GET_FINANCIAL_BORROW= "/financial/financial_borrow.json";                   //项目详情
    public static final String GET_FINANCIAL_DETAIL= "/financial/detail.json";                             //理财详情
    public static final String FINANCIAL_SUBSCRIBE = "/financial/subscribe.json";                          //申购

    //{上架项目}-转让
    public static final String GET_TRANSFER_LIST   = "/transfer.json";                                     //转让列表
    public static final String GET_TRANSFER_BORROW = "/transfer/transfer_borrow.json";                     //融资标详情
    public static final String GET_TRANSFER_DETAIL = "/transfer/detail.json";                              //转让标详情
    public static final String GET_TRANSFER_RECORD = "/transfer/transfer_orders.json";                     //购买记录
    public static final String TRANSFER_BUY        = "/transfer/buy.json";                                 //购买转让标

    //模拟炒股
    public static final String GET_LIMIT_STOCK     = "/common/limit_stock.json";                           //获取当前股票交易额度

    //我-模拟炒股
    public static final String GET_MATCH_LIST      = "/mock/list.json";                                    //比赛列表
    /**
     * The "/mock/" paths have no "/myspace/" prefix, while the personal ones below add it.
     * GET_MATCH_LIST and GET_MY_MATCH_LIST differ only in that prefix: "/mock/list.json" against
     * "/myspace/mock/list.json".
     */
    public static final String GET_MATCH_PRIZE     = "/mock/prize.json";                                   //比赛奖品
    public static final String GET_MATCH_RANK      = "/mock/rank.json";                                    //比赛排名
    public static final String GET_MATCH_DETAIL    = "/mock/detail.json";                                  //比赛详情
    /**
     * GET_BUY_STOCK ends in "buy.json" while BUY_STOCK ends in "confirmBuy.json"; GET_SELL_STOCK
     * and SELL_STOCK differ in the same way.
     */
    public static final String GET_BUY_STOCK       = "/myspace/mock/buy.json";                             //我-我要买入
    public static final String GET_SELL_STOCK      = "/myspace/mock/sell.json";                            //我-我要卖出
    public static final String GET_MY_MATCH_LIST   = "/myspace/mock/list.json";                            //我-我的比赛列表
    public static final String GET_MY_POSITION     = "/myspace/mock/position.json";                        //我-我的持仓
    /**
     * These three file names are camelCase, unlike the snake_case names elsewhere, and
     * "confirmWithDraw" has an inner capital D. Any edit must keep that exact casing, because the
     * value is the whole path.
     */
    public static final String BUY_STOCK           = "/myspace/mock/confirmBuy.json";                        //买入股票
    public static final String SELL_STOCK          = "/myspace/mock/confirmSell.json";                       //卖出股票
    public static final String CONFIRM_WITHDRAW    = "/myspace/mock/confirmWithDraw.json";                 //取消订单
    /**
     * MATCH_APPLY is under "/mock/" with no "/myspace/" prefix, even though it follows the
     * personal paths.
     */
    public static final String MATCH_APPLY         = "/mock/apply.json";                                   //申请比赛

    //我-资金流水管理
    public static final String INIT_FAST_PAY        = "/myspace/fund/authpay/init_fast_pay.json";           //初始化系统设置的快捷支付银行
    public static final String ADD_FAST_BANK        = "/myspace/fund/add_fast_bank.json";                   //切换银行--添加快捷银行
    public static final String VERIFY_BANK_CARD     = "/myspace/fund/authpay/save_fast_bank.json";         //切换银行--保存快捷银行
    /**
     * COUPON_CHARGE, CHARGE and FAST_PAY are three separate charge paths that share only the
     * "/myspace/fund/" prefix.
     */
    public static final String COUPON_CHARGE        = "/myspace/fund/coupon_charge.json";                   //我-资金流水管理-体验金充值
    public static final String CHARGE               = "/myspace/fund/charge.json";                          //我-资金流水管理-在线充值
    /**
     * PAY_OFF_APPLY and PAY_OFF differ only by the "_apply" suffix.
     */
    public static final String PAY_OFF_APPLY        = "/myspace/fund/pay_off_apply.json";                   //一笔债务还清说明预览
    public static final String PAY_OFF              = "/myspace/fund/pay_off.json";                         //一笔债务还清
    public static final String FAST_PAY             = "/myspace/fund/fast_pay.json";                        //快捷充值
    /**
     * The file name here is account_log, and GET_CHARGE_RECORD's is pay_online_log, so the
     * constant names do not echo their paths.
     */
    public static final String GET_FUND_ACCOUNT_LOG = "/myspace/fund/account_log.json";                     //获取用户资金流水
    public static final String GET_CHARGE_RECORD    = "/myspace/fund/pay_online_log.json";                  //充值记录

    public static final String GET_WITHDRAW_RECORD  = "/myspace/fund/withdraw_record.json";               //体现记录
    public static final String WITHDRAW             = "/myspace/fund/withdraw.json";                        //我-体现

    public static final String GET_BANK_AUTH_INFO   = "/myspace/fund/authpay/bank_auth_info.json";         //获取绑卡信息

    /**
     * GET_MY_COUPON_LIST sits in the fund folder, not in a coupon folder of its own.
     */
    public static final String GET_MY_COUPON_LIST   = "/myspace/fund/coupon.json";                          //获取用户优惠券列表

    /**
     * INIT_SEARCH_PRODUCT is at "/search/", outside both "/myspace/" and "/product/".
     */
    public static final String INIT_SEARCH_PRODUCT  = "/search/product.json";                               //搜素项目

    /**
     * The three trade-password paths sit in "/myspace/fund/" and use "trans_pwd" in their names;
     * the second step adds "_next" to the first step's file name.
     */
    public static final String FORGET_WITHDRAW_PASSWORD = "/myspace/fund/find_trans_pwd.json";              //找回交易密码第一步
    public static final String RESET_WITHDRAW_PASSWORD  = "/myspace/fund/find_trans_pwd_next.json";         //找回交易密码第二步
    public static final String EDIT_WITHDRAW_PASSWORD   = "/myspace/fund/trans_pwd_edit.json";              //修改交易密码

    //产品相关接口
    public static final String GET_PRODUCT_RATE         = "/product/get_rate.json";                         //体验金、利息计算
    /**
     * The order save and confirm paths share "/product/order/", while GET_PRODUCT_RATE sits one
     * level up in "/product/".
     */
    public static final String PRODUCT_ORDER_SAVE       = "/product/order/save.json";                       //下单
    public static final String PRODUCT_ORDER_CONFIRM    = "/product/order/confirm.json";                    //确认下单
    /**
     * The number in each of these three paths matches the ProductType code with the same suffix:
     * FREE is 1, DAY is 2 and MONTH is 3. For example, GET_PRODUCT_DAY is "/product/2.json".
     */
    public static final String GET_PRODUCT_FREE         = "/product/1.json";                                //首次投资用户
    public static final String GET_PRODUCT_DAY          = "/product/2.json";                                //随心投
    public static final String GET_PRODUCT_MONTH        = "/product/3.json";                                //月月盈

    //图片相关接口
    public static final String UPLOAD_IMAGE             = "/common/img_upload.json";                        //照片上传
}
