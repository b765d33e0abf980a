package com.lc.ss.util;

/**
 * Told by PasswordView once every digit of the pay password is entered.
 */
public interface OnPasswordInputFinish {
    void inputFinish();
}
