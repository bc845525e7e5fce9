/*
 * Follows in-app purchase and restore from the page's JS bridge through BillingStore,
 * MainActivity's purchase listener and PurchaseVerifyTask to the requests that the game server on
 * loopback records. Each test instance notes the server's request count when it is created, so
 * sent() and consumeReported() see only that test's requests. BillingStore's paying flag and owned
 * items outlive a test, so the @After method switches paying off and consumes whatever is still
 * owned. Results come back through Robolectric's activity-result delivery, and the tests wait on
 * the looper until the reports arrive.
 */
package com.pritalor.pzl2048sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.android.vending.billing.BillingStore;
import com.pritalor.pzl2048sec.billing.Purchase;
import com.pritalor.pzl2048sec.billing.PurchaseResult;

import gameserver.GameServer;

import java.util.stream.Stream;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Purchase and restore, from the page's JS interface to the store and the server. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String SKU = "com.pritalor.pzl2048sec.andr_item102";
    private final GameServer server = AppTestSupport.server();
    /**
     * JUnit builds a fresh instance for each test, so this count is taken just before that test
     * runs.
     */
    private final int before = server.requests.size();

    @After
    public void emptyStore() throws Exception {
        BillingStore.setPaying(false);
        // owned() yields data and signature pairs, which are wrapped in a Purchase only to get the
        // token to consume.
        for (String[] owned : BillingStore.owned()) {
            BillingStore.consume(new Purchase(owned[0], owned[1]).getToken());
        }
    }

    /** The page buys: the store's purchase screen is started and answers. */
    private MainActivity buy() throws Exception {
        MainActivity activity = AppTestSupport.gameScreen();
        // The cookie for the API base is set before the page starts the purchase.
        CookieManager.getInstance().setCookie(MainActivity.apiBaseUrl, "csrftoken=token1");
        // On this bridge, showToast with a SKU is what starts the purchase.
        AppTestSupport.page(activity).showToast(SKU);

        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, screen.requestCode);
        // Before the purchase screen opens, the server has received a payload request naming the
        // SKU, and the SKU is passed on as the developer payload.
        assertEquals(SKU, new JSONObject(server.last("andr_kessai_make_payload").body).getString("syouhinId"));
        assertEquals(SKU, screen.intent.getStringExtra("developerPayload"));
        // BillingStore decides the answer from its paying flag, and receiveResult hands it to the
        // activity with the same request code.
        Instrumentation.ActivityResult answer = BillingStore.answer(screen.intent);
        shadowOf(activity).receiveResult(screen.intent, answer.getResultCode(), answer.getResultData());
        return activity;
    }

    /** The requests of this test to the API method. */
    private Stream<GameServer.Request> sent(String method) {
        // Skips the requests made before this test started, then keeps those sent to the named API
        // method.
        return server.requests.subList(before, server.requests.size()).stream().filter(r -> r.method.equals(method));
    }

    private boolean consumeReported(String sku) {
        // A consume is reported when a kessai request carries the callback name onConsumeFinished
        // and a purchase string containing the SKU.
        return sent("pzl2048_sec_andr_kessai").anyMatch(r -> "onConsumeFinished".equals(r.form.get("callBackMethod"))
                && r.form.get("purchase_str").contains(sku));
    }

    @Test
    public void unpaidPurchaseReportsTheErrorToTheServer() throws Exception {
        // Paying is off, so the store refuses the purchase and the app reports ErrCode 1.
        buy();
        AppTestSupport.waitFor(() -> sent("pzl2048_sec_andr_kessai_err").anyMatch(r -> "1".equals(r.form.get("ErrCode"))));
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        BillingStore.setPaying(true);
        MainActivity activity = buy();
        // Success needs both the consume report and the page's refresh call evaluated in the
        // WebView.
        AppTestSupport.waitFor(() -> consumeReported(SKU)
                && "BuyAfterHintNumReplace()".equals(shadowOf(activity.webView).getLastEvaluatedJavascript()));
        assertTrue(BillingStore.owned().isEmpty());
    }

    @Test
    public void restoreConsumesEachOwnedItemAndReportsIt() {
        MainActivity activity = AppTestSupport.gameScreen();
        BillingStore.setPaying(true);
        // Both items are bought through the store directly, bypassing the page, so restore has two
        // owned items to consume and report.
        BillingStore.answer(BillingStore.buyIntent(activity.getPackageName(), "com.pritalor.pzl2048sec.item101a", "p"));
        BillingStore.answer(BillingStore.buyIntent(activity.getPackageName(), SKU, "p"));

        AppTestSupport.page(activity).restore("");
        AppTestSupport.waitFor(() -> BillingStore.owned().isEmpty() && consumeReported(SKU) && consumeReported("item101a"));
    }

    @Test
    public void payloadThatDoesNotMatchIsReportedAndNotVerified() throws Exception {
        MainActivity activity = AppTestSupport.gameScreen();
        // The developer payload "other" differs from anything the app sent, so the payload check
        // fails.
        Purchase purchase = new Purchase("{\"productId\":\"" + SKU + "\",\"orderId\":\"o1\","
                + "\"developerPayload\":\"other\",\"purchaseToken\":\"t1\"}", "sig");
        // The listener is called directly with result code 0, as if the store had reported
        // success.
        activity.purchaseFinishedListener.onPurchaseFinished(new PurchaseResult(0, "OK"), purchase);

        AppTestSupport.waitFor(() -> sent("pzl2048_sec_andr_kessai_err")
                .anyMatch(r -> r.form.get("result_str").endsWith("_479_!verifyDeveloperPayload(purchase)")));
        // A failed payload check stops before verification, so no kessai request is sent.
        assertEquals(0, sent("pzl2048_sec_andr_kessai").count());
    }

    @Test
    public void serverAnswerOtherThanOneConsumesNothing() throws Exception {
        MainActivity activity = AppTestSupport.gameScreen();
        BillingStore.setPaying(true);
        // The purchase is bought with the SKU as payload and purchaseSku is set to match it, so
        // only the changed signature can fail.
        Intent data = BillingStore.answer(BillingStore.buyIntent(activity.getPackageName(), SKU, SKU)).getResultData();
        activity.purchaseSku = SKU;
        Purchase forged = new Purchase(data.getStringExtra(BillingStore.PURCHASE_DATA), "Zm9yZ2Vk");
        activity.resultRecord = new PurchaseResult(0, "OK").toString();  // as PurchaseResultHandler does
        activity.purchaseRecord = forged.toString();

        PurchaseVerifyTask verify = new PurchaseVerifyTask(activity, forged);
        // The server answers "0" for this purchase, and on any answer other than "1" the item
        // stays owned.
        assertEquals("0", verify.execute().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BillingStore.owned().size());
    }
}
