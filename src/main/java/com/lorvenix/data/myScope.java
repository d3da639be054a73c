package com.lorvenix.data;

/**
 * Scope response. No code reads the response, so it declares no fields and parsing fills nothing.
 */
public class myScope {
}
