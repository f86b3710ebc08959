/*
 * Shows a searchable grid of voucher services read from the local database, keeping only rows
 * whose service type equals Globals.ServiceType.UtilityVouchers. Each change to the search text
 * rebuilds the grid adapter from a name-filtered copy of that list, matching the English or
 * alternate company name by session language, and an empty query restores the full list. Tapping
 * an item reaches setClientid through Clicklisteners, which re-reads the rows, checks the chosen
 * company and service flags, and opens the voucher tabs, a registration prompt or a maintenance
 * screen. The activity's refresh listener resets the grid, toolbar heading and search hint to the
 * current language.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.Clicklisteners;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.VoucherGridadapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Evoucherfragment extends BaseFragment implements Clicklisteners {
    Context context;
    VoucherGridadapter voucherGridadapter;
    /**
     * Full list of utility-voucher services built in onCreateView; the search always filters from
     * this list, never from a previous result.
     */
    List<DashBoardService> d_services;
    DataBaseHelper dataBaseHelper;
    View evoucher;
    SearchView searchView;
    /**
     * Result of the latest non-empty query, replaced by a new list on every text change.
     */
    List<DashBoardService> filteredServices;
    GridView rv_evouchers;
    LinearLayout main_layout;
    MobileHeader mobileHeader;
    /**
     * Set to 1 while a non-empty query is filtering the grid and back to 0 when the full list is
     * shown or the screen is refreshed.
     */
    int status = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        evoucher = inflater.inflate(R.layout.layout_evoucherfrag, container, false);
        d_services = new ArrayList<>();
        context = getActivity();
        main_layout = (LinearLayout) evoucher.findViewById(R.id.main_layout);
        searchView = (SearchView) evoucher.findViewById(R.id.searchView1);

        // Reaches the query text field by walking the platform SearchView's child views by index,
        // so it relies on that layout's child order.
        LinearLayout ll = (LinearLayout) searchView.getChildAt(0);
        LinearLayout ll2 = (LinearLayout) ll.getChildAt(2);
        LinearLayout ll3 = (LinearLayout) ll2.getChildAt(1);
        AutoCompleteTextView autoComplete = (AutoCompleteTextView) ll3.getChildAt(0);
        Globals.SMSFlag = 0;

        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        autoComplete.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.smalltextsize));
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            searchView.setQueryHint("Search");
        } else {
            searchView.setQueryHint(Utility.getStringVal(context, R.string.searchAr));
        }
        // Any touch expands the search view and focuses its field; returning false leaves the
        // touch for the SearchView to handle as well.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                searchView.onActionViewExpanded();
                searchView.setIconifiedByDefault(true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
                searchView.requestFocusFromTouch();
                return false;
            }
        });
        // Touching the background hides the soft keyboard of whatever view has focus; returning
        // false does not consume the touch.
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View view = ((AppcontainerActivity) context).getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return false;
            }
        });
        dataBaseHelper = new DataBaseHelper(context);
        mobileHeader = dataBaseHelper.getallheader();
        List<DashBoardService> dashBoardServices = dataBaseHelper.getDashBoardforEvoucher();
        // Only rows of the utility-voucher service type go into d_services; every other row is
        // skipped.
        for (DashBoardService dashBoardService : dashBoardServices) {
            if (dashBoardService.getServiceTypeID() == Globals.ServiceType.UtilityVouchers) {
                d_services.add(dashBoardService);
            } else {
                continue;
            }
        }

        if (!Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {

            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.evoucherAr));
        } else {

            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.evoucher));
        }

        rv_evouchers = (GridView) evoucher.findViewById(R.id.recycler_view_voucher);
        // Sets a shared static value that other screens can read.
        Constants.currentservicetype = 1;
        // The fragment passes itself as the Clicklisteners callback, so item taps come back to
        // setClientid.
        voucherGridadapter = new VoucherGridadapter(getActivity(), d_services, this);
        rv_evouchers.setAdapter(voucherGridadapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does no extra work because the grid is filtered on every keystroke in
                // onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filteredServices = new ArrayList<>();

                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {

                    // Matching is a substring test with both sides in the default locale's case,
                    // so the query "card" matches a company named "Mobile Card".
                    if (!s.toString().equalsIgnoreCase("")) {
                        status = 1;
                        for (DashBoardService dashBoardService : d_services) {
                            if (dashBoardService.getCompanyName().toLowerCase(Locale.getDefault()).contains(s.toString().toLowerCase(Locale.getDefault())) || dashBoardService.getCompanyName().toUpperCase(Locale.getDefault()).contains(s.toString().toUpperCase(Locale.getDefault()))) {
                                filteredServices.add(dashBoardService);
                            }
                            // Runs once per service, so the grid is rebound after every item and
                            // ends on the complete filteredServices.
                            voucherGridadapter = new VoucherGridadapter(getActivity(), filteredServices, Evoucherfragment.this);
                            rv_evouchers.setAdapter(voucherGridadapter);
                            voucherGridadapter.notifyDataSetChanged();
                        }
                    } else {
                        status = 0;
                        voucherGridadapter = new VoucherGridadapter(getActivity(), d_services, Evoucherfragment.this);
                        rv_evouchers.setAdapter(voucherGridadapter);
                        voucherGridadapter.notifyDataSetChanged();

                    }
                } else {
                    // Same filtering as the English branch, but against the alternate company
                    // name.
                    if (!s.toString().equalsIgnoreCase("")) {
                        status = 1;
                        for (DashBoardService dashBoardService : d_services) {
                            if (dashBoardService.getCompanyNameAlt().toLowerCase(Locale.getDefault()).contains(s.toString().toLowerCase(Locale.getDefault())) || dashBoardService.getCompanyNameAlt().toUpperCase(Locale.getDefault()).contains(s.toString().toUpperCase(Locale.getDefault()))) {
                                filteredServices.add(dashBoardService);
                            }
                            voucherGridadapter = new VoucherGridadapter(getActivity(), filteredServices, Evoucherfragment.this);
                            rv_evouchers.setAdapter(voucherGridadapter);
                            voucherGridadapter.notifyDataSetChanged();
                        }
                    } else {
                        status = 0;
                        voucherGridadapter = new VoucherGridadapter(getActivity(), d_services, Evoucherfragment.this);
                        rv_evouchers.setAdapter(voucherGridadapter);
                        voucherGridadapter.notifyDataSetChanged();
                    }
                }
                // Returning false leaves the SearchView's default handling of the text change in
                // place.
                return false;
            }
        });

        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                // Returns to the unfiltered list and re-applies heading and hint in the current
                // language after the activity requests a refresh.
                searchView.setQueryHint(Utility.getStringVal(context, R.string.search));
                status = 0;
                voucherGridadapter = new VoucherGridadapter(getActivity(), d_services, Evoucherfragment.this);
                rv_evouchers.setAdapter(voucherGridadapter);
                voucherGridadapter.notifyDataSetChanged();
                searchView = (SearchView) evoucher.findViewById(R.id.searchView1);
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.evoucher));
                    searchView.setQueryHint("Search");
                } else {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.evoucherAr));
                    searchView.setQueryHint(Utility.getStringVal(context, R.string.searchAr));
                }

            }
        });
        return evoucher;
    }

    @Override
    public void setClientid(int Companyid, int serviceid) {
        // Hides the keyboard before leaving the screen so it does not stay open over the next
        // fragment.
        View view = ((AppcontainerActivity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The IDs are kept both in shared statics and in the bundle under "Clientid" and
        // "Serviceid" that goes to the next fragment.
        Constants.Clientidforvoucherlist = Companyid;
        Constants.serviceid = serviceid;
        Bundle bundle = new Bundle();
        bundle.putInt("Clientid", Companyid);
        bundle.putInt("Serviceid", serviceid);
        DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
        List<DashBoardService> dashBoardServices = dataBaseHelper.getDashBoardforEvoucher();
        for (DashBoardService dashBoardService : dashBoardServices) {
            if (dashBoardService.getCompanyID() == Companyid) {
                if (dashBoardService.getCompanyDisplayStatus() == 1) {
                    if (dashBoardService.getCompanyStatus() == 1) {
                        if (dashBoardService.getServiceID() == serviceid) {
                            if (dashBoardService.getServiceStatus() == 1) {
                                // Services flagged "1" need a registered user; unregistered users
                                // get the registration dialog and stay on this screen.
                                if (dashBoardService.getIs_required().equalsIgnoreCase("1")) {
                                    if (!mobileHeader.is_Registered()) {
                                        ShowAlertDialogForRegistration(context);
                                    } else {
                                        addFragment(new Vouchertabfragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                    }
                                } else {
                                    addFragment(new Vouchertabfragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                                }

                            } else {

                                addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                            }
                            // Stops once the matching service row has been handled, so only one
                            // screen is pushed per tap.
                            break;
                        }
                    } else {
                        addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                        break;
                    }
                } else {
                    addFragment(new UndermaintannanceFragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);
                    break;
                }

            } else {
                continue;
            }
        }
    }

    @Override
    public void goToNextfragment() {

    }
}
