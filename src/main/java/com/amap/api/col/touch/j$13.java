/*
 * Runnable holding a j instance that, when run, calls access$9900 on it.
 */
package com.amap.api.col.touch;

final class j$13 implements Runnable {

	final j this$0;

	j$13(j outer)
	{
		this.this$0 = outer;
	}

	@Override
	public final void run() {
		j.access$9900(this$0);
    }
}
