package com.ixneto.signup;

/**
 * Request body of authenticateRegistration; no caller builds one yet.
 */
public class SignUpRequestModel {
}
