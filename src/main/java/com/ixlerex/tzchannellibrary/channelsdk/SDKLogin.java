/*
 * Runs the channel login through WyGame.login and turns its result into ILoginListener calls. On
 * success it passes the uid and token; on failure it passes the message with code -1.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;
import android.util.Log;

import com.ixlerex.tzchannellibrary.channelsdk.listener.ILoginListener;
import com.wanyugame.wygamesdk.bean.cp.LoginInfo;
import com.wanyugame.wygamesdk.common.WyGame;
import com.wanyugame.wygamesdk.result.IResult;

public class SDKLogin {
    public static void sdkLogin(Activity activity, ILoginListener lis){
        WyGame.login(activity, new IResult<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                //请使用 loginInfo 中包含的参数登录cp服务器
                String uid= loginInfo.getUid();
                String token=loginInfo.getToken();
                // The third argument is always an empty string, so receivers get no extra data
                // from this path.
                lis.LoginSuccess(uid,token,"");
            }
            @Override
            public void onFail(String msg) {
                Log.i("TZ",msg);
                lis.LoginFail(msg, -1);
            }
        });
    }
}
