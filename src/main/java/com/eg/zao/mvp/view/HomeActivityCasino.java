/*
 * Shows one web page whose address is picked by trying a chain of servers in order. Startup reads
 * the last working domain and the cached server JSON from SpHelper and fills serverIpList. It then
 * asks the presenter for a config from each IP in turn: success arrives in showAd, and failure in
 * showAdJson, which moves to the next IP and, once all are used, falls back to LineFetcher. showAd
 * fills visitUrlList, and checkLoadUrlList and onCheckResult probe those domains one by one,
 * saving the first good one as "lastUrl" and loading it with the request path appended. The
 * WebView clients handle payment links, fullscreen video, file choosing and post-load UI, while
 * JsBridge lets page scripts save images, refresh and scan QR codes.
 */
package com.eg.zao.mvp.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v13.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eg.cjyy.R;
import com.eg.zao.bean.ServerConfig;
import com.eg.zao.callback.VersionCallback;
import com.eg.zao.floatball.libarary.util.DebugLog;
import com.eg.zao.floatview.DraggableFloatingView;
import com.eg.zao.floatview.FloatMenu2;
import com.eg.zao.floatview.LineFetcher;
import com.eg.zao.layout.KeyboardLayoutFixer;
import com.eg.zao.mvp.factory.CreatePresenter;
import com.eg.zao.mvp.presenter.AdPresenter;
import com.eg.zao.network.ConfigLoader;
import com.eg.zao.switchLine.LineCheckCallback;
import com.eg.zao.switchLine.LineChecker;
import com.eg.zao.updateApp.NetBroadCastReciver;
import com.eg.zao.updateApp.NoNetworkDialog;
import com.eg.zao.utils.AgentWebViewUtils;
import com.eg.zao.utils.GsonHelper;
import com.eg.zao.utils.ImageSaver;
import com.eg.zao.utils.MyApplication;
import com.eg.zao.utils.ServerJsonFetcher;
import com.eg.zao.utils.SpHelper;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter comes from the CreatePresenter annotation. The activity is also its own
 * LineCheckCallback and its own listener for a restored network.
 */
@CreatePresenter(presenterClass = AdPresenter.class)
public class HomeActivityCasino extends AbstractMvpAppCompatActivity<AdView, AdPresenter> implements AdView, LineCheckCallback, NoNetworkDialog.NetworkRestoredListener {
    /**
     * Tag for most of the error-level log lines in this activity.
     */
    private String logTag = "HomeActivity";
    /**
     * Set near the end of onCreate, after the WebView and receiver are built. The shown code never
     * clears it.
     */
    public static HomeActivityCasino instance;
    /**
     * Sent with every IP to the presenter's loadAdJson.
     */
    private String channel = "zao";
    /**
     * Copied from the saved "lastUrl" preference in loadUrlList and not updated later. Empty means
     * no domain had passed a check when the list was last loaded, and onPageFinishedHandler uses
     * that to hide the floating menu.
     */
    private String lastUrl;
    /**
     * Last config parsed by parseAadJson. onNetworkConnected treats non-null as "a config was
     * already loaded" and only reloads the page.
     */
    private ServerConfig aadConfig;
    /**
     * IPs parsed from the server JSON, kept in the order the JSON gives them.
     */
    private List<String> serverIpList = new ArrayList<>();
    /**
     * Candidate domains from the visit list, probed in order by onCheckResult.
     */
    private List<String> visitUrlList = new ArrayList<>();
    /**
     * Index of the next IP to try, not the one in use, because loadServerHost increments it before
     * sending the request.
     */
    private int currentIpIndex = 0;
    /**
     * Overwritten with 0 in checkLoadUrlList before any probe, so the starting value of 1 is never
     * used for a lookup.
     */
    private int currentUrlIndex = 1;
    /**
     * Static copy of the JSON most recently fetched by fetchServerJson.
     */
    private static String serverJson;
    /**
     * Created while the activity object is built, so it posts to the main thread. onCheckResult
     * uses it so that view work runs there.
     */
    private Handler handler = new Handler();
    private int defaultRequestCode = 4455;
    /**
     * True from onShowCustomView until 800 ms after exitCustomView. onBackPressed reads it to
     * decide whether to leave fullscreen.
     */
    private boolean fullScreen;
    /**
     * Callback from the most recent onShowCustomView. onBackPressed calls it while fullScreen is
     * true.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    @BindView(R.id.top_parent)
    LinearLayout mTopParent;
    @BindView(R.id.index)
    ImageView mIndex;
    @BindView(R.id.fullscreen)
    RelativeLayout mRootFull;
    @BindView(R.id.root_layout)
    FrameLayout rootLayout;
    @BindView(R.id.float_menu)
    DraggableFloatingView floatingView;
    /**
     * Last URL handed to shouldOverrideUrlLoading. The delayed loads read this field when they
     * run, so two links within 500 ms both load the later one.
     */
    private String pendingUrl;

