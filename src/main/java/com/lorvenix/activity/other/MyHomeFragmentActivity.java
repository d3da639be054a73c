package com.lorvenix.activity.other;

import com.lorvenix.base.MyBaseActivity;

/**
 * Base of the home screen. The home screen builds its own drawer and pages, so this adds nothing
 * to MyBaseActivity beyond a distinct type.
 */
public class MyHomeFragmentActivity extends MyBaseActivity {
}
