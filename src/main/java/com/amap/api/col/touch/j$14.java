/*
 * Runnable that looks up a Poi at a captured touch event's position, then either sends it as
 * message 20 through this$0.i or passes the event to access$7600.
 */
package com.amap.api.col.touch;

import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

final class j$14 implements Runnable {

	final j this$0;
	final MotionEvent val$a;

	j$14(j outer, MotionEvent event) {
		this.this$0 = outer;
		this.val$a = event;
	}

	@Override
	public final void run() {
		try {
			final Message message = Message.obtain();
			// Casting truncates fractional coordinates, so an x of 12.7 is looked up as 12.
			Poi poi = j.access$7400(this$0, (int)val$a.getX(), (int)val$a.getY());
			// The message is sent only when B is non-null and a Poi was found; both other cases
			// pass the event to access$7600.
			if(this$0.B != null){
				if(poi != null){
					message.what = 20;
					message.obj = poi;
					this$0.i.sendMessage(message);
				} else {
					j.access$7600(this$0, val$a);
				}
			} else {
				j.access$7600(this$0, val$a);
			}
		} catch ( final Throwable e) {
			e.printStackTrace();
		}
	}
}
