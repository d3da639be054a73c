package com.lorvenix.data;

/**
 * Photo entry held by ClassMateHlr. No code reads its values, so it declares no fields and parsing fills nothing.
 */
public class Photodata {
}
