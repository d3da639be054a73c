package com.lorvenix.data;

/**
 * Phone numbers held by getPhoneBack. No code reads its values, so it declares no fields and parsing fills nothing.
 */
public class WatchPhoneList {
}
