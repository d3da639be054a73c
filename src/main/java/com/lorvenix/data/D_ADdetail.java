package com.lorvenix.data;

/**
 * Ad detail response. No code reads the response, so it declares no fields and parsing fills nothing.
 */
public class D_ADdetail {
}
