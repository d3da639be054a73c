package com.lorvenix.data;

/**
 * Menu response. No code reads the response, so it declares no fields and parsing fills nothing.
 */
public class Menuback {
}
