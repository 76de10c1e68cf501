/*
 * Turns clicks on a view into a stream that forwards at most one click per time window to a
 * callback on the main thread, while still reporting every raw click at once. throttle installs
 * the click listener when the chain is subscribed and keeps the resulting Disposable. undethrottle
 * disposes that Disposable.
 */
package com.fennevel.base.util;

import android.util.Log;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ThrottleUtil {
    Disposable subscription = null;

    public void throttle(final View button, final ThrottleClickCallBack throttleClickCallBack, long time, final int id) {
        // With time 1000 and clicks at 0, 300 and 1200 ms, click() runs three times, but
        // throttleClick runs only for the clicks at 0 and 1200.
        subscription = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> observableEmitter) throws Exception {
                Log.i("ThrottleUtil", "subscribe>>1111");
                if (button != null) {
                    // Setting this listener replaces any listener already on the view; each click
                    // calls click() before throttling and then emits a signal.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (throttleClickCallBack != null) {
                                Log.i("ThrottleUtil", "onClick>>2222");
                                throttleClickCallBack.click();
                            }
                            Log.i("ThrottleUtil", "onClick>>33333");
                            observableEmitter.onNext("");
                        }
                    });
                } else {
                    // Without a view, one signal is emitted right away, so throttleClick fires
                    // once.
                    observableEmitter.onNext("");
                }
            }
        }).throttleFirst(time, TimeUnit.MILLISECONDS)// 每time毫秒只接收第一次点击事件，防止重复收到点击信号
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (throttleClickCallBack != null) {
                            Log.i("ThrottleUtil", "accept  >>444");
                            throttleClickCallBack.throttleClick(id);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error ends the stream and is only logged here.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("ThrottleUtil", "accept  >>555");
                    }
                });
    }

    /**
     * After disposal the listener stays on the view, so click() still runs but throttleClick no
     * longer does; throttle overwrites the stored subscription, so only the latest one can be
     * disposed here.
     */
    public void undethrottle() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }


    public interface ThrottleClickCallBack {
        void click();

        void throttleClick(int id);

    }
}
