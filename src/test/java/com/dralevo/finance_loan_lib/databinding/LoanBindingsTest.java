/*
 * Inflates every data-bound layout of the loan library through DataBindingUtil and uses reflection
 * to check that each non-static View field of the generated binding was filled from the layout. A
 * second test goes through setContentView instead of inflate and checks that the binding's views
 * are the very objects the activity finds by ID. Both tests need a started Robolectric activity
 * for its resources and inflater.
 */
package com.dralevo.finance_loan_lib.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.dralevo.finance_loan_lib.R;

/**
 * 每个借款库的绑定布局经 DataBindingUtil（即 DataBinderMapper）加载后，绑定类的每个视图字段都要拿到布局里的视图。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.share.com.base.BaseApp.class)
public class LoanBindingsTest {

    /**
     * Binding layouts to check; one entry is taken from another package's R class, and that layout
     * is checked the same way.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_fladd_bankcard_detail_layout, R.layout.activity_fladd_bankcard_layout,
            R.layout.activity_fladd_operator_layout, R.layout.activity_flagreement_layout,
            R.layout.activity_flbankcard_binding_success, R.layout.activity_flbankcard_detail_layout,
            R.layout.activity_flbankcard_list_layout, R.layout.activity_flborrow_money_layout,
            R.layout.activity_flhelp, R.layout.activity_fllall_borrow_product,
            R.layout.activity_flloan_detail_layout, R.layout.activity_flloan_records_layout,
            R.layout.activity_flloan_result_layout, R.layout.activity_flmain_layout,
            R.layout.activity_flrepay_advance_interest_layout, R.layout.activity_flrepay_advance_layout,
            R.layout.activity_flrepay_advance_principal_layout, R.layout.activity_flrepay_detail_layout,
            R.layout.activity_flrepay_history_detail_layout, R.layout.activity_flrepay_history_layout,
            R.layout.activity_flrepay_layout, R.layout.activity_flrepay_overdue,
            R.layout.activity_flrepay_success_layout, R.layout.activity_fltrade_password_layout,
            R.layout.activity_flwebview_layout, R.layout.activity_message_layout,
            R.layout.activity_myloan_creidt, R.layout.fragment_flloan_records_layout,
            R.layout.fragment_flrepay_advance_layout, R.layout.fragment_overdue,
            R.layout.common_activity_base, com.sytalix.supplierapp.R.layout.layout_white_toolbar,
    };

    @Test
    public void everyBoundLayoutFillsAllViewFieldsOfItsBinding() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int layout : LAYOUTS) {
            // The resource entry name labels every assertion, so a failure names its layout.
            String name = activity.getResources().getResourceEntryName(layout);
            // No parent and attachToParent false inflate the layout on its own; a null result
            // means DataBindingUtil knows no binding for that layout ID.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            assertNotNull(name, binding);
            // 根视图的 layout 标签在绑定后被清掉，绑定对象挂在根视图上
            assertNull(name, binding.getRoot().getTag());
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            int fields = 0;
            for (Field f : binding.getClass().getDeclaredFields()) {
                // Only instance fields typed as View or a subclass count; static fields and
                // non-view fields such as bound variables are skipped.
                if (!View.class.isAssignableFrom(f.getType()) || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                // A null here means the binding has a view field the inflated layout did not fill,
                // reported as layout.field.
                assertNotNull(name + "." + f.getName(), f.get(binding));
                fields++;
            }
            // More than one view field is required, so a binding with a single view field or none
            // fails.
            assertEquals(name, true, fields > 1);
        }
    }

    @Test
    public void setContentViewBindsTheScreenViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setContentView inflates the layout into the activity's content and returns the binding
        // for it.
        FragmentOverdueBinding binding = DataBindingUtil.setContentView(activity, R.layout.fragment_overdue);
        binding.tvCommit.setText("还逾期");
        // Setting text first shows the field is a live view; the identity checks prove
        // findViewById returns the same objects the binding holds.
        assertSame(binding.tvCommit, activity.findViewById(R.id.tv_commit));
        assertSame(binding.listview, activity.findViewById(R.id.listview));
    }
}
