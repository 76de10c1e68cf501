/*
 * Connects MyDataActivity to its layout. The constructor stores eight views in the activity: the
 * head image, a live id TextView that is display only, and six TextViews (name, sex, city, age,
 * stature and sign) that are also tap targets. Two more click views, the head layout and back, get
 * listeners without fields. All eight listeners call onViewClicked(View) with the tapped view, and
 * unbind reverses every field and listener exactly once.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;

public class MyDataActivity_ViewBinding implements Unbinder {
    private MyDataActivity target;

    private View view2131297186;
    private View view2131297187;
    private View view2131297188;
    private View view2131297189;
    private View view2131297190;
    private View view2131297192;
    private View view2131297193;
    private View view2131297194;

    @UiThread
    public MyDataActivity_ViewBinding(MyDataActivity target) {
        // Uses the decor view as the lookup root, so setContentView must already have run; any
        // missing required id throws at this point.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDataActivity_ViewBinding(final MyDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType checks that the view is a QmzhImageView, so swapping the layout's
        // view class breaks binding immediately.
        target.dataHead = Utils.findRequiredViewAsType(source, R.id.data_head, "field 'dataHead'", QmzhImageView.class);
        // For each view that is both a field and a click target, a single lookup feeds castView
        // for the typed field and supplies the same View for the listener.
        view = Utils.findRequiredView(source, R.id.data_name, "field 'dataName' and method 'onViewClicked'");
        target.dataName = Utils.castView(view, R.id.data_name, "field 'dataName'", TextView.class);
        // The untyped View is kept separately so that unbind can still remove the listener after
        // the typed field is cleared.
        view2131297186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.data_sex, "field 'dataSex' and method 'onViewClicked'");
        target.dataSex = Utils.castView(view, R.id.data_sex, "field 'dataSex'", TextView.class);
        view2131297187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.data_city, "field 'dataCity' and method 'onViewClicked'");
        target.dataCity = Utils.castView(view, R.id.data_city, "field 'dataCity'", TextView.class);
        view2131297188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.data_age, "field 'dataAge' and method 'onViewClicked'");
        target.dataAge = Utils.castView(view, R.id.data_age, "field 'dataAge'", TextView.class);
        view2131297189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.data_stature, "field 'dataStature' and method 'onViewClicked'");
        target.dataStature = Utils.castView(view, R.id.data_stature, "field 'dataStature'", TextView.class);
        view2131297190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The live id view is stored but gets no listener, so taps on it never reach
        // onViewClicked.
        target.dataLiveId = Utils.findRequiredViewAsType(source, R.id.data_live_id, "field 'dataLiveId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.data_sign, "field 'dataSign' and method 'onViewClicked'");
        target.dataSign = Utils.castView(view, R.id.data_sign, "field 'dataSign'", TextView.class);
        view2131297192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The head layout, not the head image itself, receives the tap; the image field is only
        // stored.
        view = Utils.findRequiredView(source, R.id.data_head_layout, "method 'onViewClicked'");
        view2131297193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.data_back, "method 'onViewClicked'");
        view2131297194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Saving target locally and nulling the field first means a second unbind throws instead
        // of repeating the cleanup.
        MyDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any code in the activity that reads these fields gets null
        // rather than a view from the unbound layout.
        target.dataHead = null;
        target.dataName = null;
        target.dataSex = null;
        target.dataCity = null;
        target.dataAge = null;
        target.dataStature = null;
        target.dataLiveId = null;
        target.dataSign = null;

        // Each listener captured target, so detaching all eight lets the activity be collected
        // even if a view outlives it.
        view2131297186.setOnClickListener(null);
        view2131297186 = null;
        view2131297187.setOnClickListener(null);
        view2131297187 = null;
        view2131297188.setOnClickListener(null);
        view2131297188 = null;
        view2131297189.setOnClickListener(null);
        view2131297189 = null;
        view2131297190.setOnClickListener(null);
        view2131297190 = null;
        view2131297192.setOnClickListener(null);
        view2131297192 = null;
        view2131297193.setOnClickListener(null);
        view2131297193 = null;
        view2131297194.setOnClickListener(null);
        view2131297194 = null;
    }
}
