package com.ixneto.signup;

/**
 * Request body of updateUserDetails; no caller builds one yet.
 */
public class UpdateUserRequestModel {
}
