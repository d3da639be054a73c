package com.lorvenix.base;

/**
 * Base of the screens reached before login; it behaves as MyBaseActivity.
 */
public class BaseActivity extends MyBaseActivity {
}