    //服务器分配的检验ID
    private static String checkId;

    //文件选择回调
    public ValueCallback<Uri[]> filePathCallback;

    //上传图片的回调
    private ValueCallback<Uri> uploadMessage;

    /**
     * Request code sent with the storage permission request.
     */
    private static int storagePermissionRequestCode = 1;
    @BindView(R.id.status_view)
    RelativeLayout statusView;
    /**
     * Built in onCreate and set to null in onDestroy. Every delayed load checks it for null first.
     */
    WebView webView;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two must stay paired.
     */
    private NetBroadCastReciver netBroadCastReciver;

    /**
     * The order matters here: layout, then view binding, then status bar and WebView.
     * createWebView needs the bound statusView and rootLayout, and loadUrlList needs mIndex and
     * the presenter.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        KeyboardLayoutFixer.attach(this);
        ButterKnife.bind(this);
        setStatusBar(R.color.bottom_color, false, false, true);
        webView = new AgentWebViewUtils(this).createWebView(this, statusView, rootLayout);
        // Page scripts reach the JsBridge methods through the global name AppJSBridge.
        webView.addJavascriptInterface(new JsBridge(), "AppJSBridge");
        webView.setWebViewClient(new HomeActivityCasino.CustomWebViewClient());
        webView.setWebChromeClient(new HomeActivityCasino.CustomWebChromeClient());
        // Starts the address chain; the page load itself happens later, in a callback.
        loadUrlList();
        initFloatingMenu();
        instance = this;
        // NoNetworkDialog is given this activity as its NetworkRestoredListener, which is how
        // onNetworkConnected gets called.
        netBroadCastReciver = new NetBroadCastReciver(new NoNetworkDialog(this, this));
        registerReceiver(netBroadCastReciver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        DebugLog.info("解析前--00---");
        DebugLog.info("解析后--00---");
    }

    /**
     * Wires the five floating-menu actions: back, forward, home, clear and refresh. Back and
     * forward show a toast instead of moving when there is no history.
     */
    private void initFloatingMenu() {
        floatingView.setIMenu(new FloatMenu2.MenuListener() {
            @Override
            public void onLeftClick() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    Toast.makeText(HomeActivityCasino.this, "当前已是首页！无法后退", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRightClick() {
                if (webView.canGoForward()) {
                    webView.goForward();
                } else {
                    Toast.makeText(HomeActivityCasino.this, "未进入过下一个页面", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onHomeClick() {
                // Probes the saved domain again as position 0. The answer comes to onCheckResult,
                // which loads the domain on success. On failure it moves on to visitUrlList at
                // currentUrlIndex + 1, wherever that index was left.
                String homeUrl = SpHelper.get(HomeActivityCasino.this, "lastUrl", "lastUrl", "");
                Log.e("点击", "首页:url--》 " + webView.getUrl() + ";homeUrl-->" + homeUrl);
                LineChecker.checkLine(HomeActivityCasino.this, HomeActivityCasino.this, homeUrl, checkId, 0);
            }

            @Override
            public void onClearClick() {
                // The positive button is labelled cancel and only shows a toast. The negative
                // button, labelled confirm, does the clearing.
                new MaterialDialog.Builder(HomeActivityCasino.this)
                        .cancelable(false)
                        .backgroundColor(Color.WHITE)
                        .title("清除缓存")
                        .titleColor(Color.RED)
                        .content("即将执行清除缓存的动作，请注意")
                        .contentColor(Color.RED)
                        .positiveText("取消")
                        .positiveColor(Color.RED)
                        .negativeText("确认")
                        .negativeColor(Color.RED)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    Toast.makeText(HomeActivityCasino.this, "您已取消清除缓存！", Toast.LENGTH_SHORT).show();
                                } else if (which == DialogAction.NEGATIVE) {
                                    dialog.dismiss();
                                    // History, form data and the saved lastUrl are cleared before
                                    // resetLoadState. Because the saved lastUrl is now empty,
                                    // loadUrlList takes its "not first launch" branch and reuses
                                    // the cached server_json.
                                    webView.clearHistory();
                                    webView.clearFormData();
                                    SpHelper.put(HomeActivityCasino.this, "lastUrl", "lastUrl", "");
                                    if (mIndex != null && !mIndex.isShown()) {
                                        mIndex.setVisibility(View.VISIBLE);
                                    }
                                    resetLoadState();
                                }
                            }
                        })
                        .show();
            }

            @Override
            public void onRefreshClick() {
                webView.reload();
            }
        });

    }

