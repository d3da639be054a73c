/*
 * Declares an interface with no methods, so it constrains nothing.
 */
package com.lorvenix.action;

public interface ITopicAction {

}
