package com.lorvenix.activity.other;

import com.lorvenix.base.MyBaseActivity;

/**
 * Base of the screens that host fragments or pickers. It is a support-v4 FragmentActivity and,
 * through MyBaseActivity, stays in App's activity list while it lives.
 */
public class MyFragmentActivity extends MyBaseActivity {
}
