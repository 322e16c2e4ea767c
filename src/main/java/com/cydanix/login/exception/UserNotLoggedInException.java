package com.cydanix.login.exception;

/**
 * Thrown when an account is asked for while nobody is logged in.
 */
public class UserNotLoggedInException extends Exception {
}
