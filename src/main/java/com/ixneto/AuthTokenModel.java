package com.ixneto;

/**
 * Body of the auth token calls. The app reads no field of it: the start screen only waits for the call to end.
 */
public class AuthTokenModel {
}