    /**
     * 重置当前状态,重新开始加载新的地址
     */
    private void resetLoadState() {
        // Empties both lists before loadUrlList, so stale IPs or domains cannot be tried again.
        serverIpList.clear();
        visitUrlList.clear();
        currentIpIndex = 0;
        loadUrlList();
    }

    /**
     * 获取准备开始加载的网址
     */
    public void loadUrlList() {
        // The splash image stays visible until onPageFinishedHandler hides it.
        mIndex.setVisibility(View.VISIBLE);
        currentIpIndex = 0;
        //获取上次 加载成功的url--当前打开的一个地址
        lastUrl = SpHelper.get(this, "lastUrl", "lastUrl", "");
        Log.e("初始化", "上次加载成功的url--->" + lastUrl);
        // If a domain has passed before, the cached server_json is used without fetching, and the
        // visit list is left for showAd to fill once the presenter answers. Either branch needs at
        // least one line in the JSON, or serverIpList.get(0) throws.
        if (!TextUtils.isEmpty(lastUrl)) {
            //当已经拉取成功了这个列表
            String savedServerJson = SpHelper.get(this, "server_json", "server_json", "");
            Log.e("getLoadUrlList", "getLoadUrlList: lastUrl---->" + lastUrl);
            parseServerJson(savedServerJson);
            loadServerHost(serverIpList.get(currentIpIndex));
        } else {
            boolean isFirst = SpHelper.get(this, "isFirst", "isFirst", true);
            Log.e("初始化", "是否首次启动APP--->" + isFirst);
            String tempAadJson;
            String tempServerJson;
            if (isFirst) {
                // The flag is cleared before fetching, so every later launch goes to the cached
                // branch. On first launch the visit JSON is empty.
                SpHelper.put(this, "isFirst", "isFirst", false);
                tempServerJson = fetchServerJson();
                tempAadJson = "";
            } else {
                tempServerJson = SpHelper.get(this, "server_json", "server_json", "");
                // A missing cache is also fetched from the network, for example when the first
                // fetch stored nothing.
                if (TextUtils.isEmpty(tempServerJson)) {
                    tempServerJson = fetchServerJson();
                }
                tempAadJson = SpHelper.get(this, "aad_json", "aad_json", "");
            }
            parseServerJson(tempServerJson);
            parseAadJson(tempAadJson);
            Log.e("拉取本地的url列表", "拉取本地的url列表--aadjson---->" + tempAadJson);
            loadServerHost(serverIpList.get(currentIpIndex));
        }
    }

