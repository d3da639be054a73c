/*
 * Declares an empty class with no members and no implemented interface.
 */
package com.lorvenix.action.impl;

public class UserAction{

}
