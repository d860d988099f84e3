/*
 * Maps data-binding layout ids and layout tags to the generated binding classes for a fixed set of
 * 34 layouts. A tag such as "layout/fragment_overdue_0" goes into getLayoutId and comes out as a
 * layout id, or 0 when unknown. getDataBinder turns that id plus an inflated view into a binding
 * through the matching class's static bind method, or null when unknown. convertBrIdToString turns
 * a small integer id into its property name from a one-entry table. The class holds no instance
 * state, so calls can come in any order.
 */
package android.databinding;

import com.sytalix.finance.R;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;
    /**
     * Takes no arguments and sets no fields, so every instance behaves the same and one can be
     * created wherever a mapper is needed.
     */
    public DataBinderMapper() {
    }
    /**
     * Picks the binding by layout id alone and calls that class's static bind(view,
     * bindingComponent), returning its result directly. The view must be the root inflated from
     * that same layout. An id with no case leaves the switch and returns null, and null is all the
     * caller gets to tell it apart. Each id that getLayoutId can return has a case here, so a tag
     * it resolves can always be bound.
     */
    public android.databinding.ViewDataBinding getDataBinder(
        android.databinding.DataBindingComponent bindingComponent, android.view.View view,
        int internalId) {
        // No case writes this variable, because each case returns on its own. It only serves the
        // fall-through path, where it is still null.
        android.databinding.ViewDataBinding binding = null;
        // Every case label must be a distinct compile-time constant. The ids from R and from
        // com.sytalix.supplierapp.R therefore have to be final and must never share a value, or this
        // switch stops compiling.
        switch(internalId) {
                // Each case pairs one layout id with the binding class generated for that layout.
                // Adding a layout means adding a case here and a matching tag entry in
                // getLayoutId, or its tag resolves but never binds, or the reverse.
                case  R.layout.activity_fladd_bankcard_detail_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFladdBankcardDetailLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_fladd_bankcard_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFladdBankcardLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_fladd_operator_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFladdOperatorLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flagreement_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlagreementLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flbankcard_binding_success :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardBindingSuccessBinding.bind(view, bindingComponent);
                case  R.layout.activity_flbankcard_detail_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardDetailLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flbankcard_list_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardListLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flborrow_money_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlborrowMoneyLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flhelp :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlhelpBinding.bind(view, bindingComponent);
                case  R.layout.activity_fllall_borrow_product :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFllallBorrowProductBinding.bind(view, bindingComponent);
                case  R.layout.activity_flloan_detail_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlloanDetailLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flloan_records_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlloanRecordsLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flloan_result_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlloanResultLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flmain_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlmainLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flrepay_advance_interest_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceInterestLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flrepay_advance_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flrepay_advance_principal_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvancePrincipalLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flrepay_detail_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlrepayDetailLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flrepay_history_detail_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlrepayHistoryDetailLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flrepay_history_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlrepayHistoryLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flrepay_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlrepayLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flrepay_overdue :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlrepayOverdueBinding.bind(view, bindingComponent);
                case  R.layout.activity_flrepay_success_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlrepaySuccessLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flsingle_repay_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlsingleRepayLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_fltrade_password_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFltradePasswordLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_flwebview_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityFlwebviewLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_message_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityMessageLayoutBinding.bind(view, bindingComponent);
                case  R.layout.activity_myloan_creidt :
                    return com.dralevo.finance_loan_lib.databinding.ActivityMyloanCreidtBinding.bind(view, bindingComponent);
                case  R.layout.activity_payment_statement_layout :
                    return com.dralevo.finance_loan_lib.databinding.ActivityPaymentStatementLayoutBinding.bind(view, bindingComponent);
                case  R.layout.common_activity_base :
                    // This layout's id comes from the same imported R as the others, but its
                    // binding class lives in a different databinding package. The id and the class
                    // must still be changed together.
                    return app.share.com.adlibrary.databinding.CommonActivityBaseBinding.bind(view, bindingComponent);
                case  R.layout.fragment_flloan_records_layout :
                    return com.dralevo.finance_loan_lib.databinding.FragmentFlloanRecordsLayoutBinding.bind(view, bindingComponent);
                case  R.layout.fragment_flrepay_advance_layout :
                    return com.dralevo.finance_loan_lib.databinding.FragmentFlrepayAdvanceLayoutBinding.bind(view, bindingComponent);
                case  R.layout.fragment_overdue :
                    return com.dralevo.finance_loan_lib.databinding.FragmentOverdueBinding.bind(view, bindingComponent);
                // This is the only id taken from a second R class, so it is written fully
                // qualified rather than through the import. getLayoutId returns this same constant
                // for "layout/layout_white_toolbar_0", which keeps the two methods in step.
                case  com.sytalix.supplierapp.R.layout.layout_white_toolbar :
                    return com.sytalix.supplierapp.databinding.LayoutWhiteToolbarBinding.bind(view, bindingComponent);
        }
        return binding;
    }

    /**
     * This overload, for layouts that have several root views, returns null for every id,
     * including ids the single-view overload binds. A caller that reaches it gets no binding.
     */
    android.databinding.ViewDataBinding getDataBinder(
        android.databinding.DataBindingComponent bindingComponent, android.view.View[] views,
        int internalId) {
        return null;
    }

    /**
     * Resolves a tag of the form "layout/<name>_0" to its layout id. The tag's hashCode picks a
     * case, and an exact equals check confirms it. Unknown tags, and tags whose hash hits a case
     * but whose text differs, fall through to 0.
     */
    int getLayoutId(String tag) {
        // This guard has to run before tag.hashCode(), which would throw a NullPointerException on
        // null. A null tag gets the same 0 as an unknown one.
        if (tag == null) {
            return 0;
        }
        // A hash code only narrows the search. Different strings can share a hash, so each case
        // also compares the full text before returning.
        final int code = tag.hashCode();
        switch(code) {
            // Example: the tag "layout/fragment_overdue_0" hashes to this case, equals then
            // matches, and the method returns R.layout.fragment_overdue. A different string with
            // the same hash fails equals and breaks out of the switch.
            case -2111829977: {
                if(tag.equals("layout/fragment_overdue_0")) {
                    return  R.layout.fragment_overdue;
                }
                // The break leaves the whole switch instead of falling into the next case. A hash
                // match with the wrong text therefore ends at the final return 0, with no other
                // case tried.
                break;
            }
            case -1966670737: {
                if(tag.equals("layout/activity_fllall_borrow_product_0")) {
                    return  R.layout.activity_fllall_borrow_product;
                }
                break;
            }
            case -1952305019: {
                if(tag.equals("layout/activity_fladd_bankcard_detail_layout_0")) {
                    return  R.layout.activity_fladd_bankcard_detail_layout;
                }
                break;
            }
            case -1905370826: {
                if(tag.equals("layout/activity_flloan_records_layout_0")) {
                    return  R.layout.activity_flloan_records_layout;
                }
                break;
            }
            case -1865672284: {
                if(tag.equals("layout/activity_flrepay_advance_principal_layout_0")) {
                    return  R.layout.activity_flrepay_advance_principal_layout;
                }
                break;
            }
            case -1729002858: {
                // The tag text must be an exact match, suffix included. Example:
                // "layout/activity_flrepay_layout" without "_0" hashes differently, and even on a
                // hash match it fails equals, so it yields 0.
                if(tag.equals("layout/activity_flrepay_layout_0")) {
                    return  R.layout.activity_flrepay_layout;
                }
                break;
            }
            case -1447578250: {
                if(tag.equals("layout/activity_flrepay_overdue_0")) {
                    return  R.layout.activity_flrepay_overdue;
                }
                break;
            }
            case -1288930054: {
                if(tag.equals("layout/activity_flbankcard_list_layout_0")) {
                    return  R.layout.activity_flbankcard_list_layout;
                }
                break;
            }
            case -1049343263: {
                if(tag.equals("layout/activity_flrepay_history_layout_0")) {
                    return  R.layout.activity_flrepay_history_layout;
                }
                break;
            }
            case -367581013: {
                if(tag.equals("layout/activity_flsingle_repay_layout_0")) {
                    return  R.layout.activity_flsingle_repay_layout;
                }
                break;
            }
            case -308896377: {
                if(tag.equals("layout/activity_fladd_operator_layout_0")) {
                    return  R.layout.activity_fladd_operator_layout;
                }
                break;
            }
            case -264695117: {
                if(tag.equals("layout/activity_flrepay_advance_layout_0")) {
                    return  R.layout.activity_flrepay_advance_layout;
                }
                break;
            }
            case -175810446: {
                if(tag.equals("layout/activity_flwebview_layout_0")) {
                    return  R.layout.activity_flwebview_layout;
                }
                break;
            }
            case -144225488: {
                if(tag.equals("layout/activity_flmain_layout_0")) {
                    return  R.layout.activity_flmain_layout;
                }
                break;
            }
            case -121297599: {
                if(tag.equals("layout/activity_flagreement_layout_0")) {
                    return  R.layout.activity_flagreement_layout;
                }
                break;
            }
            case -22190888: {
                if(tag.equals("layout/activity_flbankcard_binding_success_0")) {
                    return  R.layout.activity_flbankcard_binding_success;
                }
                break;
            }
            case 313573119: {
                if(tag.equals("layout/activity_flloan_result_layout_0")) {
                    return  R.layout.activity_flloan_result_layout;
                }
                break;
            }
            case 350999927: {
                if(tag.equals("layout/fragment_flloan_records_layout_0")) {
                    return  R.layout.fragment_flloan_records_layout;
                }
                break;
            }
            case 403644227: {
                if(tag.equals("layout/activity_flrepay_history_detail_layout_0")) {
                    return  R.layout.activity_flrepay_history_detail_layout;
                }
                break;
            }
            case 475621707: {
                if(tag.equals("layout/activity_flloan_detail_layout_0")) {
                    return  R.layout.activity_flloan_detail_layout;
                }
                break;
            }
            case 478834595: {
                if(tag.equals("layout/common_activity_base_0")) {
                    return  R.layout.common_activity_base;
                }
                break;
            }
            case 483049966: {
                if(tag.equals("layout/activity_flrepay_detail_layout_0")) {
                    return  R.layout.activity_flrepay_detail_layout;
                }
                break;
            }
            case 603586343: {
                if(tag.equals("layout/activity_flbankcard_detail_layout_0")) {
                    return  R.layout.activity_flbankcard_detail_layout;
                }
                break;
            }
            case 618669203: {
                if(tag.equals("layout/activity_flborrow_money_layout_0")) {
                    return  R.layout.activity_flborrow_money_layout;
                }
                break;
            }
            case 646533752: {
                if(tag.equals("layout/activity_flrepay_advance_interest_layout_0")) {
                    return  R.layout.activity_flrepay_advance_interest_layout;
                }
                break;
            }
            case 744181455: {
                if(tag.equals("layout/activity_payment_statement_layout_0")) {
                    return  R.layout.activity_payment_statement_layout;
                }
                break;
            }
            case 808286750: {
                if(tag.equals("layout/activity_message_layout_0")) {
                    return  R.layout.activity_message_layout;
                }
                break;
            }
            // This is the one tag entry that returns an id from the second R class, the same
            // constant that getDataBinder matches for the toolbar binding.
            case 922943814: {
                if(tag.equals("layout/layout_white_toolbar_0")) {
                    // This value must stay identical to the case label used for the toolbar in
                    // getDataBinder, so a tag resolved here can be bound there.
                    return  com.sytalix.supplierapp.R.layout.layout_white_toolbar;
                }
                break;
            }
            case 963321490: {
                if(tag.equals("layout/fragment_flrepay_advance_layout_0")) {
                    return  R.layout.fragment_flrepay_advance_layout;
                }
                break;
            }
            case 1026160259: {
                if(tag.equals("layout/activity_flhelp_0")) {
                    return  R.layout.activity_flhelp;
                }
                break;
            }
            case 1118657618: {
                if(tag.equals("layout/activity_flrepay_success_layout_0")) {
                    return  R.layout.activity_flrepay_success_layout;
                }
                break;
            }
            case 1183924191: {
                if(tag.equals("layout/activity_fladd_bankcard_layout_0")) {
                    return  R.layout.activity_fladd_bankcard_layout;
                }
                break;
            }
            case 1884321715: {
                if(tag.equals("layout/activity_fltrade_password_layout_0")) {
                    return  R.layout.activity_fltrade_password_layout;
                }
                break;
            }
            case 1956316780: {
                if(tag.equals("layout/activity_myloan_creidt_0")) {
                    return  R.layout.activity_myloan_creidt;
                }
                break;
            }
        }
        // The shared not-found result for every tag with no exact match. Callers need to treat 0
        // as "no layout" before passing it to getDataBinder, where it matches no case and gives
        // null.
        return 0;
    }

    /**
     * Uses localId directly as an index into the key table. Anything outside 0 up to length minus
     * 1 returns null rather than throwing. With the single key, 0 gives "_all", while 1 or -1
     * gives null.
     */
    String convertBrIdToString(int localId) {
        // Both bounds are checked because array indexing throws on a negative index as well as on
        // one at or past the length. Null is returned in place of that exception.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }

    /**
     * The nested holder keeps the key table apart from the mapper. Its static array is built by
     * the JVM when the class is first used, which is the first call to convertBrIdToString. Index
     * 0 holds "_all", the only name the lookup can return, and each position is the id that maps
     * to it.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"};
    }
}
