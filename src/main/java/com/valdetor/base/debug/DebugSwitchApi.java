package com.valdetor.base.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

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
		// Only a sender holding DUMP, such as adb's shell, reaches the receiver; other apps don't.
		// From Android 13 on it says it is exported, which Android 14 requires of it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, "android.permission.DUMP", null, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter, "android.permission.DUMP", null);
		}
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
