package com.lorvenix.data;

/**
 * User profile held by InfoBack. No code reads its values, so it declares no fields and parsing fills nothing.
 */
public class C_UserInfo {
}
