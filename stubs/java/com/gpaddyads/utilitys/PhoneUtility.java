/*
 * Stand-in for the maker's gpaddyads utilities (com.gpaddyads.utilitys.PhoneUtility), not the
 * original: returns the first device account whose name is an e-mail address, or "".
 */
package com.gpaddyads.utilitys;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

public final class PhoneUtility {
    private PhoneUtility() {
    }

    public static String getEmailAccount(Context context) {
        if (context == null) {
            return "";
        }
        try {
            for (Account account : AccountManager.get(context).getAccounts()) {
                if (account.name != null && Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    return account.name;
                }
            }
        } catch (SecurityException e) {
            return "";
        }
        return "";
    }
}
