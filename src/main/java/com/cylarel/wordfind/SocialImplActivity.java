/*
 * Connects the game activity to Facebook login, sharing and app invites, to event tracking through
 * Facebook app events, Answers and deltaDNA, and to a web page for data requests. onCreate starts
 * a background lookup of the advertising ID, which ends up in mAdId, and registers the login
 * callback on callbackManager. onActivityResult must pass results to that same manager, or the
 * login and invite dialogs never report back. Most public methods post their work through
 * mHandler, and successes reach native code through runOnGLThread and JNIHelper. A successful
 * login leads, 500 ms later, to trackFBLogin, which queries the Graph API and records a deltaDNA
 * event.
 */
package com.cylarel.wordfind;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.Event;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kochava.base.Tracker;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocialImplActivity extends DDNAActivity
{

    /**
     * Set to true in onResume and back to false in onPause, so it is true only while the activity
     * is in the foreground.
     */
    public boolean mResumed = false;

    /**
     * Starts empty and is filled only by AdIdTask.onPostExecute. If the lookup fails it stays
     * empty, and requestUserData then sends NOT_AVAILABLE as idfa.
     */
    private String mAdId = "";


    /**
     * Used as the preview image of the app invite. It is public, static and not final, so other
     * code can reassign it before inviteFBFriends runs.
     */
    public static String ICON_URL = "https://cdn.example/promo.png";

    //region Overrides

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // getAdvertisingIdInfo blocks, so the lookup runs in an AsyncTask. The result arrives
        // later, so mAdId can still be empty if requestUserData is called soon after creation.
        new AdIdTask().execute();

        // Initialize facebook activity manager
        callbackManager = CallbackManager.Factory.create();
        // This callback fires only because onActivityResult forwards every result to
        // callbackManager.
        LoginManager.getInstance().registerCallback( callbackManager,
                                                     new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess( LoginResult loginResult )
            {
               // Waits 500 ms, then notifies the native side and starts the Graph request for
               // profile data.
               mHandler.postDelayed( new Runnable()
               {
                   @Override
                   public void run()
                   {
                       // The native success handler runs on the GL thread. trackFBLogin stays on
                       // the thread that mHandler runs on.
                       runOnGLThread( new Runnable()
                       {
                           @Override
                           public void run()
                           {
                              JNIHelper.handleFBConnectSuccess();
                           }
                       } );
                       trackFBLogin();
                   }
               }, 500 );
            }

            // A cancelled or failed login is ignored, so the native side gets no notification in
            // either case.
            @Override
            public void onCancel()
            {}

            @Override
            public void onError( FacebookException error )
            {}
        } );
    }


    @Override
    public void onResume()
    {
        super.onResume();
        mResumed = true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mResumed = false;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Lets the Facebook SDK match the result to the login or invite dialog that started it.
        // Without this line none of the registered FacebookCallbacks are called.
        callbackManager.onActivityResult( requestCode, resultCode, data );

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
    }

    //endregion


    //region Facebook Callbacks

    private CallbackManager callbackManager;

    /**
     * Records a "Share" event tagged "menu-facebook", then opens the Facebook share dialog for the
     * share_link string resource.
     */
    public void shareOnFacebook()
    {
        mHandler.post( new Runnable()
        {
            @Override
            public void run()
            {
                Bundle params = new Bundle();
                params.putString( "Shared Items", "menu-facebook" );
                // trackEvent posts its own runnable through mHandler, so the logging runs after
                // this runnable has finished and the dialog has been shown.
                trackEvent( "Share", params, true );
                ShareLinkContent content = new ShareLinkContent.Builder()
                                               .setContentUrl(
                                                                 Uri.parse( getString( R.string.share_link ) )
                                               )
                                               .build();
                ShareDialog.show( SocialImplActivity.this, content );
            }
        } );
    }

    public void share()
    {
        // Runs 300 ms later and builds a plain-text ACTION_SEND whose text is share_message_home,
        // a space, then share_link. Tracking it as "menu-share" comes before the intent starts.
        mHandler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                String message = getString( R.string.share_message_home ) + " " + getString( R.string.share_link );
                Intent sendIntent = new Intent();
                sendIntent.setAction( Intent.ACTION_SEND );
                sendIntent.putExtra( Intent.EXTRA_TEXT, message );
                sendIntent.setType( "text/plain" );

                Bundle params = new Bundle();
                params.putString( "Shared Items", "menu-share" );
                trackEvent( "Share", params, true );

                startActivity( sendIntent );
            }
        }, 300 );
    }

    public void connectFB()
    {
        mHandler.post( new Runnable()
        {
            @Override
            public void run()
            {
                // Asks for profile, birthday and email read permissions. The result reaches the
                // LoginManager callback registered in onCreate.
                LoginManager.getInstance().logInWithReadPermissions(
                                  SocialImplActivity.this,
                                  Arrays.asList( "public_profile", "user_birthday", "email" )
                                  );
            }
        } );
    }

    public void trackFBLogin()
    {
        // Uses whatever token is current, so it should run only after login succeeds, as the
        // onCreate callback ensures.
        GraphRequest request = GraphRequest.newGraphPathRequest(
                                               AccessToken.getCurrentAccessToken(),
                                               "/me",
                                               new GraphRequest.Callback()
        {
            @Override
            public void onCompleted( GraphResponse response )
            {
                // A null response or one with an error records nothing at all.
                if( response != null && response.getError() == null )
                {
                    JSONObject json = response.getJSONObject();
                    Event event = new Event( "facebookLogin" );
                    try
                    {
                        // Track email
                        if( json.has( "email" ) )
                        {
                            event.putParam( "email", json.getString( "email" ) );
                        }

                        // Track gender
                        if( json.has( "gender" ) )
                        {
                            String gender = json.getString( "gender" );
                            // Only a case-insensitive "male" becomes MALE. For example "Male"
                            // gives MALE, while "female" or any other value gives FEMALE.
                            if( gender.equalsIgnoreCase( "male" ) )
                            {
                                event.putParam( "gender", "MALE" );
                            }
                            else
                            {
                                event.putParam( "gender", "FEMALE" );
                            }
                        }

                        // Track birthday
                        if( json.has( "birthday" ) )
                        {
                            String birthday = json.getString( "birthday" );
                            // For example "07/15/1990" and "1990" give birthYear 1990; "07/15"
                            // gives two parts and no year.
                            String[] components = birthday.split( "/" );
                            // The year is the last part when there are three parts or just one
                            if( components.length != 2 )
                            {
                                int birthYear = Integer.parseInt( components[components.length - 1] );
                                event.putParam( "birthYear", birthYear );
                            }
                        }
                    }
                    catch( JSONException e )
                    {
                        // Fields read before the exception stay on the event, and the event is
                        // still recorded below with whatever was added.
                        e.printStackTrace();
                    }
                    // Reached for every successful response, even when none of the three fields
                    // was present.
                    DDNA.instance().recordEvent( event );
                }
            }
        }
                                       );

        Bundle parameters = new Bundle();
        // The Graph API returns only the fields listed here, which are exactly the three that the
        // callback checks.
        String fields = "email, gender, birthday";
        parameters.putString( "fields", fields );
        request.setParameters( parameters );
        // Returns at once. The callback above runs when the response arrives.
        request.executeAsync();
    }

    public void fbLogout()
    {
        mHandler.post( new Runnable()
        {
            @Override
            public void run()
            {
                AccessToken at = AccessToken.getCurrentAccessToken();
                // Logs out only when a token exists and has not expired. Otherwise nothing
                // happens.
                if( at != null && !at.isExpired() )
                {
                    LoginManager.getInstance().logOut();
                }

            }
        } );

    }

    public void inviteFBFriends()
    {
        mHandler.post( new Runnable()
        {
            @Override
            public void run()
            {
                // The invite links to the app link URL and shows ICON_URL as its preview image.
                AppInviteContent content = new AppInviteContent.Builder()
                                   .setApplinkUrl( "https://fb.me/YOUR_APP_LINK_ID" )
                                   .setPreviewImageUrl( ICON_URL )
                                   .build();


                AppInviteDialog dialog = new AppInviteDialog( SocialImplActivity.this );
                // Registered on the shared callbackManager, so success depends on onActivityResult
                // forwarding the dialog's result. Only success is reported to native code.
                dialog.registerCallback( callbackManager,
                                         new FacebookCallback< AppInviteDialog.Result >()
                {
                    @Override
                    public void onSuccess( AppInviteDialog.Result result )
                    {
                        runOnGLThread( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                               JNIHelper.handleInviteFriendsSuccess();
                            }
                        } );
                    }

                    @Override
                    public void onCancel()
                    {

                    }

                    @Override
                    public void onError( FacebookException error )
                    {

                    }
                } );

                dialog.show( content );
            }
        } );
    }

    /**
     * Always logs to Facebook app events, with params when they are given. The event goes to
     * Answers too only when trackOnFabric is true.
     */
    public void trackEvent( final String event, final Bundle params, final boolean trackOnFabric )
    {
        mHandler.post( new Runnable()
        {
            @Override
            public void run()
            {
                AppEventsLogger logger = AppEventsLogger.newLogger( SocialImplActivity.this );
                if( params != null )
                {
                    logger.logEvent( event, params );
                }
                else
                {
                    logger.logEvent( event );
                }

                if( !trackOnFabric ) return;

                CustomEvent e = new CustomEvent( event );

                if( params != null )
                {
                    for( String key : params.keySet() )
                    {
                        Object value = params.get( key );
                        // Matches the exact class. String, Integer and Float values are copied as
                        // they are, Boolean becomes a number (true gives 1, false gives 0), and
                        // keys of any other type, such as Long or Double, are dropped from the
                        // Answers event.
                        if( value.getClass() == String.class )
                        {
                            e.putCustomAttribute( key, (String)value );
                        }
                        else if( value.getClass() == Integer.class )
                        {
                            e.putCustomAttribute( key, (Integer) value );
                        }
                        else if( value.getClass() == Float.class )
                        {
                            e.putCustomAttribute( key, (Float) value );
                        }
                        else if( value.getClass() == Boolean.class )
                        {
                            e.putCustomAttribute( key, ( (Boolean) value ) ? 1 : 0 );
                        }
                    }
                }

                Answers.getInstance().logCustom( e );
            }
        } );
    }

    public void requestUserData()
    {
        // Runs on the UI thread directly rather than through mHandler, because it starts an
        // activity.
        runOnUiThread( new Runnable()
        {
            @Override
            public void run()
            {
                // Open an intent to load data
                Intent data = new Intent( Intent.ACTION_VIEW );

                String kochavaId = Tracker.getDeviceId();
                // An empty mAdId, meaning the lookup has not finished or has failed, is sent as
                // NOT_AVAILABLE. The Facebook user ID falls back the same way when no token
                // exists.
                String idfa = TextUtils.isEmpty( mAdId ) ? "NOT_AVAILABLE" : mAdId;
                String fbid = ( AccessToken.getCurrentAccessToken() == null ) ? "NOT_AVAILABLE" :
                                      AccessToken.getCurrentAccessToken().getUserId();
                String ddnaid = "NOT_AVAILABLE";

                if( TextUtils.isEmpty( kochavaId ) )
                {
                    kochavaId = "NOT_AVAILABLE";
                }


                if( TextUtils.isEmpty( ddnaid ))
                {
                    ddnaid = "NOT_AVAILABLE";
                }

                // Joins the values as key=value pairs with &, for example
                // kochavaid=NOT_AVAILABLE&ddnaid=NOT_AVAILABLE&idfa=NOT_AVAILABLE&fbid=NOT_AVAILABLE&package=
                // followed by getPackageName()&os=ANDROID when no ID is known.
                String query = "kochavaid=" + kochavaId + "&"
                            + "ddnaid=" + ddnaid + "&"
                            + "idfa=" + idfa + "&"
                            + "fbid=" + fbid + "&"
                            + "package=" + getPackageName() + "&"
                            + "os=ANDROID";


                // An ACTION_VIEW intent with an https URI opens the page in whatever app handles
                // web links.
                Uri url = Uri.parse( "https://datarequest.example/?" + query );
                data.setData( url );

                // Open the user data request page
                startActivity( data );
            }
        } );
    }

    //endregion


    private class AdIdTask extends AsyncTask< Void, Void, String >
    {

        @Override
        protected String doInBackground( Void... voids )
        {
            // Returned as it is when the lookup throws, which leaves mAdId empty.
            String id = "";

            try
            {
                // A blocking Google Play services call. Any exception, for example when the
                // services are unavailable, is swallowed.
                id = AdvertisingIdClient.getAdvertisingIdInfo( SocialImplActivity.this )
                                        .getId();
            }
            catch( Exception e )
            {
            }

            return id;
        }

        @Override
        protected void onPostExecute( String result )
        {
            // onPostExecute runs on the main thread, so mAdId is written there and not from the
            // background thread.
            mAdId = result;
        }
    }
}
