/*
 * Shows the app's main screen: a navigation drawer whose items swap the content fragment, and a
 * header showing the user's name, account email and photo. onInt fills the header from values
 * stored in shared preferences, builds the drawer items and selects the first content item. A
 * drawer choice is turned into a fragment and committed after a short timer, and each choice
 * resets the toolbar elevation. Tapping the header photo signs in to Facebook if needed and
 * fetches the user's name and picture. It saves them to the same preference keys the header reads
 * and shows the photo. onActivityResult must forward results to the CallbackManager created by
 * that tap, or the login callback never fires.
 */
package braromex.gpaddychat.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import br.liveo.Model.HelpLiveo;
import br.liveo.interfaces.OnItemClickListener;
import br.liveo.interfaces.OnPrepareOptionsMenuLiveo;
import br.liveo.navigationliveo.NavigationLiveo;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gpaddyads.services.ImageLoaders;
import com.gpaddyads.utilitys.PhoneUtility;

import braromex.gpaddychat.R;
import braromex.gpaddychat.config.Config;
import braromex.gpaddychat.fragment.FragmentCategory;
import braromex.gpaddychat.fragment.FragmentStartChoice;
import braromex.gpaddychat.fragment.FragmentTransSentence;
import braromex.gpaddychat.fragment.MainFragment;
import braromex.gpaddychat.utils.StorageDicUtils;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Drawer screen host; NavigationLiveo supplies the drawer, header views and toolbar, and calls
 * onInt for setup and onItemClick for each selection.
 */
public class FunctionActivity extends NavigationLiveo implements OnItemClickListener {

    // Help To Assist Developers
    private HelpLiveo     mHelpLiveo;

    /**
     * Captured in onInt and handed out by getDetailFragmentManager, so it is null until onInt has
     * run.
     */
    private FragmentManager fragmentManager;
    /**
     * Shared by onInt, reloadInformation and the Facebook callbacks to load the header photo from
     * a stored or fetched URL.
     */
    private ImageLoaders imageLoaders;

    /**
     * Delay in data change for realization without freezing the drawer animation
     */
    private Timer timerDelay;

    private OnPrepareOptionsMenuLiveo onPrepare = new OnPrepareOptionsMenuLiveo() {
        @Override
        public void onPrepareOptionsMenu(Menu menu, int position, boolean visible) {

        }
    };

