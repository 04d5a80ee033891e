/*
 * Holds the signed-in user in one volatile static field, so a sign-in made on a task thread is
 * seen by the main thread. The session getter and logout read from that field, and executeTask
 * wraps any Task in a ThirdPartyLoginTask runner. The validators are pure regex and length checks.
 */
package com.mitano.chinanews.util;

import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.view.user.Task;
import com.mitano.chinanews.view.user.ThirdPartyLoginTask;

/**
 * The signed-in user and session, the user Tasks' runner and the input checks.
 */
public class RequestHelper {
    private static volatile UserEntity currentUser;

    /** The signed-in user, or null. */
    public static UserEntity getCurrentUser() {
        return currentUser;
    }

    /** Set by the user Tasks and UserManager (null: signed out). */
    public static void setCurrentUser(UserEntity user) {
        currentUser = user;
    }

    /** The session id of the signed-in user, or null. */
    public static String getSessionId() {
        // The field is read once into a local, so a sign-out between the null check and the call
        // cannot cause a NullPointerException.
        UserEntity user = currentUser;
        return user == null ? null : user.getSessionID();
    }

    /** Runs the task with its params off the main thread; its callback hears on the main thread. */
    public static void executeTask(Task task, String[] params) {
        ThirdPartyLoginTask runner = new ThirdPartyLoginTask();
        runner.setTask(task);
        runner.execute(params);
    }

    /** Signs out through the logout task (LocalUserAccount) with the current session. */
    public static void logout(Task task) {
        // When nobody is signed in, the task gets a single null param.
        executeTask(task, new String[] {getSessionId()});
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        // matches needs the whole text to fit, so spaces or a leading +86 fail; the second digit
        // must be 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Chinese characters, letters and digits, min..max long (a Chinese character counts as two). */
    public static boolean isValidUsername(String name, int min, int max) {
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+") && isLengthInRange(name, min, max);
    }

    /** Letters, digits and symbols, no spaces, min..max long. */
    public static boolean isValidPassword(String password, int min, int max) {
        // min and max are put into the quantifier, so min must not exceed max or the pattern is
        // invalid. Length here counts characters, not the doubled width that isLengthInRange uses.
        return password != null && password.matches("[\\x21-\\x7e]{" + min + "," + max + "}");
    }

    /** Whether the length is within min..max, a Chinese (non-ASCII) character counting as two. */
    public static boolean isLengthInRange(String text, int min, int max) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // For example, "张三ab" counts 2 + 2 + 1 + 1 = 6.
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length >= min && length <= max;
    }
}
