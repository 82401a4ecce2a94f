/*
 * Hosts the main translator screen. onCreate reads an optional "from" extra and hands setup to
 * InitRunnable 100 ms later. onResume rebuilds the navigation drawer from preferences and, below
 * API 29, starts the clipboard service. Back presses follow a fixed priority: drawer, conversation
 * empty state, exit dialog, then tab moves. A verified purchase result in onActivityResult stores
 * "is_premium" and hides premium views. Incoming objects in onReceiveEvent update the status text,
 * the empty-state swap and the button listeners.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.alvolor.all.languages.translator.free.voice.translation.events.CallbackEvent;
import com.alvolor.all.languages.translator.free.voice.translation.events.EmptyStateEvent;
import com.alvolor.all.languages.translator.free.voice.translation.events.StatusEvent;
import com.alvolor.all.languages.translator.free.voice.translation.fragments.ConversationFragment;
import com.alvolor.all.languages.translator.free.voice.translation.fragments.DictionaryFragment;
import com.alvolor.all.languages.translator.free.voice.translation.fragments.TranslateFragment;
import com.alvolor.all.languages.translator.free.voice.translation.interfaces.ConversationHandler;
import com.alvolor.all.languages.translator.free.voice.translation.interfaces.ConversationPresenter;
import com.alvolor.all.languages.translator.free.voice.translation.interfaces.DictionaryHandler;
import com.alvolor.all.languages.translator.free.voice.translation.interfaces.TranslateHandler;
import com.alvolor.all.languages.translator.free.voice.translation.service.ClipBoardManagerService;
import com.alvolor.all.languages.translator.free.voice.translation.utils.SharedPrefs;
import com.alvolor.all.languages.translator.free.voice.translation.utils.Utils;
import com.alvolor.all.languages.translator.free.voice.translation.views.SmartViewPager;

import j.h.b.b;
import j.p.b0;
import j.p.j_2;
import j.p.n_2;
import j.p.x;

import java.util.Calendar;

import k.b.a.a.a.e;
import k.b.a.a.a.i;

import o.a.a.p_2;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, n_2 {

    /**
     * Its fields b, h, i and d and its methods are used directly by startPurchase,
     * onActivityResult and onDestroy, so changes to this object touch all three.
     */
    public e billingProcessor;
    public DrawerLayout drawerLayout;

    public RelativeLayout emptyStateLayout;
    public TextView titleText;

    public ConstraintLayout toolbarLayout;
    public TabLayout tabLayout;
    public SmartViewPager viewPager;
    public ConstraintLayout adContainer;
    public k.c.a.d adManager;
    /**
     * Becomes true only when premiumAdManager.c() returns true in showAdThenSwitchTab; from then
     * on a back press on tab 1 goes straight to tab 0.
     */
    public boolean premiumUnlocked = false;

    public ConversationPresenter conversationPresenter;
    public ConversationHandler fragmentHandler;

    public ConstraintLayout resultLayout;
    public ImageView micButton;

    public TextView statusText;
    public ImageView toggleButton;

    public ImageView speakerButton;
    public ImageView shareButton;
    public ImageView menuButton;
    public ImageView searchButton;
    public ImageView clearButton;
    public k.c.a.d premiumAdManager;
    /**
     * Stays null when the launch intent has no extras or no "from" key.
     */
    public String fromSource;
    public boolean clipboardEnabled;
    public boolean clipboardPending;
    /**
     * onBackPressed drops every press while this is false.
     */
    public boolean initialized;
    public boolean pendingExit = false;

    /**
     * Set by showBannerAd; while true, onBackPressed returns without doing anything.
     */
    public boolean adShown;
    public Handler adHandler;
    public Runnable adRunnable;

    public static final int unusedFlag = 0;
    public long lastClickTime = 0;
    public TranslateHandler translateFragment;
    public DictionaryHandler dictionaryFragment;

    public Dialog exitDialog;
    public RelativeLayout bannerLayout;

    public final int[] tabIcons = {
            R.drawable.ic_translation_selected,
            R.drawable.ic_dictionary_unselected,
            R.drawable.ic_conversation_unselected
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                fromSource = extras.getString("from");
            }
        }
        // new Handler() binds to the looper of the calling thread, here the main thread, so
        // InitRunnable runs on it after setContentView has returned.
        new Handler().postDelayed(new InitRunnable(this), 100);
    }

    /**
     * Items are filled by position from two parallel arrays, so the menu needs at least seven
     * items in this order. It is called from every onResume, so the switch and the premium-only
     * hiding follow the current preferences.
     */
    public final void setupNavigationMenu() {
        NavigationView nav_view = findViewById(R.id.nav_view);
        final int[] drawables = {
                R.drawable.ic_ad,
                R.drawable.ic_share,
                R.drawable.ic_delete_history,
                R.drawable.ic_privacy_policy,
                R.drawable.ic_clipboard_nav,
                R.drawable.nav_ad_one,
                R.drawable.nav_ad_two
        };
        final String[] titles = {
                "Remove Ads",
                "Share with Friends",
                "Clear History",
                "Privacy Policy",
                "Copy To Clipboard",
                "PDF Scanner App (Ad)",
                "PDF Reader Free (Ad)"
        };

        Menu menu = nav_view.getMenu();
        // titles is indexed with the bound of drawables, so both arrays must keep the same length.
        for (int i = 0; i < drawables.length; i++) {
            MenuItem item = menu.getItem(i);
            ((AppCompatTextView) item.getActionView().findViewById(R.id.drawer_name)).setText(titles[i]);
            ((AppCompatImageView) item.getActionView().findViewById(R.id.drawer_img)).setImageDrawable(b.b(this, drawables[i]));

            // Only positions 5 and 6, the two ad entries, lose the padding on their image.
            if (i > 4) {
                item.getActionView().findViewById(R.id.drawer_img).setPadding(0, 0, 0, 0);
            }
            // On API 29 and above the clipboard item is hidden (again on each pass). Below that,
            // only item 4 shows its switch, checked from "enable_copy" with the same default true
            // that startClipboardService uses.
            if (Build.VERSION.SDK_INT >= 29) {
                nav_view.getMenu().findItem(R.id.nav_item_clipbaord).setVisible(false);
            } else if (i == 4) {
                SwitchCompat icon = item.getActionView().findViewById(R.id.selected_lng_img);
                icon.setVisibility(View.VISIBLE);
                icon.setChecked(SharedPrefs.getInstance(this).preferences.getBoolean("enable_copy", true));
            }
            // Only the first item's title is recoloured.
            if (i == 0) {
                ((AppCompatTextView) item.getActionView().findViewById(R.id.drawer_name)).setTextColor(Color.parseColor("#f44336"));
            }
        }

        // Premium users never see the remove-ads item, whatever the loop did above.
        if (SharedPrefs.getInstance(this).preferences.getBoolean("is_premium", false)) {
            nav_view.getMenu().findItem(R.id.nav_item_remove_ads).setVisible(false);
        }
        nav_view.setNavigationItemSelectedListener(new NavigationItemListener(this));
    }

    /**
     * Called from onBackPressed on tab 1. It switches to tab 0 when premiumUnlocked is already
     * set, when the user is premium, when premiumAdManager is null, or when c() returns false.
     * Only when c() returns true does it stay put. Example: with c() true, the first back press
     * stays on tab 1 and sets the flag, and the second goes to tab 0.
     */
    public final void showAdThenSwitchTab() {
        if (!premiumUnlocked) {
            if (SharedPrefs.getInstance(this).preferences.getBoolean("is_premium", false) || premiumAdManager == null) {
                viewPager.setCurrentItem(0);
                return;
            }

            if (!premiumAdManager.c()) {
                viewPager.setCurrentItem(0);
                return;
            }

            // The ad was shown, so the tab is not switched here
            premiumUnlocked = true;
            return;
        }
        viewPager.setCurrentItem(0);
    }

    @SuppressLint("WrongConstant")
    public final void toggleDrawer() {
        // Index 2 is the DictionaryFragment page in MainPagerAdapter, so that cast matches the
        // page order.
        if (viewPager.getCurrentItem() == 2) {
            ((DictionaryFragment) dictionaryFragment).onDrawerToggled();
        }
        View drawerView = drawerLayout.e(8388611);
        if (drawerView == null || !drawerLayout.m(drawerView)) {
            // The drawer view is looked up again just before q. A null result throws
            // IllegalArgumentException, which toggleDrawer does not catch.
            View startDrawer = drawerLayout.e(8388611);
            if (startDrawer == null) {
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(8388611));
            }
            drawerLayout.q(startDrawer, true);
        } else {
            drawerLayout.b(8388611);
        }
    }

    /**
     * Reaches k only when h() is true and the cached flag h is set. If h is unset, it is computed
     * as O0(3, c, "inapp") == 0 and stored. A RemoteException leaves the flag false. Every path
     * that does not reach k ends at the toast. The local billingProcessor is the same object as
     * the field.
     */
    public final void startPurchase() {
        boolean oneTimePurchaseSupported = false;
        if (billingProcessor.h()) {
            e billingProcessor = this.billingProcessor;
            if (!billingProcessor.h()) {
                Log.e("iabv3", "Make sure BillingProcessor was initialized before calling isOneTimePurchaseSupported()");
            } else if (billingProcessor.h) {
                oneTimePurchaseSupported = true;
            } else {
                try {
                    billingProcessor.h = ((k.a.c.a.a) billingProcessor.b).O0(3, billingProcessor.c, "inapp") == 0;
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
                if (billingProcessor.h) {
                    oneTimePurchaseSupported = true;
                }
            }
            if (oneTimePurchaseSupported) {
                billingProcessor.k(this, getResources().getString(R.string.in_app_purchase));
                return;
            }
        }
        Toast.makeText(this, "Service initialization failed.. Please try again!", Toast.LENGTH_SHORT).show();
    }

    public void openStoreListing(String appPackage) {
        // If no app handles the market: scheme, the catch opens the web address instead. A failure
        // of that second startActivity is not caught.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/hotspot/details?id=" + appPackage)));
        }
    }

    /**
     * Does nothing unless adManager, its e, and isAdLoaded() are all present and true. The handler
     * and runnable are kept in fields so onDestroy can cancel the 3-second callback.
     */
    public final void showBannerAd() {

        if (adManager != null) {
            boolean adLoaded = adManager.e != null && adManager.e.isAdLoaded();
            if (adLoaded) {

                adContainer.setVisibility(View.VISIBLE);
                adShown = true;
                adHandler = new Handler();
                adRunnable = new AdDelayRunnable(this);
                adHandler.postDelayed(adRunnable, 3000);
            }
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Closes the drawer using the same gravity value that toggleDrawer uses.
        drawerLayout.b(8388611);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 32459 with non-null data is consumed here. A null billingProcessor, any
        // other request code, or null data all fall through to super.
        e billingProcessor1 = billingProcessor;
        if (billingProcessor1 != null) {
            boolean handled = false;
            // Purchase result returned by the billing flow
            if (requestCode == 32459) {
                if (data == null) {
                    Log.e("iabv3", "handleActivityResult: data is null!");
                } else {
                    int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                    Log.d("iabv3", String.format("resultCode = %d, responseCode = %d",
                            Integer.valueOf(resultCode), Integer.valueOf(responseCode)));
                    // -1 is Activity.RESULT_OK. If either check fails, the response code goes to l
                    // and nothing is stored.
                    if (resultCode == -1 && responseCode == 0) {
                        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                        try {
                            // Malformed JSON or a missing productId throws. The outer catch then
                            // reports it through l with 110.
                            JSONObject purchase = new JSONObject(purchaseData);
                            String productId = purchase.getString("productId");
                            boolean verified = false;
                            // An empty d or any exception during the check leaves verified false,
                            // which leads to l(102).
                            try {
                                if (!TextUtils.isEmpty(billingProcessor1.d)
                                        && j.h.b.c.h0(productId, billingProcessor1.d, purchaseData, dataSignature)) {
                                    verified = true;
                                }
                            } catch (Exception ignored) {
                            }
                            if (verified) {
                                // The purchase goes to f when the saved last type starts with
                                // "subs" or the JSON has autoRenewing; otherwise it goes to e.
                                // Example: {"productId":"x"} with no saved "subs" type goes to e.
                                String lastPurchaseType = billingProcessor1.c(billingProcessor1.b() + ".purchase.last.v2_6", null);
                                ((!TextUtils.isEmpty(lastPurchaseType) && lastPurchaseType.startsWith("subs")
                                        || purchase.has("autoRenewing") ? "subs" : "inapp").equals("subs")
                                        ? billingProcessor1.f : billingProcessor1.e)
                                        .i(productId, purchaseData, dataSignature);
                                // A non-null g is cast to BillingHandler without a check. The
                                // preference and the view change happen immediately, and
                                // PremiumUpdateRunnable is queued on the UI thread.
                                e.a handler = billingProcessor1.g;
                                if (handler != null) {
                                    String transactionValue = new i(purchaseData, dataSignature).d.d;
                                    BillingHandler billingHandler = (BillingHandler) handler;
                                    SharedPrefs.getInstance(billingHandler.activity).putBoolean("is_premium", true);
                                    TranslateHandler translateHandler = billingHandler.activity.translateFragment;
                                    if (translateHandler != null) {
                                        ((TranslateFragment) translateHandler).premiumView.setVisibility(View.GONE);
                                    }
                                    billingHandler.activity.runOnUiThread(new PremiumUpdateRunnable(billingHandler));
                                }
                            } else {
                                Log.e("iabv3", "Public key signature doesn't match!");
                                billingProcessor1.l(102, null);
                            }
                        } catch (Exception e2) {
                            Log.e("iabv3", "Error in handleActivityResult", e2);
                            billingProcessor1.l(110, e2);
                        }
                        // Runs after verified, unverified and exception outcomes alike.
                        billingProcessor1.m(null);
                    } else {
                        billingProcessor1.l(responseCode, null);
                    }
                    // Set even for failed purchases, so super never sees request 32459 when data
                    // is present.
                    handled = true;
                }
            }
            if (!handled) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * MainActivity_LifecycleAdapter calls this on ON_STOP events. apply() writes the current epoch
     * milliseconds under "Time" without blocking the UI thread.
     */
    @x(j_2.a.ON_STOP)
    public void onAppBackgrounded() {
        Log.d("MyApp", "App in background");
        SharedPrefs prefs = SharedPrefs.getInstance(this);
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        prefs.preferences.edit().putLong("Time", timeInMillis).apply();
    }

    @Override
    public void onBackPressed() {
        // Any exception, such as a field still null before setup, is printed and the press is
        // dropped. super.onBackPressed is never called, so the activity is not finished from here.
        try {
            if (!initialized) return;
            if (adShown) return;

            View drawerView = drawerLayout.e(8388611);
            if (drawerView != null && drawerLayout.o(drawerView)) {
                drawerLayout.d(false);
            } else if (emptyStateLayout.getVisibility() == View.VISIBLE) {
                ((ConversationFragment) fragmentHandler).handleBackPress();
            } else if (viewPager.getCurrentItem() == 0) {
                // With no exit dialog, a back press on tab 0 does nothing.
                if (exitDialog != null) {
                    exitDialog.show();
                }
            } else if (viewPager.getCurrentItem() == 1) {
                showAdThenSwitchTab();
            } else {
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        e bp = billingProcessor;
        // The unbind happens only when h() is true and the connection i exists. Clearing b
        // afterwards happens only on that same path.
        if (bp != null && bp.h() && bp.i != null) {
            try {
                bp.a.unbindService(bp.i);
            } catch (Exception e2) {
                Log.e("iabv3", "Error in release", e2);
            }
            bp.b = null;
        }
        b0.j.g.a_3.j(this);
        // Removes a pending AdDelayRunnable so it cannot run after the activity is destroyed.
        if (adHandler != null && adRunnable != null) {
            adHandler.removeCallbacks(adRunnable);
        }
        // Dismissing here keeps a dialog window from outliving its activity.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        super.onDestroy();
    }

    @p_2(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Object event) {
        if (event instanceof StatusEvent) {
            StatusEvent statusEvent = (StatusEvent) event;
            if (statusEvent.hideToggle) {
                // INVISIBLE rather than GONE keeps the toggle's layout space, so the surrounding
                // views do not shift.
                toggleButton.setVisibility(View.INVISIBLE);
            } else {
                toggleButton.setVisibility(View.VISIBLE);
            }
            statusText.setText(statusEvent.text);
        }

        if (event instanceof EmptyStateEvent) {
            EmptyStateEvent emptyStateEvent = (EmptyStateEvent) event;
            if (emptyStateEvent.showEmptyState) {
                resultLayout.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);
            } else {
                resultLayout.setVisibility(View.VISIBLE);
                emptyStateLayout.setVisibility(View.GONE);
            }
        }

        if (event instanceof CallbackEvent) {
            // Each CallbackEvent replaces all five listeners. The speaker and toggle listeners
            // capture this specific event.
            micButton.setOnClickListener(new MicClickListener(this));
            speakerButton.setOnClickListener(new SpeakerClickListener(this, event));
            shareButton.setOnClickListener(new ShareClickListener(this));
            toggleButton.setOnClickListener(new ToggleClickListener(this, event));
            clearButton.setOnClickListener(new ClearClickListener(this));
        }
    }


    @Override
    public void onResume() {
        // Runs before super.onResume. A failure in the service start or the menu setup is printed,
        // and super still runs.
        try {
            if (Build.VERSION.SDK_INT < 29) {
                startClipboardService();
            }
            setupNavigationMenu();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        super.onResume();
    }

    public final void startClipboardService() {
        // The preference is re-read on every call. Turning it off does not stop an already running
        // service here.
        clipboardEnabled = SharedPrefs.getInstance(this).preferences.getBoolean("enable_copy", true);
        if (clipboardEnabled) {
            try {
                // The running check keeps a second start from being issued while the service is
                // up. Each step has its own catch, so a failure is only printed.
                if (!Utils.isServiceRunning(this, ClipBoardManagerService.class)) {
                    try {
                        startService(new Intent(this, ClipBoardManagerService.class));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with l(this) in onStop.
        o.a.a.e.b().j(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        o.a.a.e.b().l(this);
    }

    public class MainPagerAdapter extends j.m.a.f0 {
        /**
         * All three fragments are created when the adapter is constructed. d() therefore always
         * returns 3.
         */
        public final Fragment[] pages = {
                new TranslateFragment(),
                new ConversationFragment(),
                new DictionaryFragment()
        };

        public MainPagerAdapter(j.m.a.l_2 fm) {
            super(fm);
        }

        @Override
        public int d() {
            return pages.length;
        }

        @Override
        public CharSequence e(int position) {
            // The titles follow the pages array order. Any other position returns null.
            if (position == 0) return getString(R.string.label_translate);
            if (position == 1) return getString(R.string.label_conversation);
            if (position == 2) return getString(R.string.label_dictionary);
            return null;
        }
    }
}