    /**
     * Header user tap: starts the Facebook fetch of name and picture, then closes the drawer so
     * the photo update is visible.
     */
    private View.OnClickListener onClickPhoto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialogGetIconFacebook();
            closeDrawer();
        }
    };

    /**
     * Footer item (settings) opens SettingsActivity rather than switching a fragment.
     */
    private View.OnClickListener onClickFooter = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
            closeDrawer();
        }
    };

    @Override
    public void onInt(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();

        imageLoaders = new ImageLoaders(getApplicationContext(), null);

        // Name and icon URL come from preferences written by the Facebook fetch below, so before a
        // first fetch they hold whatever StorageDicUtils returns for a missing key.
        String userName = StorageDicUtils.getStringInSharePreference(Config.SAVE_USERNAME, getApplicationContext());
        String urlIcon = StorageDicUtils.getStringInSharePreference(Config.SAVE_URL_ICON, getApplicationContext());

        PhoneUtility.getEmailAccount(getApplicationContext());

        this.userName.setText(userName);
        userEmail.setText(PhoneUtility.getEmailAccount(getApplicationContext()));

        imageLoaders.displayImage(urlIcon, userPhoto);

        userBackground.setImageResource(R.drawable.ic_user_background_first);

        // Item order here fixes the positions onItemClick receives: sub-header, four items,
        // sub-header, one item.
        mHelpLiveo = new HelpLiveo();
        mHelpLiveo.addSubHeader(getString(R.string.categories));
        mHelpLiveo.add(getString(R.string.home_chat_conversation), R.drawable.ic_home);
        mHelpLiveo.add(getString(R.string.categories_conversation), R.drawable.ic_category);
        mHelpLiveo.add(getString(R.string.translate_online), R.drawable.ic_translate);
        mHelpLiveo.add(getString(R.string.more_apps), R.drawable.ic_store);
        mHelpLiveo.addSubHeader(getString(R.string.function_app));
        mHelpLiveo.add(getString(R.string.chat_and_templates), R.drawable.ic_tabs);

        with(this).startingPosition(1) //Starting position in the list
                .addAllHelpItem(mHelpLiveo.getHelp())
                .colorItemSelected(R.color.nliveo_blue_colorPrimary)
                .colorNameSubHeader(R.color.nliveo_blue_colorPrimary)
                .footerItem(R.string.settings, R.drawable.ic_setting)
                .setOnClickUser(onClickPhoto)
                .setOnPrepareOptionsMenu(onPrepare)
                .setOnClickFooter(onClickFooter)
                .build();

        // Same rule as in onItemClick: the categories item (position 2) gets a flat toolbar (0),
        // every other position 15, so the toolbar matches the screen the drawer starts on.
        int elevation = getCurrentPosition() == 2 ? 0 : 15;
        setElevationToolBar(elevation);
    }

    /**
     * Re-reads the stored name and icon URL and redraws the header with the same steps as onInt.
     * It relies on imageLoaders having been created there, so it must not run before onInt.
     */
    public void reloadInformation() {
        String userName = StorageDicUtils.getStringInSharePreference(Config.SAVE_USERNAME, getApplicationContext());
        String urlIcon = StorageDicUtils.getStringInSharePreference(Config.SAVE_URL_ICON, getApplicationContext());

        PhoneUtility.getEmailAccount(getApplicationContext());

        this.userName.setText(userName);
        userEmail.setText(PhoneUtility.getEmailAccount(getApplicationContext()));

        imageLoaders.displayImage(urlIcon, userPhoto);

        userBackground.setImageResource(R.drawable.ic_user_background_first);
    }

    @Override
    public void onItemClick(int position) {
        // Final so the delayed TimerTask below can use it after this method returns.
        final FragmentManager mFragmentManager = getSupportFragmentManager();
        Fragment mFragment = null;
        // Positions 1 to 4 and 6 match the items added in onInt when the two sub-headers count as
        // positions 0 and 5. Any other position falls back to the start fragment.
        switch (position) {
            case 1:
                mFragment = new FragmentStartChoice();
                break;
            case 2:
                mFragment = new FragmentCategory();
                break;
            case 3:
                mFragment = new FragmentTransSentence();
                break;
            case 4: // publisher apps in the store
                // Opens the store app on a publisher search. If no activity can handle the market
                // scheme, ActivityNotFoundException is caught and the same search opens as a web
                // URL.
                Uri uri = Uri.parse("market://search?q=pub:Sample+Developer");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:Sample+Developer")));
                }
                // After leaving for the store, the content is still reset to the start fragment so
                // the container is not left on the previous screen.
                mFragment = new FragmentStartChoice();
                break;
            case 6:
                mFragment = new MainFragment();
                break;
            default:
                mFragment = new FragmentStartChoice();
                break;

        }

        if (mFragment != null) {
            // Replacing the fragment waits 300 ms so the drawer close animation is not frozen by
            // the content change. The fragment is copied to a final local because the anonymous
            // TimerTask can only capture final locals. A newer choice cancels the pending one and
            // its timer thread, and the commit runs on the UI thread.
            if (timerDelay != null) timerDelay.cancel();
            timerDelay = new Timer();
            final Fragment fragment = mFragment;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                        }
                    });
                }
            };
            timerDelay.schedule(task, 300);
        }

        // Example: choosing position 2 (categories) sets elevation 0, choosing 3 sets 15.
        int elevation = position == 2 ? 0 : 15;
        setElevationToolBar(elevation);
    }

    // Facebook connection
    private CallbackManager callbackManager;
    /**
     * Fetches the user's name and 160x160 profile picture from the Graph API /me endpoint. It
     * saves both to shared preferences and shows the picture in the header. With a token that
     * already holds public_profile, it requests at once; otherwise it starts a read-permission
     * login and runs the same request from the login success callback.
     */
    public void getIconFacebook(final Activity context, CallbackManager callbackManager) {
        // The SDK is initialized before AccessToken or LoginManager are used below.
        FacebookSdk.sdkInitialize(context);

        // Both branches issue an identical Graph request; the only difference is whether a login
        // must happen first.
        if (hasPublishPermission()) {
            // Make a graph request here
            AccessToken accessToken = AccessToken.getCurrentAccessToken();

            Bundle params = new Bundle();
            // The fields parameter limits the /me response; picture.width/height asks for a
            // 160x160 picture, whose URL is read at picture.data.url.
            params.putString("fields", "id,email,name,picture.width(160).height(160),locale,gender");
            GraphRequest request = new GraphRequest(accessToken, "/me", params, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(final GraphResponse response) {
                    // A null raw response means no body came back; nothing is parsed or saved in
                    // that case.
                    if (response.getRawResponse() != null) {
                        // JSON parsing and preference writes run on a background thread, keeping
                        // them off the UI thread; the returned URL is not used because
                        // onPostExecute does nothing.
                        AsyncTask<Void,Void,String> getJson = new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... params) {
                                String urlImage = null;
                                try {
                                    // Both lookups happen before either save, so a response
                                    // missing picture.data.url or name throws into the catch and
                                    // stores nothing.
                                    JSONObject JSO = new JSONObject(response.getRawResponse());
                                    urlImage = JSO.getJSONObject("picture").getJSONObject("data").getString("url");
                                    final String urlImg = urlImage;
                                    String userName = JSO.getString("name");
                                    StorageDicUtils.saveStringInSharePreference(Config.SAVE_URL_ICON, urlImage, context);
                                    StorageDicUtils.saveStringInSharePreference(Config.SAVE_USERNAME, userName, context);
                                    // Views can only be changed on the UI thread, so the photo
                                    // update is posted there from the background task.
                                    FunctionActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageLoaders.displayImage(urlImg, userPhoto);
                                        }
                                    });
                                } catch (Exception exc) {
                                    urlImage = null;
                                }
                                // Null when parsing failed, otherwise the picture URL; the caller
                                // ignores it either way.
                                return urlImage;
                            }

                            @Override
                            protected void onPostExecute(String s) {
                                // do nothing.
                            }
                        };
                        getJson.execute();
                    }
                }
            });
            request.executeAsync();
        } else {
            // Login is asked for with read permission public_profile, which is the permission
            // hasPublishPermission checks. A successful login therefore takes the direct branch on
            // the next tap.
            LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile"));
            // The result of the login activity reaches this callback only through
            // callbackManager.onActivityResult in this activity's onActivityResult. The
            // callbackManager passed here is the one stored in the field by
            // showDialogGetIconFacebook.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Make a graph request here
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();

                    Bundle params = new Bundle();
                    params.putString("fields", "id,email,name,picture.width(160).height(160),locale,gender");
                    GraphRequest request = new GraphRequest(accessToken, "/me", params, HttpMethod.GET, new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(final GraphResponse response) {
                            if (response.getRawResponse() != null) {
                                AsyncTask<Void,Void,String> getJson = new AsyncTask<Void, Void, String>() {
                                    @Override
                                    protected String doInBackground(Void... params) {
                                        String urlImage = null;
                                        try {
                                            JSONObject JSO = new JSONObject(response.getRawResponse());
                                            urlImage = JSO.getJSONObject("picture").getJSONObject("data").getString("url");
                                            final String urlImg = urlImage;
                                            String userName = JSO.getString("name");
                                            StorageDicUtils.saveStringInSharePreference(Config.SAVE_URL_ICON, urlImage, context);
                                            StorageDicUtils.saveStringInSharePreference(Config.SAVE_USERNAME, userName, context);
                                            FunctionActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    imageLoaders.displayImage(urlImg, userPhoto);
                                                }
                                            });
                                        } catch (Exception exc) {
                                            urlImage = null;
                                        }
                                        return urlImage;
                                    }

                                    @Override
                                    protected void onPostExecute(String s) {
                                        // do nothing.
                                    }
                                };
                                getJson.execute();
                            }
                        }
                    });
                    request.executeAsync();
                }

                // Cancel and error just show a short toast; no preferences change and the header
                // keeps its current values.
                @Override
                public void onCancel() {
                    Toast.makeText(context, "Cancel", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * True only when a current access token exists and its granted permissions include
     * public_profile; no token returns false.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("public_profile");
    }


    private void showDialogGetIconFacebook() {
        // A new CallbackManager is made on each tap and kept in the field so onActivityResult can
        // route the login result to the callback registered with it.
        callbackManager =  CallbackManager.Factory.create();
        getIconFacebook(this, callbackManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Null until the header photo has been tapped once, so results before any Facebook login
        // are not routed to the SDK.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Each fragment held by the support manager also gets the result, so fragments that start
        // activities themselves receive their results through this screen.
        for (Fragment fragment: getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // get fragment manager for replacement.
    public FragmentManager getDetailFragmentManager() {
        // Returns the manager captured in onInt, not a fresh lookup; null if called before onInt.
        return fragmentManager;
    }
}
