/*
 * Maps a menu or payment code string to the icon resource id shown for bottom tabs, home menu
 * items, "mine" page items and payment methods. getIconRes is the only method and the class keeps
 * no state, so it can be called in any order and from any instance. A null or unrecognised code
 * yields 0, which callers must treat as "no icon".
 */
package com.lanlatro.epark.configure.controls;

import android.support.annotation.DrawableRes;

import com.lanlatro.epark.pub.wufeng.R;

public class FlagControls {

    @DrawableRes
    public int getIconRes(String menuCode) {
        int resId = 0;
        // Switching on a null String throws NullPointerException, so this check before the switch
        // is what lets a null code return 0 instead of crashing.
        if (menuCode == null)
            return resId;

        // A String switch matches with equals, so matching is exact and case-sensitive:
        // "tab_main_home" or a code with trailing spaces falls through to default and gets 0.
        switch (menuCode) {
            // 首页底部导航
            case "TAB_MAIN_HOME":
                // Tab icons come from R.drawable, while the home and "mine" menu icons below come
                // from R.mipmap; both kinds are returned as the same int id.
                resId = R.drawable.home_label_home_selector;
                break;
            // TAB_MAIN_NEAR and TAB_MAIN_SERVICE fall through to one assignment, so both tabs show
            // the same icon.
            case "TAB_MAIN_NEAR":
            case "TAB_MAIN_SERVICE":
                resId = R.drawable.home_label_near_selector;
                break;
            case "TAB_MAIN_MINE":
                resId = R.drawable.home_label_mine_selector;
                break;

            // 首页菜单
            case "ITEM_HOME_PARK_ROAD":// 路内停车
                resId = R.mipmap.home_park_road_ic;
                break;
            case "ITEM_HOME_PARK_LOT":// 路外停车
                resId = R.mipmap.home_park_lot_ic;
                break;
            case "ITEM_HOME_PARK_CHARGE":// 停车缴费
                resId = R.mipmap.home_park_charge_ic;
                break;
            case "ITEM_HOME_QUICK_RECHARGE"://快速支付
                resId = R.mipmap.home_recharge_ic;
                break;
            case "ITEM_HOME_PARK_RECORD"://停车记录
                resId = R.mipmap.home_order_ic;
                break;
            case "ITEM_HOME_PAYMENT_ARREARS": //待补缴账单
                resId = R.mipmap.home_payback_ic;
                break;
            case "ITEM_HOME_PAYMENT_OTHERS": //待付款订单
                resId = R.mipmap.home_topay_ic;
                break;
            case "ITEM_HOME_PAYMENT_RECORD": //缴费记录
                resId = R.mipmap.home_paymentrecord_ic;
                break;
            case "ITEM_HOME_ARREARS_RECORD": //补缴记录
                resId = R.mipmap.home_bujiao_ic;
                break;
            case "ITEM_HOME_PARK_RESERVED": //停车预约
                // This is the same resource as ITEM_HOME_PAYMENT_OTHERS, so replacing
                // home_topay_ic changes the icon of both items.
                resId = R.mipmap.home_topay_ic;
                break;
            case "ITEM_HOME_MONTH_CARD": //月卡办理
                resId = R.mipmap.home_banliyuka_ic;
                break;
            case "ITEM_HOME_MORROW_RESERVED": //次日预约
                resId = R.mipmap.home_yuyue_ic;
                break;
            case "ITEM_HOME_MERCHANT_SERVICES": //商户服务
                resId = R.mipmap.home_merchants_ic;
                break;
            case "ITEM_HOME_CAR_SERVICES": //车服超市
                resId = R.mipmap.home_car_services_ic;
                break;

            // 我的页面菜单
            case "ITEM_MINE_WALLET"://钱包
                resId = R.mipmap.mine_wallet_icon;
                break;
            case "ITEM_MINE_MONTH_CARD":// 月卡
                resId = R.mipmap.mine_yk_icon;
                break;
            case "ITEM_MINE_COUPON":// 优惠券
                resId = R.mipmap.mine_coupon_icon;
                break;
            case "ITEM_MINE_DISCOUNT":// 优惠活动
                resId = R.mipmap.mine_discount_icon;
                break;
            case "ITEM_MINE_INTEGRAL":// 积分
                resId = R.mipmap.mine_integral_icon;
                break;
            case "ITEM_MINE_VIOLATION_INQUIRY"://违章查询
                resId = R.mipmap.mine_violation_icon;
                break;
            case "ITEM_MINE_BIND_PLATES":// 绑定车牌
                resId = R.mipmap.mine_bind_icon;
                break;
            case "ITEM_MINE_INVOICE":// 电子发票
                resId = R.mipmap.mine_invoice_icon;
                break;
            case "ITEM_MINE_INVOICE_APPLY":// 电子发票申请
                resId = R.mipmap.mine_fpsl_icon;
                break;
            case "ITEM_MINE_PARK_RECORD": // 停车记录
                resId = R.mipmap.mine_parkingrecords_icon;
                break;
            case "ITEM_MINE_RESERVED_RECORD"://预约记录
                resId = R.mipmap.mine_yuyue_icon;
                break;
            case "ITEM_MINE_OFFLINE_MAP":// 离线地图
                resId = R.mipmap.mine_offlinemap_icon;
                break;
            case "ITEM_MINE_OPERATION_GUID": // 操作指南
                resId = R.mipmap.mine_operationguide_icon;
                break;
            case "ITEM_MINE_FEEDBACK": // 意见反馈
                resId = R.mipmap.mine_opinion_icon;
                break;
            case "ITEM_MINE_ABOUT_US":// 关于我们
                resId = R.mipmap.mine_about_icon;
                break;
            case "ITEM_MINE_SETTING":// 设置
                resId = R.mipmap.mine_setup_icon;
                break;

            // 缴费方式
            case "ITEM_PAY_ALIPAY":// 支付宝支付
                resId = R.mipmap.public_pay_zhifubao_ic;
                break;

            case "ITEM_PAY_WECHAT":// 微信支付
                resId = R.mipmap.public_pay_wechat_icon;
                break;

            case "ITEM_PAY_CCB"://建行支付
                // CCB and XACBANK icons are taken from R.drawable while the other payment icons
                // are taken from R.mipmap; a change to one of them must be made in the matching
                // resource folder.
                resId = R.drawable.icon_pay_ccb;
                break;
            case "ITEM_PAY_ICBC"://工商银行支付
                resId = R.mipmap.public_pay_gongshang_ic;
                break;
            case "ITEM_PAY_XACBANK"://西安银行支付
                resId = R.drawable.public_pay_xianyinhang_ic;
                break;
            case "ITEM_PAY_CMB"://招商银行支付
                resId = R.mipmap.pub_payment_ic_zhaohang;
                break;
            case "ITEM_PAY_ABC"://农业银行支付
                resId = R.mipmap.public_pay_nonghang_ic;
                break;
            // Any code not listed returns 0, the same value as a null code, so callers cannot tell
            // an unknown code from a missing one.
            default:
                resId = 0;
                break;
        }

        return resId;
    }
}
