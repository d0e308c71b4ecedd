package com.valdetor.base.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valdetor.base.config.NetConfig;
import com.valdetor.base.utils.SLog;

/**
 * 开启Log日志广播接收器
 */
public final class DebugSwitchApi {

	private static boolean registered = false;

	public static void register(Context context)
	{
		if (registered) {
			return;
		}
		registered = true;

		SLog.i("DebugSwitchApi >> registerReceiver");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valdetor.base.Debug");
		context.registerReceiver(receiver, filter);
	}

	private static BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.hasExtra("LOG")) {
				boolean log = intent.getBooleanExtra("LOG", false);
				SLog.dp("DebugSwitchApi::LogSwitch %s", "--" + log);
				NetConfig.logEnabled = log;
			} else if (intent.hasExtra("TEST")) {
				boolean isTest = intent.getBooleanExtra("TEST", false);
				SLog.dp("DebugSwitchApi::TestSwitch %s", "--" + isTest);
				NetConfig.testMode = isTest;
			}
		}
	};
}
