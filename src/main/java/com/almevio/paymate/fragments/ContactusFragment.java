/*
 * Shows the contact screen. It inflates an English or Arabic layout and takes the contact record
 * from the local database. If that record's ID is not positive and the network is up, it fetches
 * the record from the web service in GetcontactusAsync; offline, it shows a connection dialog. The
 * contactUs field is state shared by every click handler and the task: handlers read it only when
 * tapped, so they see the fetched record once the task has stored it. onMapReady runs later, via
 * getMapAsync, and places a fixed marker with a custom info window.
 */
package com.almevio.paymate.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.ContactUs;
import com.almevio.paymate.preference.Paymatepreference;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashSet;
import java.util.Set;

public class ContactusFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    View view;
    Activity acti;
    FragmentActivity activity;
    Paymatepreference paymatepreference;
    Context context;
    TextView txtfax, txtemail, txtphone;
    CardView img_phon, email, img_web;
    ImageView iv_facebook, iv_linkedin, ivtwitter, iv_instagram;
    /**
     * Set to true once a record with a positive ID is loaded from the database or fetched
     * successfully.
     */
    boolean getcontact = false;
    /**
     * Read by every click handler at tap time and replaced by GetcontactusAsync after a successful
     * fetch, so it always points at the latest known record.
     */
    ContactUs contactUs;
    DataBaseHelper dataBaseHelper;

    private GoogleMap mMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Any language value other than English, compared case-insensitively, gets the Arabic
        // layout; the same test picks text throughout this class.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            view = inflater.inflate(R.layout.layout_contactus, container, false);
        } else {
            view = inflater.inflate(R.layout.layout_contactus_ar, container, false);
        }
        activity = getActivity();
        acti = getActivity();
        context = getActivity();

        dataBaseHelper = new DataBaseHelper(context);
        txtphone = (TextView) view.findViewById(R.id.txtphone);
        txtfax = (TextView) view.findViewById(R.id.txtfax);
        txtemail = (TextView) view.findViewById(R.id.txtemail);
        img_phon = (CardView) view.findViewById(R.id.img_phon);
        img_web = (CardView) view.findViewById(R.id.img_web);
        email = (CardView) view.findViewById(R.id.email);
        iv_facebook = (ImageView) view.findViewById(R.id.iv_facebook);
        iv_linkedin = (ImageView) view.findViewById(R.id.iv_linkedin);
        ivtwitter = (ImageView) view.findViewById(R.id.iv_twitter);
        iv_instagram = (ImageView) view.findViewById(R.id.iv_instagram);
        paymatepreference = new Paymatepreference(context);

        setfont(new TextView[]{txtphone, txtfax, txtemail});

        // A stored row with ID above zero counts as cached and skips the network; otherwise the
        // fetch runs only when a connection is available.
        contactUs = dataBaseHelper.allcontactlist();
        if (contactUs.getID() > 0) {
            getcontact = true;
        } else if (Utility.CheckNetConnection(context)) {
            GetcontactusAsync contactusAsync = new GetcontactusAsync();
            // Running on the thread pool executor keeps this task from waiting behind other
            // AsyncTasks on the default serial executor; the empty argument is ignored by
            // doInBackground.
            contactusAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            Networksupport networksupport = new Networksupport(context);
            networksupport.showConnectionerrordialog();
        }

        // The map is nested in this fragment's layout, so it is found through the child fragment
        // manager; onMapReady is called back once the map is ready.
        SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFrag.getMapAsync(this);

        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            AppcontainerActivity.setHeadingOntoolbar("Contact us");
        } else {
            AppcontainerActivity.setHeadingOntoolbar("الإتصال بنا");
        }
        // The cast requires the host to be AppcontainerActivity; any other host throws
        // ClassCastException here.
        AppcontainerActivity appcontainerActivity = (AppcontainerActivity) getActivity();
        // Re-applies the same language-dependent toolbar title whenever the activity fires its
        // refresh callback.
        appcontainerActivity.setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    AppcontainerActivity.setHeadingOntoolbar("Contact us");
                } else {
                    AppcontainerActivity.setHeadingOntoolbar("الإتصال بنا");
                }
            }
        });


        iv_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The value is stored as "url|handle": index 1 feeds the app deep link and index 0
                // the web fallback. If there is no "|", instagram[1] throws, and the catch opens
                // the web URL instead.
                if (!contactUs.getInstagram().equals("")) {
                    String[] instagram = contactUs.getInstagram().trim().split("\\|");
                    try {
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" +instagram[1]));
                        // Restricting the intent to the app package makes startActivity throw when
                        // that app is absent, which also routes to the web fallback.
                        appIntent.setPackage("com.instagram.android");
                        startActivity(appIntent);

                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagram[0].trim())));
                    }
                }
            }
        });

        img_phon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A call needs both the runtime CALL_PHONE permission and the app's own preference
                // flag; if either is missing, only an alert is shown.
                if (Utility.checkPermission(context, Manifest.permission.CALL_PHONE)
                        && paymatepreference.getBoolean(Globals.Permissionkeys.permissionkeycall)) {
                    Intent call = new Intent(Intent.ACTION_CALL);
                    if (!contactUs.getPhoneNumber().equals("")) {
                        // The stored number may list several values separated by commas, e.g.
                        // "111,222" gives two entries and opens a chooser, while "111" calls
                        // directly.
                        String[] phone = contactUs.getPhoneNumber().trim().split(",");
                        if (phone.length == 1) {
                            // Get call
                            String phoneNo = contactUs.getPhoneNumber().trim().split(",")[0];
                            // ACTION_CALL expects a tel: URI, so the scheme is added unless the
                            // value already contains it.
                            if (!phoneNo.contains("tel:")) {
                                phoneNo = "tel:" + phoneNo;
                            }
                            call.setData(Uri.parse(phoneNo));
                            startActivityForResult(call, 1);
                            // Set after each call is launched, in both the single-number and
                            // chooser paths.
                            Globals.needappPaused = true;
                        } else {
                            // Collecting into a HashSet drops repeats, e.g. "111,111,222" offers
                            // two choices; the dialog order follows the set's iteration, not the
                            // stored order.
                            Set<String> set = new HashSet<String>();
                            for (String str : phone) {
                                set.add(str);
                            }
                            // Declared final so the dialog listener can map the tapped index i
                            // back to the same array; the captured call intent is reused for the
                            // chosen number.
                            final CharSequence[] charSequence = set.toArray(new CharSequence[set.size()]);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                builder.setTitle("Select Phone Number");
                            } else {
                                builder.setTitle("إختار رقم هاتف");
                            }

                            builder.setItems(charSequence, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String phoneNo = charSequence[i].toString();
                                    if (!phoneNo.contains("tel:")) {
                                        phoneNo = "tel:" + phoneNo;
                                    }
                                    call.setData(Uri.parse(phoneNo));
                                    startActivityForResult(call, 1);
                                    Globals.needappPaused = true;
                                }
                            });
                            builder.show();
                        }

                    }
                } else {
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        Utility.showAlertDialog(context, "Paymate", "You must enable call in your Application");

                    } else {
                        Utility.showAlertDialog(context, "Paymate", Utility.getStringVal(context,R.string.callalerttextAr));
                    }
                }
            }
        });

        img_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed website value is opened as-is with ACTION_VIEW through the context,
                // with no chooser.
                if (!contactUs.getWebsite().equals("")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(contactUs.getWebsite().trim()));
                    context.startActivity(intent);
                }


            }
        });


        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!contactUs.getEmailID().equals("")) {
                    // Subject and mobile are passed empty; sendMail writes an empty subject and
                    // body regardless.
                    sendMail(activity, contactUs.getEmailID().trim(), "", "");
                }

            }
        });

        iv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!contactUs.getFacebook().equals("")) {
                    // Only the part before the first "|" is used here, and both the try and the
                    // catch open that same URL.
                    String[] facebook = contactUs.getFacebook().trim().split("\\|");

                    try {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook[0].trim()));
                        startActivity(intent);

                    } catch (Exception e) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook[0].trim()));
                        startActivity(intent);
                    }


                }

            }
        });


        iv_linkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!contactUs.getLinkedIn().equals("")) {
                    String[] linkedin = contactUs.getLinkedIn().trim().split("\\|");
                    try {
                        // The part before the first "|" is stored as the view's tag and also
                        // serves as the profile id in the app link.
                        iv_linkedin.setTag(linkedin[0]);
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://profile/" + linkedin[0]));
                        appIntent.setPackage("com.linkedin.android");
                        startActivity(appIntent);

                    } catch (Exception e) {
                        // If the LinkedIn app cannot take the intent, the same first part is
                        // opened as a web address instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(linkedin[0].trim()));
                        context.startActivity(intent);
                    }
                }

            }
        });

        ivtwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!contactUs.getTwitter().equals("")) {
                    String[] twitter = contactUs.getTwitter().trim().split("\\|");
                    try {
                        // The part after "|" becomes the user id for the app link; if it is
                        // missing, the array access throws and the catch opens the first part as a
                        // web URL.
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" +twitter[1].trim()));
                        appIntent.setPackage("com.twitter.android");
                        startActivity(appIntent);

                    } catch (Exception e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitter[0].trim())));
                    }
                }

            }
        });
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The map is set up only when the fine-location permission and the app's location flag are
        // both set; otherwise an alert is shown and the map keeps its defaults.
        if (Utility.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && paymatepreference.getBoolean(Globals.Permissionkeys.permissionkeylocation)) {
            //Enable the my location layer
            mMap.setMyLocationEnabled(true);

            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            mMap.getUiSettings().setCompassEnabled(true);
            mMap.getUiSettings().setTiltGesturesEnabled(true);
            mMap.getUiSettings().setRotateGesturesEnabled(true);
            mMap.getUiSettings().setScrollGesturesEnabled(true);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setZoomGesturesEnabled(true);
            // The marker position and title are fixed in code and do not come from contactUs.
            LatLng coordinate = new LatLng(29.3421768, 48.0091851);
            // Zoom requests above the map's maximum are clamped; the zoom-16 animation issued
            // below interrupts this one, so zoom 16 is where the camera ends.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 200));
            mMap.addMarker(new MarkerOptions().position(coordinate).title("Example Trading").snippet(""));
            // Change the google Info window
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // Getting view from the layout file layout_custommarker
                    View v = ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.layout_custommarker, null);
                    // Getting reference to the TextView to set title
                    TextView tvTitle = (TextView) v.findViewById(R.id.textView_title);
                    // Getting reference to the TextView to set snippet
                    TextView tvSnippet1 = (TextView) v.findViewById(R.id.textView_snippet1);
                    TextView tvSnippet2 = (TextView) v.findViewById(R.id.textView_snippet2);
                    TextView tvSnippet3 = (TextView) v.findViewById(R.id.textView_snippet3);
                    tvTitle.setBackgroundColor(Color.TRANSPARENT);
                    tvTitle.setText("Example Trading");
                    // The address lines are fixed text chosen by language, independent of the
                    // fetched contact record.
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        tvSnippet1.setText("Example District,Sample Street,Block 1,");
                        tvSnippet2.setText("Example Building,Entrance 1");
                        tvSnippet3.setText("First floor,Office 1, Example City");
                    } else {
                        tvSnippet1.setText("حي المثال، شارع النموذج قطعة 1 ");
                        tvSnippet2.setText(" عمارة المثال مدخل 1");
                        tvSnippet3.setText(" الدور الأول مكتب 1");
                    }
                    return v;
                }
            });
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16));
        } else {
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                Utility.showAlertDialog(context, "Paymate", "You must enable Map location permission in Settings");
            } else {
                Utility.showAlertDialog(context, "Paymate", "يجب تفعيل خريطة الموقع في الإعدادات");
            }
        }


    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker behaviour of centring the camera and
        // opening the info window.
        return false;
    }


    /**
     * As an inner class the task holds this fragment, and its callbacks write the fragment's
     * contactUs and getcontact fields.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetcontactusAsync extends AsyncTask<String, String, String> {

        String response = null;
        AVLoadingIndicatorDialog avLoadingIndicatorDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avLoadingIndicatorDialog = new AVLoadingIndicatorDialog(context);
            // Not cancelable, so the user cannot dismiss the indicator while the request is in
            // flight; onPostExecute always dismisses it.
            avLoadingIndicatorDialog.setCancelable(false);

            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                avLoadingIndicatorDialog.setMessage("Loading....");
            } else {
                avLoadingIndicatorDialog.setMessage(Utility.getStringVal(context,R.string.loadingar));
            }

            avLoadingIndicatorDialog.show();

        }

        @Override
        protected String doInBackground(String... paramss) {

            // Runs on a worker thread; the result, which is null on failure, is handed to
            // onPostExecute on the main thread.
            WebServicehelper webServicehelper = new WebServicehelper();
            response = webServicehelper.getResponsefromurl(Xmldatas.Contactusdata(""),
                    Globals.methodes.GetContactUs);
            return response;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            avLoadingIndicatorDialog.dismiss();

            // A null response shows the connection dialog only when the network reports as up;
            // when offline nothing more is shown here.
            if (result != null) {
                Webserviceparser parser = new Webserviceparser(result, context);
                // Parsing is expected to set the static status fields on ContactUs that are
                // checked next.
                parser.parseContactusdata();

                // Success needs both flag and code equal to 1; the record is then re-read from the
                // database so the handlers use the stored row.
                if (ContactUs.flag == 1 && ContactUs.code == 1) {
                    getcontact = true;
                    contactUs = dataBaseHelper.allcontactlist();

                } else {
                    // On failure the description text from ContactUs.des is shown and contactUs
                    // keeps its earlier value.
                    Utility.showAlertDialog(context, "Paymate", ContactUs.des);

                }

            } else {
                if (Utility.CheckNetConnection(context)) {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();
                }
            }
        }


    }

    /**
     * Starts a mail chooser through the given activity, so any result goes to that activity rather
     * than this fragment; subject and mobile are not used.
     */
    public void sendMail(Activity context, String emailid, String subject, String mobile) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailid.trim()});
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");

        context.startActivityForResult(Intent.createChooser(intent, "Send email.."), 1);
    }


    /**
     * Applies the Roboto font to each given view, fetching the typeface once per view.
     */
    public void setfont(TextView[] views) {
        int i;
        for (i = 0; i < views.length; i++) {
            Typeface typeface = Utility.getRobotoFont(context);
            views[i].setTypeface(typeface);
        }
    }

}
