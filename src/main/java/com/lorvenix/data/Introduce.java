package com.lorvenix.data;

/**
 * Introduction detail response. No code reads the response, so it declares no fields and parsing fills nothing.
 */
public class Introduce {
}