    @NonNull
    private String fetchServerJson() {
        // The result is cached under server_json so that later launches and resetLoadState can
        // skip the network.
        String tempServerJson = ServerJsonFetcher.getInstance().getServerJson(this);
        SpHelper.put(this, "server_json", "server_json", tempServerJson);
        serverJson = tempServerJson;
        Log.e(logTag, "网络返回码:useLocalIPList-tempServerJson----》 " + tempServerJson);
        return tempServerJson;
    }

    /**
     * 获取IP地址列表 {@link #serverIpList}
     *
     * @param tempServerJson 拉取后的IP列表
     */
    private void parseServerJson(String tempServerJson) {
        // Expects the JSON to parse into a ServerConfig with request_config and line set. The
        // header verify value becomes checkId, which every primary LineChecker call sends.
        DebugLog.debug("getServerIpByJson--" + tempServerJson);
        TypeToken<ServerConfig> token = new TypeToken<ServerConfig>() {
        };
        ServerConfig serverConfig = GsonHelper.getInstance().fromJson(tempServerJson, token);
        Log.e("网络返回码", "拉取ip--->" + tempServerJson);
        checkId = serverConfig.getRequest_config().getHeader_verify_value();
        Log.e("网络返回码", "getServerIpByJson: checkID---->" + checkId + ";path--" + serverConfig.getRequest_config().getPath() + ";name-" + serverConfig.getRequest_config().getHeader_verify_name());
        // The old IPs are replaced, not merged. An empty line list leaves serverIpList empty.
        serverIpList.clear();
        List<String> line = serverConfig.getLine();
        if (!line.isEmpty()) {
            for (String s : line) {
                serverIpList.add(s);
            }
        }
    }

    /**
     * 获取远程配置文件
     *
     * @param url 远程地址
     */
    private void loadServerHost(String url) {
        // The index is advanced before the request. For example, with three IPs the first call
        // uses index 0 and sets 1; after the third failure the index is 3, which equals the size,
        // so showAdJson switches to the backup domain.
        currentIpIndex++;
        Log.e("getLoadUrlList", "getLoadUrlList: ip---->" + url);
        getPresenter().loadAdJson(url, channel);
    }

    /**
     * The serverConfig argument is only logged. The visit list is parsed from the JSON held by
     * MyApplication, the domain probing is started, and only after that is the same JSON saved as
     * aad_json for the next launch.
     */
    @Override
    public void showAd(ServerConfig serverConfig) {
        Log.e("网络返回码", "网络返回码--addJson--" + serverConfig);
        String localJson = MyApplication.getInstance().getAadJson();
        Log.e("网络返回码", "网络返回码--json--" + localJson);
        parseAadJson(localJson);
        checkLoadUrlList();
        SpHelper.put(this, "aad_json", "aad_json", MyApplication.getInstance().getAadJson());
        Log.e("网络返回码", "网络返回码-onAadJsonSuccess:--->将最新的域名列表存储在本地");
    }

    /**
     * A null parse result leaves visitUrlList empty and sets aadConfig to null. The visit list is
     * copied in its given order.
     */
    private void parseAadJson(String localJson) {
        Log.e("网络返回码", "网络返回码-initIteratorLoadUrl:aadJson--->" + localJson);
        TypeToken<ServerConfig> token = new TypeToken<ServerConfig>() {
        };
        ServerConfig serverConfig = GsonHelper.getInstance().fromJson(localJson, token);
        this.aadConfig = serverConfig;
        visitUrlList.clear();
        if (serverConfig != null && !serverConfig.getVisit().isEmpty()) {
            List<String> visitUrl = serverConfig.getVisit();
            visitUrlList.addAll(visitUrl);
        }
    }

    /**
     * 首先判断是否允许域名检测
     */
    private void checkLoadUrlList() {
        // Resets to the first domain. If the app's server config has a header verify name, the
        // domain is really probed. Otherwise it is reported as passing with code 200, so
        // onCheckResult loads it straight away. visitUrlList must not be empty here.
        Log.e("网络返回码", "网络返回码-checkLoadUrlList:--->" + visitUrlList.size());
        currentUrlIndex = 0;
        //判断服务器开关--是否可用检测域名
        if (MyApplication.getInstance().getServerConfig() != null && !TextUtils.isEmpty(MyApplication.getInstance().getServerConfig().getRequest_config().getHeader_verify_name())) {
            LineChecker.checkLine(this, this, visitUrlList.get(currentUrlIndex), checkId, 0);
        } else {
            onCheckResult(0, visitUrlList.get(currentUrlIndex), true, 200);
        }
    }

