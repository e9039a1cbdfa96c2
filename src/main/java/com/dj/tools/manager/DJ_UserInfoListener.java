/*
 * Callback pair for a user-info lookup: either the info with a login flag, or an error state code.
 */
package com.dj.tools.manager;

import com.dj.tools.utils.DJ_UserInfoVo;

public interface DJ_UserInfoListener {

    void onGotUserInfo(DJ_UserInfoVo userInfo, boolean isLogin);

    void onGotError(int stateCode);
}
