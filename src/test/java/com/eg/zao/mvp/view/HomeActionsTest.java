/*
 * Exercises the home activity's web behaviour once the main page has loaded: link routing in the
 * WebViewClient, the AppJSBridge methods that pages call, the file chooser round trip, full-screen
 * custom views, the back key and rotation. Each test calls the app's own clients and bridge as the
 * page engine would. It then checks started intents, toasts and view state through Robolectric
 * shadows. Where the app hands work to another app, the package manager is first given a matching
 * activity so the intent resolves.
 */
package com.eg.zao.mvp.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Link routing, the JS bridge, file upload, full screen, back key, landscape. */
public class HomeActionsTest extends HomeHarness {

    @Test
    public void payLinksGoOutsideAndOtherLinksLoadInWebView() {
        HomeActivityCasino activity = launchLoaded();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // true means the app took over the link. This URL leaves the WebView as an ACTION_VIEW
        // intent carrying the same address.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://pay.example/order"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://pay.example/order", outside.getDataString());

        // With activity checking on, starting an intent that does not resolve throws. An app
        // scheme with no handler therefore reaches the app's not-installed toast.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "alipays://platformapi/startapp"));
        assertEquals("支付宝APP未安装", ShadowToast.getTextOfLatestToast());

        // Ordinary links on the site are also taken over, but loaded into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, servers.base() + "/main/next"));
        awaitLoad(activity, servers.base() + "/main/next");
    }

    @Test
    public void saveImageToastsWhenEmptyAndSavesFetchedPicture() throws Exception {
        HomeActivityCasino activity = launchLoaded();
        HomeActivityCasino.JsBridge bridge = (HomeActivityCasino.JsBridge) shadowOf(activity.webView).getJavascriptInterface("AppJSBridge");
        // An empty link toasts at once and starts no download.
        bridge.saveImage("");
        assertEquals("图片链接为空", ShadowToast.getTextOfLatestToast());

        bridge.saveImage(servers.base() + "/missing.png");
        // ImageSaver runs on its own thread, so await polls until the toast it posts appears.
        await(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        bridge.saveImage(servers.base() + "/zzz_index.png");
        await(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file exists. The bad URL failed while opening its input stream, before the
        // output file was created.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // The saved bytes must equal the image resource the stub server sends.
        assertArrayEquals(Files.readAllBytes(new File("src/main/res/mipmap/zzz_index.png").toPath()),
                Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void refreshSiteReloadsAndScanQrcodeStartsScanner() {
        HomeActivityCasino activity = launchLoaded();
        HomeActivityCasino.JsBridge bridge = (HomeActivityCasino.JsBridge) shadowOf(activity.webView).getJavascriptInterface("AppJSBridge");
        bridge.refreshSite();
        // The reload is awaited because refreshSite may post it rather than call it inline. The
        // cache must also have been cleared.
        await(() -> shadowOf(activity.webView).getReloadInvocations() == 1);
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());

        // Registers a scanner activity for the scan action with the default category, which
        // implicit starts need. This lets the scan intent resolve and be recorded.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter scan = new IntentFilter("com.google.zxing.client.android.SCAN");
        scan.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, scan);
        bridge.scanQrcode();
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void fileChooserResultReachesPage() {
        HomeActivityCasino activity = launchLoaded();
        Uri[][] received = new Uri[1][];
        // The page's callback stores whatever the app delivers into received.
        ValueCallback<Uri[]> page = value -> received[0] = value;
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, page, new Params());
        // The chooser is started for a result, and its intent is needed to send the result back.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://files/photo.jpg");
        // The page engine's part: parseResult hands the picked file on.
        ClassLoader loader = getClass().getClassLoader();
        // FileChooserParams.parseResult goes through the WebViewFactory provider's statics, and
        // Robolectric has none. A proxy provider is therefore installed whose statics answer with
        // the data of the result intent, args[1].
        Object statics = Proxy.newProxyInstance(loader, new Class<?>[]{WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> new Uri[]{((Intent) args[1]).getData()});
        Object engine = Proxy.newProxyInstance(loader, new Class<?>[]{WebViewFactoryProvider.class},
                (proxy, method, args) -> statics);
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", engine);
        try {
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        } finally {
            // Resets the static provider so later tests never see the proxy.
            ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
        }
        assertArrayEquals(new Uri[]{file}, received[0]);
        // After delivering, the activity drops its pending callback, so a second result cannot
        // reuse it.
        assertEquals(null, activity.filePathCallback);
    }

    @Test
    public void customViewGoesFullScreenAndBackLeavesIt() {
        HomeActivityCasino activity = launchLoaded();
        View video = new View(activity);
        // Showing a custom view moves it into mRootFull, hides the WebView and forces landscape
        // orientation.
        shadowOf(activity.webView).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(View.VISIBLE, activity.mRootFull.getVisibility());
        assertEquals(activity.mRootFull, video.getParent());
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Back while a custom view is showing leaves full screen instead of navigating.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.mRootFull.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }

    @Test
    public void backKeyGoesBackAndLandscapeHidesMenu() {
        HomeActivityCasino activity = launchLoaded();
        shadowOf(activity.webView).setCanGoBack(true);
        // When the WebView has history, the back key is consumed and the WebView goes back exactly
        // once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());

        // Changing qualifiers and then calling configurationChange delivers the rotation.
        // Landscape hides the floating menu, and portrait shows it again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, activity.floatingView.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, activity.floatingView.getVisibility());
    }

    /** What the page engine hands the file chooser. */
    private static class Params extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            // Only these values are given: open one file, images only, no capture, no title or
            // filename hint.
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            // The intent the app starts for the chooser, and the one the test catches as the
            // started-for-result intent.
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }
}
