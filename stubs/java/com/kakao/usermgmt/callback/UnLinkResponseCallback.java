/*
 * Stand-in for the Kakao SDK's unlink callback.
 */
package com.kakao.usermgmt.callback;

import com.kakao.network.ErrorResult;

public abstract class UnLinkResponseCallback {
    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSessionClosed(ErrorResult errorResult);

    public abstract void onNotSignedUp();

    public abstract void onSuccess(Long userId);
}
