/*
 * Wraps a CompositeDisposable so a presenter can collect request subscriptions and dispose of them
 * together.
 */
package com.fennevel.base.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxManager {
    CompositeDisposable composite = new CompositeDisposable();

    public void add(Disposable disposable) {
        composite.add(disposable);
    }

    public void clear(){
        // This uses dispose, not clear, so any disposable added afterwards is disposed at once.
        composite.dispose();
    }
    public void remove(Disposable disposable) {
        composite.remove(disposable);
    }

}
