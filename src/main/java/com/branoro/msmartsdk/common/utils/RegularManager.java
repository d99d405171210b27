package com.branoro.msmartsdk.common.utils;

import java.util.regex.Pattern;

/**
 * Format checks of user input (account names and passwords) before a request is sent. Each check
 * needs the whole string to match, and null gives false.
 */
public class RegularManager {

    /** Mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** local@domain.tld: local part of letters, digits, '_', '-', '.', '+'; a top-level domain of 2 or more letters. */
    private static final Pattern MAIL = Pattern.compile("^[A-Za-z0-9_.+\\-]+@([A-Za-z0-9\\-]+\\.)+[A-Za-z]{2,}$");

    /** 6 to 16 characters, none of them whitespace (the sign-up screen asks for 6 to 16). */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkMailRegular(String mail) {
        return mail != null && MAIL.matcher(mail).matches();
    }

    public static boolean checkPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
