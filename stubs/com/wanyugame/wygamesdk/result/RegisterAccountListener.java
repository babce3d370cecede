// Stand-in for the channel SDK, which no registry serves.
package com.wanyugame.wygamesdk.result;

import com.wanyugame.wygamesdk.bean.cp.LoginInfo;

public interface RegisterAccountListener {
    void onRegister(LoginInfo loginInfo);
}
