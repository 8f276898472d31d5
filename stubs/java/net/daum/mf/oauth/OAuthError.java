/*
 * Stand-in for the Daum OAuth library's error codes.
 */
package net.daum.mf.oauth;

public final class OAuthError {

    public enum OAuthErrorCodes {
        OAuthErrorInvalidAuthorizationRequest,
        OAuthErrorUnauthorizedClient,
        OAuthErrorAccessDenied,
        OAuthErrorUnsupportedResponseType,
        OAuthErrorInvalidScope,
        OAuthErrorInsufficientScope,
        OAuthErrorServiceNotFound,
        OAuthErrorNetwork,
        OAuthErrorServer,
        OAuthErrorUnknown
    }
}
