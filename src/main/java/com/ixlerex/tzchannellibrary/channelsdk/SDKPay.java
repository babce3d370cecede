/*
 * Turns a JSON order string into a PaymentInfo and starts a WyGame payment with it. Keys are read
 * with optString, so a missing key becomes an empty string rather than an error. Only text that is
 * not a JSON object throws, and that exception is caught and printed, so no payment starts.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.ixlerex.tzchannellibrary.channelsdk.listener.IPayListener;
import com.wanyugame.wygamesdk.bean.cp.PaymentInfo;
import com.wanyugame.wygamesdk.common.WyGame;
import com.wanyugame.wygamesdk.result.IResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKPay{
    public static void pay(Activity activity, String param, IPayListener listener){

        try {
            // The order keys are case-sensitive and capitalised, unlike the snake_case keys that
            // IXLEREX reads for role data.
            JSONObject json=new JSONObject(param);
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setServerId(json.optString("ServerId"));//服务器Id
            paymentInfo.setServerName(json.optString("ServerName"));//服务器名称
            paymentInfo.setSubject(json.optString("Subject"));//商品名称
            paymentInfo.setSubjectId(json.optString("SubjectId"));//商品Id
            paymentInfo.setRoleId(json.optString("RoleId"));//角色Id
            paymentInfo.setRoleLevel(json.optString("RoleLevel"));//角色等级
            paymentInfo.setRoleName(json.optString("RoleName"));//角色名称
            paymentInfo.setCpBillNo(json.optString("CpBillNo"));//游戏订单号
            // The amount is passed on as text exactly as supplied; no number check or conversion
            // happens here.
            paymentInfo.setOrderAmount(json.optString("OrderAmount"));//商品所需支付的RMB
            paymentInfo.setUid(json.optString("Uid"));//玩家唯一标识
            paymentInfo.setExtraInfo(json.optString("ExtraInfo"));
            WyGame.pay(activity, paymentInfo, new IResult<String>() {
                @Override
                public void onSuccess(String data) {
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