    /**
     * 获取最新的IP列表失败
     *
     * @param code
     * @param msg
     */
    @Override
    public void showAdJson(String msg, String code) {
        // Called when the presenter fails for the current IP. The splash image is shown and the
        // status view hidden, and then the next IP is tried. currentIpIndex already points past
        // the one that failed, so reaching the list size means every IP has been used.
        Log.e(logTag, "onAadJsonFailed: 获取loadUrl列表数据失败---code---->" + code + ";serverIPList--size--" + serverIpList.size() + ";currentIpIndex--" + currentIpIndex);
        mIndex.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        if (currentIpIndex == serverIpList.size()) {
            switchToBackupDomain();
        } else {
            loadServerHost(serverIpList.get(currentIpIndex));
        }
        Log.e(logTag, "onAadJsonFailed: 获取loadUrl列表数据失败---code---->" + code + ";currentIpIndex-" + currentIpIndex);
    }


    /**
     * The host returned by LineFetcher is not used in this method.
     */
    public void switchToBackupDomain() {
        Log.e("加载备用域名", "getSecondServer-0000");
        LineFetcher.getInstance().fetch();
    }

    //尝试去加载第二次的网址
    public void getSecondServer(String hostUrl) {
        // Loads a config from hostUrl and probes its first visit domain. If the config is null or
        // the request fails, it asks LineFetcher for one more host and tries once more. A failure
        // there only leaves a log entry. A config that is used must have at least one visit entry.
        DebugLog.info("解析HTML--getSecondServer-1111--hostUrl--" + hostUrl);
        ConfigLoader.fetchConfig(hostUrl, "", new VersionCallback() {
            @Override
            public void onSuccess(ServerConfig config) {
                if (config != null) {
                    checkSecondServer(config.getVisit().get(0));
                    DebugLog.info("解析html-getAadJsonSuccess-0000-");
                } else {
                    DebugLog.info("解析html-getAadJsonSuccess-1111-000-");
                    String serverHost = LineFetcher.getInstance().fetch();
                    ConfigLoader.fetchConfig(serverHost, "", new VersionCallback() {
                        @Override
                        public void onSuccess(ServerConfig config) {
                            DebugLog.info("解析html-getAadJsonSuccess-1111-");
                            if (config != null) {
                                checkSecondServer(config.getVisit().get(0));
                                DebugLog.info("解析html-getAadJsonSuccess-2222-");
                            }
                        }

                        @Override
                        public void onFailure(String msg, String code) {
                            DebugLog.info("解析html-getAadJsonFailed-3333-");

                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                DebugLog.info("解析html-getAadJsonFailed-4444-");
                String serverHost = LineFetcher.getInstance().fetch();
                ConfigLoader.fetchConfig(serverHost, "", new VersionCallback() {
                    @Override
                    public void onSuccess(ServerConfig config) {
                        DebugLog.info("解析html-getAadJsonFailed-4444-getAadJsonSuccess");
                        checkSecondServer(config.getVisit().get(0));
                    }

                    @Override
                    public void onFailure(String msg, String code) {

                    }
                });
            }
        });
    }

    /**
     * Uses its own callback rather than onCheckResult, so a failed probe here does not go through
     * visitUrlList. It sends an empty check ID and LineFetcher's index as the position. On success
     * it saves both the domain and the current visit JSON, then loads the page 500 ms later if the
     * WebView still exists.
     */
    private void checkSecondServer(String serverIp) {
        LineChecker.checkLine(this, new LineCheckCallback() {
            @Override
            public void onCheckResult(int position, String domain, boolean success, int code) {
                if (success && webView != null) {
                    SpHelper.put(HomeActivityCasino.this, "lastUrl", "lastUrl", domain);
                    SpHelper.put(HomeActivityCasino.this, "aad_json", "aad_json", MyApplication.getInstance().getAadJson());
                    String loadUrl = domain + GsonHelper.getInstance().getRequestPath(HomeActivityCasino.this);
                    DebugLog.info("解析html-checkSecondServer-5555-loadUrl-" + loadUrl);
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl(loadUrl);
                            }
                        }
                    }, 500);
                }

            }
        }, serverIp, "", LineFetcher.getInstance().index);
    }


