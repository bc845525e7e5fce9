/*
 * Runs a 2048 puzzle game inside a WebView and links its pages to native sound, ads, in-app
 * billing, sharing, contact mail and app indexing. onCreate opens the preferences and starts
 * SaveUserIdTask when no encrypted user id can be read, then shows a top screen whose start button
 * builds the game screen and loads the question page with device and user query parameters. Pages
 * reach native code in two ways: navigations that GameWebViewClient matches by URL substring, and
 * JavaScript calls on JsBridge, registered as "Android". requestApi stores the server's payload in
 * serverResponse, which verifyDeveloperPayload compares with a purchase's payload. Lifecycle
 * callbacks stop, restart and release the media players, rewarded ad and billing helper.
 */
package com.pritalor.pzl2048sec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.pritalor.pzl2048sec.billing.BillingHelper;
import com.pritalor.pzl2048sec.billing.Purchase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MainActivity extends Activity implements RewardedVideoAdListener {

    /**
     * Inserted as a path segment between apiBaseUrl and a page name when the shop and
     * reward-screen URLs are built.
     */
    String userSegment = "";

    /**
     * Last value returned by requestApi: the "ret_payload" field of the reply, or what requestApi
     * falls back to when the call or parsing fails. It stays null until requestApi has run once.
     */
    private String serverResponse;
    /**
     * These device and app details are filled in setupGameScreen and go into queryParams and the
     * body of the contact email.
     */
    private String countryCode;
    private String userAgent;
    private String deviceModel;
    private String packageName;
    private String appVersion;
    /**
     * Opened in onCreate before anything reads it. It holds the encrypted user id with its nonce
     * and the chosen BGM name, so every method that touches them needs onCreate to have run first.
     */
    private SharedPreferences prefs;
    /**
     * Created only in setupGameScreen, so it is null on the top screen and after onDestroy;
     * onActivityResult and onDestroy check for that.
     */
    BillingHelper billingHelper;
    /**
     * Exists only after setupGameScreen has inflated the game layout; every method that loads a
     * URL depends on that.
     */
    WebView webView;
    Activity self;
    /**
     * Created in setupTopScreen; onActivityResult passes Facebook request codes to callbackManager
     * so shareDialog's callback gets the share result.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Set in onCreate and read by updateAppIndex and buildIndexAction in onStart and onStop.
     */
    private String indexUrl;
    private String indexName;

    private String indexDescription;
    private String indexKeywords;
    /**
     * Built by buildQueryParams. It always starts with '&', so it is appended after a URL that
     * already has "?paramCateId=2".
     */
    String queryParams;
    private FirebaseAnalytics analytics;
    /**
     * Product id the page last asked to buy through JsBridge.showToast.
     */
    String purchaseSku;

    /* ------ START confidential parameter ------* */
    static String iconUrl = "http://studio.example/ios_noutore/icon/icon_pzl2048_sec.png";
    static String shareText = "";
    static String shareTitle = "";
    String resultRecord;
    String purchaseRecord;
    static String gameTitleEn = "";
    static String adAppId = "";
    static String testDeviceId = "";
    /**
     * Read from the JVM system property named here, with the given default. The final URLs below
     * are computed from it once, when the class is initialised, so setting the property later does
     * not change them.
     */
    static String hostUrl = System.getProperty("pzl2048sec.hostUrl", "");
    static String bannerAdUnitId = "";
    static String rewardAdUnitId = "";
    /**
     * Ends with a slash, so endpoint and page names are appended to it directly.
     */
    static final String apiBaseUrl = hostUrl + "ios_noutore/";
    static final String getQuestionUrl = apiBaseUrl + "pzl2048_sec_get_question_web";
    static final String coinUrl = apiBaseUrl + "pzl2048_sec_m5_cmd3_coin";
    static final String saveUserIdUrl = apiBaseUrl + "pzl2048_sec_save_user_id";
    /* ------ END confidential parameter ------* */
    public static final MediaType jsonMediaType
            = MediaType.get("application/json; charset=utf-8");
    static String defaultBgmName = "train";
    private long bgmTimeoutSec = 30L;
    private long bgmStartTime = 0;
    /**
     * Looping background-music player. playBgm creates it, and stopBgm and onDestroy release and
     * null it; the null checks elsewhere rely on that.
     */
    private MediaPlayer bgmPlayer;
    /**
     * True while playBgm's track is running. onPause clears it so the next playBgm call restarts
     * the track instead of returning early.
     */
    private Boolean bgmPlaying = false;
    /**
     * One sound effect at a time: playSe releases the previous player before it creates the next
     * one.
     */
    private MediaPlayer sePlayer;
    private long seStartTime = 0;
    /**
     * Name of the track playBgm last started. stopBgm clears it, so the next playBgm call treats
     * any name as a new track.
     */
    private String currentBgm = "";
    /**
     * Set by shouldOverrideUrlLoading just before an interstitial is shown or loaded.
     */
    private String adProvider = "";
    private String adProviderName = "";
    /**
     * Set true in setupGameScreen after the ad request builder is prepared; isAdLoaded reports it.
     */
    private  Boolean adLoaded = false;
    private String userId;
    /**
     * Track the user selected, restored from prefs in setupGameScreen and replaced by the BGM
     * setting URLs.
     */
    private String currentBgmName;
    private Handler handler = new Handler();
    private int retryCount = 0;
    Button playBackButton;
    /**
     * Shared by onPageStarted and onPageFinished to limit their toasts. First load: start sees 0
     * and shows a toast (count becomes 1), finish sees 1 and shows one (count becomes 2); later
     * loads show neither.
     */
    private int pageLoadCount = 0;

    InterstitialAd interstitialAd;
    /**
     * When true, ad requests register testDeviceId and the WebView gets a console handler.
     */
    boolean testMode = false;
    private Integer screenWidth;
    private Integer screenHeight;
    RewardedVideoAd rewardedAd;
    /**
     * Created on the activity's thread. JavaScript-bridge methods post their ad work through it so
     * the ad calls run on that thread and not on the WebView's bridge thread.
     */
    private Handler uiHandler = new Handler();
    boolean isLaunched = false;

    /**
     * Reports the flag that setupGameScreen sets; it does not query the ad SDK.
     */
    boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Fills a new Point with the default display's width (x) and height (y) in pixels.
     */
    public static Point getDisplaySize(final Activity activity) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Receives the WebView's navigation events. The game's pages ask for native actions by
     * navigating to marker URLs that this client matches by substring.
     */
    private class GameWebViewClient extends WebViewClient {

        /**
         * The legacy callback's WebViewClient.ERROR_* codes are all negative, so any reported load
         * error opens TusinErrActivity on top of the game.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String message, String failingUrl) {
            // URL 読み込みでエラーがある場合はエラーページに飛ばす
            if (errorCode < 0) {
                Intent intent = new Intent(MainActivity.this, TusinErrActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only the first page start of the activity shows the toast; the counter is then 1.
            if (pageLoadCount < 1) {
                super.onPageStarted(view, url, favicon);
                Context context = getApplicationContext();
                Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                pageLoadCount++;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Shares the counter with onPageStarted, so after the first start it passes once
            // (count 1 becomes 2) and then never again.
            if (pageLoadCount < 2) {
                Context context = getApplicationContext();
                Toast.makeText(context, "読み込み完了", Toast.LENGTH_LONG).show();
                pageLoadCount++;
            }
        }

        /**
         * Returning true cancels the navigation and keeps the current page; returning false lets
         * the WebView load the URL. The checks are substring tests, so the first matching branch
         * in each chain wins.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Internal bridge URLs are swallowed before any other check runs.
            if(url.contains("app-api://")){
                return true;
            }
            // Game, record, settings and list screens start the selected BGM; playBgm returns
            // early if that track is already playing, so moving between these pages does not
            // restart the music. "list" matches any URL containing that text.
            if (url.contains("play=1") || url.contains("pzl2048_sec_SensekiInfo") || url.contains("pzl2048_sec_setting") || url.contains("list") ) {
                playBgm(currentBgmName);
            } else if (url.contains("nativesoundpzlend://")) {
                // The end-of-game marker stops the music before playing the end sound, so the two
                // do not overlap.
                stopBgm();
                playSe(endSeName);
            } else if (url.contains("nativesoundpzlretry://")) {
                // 「もう一度遊ぶ」同じBGMを再度再生を読み直す
                bgmPlaying = false;
                playBgm(currentBgmName);
            } else if (url.contains("nativesettingbgm1://")) {
                // Each BGM setting stores the chosen name in prefs, which setupGameScreen reads
                // back on the next launch. It also clears bgmPlaying so the track starts even when
                // the name is unchanged.
                currentBgmName = bgm1Name;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("",bgm1Name);
                editor.apply();
                bgmPlaying = false;
                playBgm(bgm1Name);
            } else if (url.contains("nativesettingbgm2://")) {
                currentBgmName = bgm2Name;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("",bgm2Name);
                editor.apply();
                bgmPlaying = false;
                playBgm(bgm2Name);
            } else if (url.contains("nativesettingbgm3://")) {
                currentBgmName = bgm3Name;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("",bgm3Name);
                editor.apply();
                bgmPlaying = false;
                playBgm(bgm3Name);
            } else if (url.contains("nativesettingbgm4://")) {
                currentBgmName = bgm4Name;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("",bgm4Name);
                editor.apply();
                bgmPlaying = false;
                playBgm(bgm4Name);
            } else if (url.contains("soundkyouka://")) {
                playSe(kyoukaSeName);
            } else if (url.contains("")) {
                playSe(defaultSeName);
            } else if (url.contains("soundok://")) {
                playSe(okSeName); // Yes,OKボタンSE
            } else if (url.contains("soundok2://")) {
                playSe(ok2SeName);
            } else if (url.contains("soundlvup://")) {
                playSe(lvupSeName); // レベルアップSE
            } else if (url.contains("soundbtl://")) {
                playSe(btlSeName);
            } else if (url.contains("soundbtlend://")) {
                playSe(btlEndSeName);
            } else if (url.contains("soundbtlend2://")) {
                playSe(btlEnd2SeName);
            } else if (url.contains("native:contact1")) {
              sendContactEmail("1");
            } else if (url.contains("native:contact2")) {
              sendContactEmail("2");
            } else if (url.contains("native:contact3")) {
              sendContactEmail("3");
            }

            // After the sound branches, this decides the return value. Except on the settings-save
            // page, any URL containing "sound" is swallowed, and outside the store-link case any
            // "native" URL is swallowed, apart from the shop.
            if(!url.contains("pzl2048_sec_setting_save")) {
                if (url.contains("sound")) {
                    return true;
                }
                if (!url.contains("foo.bar")) {
                    // コイン購入画面
                    if(url.contains("native:shop")){
                        stopBgm();
                        // For example, apiBaseUrl + userSegment + "m5_cmd3_coin?android=1";
                        // loadUrlWithInstant then appends the instant flag with '&'.
                        String shopUrl = MainActivity.apiBaseUrl + userSegment + "m5_cmd3_coin" + "?android=1";
                        loadUrlWithInstant(shopUrl);
                        return false;
                    }

                    // banner, shopItemBuy
                    if (url.contains("native")) {
                        return true;
                    }
                }
            }

            // ad
            if(url.contains("iterPopNendAd")) {
                adProvider = "nend";
                showInterstitial();
            }else if(url.contains("iterPopAd")) {
                adProvider = "";
                showInterstitial();
            }

            // SNS
            if(url.contains("share")) {
                // Picks a subject and chooser title by countryCode: a Japanese line built from
                // shareTitle or an English one built from gameTitleEn. It then opens the system
                // chooser for a plain-text ACTION_SEND.
                String subject;
                String chooserTitle;
                if ("".equals(countryCode)) {
                    chooserTitle = shareTitle;
                    subject = shareTitle +
                            "を" +
                            "プレイしよう" +
                            "！";
                }else {
                    chooserTitle = gameTitleEn;
                    subject = "Let's play " +
                            gameTitleEn;
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                intent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);
                startActivity(Intent.createChooser(intent, chooserTitle));
                return true;
            }

            if (url.contains("foo.bar")) {
                // Splits the query on '&' and each part on '=' to read the package id. It opens
                // the developer or details store page with the market: scheme and, when no app
                // handles that, falls back to the web store address.
                String packageId = "";
                for (String params : url.split("&")) {
                    String[] pair = params.split("=");
                    if ("".equals(pair[0])) {
                        packageId = pair[1];
                    }
                }
                if ("".equals(packageId)){
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + packageId)));
                    }catch (android.content.ActivityNotFoundException anfe){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + packageId)));
                    }
                }else {
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
                    }catch(android.content.ActivityNotFoundException anfe){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
                    }
                }
                return true;
            }

            // Crosslink
            if (url.contains("play.google.com")) {
                String packageId = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
                }
                return true;
            } else if (url.contains("attiGame")) {
                String packageId = getPackageName();
                String adPackageId = getPackageName();
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "")));
                }catch(android.content.ActivityNotFoundException anfe){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "")));
                }
                return true;
            }
            // Every URL not handled above loads normally in the WebView.
            return false;
        }
    }

    /**
     * Registered under the JavaScript name "Android" in setupGameScreen. Its methods are called
     * from the page on the WebView's bridge thread, which is why the ad methods post their work to
     * uiHandler.
     */
    public class JsBridge {

        /**
         * Starts a purchase of the product id msg. It reads the WebView cookies for apiBaseUrl and
         * picks out csrftoken: for "a=1; csrftoken=xyz" the split on ';' and trim give
         * "csrftoken=xyz", so csrfToken becomes "xyz".
         */
        @JavascriptInterface
        public void showToast(String msg) {
            CookieManager cm = CookieManager.getInstance();
            String csrfToken = "";
            String cookie = cm.getCookie(MainActivity.apiBaseUrl);
            String[] cookies = cookie == null ? new String[0] : cookie.split(";");

            for (String cooky : cookies) {
                cooky = cooky.trim();
                String name = cooky.split("=")[0];
                String value = cooky.split("=")[1];

                if (name.equals("csrftoken")) {
                    csrfToken = value;
                }
            }
            purchaseSku = msg;
            startPurchase(msg, csrfToken);
        }

        @JavascriptInterface
        public void admobShowRewardMovieAdForJs()
        {
            showRewardAd();
        }

        @JavascriptInterface
        public void isLoadRewardMovieAdForJs() {
            // Both runnables go to the same handler, so AdRewardStatusRunnable runs after the load
            // request has been made, though the ad may not have finished loading by then.
            loadRewardAd();
            uiHandler.post(new AdRewardStatusRunnable(MainActivity.this));
        }

        @JavascriptInterface
        public void facebookShareForJs() {
            // Shares only when the dialog can present link content; the result goes to
            // FacebookShareCallback through callbackManager.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();
                contentBuilder.setContentUrl(Uri.parse("https://studio-web.example/iphone/"));
                ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
                hashtagBuilder.setHashtag("");
                contentBuilder.setShareHashtag(hashtagBuilder.build());
                ShareLinkContent content = contentBuilder.build();
                shareDialog.show(content);
            }
        }

        /* 明示的に広告表示リクエストがサーバーからある場合に呼ばれる */
        @JavascriptInterface
        public void showInterstialAdForJs(){
            // Moves the interstitial call onto uiHandler's thread, since this method is entered
            // from the bridge thread.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            });
        }

        @JavascriptInterface
        public void admobShowInterstialAd(){
            // Another JavaScript name for the same posted interstitial request.
            showInterstialAdForJs();
        }

        @JavascriptInterface
        public void restore(String message) {
            // The message argument is ignored; restoreListener gets the inventory query result.
            billingHelper.queryInventory(restoreListener);
        }

        @JavascriptInterface
        public void callPopupReview() {
            showReviewDialog();
        }
    }

    /**
     * Each listener is built once per activity with a reference to it. restoreListener serves
     * JavaScript restore requests and purchaseListener serves startPurchase.
     */
    BillingHelper.InventoryListener restoreListener = new PurchaseRestoreListener(this);

    BillingHelper.InventoryListener purchaseListener = new DelayedRestoreListener(this);

    BillingHelper.PurchaseFinishedListener purchaseFinishedListener = new PurchaseResultHandler(this);

    BillingHelper.ConsumeFinishedListener consumeFinishedListener = new ConsumeResultHandler(this);

    /**
     * Loads into the interstitial created in setupTopScreen; in test mode the request also
     * registers testDeviceId.
     */
    final void loadInterstitialAd() {
        AdRequest.Builder adRequestBuilder;
        if(testMode){
            adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice(MainActivity.testDeviceId);
        }else{
            adRequestBuilder = new AdRequest.Builder();
        }
        interstitialAd.loadAd(adRequestBuilder.build());
    }

    /**
     * When no ad is ready this only starts a load, so nothing is shown until the page asks again
     * after the load has finished.
     */
    private void showInterstitial() {

        if( interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            loadInterstitialAd();
        }
    }

    /**
     * Stops, releases and nulls the player so the lifecycle null checks skip it, and clears
     * currentBgm so the next playBgm call always starts a fresh track.
     */
    private void stopBgm() {
        if (bgmPlayer != null) {
            currentBgm = "";
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
        }
    }

    /**
     * These names are raw resource names that playBgm and playSe resolve through
     * getResources().getIdentifier.
     */
    private String bgm0Name = "resort";
    private String bgm1Name = "resort";
    private String bgm2Name = "resort";
    private String bgm3Name = "renka";
    private String bgm4Name = "rugen";
    private String endSeName = "";
    private String okSeName = "";
    private String ok2SeName = "";
    private String lvupSeName = "";
    private String btlSeName = "map_comp_btl_v2";
    private String btlEndSeName = "";
    private String btlEnd2SeName = "horagai";
    private String defaultSeName = "krg_flame";
    private String kyoukaSeName = "";
    /**
     * Both arguments go unused: the product is in purchaseSku, and purchaseListener gets the
     * inventory query that begins the purchase.
     */
    private void startPurchase(String productId, String cToken){
        self = this;
        billingHelper.queryInventory(purchaseListener);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Preloads the next rewarded ad first, so one is ready the next time the page asks, then
        // shows the coin screen with the usual query parameters.
        loadRewardAdRequest();
        webView.loadUrl(apiBaseUrl + userSegment + "koban_get_gamen?paramCateId=2" + queryParams);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        // The reward is handled asynchronously by RewardSaveTask, which gets this activity.
        new RewardSaveTask(this).execute();
    }

    /**
     * post to web server
     */
    final String requestApi(String productId, String path) {
        //ライブラリを元にクライアントを生成する
        OkHttpClient client = new OkHttpClient();
        JSONObject jsonObject = null;
        try {
            //送信するjsonの作成
            jsonObject = new JSONObject();
            jsonObject.put("syouhinId", productId);
            jsonObject.put("test_key1", "aaa");
            jsonObject.put("user_id", getUserId());
        } catch (Exception e) {
        }
        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonObject.toString());
        Request.Builder request = new Request.Builder();
        //.urlにアクセス先のurlを記述
        request.url(MainActivity.apiBaseUrl + path);
        //jsonを渡す
        request.post(requestBody);

        Call call = client.newCall(request.build());
        String res = "";
        try {
            res = call.execute().body().string();
            // Replaces the raw body with the payload field; if the field is missing the exception
            // leaves res as the raw body already read.
            res = new JSONObject(res).getString("ret_payload");
        } catch (Exception e) {
            //アクセス失敗したときに発生
        }
        // The result is also kept for verifyDeveloperPayload, so the verification compares against
        // the most recent requestApi call.
        serverResponse = String.valueOf(res);
        return String.valueOf(res);
    }

    /**
     * @param subject　メール送信時の見出し
     */
    private void sendContactEmail(String subject) {
        String title = "";
        // Intent の生成.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));

        if(subject == "1"){
            title = "不具合のお問い合わせ" +
                    "[Android]";
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }else if(subject == "2"){
            title = "";
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }else if(subject == "3"){
            title = "購入のお問い合わせ" +
                    "[Android]";
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }

        // 本文の生成.
        String emailContent = "" +
                deviceModel + "" +
                userAgent +
                "\n App Version: " + appVersion +
                "\n " + "------ ";
        emailContent += "\n contactID: " + getUserId() + "\n ";
        emailContent += "\n " + MainActivity.shareTitle;
        intent.putExtra(Intent.EXTRA_TEXT, emailContent);

        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    /**
     * Encrypts and stores userId in the activity's preferences through saveUserId.
     */
    final void saveUserIdValue(String userId){
        // UserId保存する
        Context context = getApplicationContext();
        MainActivity.saveUserId(context, userId, prefs);
    }

    /**
     * Opens this app's store page with the market: scheme and falls back to the web store address
     * when no app handles it.
     */
    final void openStorePage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);  //ストアへ遷移
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);  //ストアへ遷移
        }
    }

    /**
     * Synchronous GET that returns the whole body as a string. IOException reaches the caller, and
     * the call blocks, so it must not run on the main thread.
     */
    public String httpGet(String inUrl) throws IOException {
        //ライブラリを元にクライアントを生成する
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        //.urlにアクセス先のurlを記述
        request.url(inUrl);

        Call call = client.newCall(request.build());
        return call.execute().body().string();
    }

    private void fetchRemoteConfig(){
        // Runs the remote-config fetch in RemoteConfigFetchAsyncTask, which gets this activity.
        RemoteConfigFetchAsyncTask fetchTask = new RemoteConfigFetchAsyncTask(MainActivity.this);
        fetchTask.execute();
    }

    /**
     * For the bridge thread: posts the load to uiHandler. Main-thread callers call
     * loadRewardAdRequest directly.
     */
    private void loadRewardAd() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                loadRewardAdRequest();
            }
        });
    }


    private void loadRewardAdRequest(){
        rewardedAd.loadAd(
                MainActivity.rewardAdUnitId,
                new AdRequest.Builder().build()
        );
    }

    void showRewardAd() {
        // Showing happens in AdShowRunnable on uiHandler's thread.
        uiHandler.post(new AdShowRunnable(this));
    }

    /**
     * Accepts a purchase only when serverResponse exists and equals its developer payload. After
     * requestApi returned "abc", payload "abc" gives true; before any requestApi call
     * serverResponse is null and every purchase is rejected.
     */
    boolean verifyDeveloperPayload(Purchase purchase) {
        String payload = purchase.getDeveloperPayload();

        if (serverResponse != null) {
            if (Objects.equals(serverResponse, payload)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Decrypts the stored id on every call, so it costs a crypto operation and gives null when
     * nothing is stored or decryption fails.
     */
    public String getUserId() {
        return readUserId(getApplicationContext(), prefs);
    }

    public boolean hasUserId() {
        return getUserId() != null;
    }

    /**
     * Reads the nonce and the Base64 cipher text, rebuilds the Conceal crypto from the
     * preferences-backed 256-bit key chain, and decrypts with the nonce as entity. The entity must
     * be the same nonce saveUserId stored with the cipher text. Missing values, unavailable crypto
     * and every caught exception give null.
     */
    public static String readUserId(Context context, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        String nonce = prefs.getString("",null);
        String encryptedData = prefs.getString("",null);
        if(encryptedData == null || nonce == null){
            return null;
        }
        //bese64デコード
        byte[] encrypted = Base64.decode(encryptedData, Base64.DEFAULT);

        SharedPrefsBackedKeyChain keyProvider = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);
        Crypto conceal = AndroidConceal.get().createDefaultCrypto(keyProvider);

        byte[] decrypted = null;
        Entity keyNonce = Entity.create(nonce);
        try{
            if(!conceal.isAvailable()){
                return null;
            }
            decrypted = conceal.decrypt(encrypted, keyNonce);
            // Converts the bytes with the platform default charset, which saveUserId also used
            // through getBytes().
            return new String(decrypted);
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }catch (KeyChainException | CryptoInitializationException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each save makes a fresh random UUID nonce, encrypts the id's bytes with it as entity, and
     * stores the nonce and the Base64 cipher text. If crypto is unavailable nothing is written. An
     * exception in encrypt comes before both putString calls, so apply then writes nothing.
     */
    public static void saveUserId(Context context, String userId, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        //暗号化に必要なnonceを作成
        String nonce = UUID.randomUUID().toString();

        SharedPrefsBackedKeyChain keyProvider = new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256);

        //暗号化クラスの宣言
        Crypto conceal = AndroidConceal.get().createDefaultCrypto(keyProvider);

        byte[] encryptedKey = null;

        Entity keyNonce = Entity.create(nonce);

        try{
            if(!conceal.isAvailable()){
                return;
            }
            //暗号化してbese64.Defaultにエンコード
            encryptedKey = conceal.encrypt(userId.getBytes(), keyNonce);
            editor.putString("",nonce);
            editor.putString("", Base64.encodeToString(encryptedKey, Base64.DEFAULT));
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }catch(KeyChainException | CryptoInitializationException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        // apply writes asynchronously; the in-memory preferences already hold the new values for
        // the next readUserId.
        editor.apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook request codes go to the share callback. Other results go to BillingHelper first
        // and reach the superclass only when it declines them; before setupGameScreen creates the
        // helper they are dropped.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (billingHelper == null) {
        } else if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * The window flags and requestWindowFeature come before any setContentView, since title
     * features must be requested before content is added. prefs is opened before hasUserId, which
     * reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indexUrl = "";
        indexName = "かわいい動物2048 - 無料パズルゲームでひまつぶし";
        indexDescription = "無料でできる2048パズル。人気で無料の数字パズルで頭がすっきりする";
        indexKeywords = "動物,2048,人気,無料,暇つぶし,パズル,ゲーム,数字";
        iconUrl = "http://studio.example/ios_noutore/icon/icon_pzl2048_sec.png";
        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
        Uri appLinkData = appLinkIntent.getData();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//端末の画面をフルスクリーンにする(ステータスバーなどを消す)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//タイトルバーの削除
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//画面を縦に固定
        prefs = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        if (!hasUserId()) {
            // When no id can be read, SaveUserIdTask is started; the top screen is set up without
            // waiting for it.
            postSaveUserId();
        }

        setupTopScreen();
    }

    /**
     * Shows the start layout, records the display size, wires the start button to setupGameScreen,
     * creates and preloads the interstitial, and prepares Facebook sharing.
     */
    private void setupTopScreen(){
        setContentView(R.layout.activity_top);

        // set icon
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.icon_180);

        Point size = getDisplaySize(MainActivity.this);
        this.screenWidth = size.x;
        this.screenHeight = size.y;

        Button tapButton = (Button) findViewById(R.id.tapStartBtn);
        tapButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setupGameScreen();
            }
        });

        analytics = FirebaseAnalytics.getInstance(this);

        interstitialAd = new InterstitialAd(this);
        // The interstitial's unit id comes from bannerAdUnitId; ad events go to AdEventListener.
        interstitialAd.setAdUnitId(MainActivity.bannerAdUnitId);

        interstitialAd.setAdListener(new AdEventListener(this));
        loadInterstitialAd();

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookShareCallback(this));
    }

    /**
     * Without a readable user id it shows the connection-error layout and returns early, leaving
     * webView, billingHelper and rewardedAd null. Otherwise it builds the whole game screen.
     */
    final void setupGameScreen(){
        this.userId = getUserId();
        if(this.userId == ""|| this.userId == null){
            setContentView(R.layout.activity_tusin_err);
            return;
        }else{
            setContentView(R.layout.activity_main);
        }

        playBackButton = (Button) findViewById(R.id.PlayBackBtn);
        playBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button reloads the WebView's current URL; it starts hidden.
                webView.loadUrl(webView.getUrl());
            }
        });

        playBackButton.setVisibility(View.INVISIBLE);

        // Restores the track chosen in settings, with bgm2Name when none is saved, and starts it.
        currentBgmName = prefs.getString("", bgm2Name);
        playBgm(currentBgmName);// bgm再生を開始

        packageName = getPackageName();
        // If the package lookup fails, appVersion stays null and shows up as "null" in the query
        // string and the contact email.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            appVersion = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Locale loc = Locale.getDefault();
        final String locstr = loc.getDisplayLanguage();
        final String lang = Locale.getDefault().getLanguage();
        deviceModel = Build.DEVICE;
        Locale currentLocale = getResources().getConfiguration().locale;
        // Country of the default locale, such as "JP"; it goes into the lang parameter and picks
        // the share language.
        countryCode = Locale.getDefault().getCountry();

        // Must run after the device, version and country fields are set and before the first
        // loadUrl, which appends queryParams.
        buildQueryParams();
        webView = (WebView) findViewById(R.id.webView);
        final WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        userAgent = set.getUserAgentString();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(1);

        // Passing true also drops disk-cached files, so server pages and assets load fresh on each
        // game start.
        webView.clearCache(true);

        // Set before the first loadUrl so that even the first page's navigations go through the
        // marker handling.
        webView.setWebViewClient(new GameWebViewClient());

        if(testMode){
            // In test mode console messages are consumed (true is returned), and the formatted
            // source and line are not used further.
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    String message = consoleMessage.message();
                    String sourceId = consoleMessage.sourceId();
                    int lineNumber = consoleMessage.lineNumber();
                    String file = String.format("%s(%d)", sourceId.substring(sourceId.lastIndexOf('/') + 1), lineNumber);
                    return true;
                }
            });
        }
        // For example getQuestionUrl + "?paramCateId=2&lang=JP&device=...&instant=OFF".
        webView.loadUrl(this.getQuestionUrl + "?paramCateId=2" + queryParams);
        billingHelper = new BillingHelper(this);
        webView.addJavascriptInterface(new JsBridge(), "Android");

        MobileAds.initialize(getApplicationContext(), MainActivity.adAppId);
        AdRequest.Builder adRequestBuilder;
        if(testMode){
            adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice(MainActivity.testDeviceId);
        }else{
            adRequestBuilder = new AdRequest.Builder();
        }
        adRequestBuilder.build();
        this.adLoaded = true;
        // The rewarded ad reports to this activity's listener methods and is loaded once here;
        // onRewardedVideoAdClosed loads the next one.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardAdRequest();

        // Remote config is fetched last, after the WebView, billing and ads are set up.
        fetchRemoteConfig();
    }

    /**
     * Builds the shared query string. The branches differ only in instant=ON or OFF. Values are
     * concatenated without URL encoding, and getUserId decrypts the id again here.
     */
    private void buildQueryParams(){
        if(InstantApps.isInstantApp(getApplicationContext())){
            this.queryParams =
                    "&lang=" + countryCode +
                    "&device=" + deviceModel +
                    "&version=" + appVersion +
                    "&apliId=" + packageName +
                    "&user_id=" + getUserId() +
                    "&build=" + "1" + // buildVersion
                    "&android="+"1" +
                    "&instant="+"ON";
        }else{
            this.queryParams =
            "&lang=" + countryCode +
            "&device=" + deviceModel +
            "&version=" + appVersion +
            "&apliId=" + packageName +
            "&user_id=" + getUserId() +
            "&build=" + "1" + // buildVersion
            "&android="+"1" +
            "&instant="+"OFF";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Consumes every Back key event, both down and up, so Back neither closes the activity nor
     * navigates the WebView back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Backボタンの場合
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


  /**
   * Builds a view action from indexName and indexUrl. onStart and onStop each build a new one from
   * the same fields, so the action ended matches the one started.
   */
  public Action buildIndexAction() {
    return Actions.newView(indexName, indexUrl);
  }

  /**
   * Publishes the app's name, URL, description, icon and keywords to the app index on every
   * onStart.
   */
  private void updateAppIndex() {
    Indexable.Builder builder = new Indexable.Builder();
    builder.setName(indexName);
    builder.setUrl(indexUrl);
    builder.setDescription(indexDescription);
    builder.setImage(iconUrl);
    builder.put("keywords",
        "2048", "", "",
        "", "",
        "", "");
    Indexable indexable = builder.build();
    FirebaseAppIndex.getInstance().update(indexable);
  }

  @Override
  public void onStart() {
      super.onStart();
      updateAppIndex();
      //インデックス登録しする
      //noinspection MissingPermission
      FirebaseUserActions.getInstance().start(buildIndexAction());
  }

  @Override
  public void onStop() {
    //指定された Action からユーザーのアクションを消去する（インデックス削除）
    FirebaseUserActions.getInstance().end(buildIndexAction());
    super.onStop();
  }

    @Override
    public void onDestroy() {
        // Releases both players and the rewarded ad before super.onDestroy; the billing helper is
        // disposed and nulled after it.
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
        }
        if (sePlayer != null) {
            sePlayer.stop();
            sePlayer.release();
            sePlayer = null;
        }
        if (rewardedAd != null) {
            rewardedAd.destroy(this);
        }
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    /**
     * Stopped players cannot simply be started again, so onResume goes through playBgm. With
     * bgmPlaying false and the same name, playBgm continues, releases the stopped player and
     * creates a new one from the start.
     */
    @Override
    public void onPause() {
        if (rewardedAd != null) {
            rewardedAd.pause(this);
        }
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            // Cleared so that playBgm does not return early on resume.
            bgmPlaying = false;
        }
        if (sePlayer != null) {
            sePlayer.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardedAd != null) {
            rewardedAd.resume(this);
        }
        // Music resumes only if a player still exists; after stopBgm, such as on the shop screen,
        // it stays silent.
        if (bgmPlayer != null) {
            playBgm(currentBgmName);
        }
    }

    /**
     * Returns at once; PurchaseVerifyTask does the verification in the background with this
     * activity and the purchase.
     */
    public String verifyPurchase(Purchase purchase) {
        // リクエストビルダ用
        new PurchaseVerifyTask(this, purchase).execute();
        return "";
    }

    public String reportConsume(String resultStr,String purchaseStr, Purchase purchase) {
        // Consumption is reported in the background by ConsumeTask; the returned value carries no
        // result.
        new ConsumeTask(this, resultStr, purchaseStr, purchase).execute();
        return "";
    }

    public String reportPurchaseError(String resultStr, String description, String errCode, String itemId,
                                     String orderId, String payload) {
        // The description argument is not passed to ErrorReportTask; the other values are.
        new ErrorReportTask(this, errCode, resultStr, itemId, orderId, payload).execute();
        return "";
    }

    /**
     * Registers a new user id through SaveUserIdTask in the background. The request built here is
     * not sent, and the method returns before the id is stored.
     */
    public String postSaveUserId () {
        // リクエストビルダ用
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(saveUserIdUrl);
        request.build();
        new SaveUserIdTask(this).execute();
        return "";
    }

    /**
     * Loads the URL with instant=ON or instant=OFF appended with '&', so urlString must already
     * contain a query; the last loadUrl call is the one the WebView keeps.
     */
    public void loadUrlWithInstant(String urlString) {
        webView.loadUrl(urlString);
        if(InstantApps.isInstantApp(getApplicationContext())){
            webView.loadUrl(urlString + "&instant=ON");
        }else{
            webView.loadUrl(urlString + "&instant=OFF");
        }
    }

    /**
     * The argument is ignored: it always reloads the question page for stage 1, course 1, adding
     * instant=ON only when running as an instant app.
     */
    public void loadGameUrl(String urlString) {
        if(InstantApps.isInstantApp(getApplicationContext())){
            webView.loadUrl(this.getQuestionUrl + "?paramCateId=2" + queryParams + "&android="+"1"+"&stageId="+"1"+"&courseId="+"1"+"&instant="+"ON");
        }else{
            webView.loadUrl(this.getQuestionUrl + "?paramCateId=2" + queryParams + "&android="+"1"+"&stageId="+"1"+"&courseId="+"1");
        }
    }
    /**
     * The positive button opens the store page through openStorePage; the negative button only
     * closes the dialog.
     */
    private void showReviewDialog(){
        new android.app.AlertDialog.Builder(this)
                .setTitle("レビューのお願い")
                .setMessage("いつもありがとうございます！よろしければレビューをお願いいたします")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage();
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Releases any effect still playing, so a new effect cuts off the previous one. The name is
     * resolved as a raw resource of this package, with aura1 as the fallback resource.
     */
    private void playSe(String seName) {
        if (sePlayer != null) {
            sePlayer.stop();
            sePlayer.release();
            sePlayer = null;
        }

        sePlayer = seName == "" ?
                MediaPlayer.create(getApplicationContext(), R.raw.aura1) :
                MediaPlayer.create(this, getResources().getIdentifier(seName, "raw", getPackageName()));

        sePlayer.setLooping(false);
        sePlayer.start();
    }

    /**
     * If name differs from currentBgm the new track replaces the old. If it matches and music is
     * playing it returns. If it matches but bgmPlaying is false it restarts. For example, with
     * "resort" playing, playBgm("resort") does nothing and playBgm("renka") switches tracks.
     */
    private void playBgm(String name) {
        final SharedPreferences.Editor editor = prefs.edit();

        if (!Objects.equals(name, currentBgm)) {
            currentBgm = name;
        } else if (bgmPlaying) {
            return;
        }

        if (bgmPlayer != null) {
            // stopBgm clears currentBgm, so the name is stored again after the new player is
            // created.
            stopBgm();
        }

        bgmPlayer = Objects.equals(name, "") ?
                MediaPlayer.create(getApplicationContext(), R.raw.resort) :
                MediaPlayer.create(this, getResources().getIdentifier(name, "raw", getPackageName()));

        currentBgm = name;
        // The track loops from its start until stopBgm, onPause or onDestroy stops it.
        bgmPlayer.setLooping(true);
        bgmPlayer.seekTo(0);
        bgmPlayer.start();
        bgmPlaying = true;
    }
}
