package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.ixlerex.tzchannellibrary.channelsdk.listener.IPayListener;
import com.wanyugame.wygamesdk.bean.cp.PaymentInfo;
import com.wanyugame.wygamesdk.common.WyGame;
import com.wanyugame.wygamesdk.result.IResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the page's pay JSON onto a channel PaymentInfo.
 */
public class SDKPay{
    public static void pay(Activity activity, String param, IPayListener listener){

        try {
            // Keys are case-sensitive. A missing key becomes an empty string through optString.
            // Malformed JSON is printed and no payment starts.
            JSONObject param1=new JSONObject(param);
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setServerId(param1.optString("ServerId"));//服务器Id
            paymentInfo.setServerName(param1.optString("ServerName"));//服务器名称
            paymentInfo.setSubject(param1.optString("Subject"));//商品名称
            paymentInfo.setSubjectId(param1.optString("SubjectId"));//商品Id
            paymentInfo.setRoleId(param1.optString("RoleId"));//角色Id
            paymentInfo.setRoleLevel(param1.optString("RoleLevel"));//角色等级
            paymentInfo.setRoleName(param1.optString("RoleName"));//角色名称
            paymentInfo.setCpBillNo(param1.optString("CpBillNo"));//游戏订单号
            // The amount is forwarded as the string given, without conversion.
            paymentInfo.setOrderAmount(param1.optString("OrderAmount"));//商品所需支付的RMB
            paymentInfo.setUid(param1.optString("Uid"));//玩家唯一标识
            paymentInfo.setExtraInfo(param1.optString("ExtraInfo"));
            WyGame.pay(activity, paymentInfo, new IResult<String>() {
                @Override
                public void onSuccess(String pamars) {
                }
                @Override
                public void onFail(String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