    /**
     * 刷新页面
     */
    private void reloadPage() {
        // Reloads whatever page is showing; used after the network comes back.
        webView.reload();
        Log.e(logTag, "刷新: url--->" + webView.getUrl());
    }

    /**
     * The back key moves back in WebView history when it can; otherwise it gets the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("home", "onKeyDown: " + keyCode + ";event----->" + event.getAction());
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs after every finished page load, not only the first one. It hides the splash and top bar
     * and shows the status view and WebView.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onPageFinishedHandler(String path) {
        if (mIndex != null) {
            if (mIndex.isShown()) {
                mIndex.setVisibility(View.GONE);
            }
        }
        statusView.setVisibility(View.VISIBLE);
        Log.e("检测加载", "onPageFinished: 加载数据完成");
        mTopParent.setVisibility(View.GONE);
        mIndex.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // The menu is shown if the server config enables app_menu. Otherwise it depends on the
        // lastUrl field, which only loadUrlList sets. So on a first launch the menu stays hidden
        // even after a domain passes, unless app_menu is on.
        if (MyApplication.getInstance().getServerConfig() != null && MyApplication.getInstance().getServerConfig().isApp_menu())
            floatingView.setVisibility(View.VISIBLE);
        else {
            if (TextUtils.isEmpty(lastUrl))
                floatingView.setVisibility(View.GONE);
            else floatingView.setVisibility(View.VISIBLE);
        }
        Log.e("checkUrlOnPageFinish", "onPageFinished: url-------》" + path);
        //设置状态栏颜色
        String statusColor;
        if (MyApplication.getInstance().getServerConfig() != null) {
            // app_color is used without its leading "#". The fixed colour is used only when there
            // is no server config, and the chosen colour is applied to both the status bar and the
            // floating view.
            statusColor = "#" + MyApplication.getInstance().getServerConfig().getApp_color();
        } else
            statusColor = "#ec4899";
        setStatusBarColor(statusColor, false, false);
        floatingView.applyColor(statusColor);
    }

    /**
     * 网络恢复
     */
    @Override
    public void onNetworkConnected() {
        // A loaded visit config means a page was reachable before, so a reload is enough.
        // Otherwise the whole address chain starts over.
        if (aadConfig != null) {
            reloadPage();
            Log.e(logTag, "refreshData: ------刷新当前页面");
        } else {
            Log.e(logTag, "refreshData: ------获取版本信息数据");
            loadUrlList();
        }
    }

