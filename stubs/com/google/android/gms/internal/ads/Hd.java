// Stand-in for the Google Mobile Ads SDK background executor: one worker thread running tasks in
// order.
package com.google.android.gms.internal.ads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Hd extends ThreadPoolExecutor {
	public Hd() {
		super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
	}
}
