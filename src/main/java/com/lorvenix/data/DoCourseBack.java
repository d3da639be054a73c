package com.lorvenix.data;

/**
 * Member course activity response. No code reads the response, so it declares no fields and parsing fills nothing.
 */
public class DoCourseBack {
}