    /**
     * The WebView is detached from its parent before it is destroyed. Setting the field to null
     * makes pending delayed loads and bridge calls skip it.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(netBroadCastReciver);
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 检测域名状态成功，或不成功，都会掉用此方法
     *
     * @param position 需检测的域名索引
     * @param domain   需检测的域名
     * @param success  是否检测成功
     * @param code     若失败，返回的code
     */
    @Override
    public void onCheckResult(int position, String domain, boolean success, int code) {
        // Posted to the main-thread handler because LineChecker may answer from another thread. If
        // the activity has been destroyed, the result is dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // A passing domain is saved as lastUrl so the next launch starts from it. The page
                // is domain plus the request path from GsonHelper, loaded 500 ms later.
                if (success) {
                    SpHelper.put(HomeActivityCasino.this, "lastUrl", "lastUrl", domain);
                    final String loadUrl = domain + GsonHelper.getInstance().getRequestPath(HomeActivityCasino.this);
                    Log.e("检测域名成功", "loadUrl--->" + loadUrl);
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl(loadUrl);
                            }
                        }
                    }, 500);
                } else {
                    // The position argument is ignored and the field is advanced instead. For
                    // example, with three domains, a failure at index 0 probes index 1, and a
                    // failure at index 2 sets the index to 3, which is not below the size, so the
                    // backup domain is fetched.
                    currentUrlIndex = currentUrlIndex + 1;
                    if (visitUrlList.size() > currentUrlIndex) {
                        LineChecker.checkLine(HomeActivityCasino.this, HomeActivityCasino.this, visitUrlList.get(currentUrlIndex), checkId, currentUrlIndex);
                    } else {
                        // 域名连接test失败，也得给用户个判断。  加载别的地址
                        switchToBackupDomain();
                        Log.e("检测域名完成", "所有的域名检测完成，准备获取备用域名--->");
                    }
                }

            }
        });

    }

    /**
     * Takes over link navigation so that payment links open outside the WebView and all other
     * links load after a short delay.
     */
    final class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Saved before the null check, so a null URL also overwrites pendingUrl.
            pendingUrl = url;
            if (url == null) return false;
            Log.e("第三方", "url----->: " + url);
            // Without a server config there is no pay domain to compare with, so every link is
            // cancelled here and loaded 500 ms later.
            if (MyApplication.getInstance().getServerConfig() == null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.loadUrl(pendingUrl);
                    }
                }, 500);
                return true;

            }
            String appDomain = MyApplication.getInstance().getServerConfig().getPay_domain();
            Log.e("第三方", "url----->: " + url + ";app_domain--" + appDomain);
            if (url.contains(appDomain) || url.contains("alipays://") || url.contains("payment")) {
                if (url.contains(appDomain)) {
                    try {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HomeActivityCasino.this.startActivity(intent);
                        webView.stopLoading();
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(HomeActivityCasino.this, "支付宝APP未安装", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HomeActivityCasino.this.startActivity(intent);
                        webView.stopLoading();
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(HomeActivityCasino.this, "支付宝APP未安装", Toast.LENGTH_SHORT).show();
                    }

                }

                return true;
            }
            // Returning true cancels the WebView's own navigation, and the delayed loadUrl
            // performs it instead.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(pendingUrl);
                }
            }, 500);
            return true;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The handler requires Lollipop, so older devices skip the post-load UI changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                onPageFinishedHandler(url);
            }
            Log.e("onPageFinished", "onPageFinished:----》url----》 " + url);
        }
    }


    /**
     * Handles fullscreen video, file choosing and leaving fullscreen.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        /**
         * Switches to landscape, hides the WebView and puts the video view in mRootFull. The
         * callback is kept so the back key can end fullscreen.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.d("onShowCustomView", "onShowCustomView-url---");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.GONE);
            mRootFull.setVisibility(View.VISIBLE);
            mRootFull.addView(view);
            fullScreen = true;
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        /**
         * Handles file uploads from pages on Lollipop and later; the chosen files are returned in
         * onActivityResult.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(
                WebView mWebView,
                ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {

            // An earlier request still waiting gets a null answer before it is replaced, so it is
            // not left open.
            if (HomeActivityCasino.this.filePathCallback != null) {
                HomeActivityCasino.this.filePathCallback.onReceiveValue(null);
                HomeActivityCasino.this.filePathCallback = null;
            }

            HomeActivityCasino.this.filePathCallback = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                // Request code 100 is the one onActivityResult matches for this chooser.
                startActivityForResult(intent, 100);

            } catch (ActivityNotFoundException e) {
                // If no app can pick files, the callback is cleared and false is returned, meaning
                // the chooser was not shown.
                HomeActivityCasino.this.filePathCallback = null;
                Toast.makeText(HomeActivityCasino.this.getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }

        /**
         * Restores the normal layout before the superclass handles the event.
         */
        @Override
        public void onHideCustomView() {
            exitCustomView();
            super.onHideCustomView();
        }
    }

    /**
     * Restores portrait, clears the fullscreen window flag and removes the video view. fullScreen
     * stays true for 800 ms, so a back press in that time runs the fullscreen exit again.
     */
    private void exitCustomView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView.setVisibility(View.VISIBLE);
        //隐藏全屏的父布局
        mRootFull.setVisibility(View.GONE);
        mRootFull.removeAllViews();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreen = false;
            }
        }, 800);
    }

    /**
     * 定义JS需要调用的方法
     * 被JS调用的方法必须加入@JavascriptInterface注解
     */
    public class JsBridge {

        /**
         * Bridge methods are called from page JavaScript on a thread other than the main one. The
         * permission request is only started, and saving begins without waiting for the answer.
         */
        @JavascriptInterface
        public void saveImage(final String imgUrl) {
            Log.e("zuoquan", imgUrl);
            if (TextUtils.isEmpty(imgUrl)) {
                Toast.makeText(HomeActivityCasino.this, "图片链接为空", Toast.LENGTH_SHORT).show();
            } else {
                //检测写入SD卡的权限
                requestStoragePermission();
                //保存图片
                ImageSaver.saveImage(HomeActivityCasino.this, imgUrl);
            }
        }

        /**
         * Posted to the WebView because WebView methods have to run on the UI thread, not on the
         * bridge thread.
         */
        @JavascriptInterface
        public void refreshSite() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.clearCache(true);
                    webView.reload();
                }
            });

        }

        /**
         * Opens the ZXing scanner; this class does not handle its result.
         */
        @JavascriptInterface
        public void scanQrcode() {
            startQrScan();
        }
    }

    /**
     * On Lollipop and later, only request code 100 is handled, and parseResult turns the result
     * into URIs for the page. On older devices, code 2 returns one URI, or null if the pick was
     * cancelled or had no data; any other code shows an upload-failed toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {

                if (filePathCallback == null) {
                    return;
                }

                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                Log.e("上传文件", "已经触发上传");
                // Cleared after use, so a later result for code 100 cannot answer the same page
                // twice.
                filePathCallback = null;

            }
        } else {
            if (requestCode == 2) {
                if (null == uploadMessage)
                    return;
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
                Log.e("上传文件", "已经上传");
            } else {
                Log.e("上传文件", "上传失败");
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requests write access only when it is missing. A toast explains why first when the system
     * says a reason should be shown.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
        } else {
            Log.e("zuoquan", "checkPermission: 已经授权！");
        }
    }

    /**
     * While fullscreen, back ends the video view and restores the layout instead of leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (fullScreen) {
            //若全屏播放则退出全屏
            customViewCallback.onCustomViewHidden();
            exitCustomView();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The two booleans set a dark status-bar font and dark navigation icons. Keyboard handling and
     * fitting to system windows are always on.
     */
    public void setStatusBar(int res, boolean marginStatusBar, boolean marginNavigationBar, boolean padding) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                //设置状态栏颜色
                .statusBarColor(res)
                .statusBarDarkFont(marginStatusBar)
                .keyboardEnable(true)
                .navigationBarDarkIcon(marginNavigationBar)
                .init();
    }

    /**
     * Same as setStatusBar, but takes a colour string; onPageFinishedHandler passes values such as
     * "#" plus app_color.
     */
    public void setStatusBarColor(String res, boolean marginStatusBar, boolean marginNavigationBar) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                //设置状态栏颜色
                .statusBarColor(res)
                .statusBarDarkFont(marginStatusBar)
                .keyboardEnable(true)
                .navigationBarDarkIcon(marginNavigationBar)
                .init();
    }


    /**
     * Shows the floating menu only in portrait, so it is hidden during landscape video.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (isPortrait()) {
            floatingView.setVisibility(View.VISIBLE);
        } else {
            floatingView.setVisibility(View.GONE);
        }


    }

    /**
     * ZXing's IntentIntegrator starts the scan activity from this activity.
     */
    public void startQrScan() {
        new IntentIntegrator(this).initiateScan();
    }

    /**
     * Only ORIENTATION_PORTRAIT gives true; landscape and undefined orientations both give false.
     */
    private boolean isPortrait() {
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
