/*
 * Sets up the toolbar, the navigation drawer and the billing view model, and tracks which
 * subscriptions are active. onCreate creates the view model and registers its billing lifecycle
 * observer before subscribing to the premium, yearly and monthly status streams, whose callbacks
 * fill the status strings and set isAuthrised. Drawer selections start the feature screens with
 * isAuthrised and the joined strings as extras, show a subscription summary, or open settings.
 * onPurchaseButtonClicked shows the purchase fragment at most once at a time.
 */
package bramevik.prophet.astrology.telugu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;

import bramevik.prophet.astrology.telugu.billing.MainActivityViewModel;
import bramevik.prophet.astrology.telugu.billing.ui.MakePurchaseFragment;

public  class DrawerBasicActivity extends AppCompatActivity{
    public Context context = this;
    public Toolbar toolbar;
    /**
     * Static, so every instance in the process shares it; the shown code only sets it to true, so
     * it stays set once any subscription is seen active.
     */
    private static boolean isAuthrised = false;
    private static final String DIALOG_TAG = "dialog";
    private MakePurchaseFragment makePurchaseFragment;
    private MainActivityViewModel mainActivityViewModel;
    /**
     * Each string stays empty until its observer reports true and is never cleared afterward; the
     * three are concatenated for the intent extra and the dialog.
     */
    String isPremiumStr = "";
    String isYerlyStr = "";
    String isMonthlyStr = "";
    DrawerLayout drawerLayout;

    public boolean isMakePurchaseFragmentShown() {
        return (makePurchaseFragment != null) && makePurchaseFragment.isVisible();
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_material);
        drawerLayout = findViewById(R.id.drawer_layout);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A factory is needed because the view model takes the repository from the application's
        // container; ViewModelProvider keeps one instance per activity across configuration
        // changes.
        MainActivityViewModel.MainActivityViewModelFactory factory =  new MainActivityViewModel.MainActivityViewModelFactory(((AstrologyApplication) getApplication()).appContainer.repository);
        mainActivityViewModel =  new ViewModelProvider(this, factory).get(MainActivityViewModel.class);

        // Lets the billing observer receive this activity's lifecycle changes.
        getLifecycle().addObserver(mainActivityViewModel.getBillingLifecycleObserver());

        // This must follow the assignment of mainActivityViewModel, which it uses.
        setupSubscriptionStatusAndString();

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Matches the toolbar's drawer indicator to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override

                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(!menuItem.isChecked());
                        drawer.closeDrawers();

                        Intent startintent;

                        switch (menuItem.getItemId()) {

                            // Extras are read at tap time, so before any observer reports true
                            // they carry false and an empty string. CLEAR_TOP closes any
                            // activities above an existing instance of the target in the task.
                            case R.id.nav_horoscope:
                                startintent = new Intent(context, HoroscopeActivity2.class);
                                startintent.putExtra("isAuthrised",isAuthrised);
                                startintent.putExtra("isAuthrisedString", isPremiumStr+isYerlyStr+isMonthlyStr);
                                startintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startintent);
                                return true;


                            case R.id.nav_RasiTurn:
                                startintent = new Intent(context, RasiTurnActivity2.class);
                                startintent.putExtra("isAuthrised",isAuthrised);
                                startintent.putExtra("isAuthrisedString", isPremiumStr+isYerlyStr+isMonthlyStr);
                                startintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startintent);
                                return true;

                            case R.id.nav_Compatibility:
                                startintent = new Intent(context, CompatibilityActivity2.class);
                                startintent.putExtra("isAuthrised",isAuthrised);
                                startintent.putExtra("isAuthrisedString", isPremiumStr+isYerlyStr+isMonthlyStr);
                                startintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startintent);
                                return true;

                            case R.id.nav_Muhoortham:
                                startintent = new Intent(context, MuhooChartActivity.class);
                                startintent.putExtra("isAuthrised",isAuthrised);
                                startintent.putExtra("isAuthrisedString", isPremiumStr+isYerlyStr+isMonthlyStr);
                                startintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startintent);
                                return true;

                            // Settings opens without the subscription extras or flags.
                            case R.id.nav_Settings:
                                startintent = new Intent(context, setting_activity.class);
                                startActivity(startintent);
                                return true;
                            // With no break, this falls into default after showing the dialog;
                            // unlisted items are also reported as handled.
                            case R.id.nav_subscription:
                                showAboutDialog();
                            default:
                                return true;

                        }

                    }

                });

    }


    /**
     * Shows the joined status lines once any subscription has been seen active, and otherwise a
     * fixed message; OK only dismisses the dialog.
     */
    private void showAboutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Stellar Almanac");
        builder.setIcon(R.mipmap.ic_launcher);
        if (isAuthrised) {
            builder.setMessage(isPremiumStr+isYerlyStr+isMonthlyStr);
        } else {
            builder.setMessage("No active subscriptions!");
        }
        builder.setNegativeButton("OK", (dialogInterface, i) -> {
            /** DO NOTHING */
        });
        builder.create().show();
    }

    /**
     * The fragment is created once and reused, and the visibility check stops a second tap from
     * showing it again while it is on screen.
     */
    public void onPurchaseButtonClicked() {

        if (makePurchaseFragment == null) {
            makePurchaseFragment = new MakePurchaseFragment();
        }

        if (!isMakePurchaseFragmentShown()) {
            makePurchaseFragment.show(getSupportFragmentManager(), DIALOG_TAG);
        }
    }

    /**
     * Each observer acts only on true, so a later false leaves isAuthrised and its string
     * unchanged. The observers are bound to this activity as lifecycle owner.
     */
    public void setupSubscriptionStatusAndString() {
        // Observe premium subscription
        mainActivityViewModel.isPremium().observe(this, aBoolean -> {
            if (aBoolean) {
                isAuthrised = true;
                isPremiumStr = "Premium subscription is Active!" + '\n';
            }
        });
        // Observe Yearly subscription
        mainActivityViewModel.isYearly().observe(this, aBoolean -> {
            if (aBoolean) {
                isAuthrised = true;
                isYerlyStr = "Yearly subscription is Active!" + '\n';
            }
        });

        // Observe Monthly subscription
        mainActivityViewModel.isMonthly().observe(this, aBoolean -> {
            if (aBoolean) {
                isAuthrised = true;
                isMonthlyStr = "Monthly subscription is Active!" + '\n';
            }
        });
    }

}
