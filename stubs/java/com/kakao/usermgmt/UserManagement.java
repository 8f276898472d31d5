/*
 * Stand-in for the Kakao SDK's user management (no Kakao server here): log-out and unlink close
 * the current session and succeed; unlink with no open session reports it closed.
 */
package com.kakao.usermgmt;

import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;

public final class UserManagement {

    public static void requestLogout(LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        callback.onCompleteLogout();
    }

    public static void requestUnlink(UnLinkResponseCallback callback) {
        Long userId = Session.getCurrentSession().close();
        if (userId == null) {
            callback.onSessionClosed(new ErrorResult("no open session"));
        } else {
            callback.onSuccess(userId);
        }
    }
}
