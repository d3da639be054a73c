/*
 * A broadcast receiver that responds to every intent it receives by printing a fixed message to
 * standard output.
 */
package com.lorvenix.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushService extends BroadcastReceiver
{

    @Override
    public void onReceive(Context arg0, Intent arg1)
    {
        System.out.println("极光推送！！！！！");
    }

}
