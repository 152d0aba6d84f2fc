package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzn;

import java.util.ArrayList;

public interface AdWebViewInterface extends zza, tm6, g06, m06, qp5, zzn {
    void setSizeAndFlags(int i, boolean z, boolean z2);

    void setAutoRefresh(boolean autoRefresh);

    void setPosition(int position);

    boolean isAdReady();

    void setMuted(boolean muted);

    void setJsInterface(String name, eb6 jsInterface);

    void scheduleTimeout(long delay, boolean z);

    void setClickHandler(ot0 clickHandler);

    void setViewState(int state);

    boolean updateStatus(int i, boolean z);

    eb6 getJsInterface(String name);

    void setScrollable(boolean scrollable);

    void resetAdState();

    void clearAdContent();

    void setOverlayEnabled(boolean enabled);

    void setBackgroundTransparent(boolean transparent);

    boolean isDestroyed();

    void setAdSize(e47 size);

    void setAdWebViewClient(mq6 client);

    void setAdContent(boolean z, int i, String str, String str2, boolean z2);

    void setAdHeight(int height);

    void evaluateJs(String js, String str);

    void recordImpression();

    void setAdEventListener(cx6 listener);

    void setAdRendererInfo(dx6 rendererInfo);

    int getPlacement();

    boolean canGoBack();

    Context getAdContext();

    void addJsMessageHandler(String name, jy5 handler);

    void destroy();

    void setVisibleImpl(boolean visible);

    void onAdLoaded();

    void onAdFailed();

    void setAdListeners(h57 adListener, j57 adPolicy);

    Context getContext();

    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    void getLocationOnScreen(int[] location);

    ViewParent getParent();

    int getWidth();

    void goBack();

    String getAdContentUrl();

    zzm getOverlayController();

    void setOverlayController(zzm overlayController);

    boolean isAttachedToWindow();

    e47 getAdSize();

    o20 getAdConfig();

    void setAdWebViewListener(sc6 listener);

    boolean isLoaded();

    void removeJsMessageHandler(String name, jy5 handler);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    gc6 getAdContentHolder();

    void showAdOverlay(zzc overlayInfo, boolean z, boolean z2, String str);

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    r32 getAdInfo();

    void setAdContentWithOptions(boolean z, int i, String str, boolean z2, boolean z3);

    void notifyAdOpened();

    void notifyAdClosed();

    void onPause();

    void onResume();

    void addJavascriptListener(String name, oz6 listener);

    void setVisibilityListener(tv5 listener);

    zm5 getAdMediator();

    void attachOverlay(zzm overlay);

    j57 getAdPolicy();

    boolean isClosable();

    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setWebChromeClient(WebChromeClient webChromeClient);

    void setWebViewClient(WebViewClient webViewClient);

    t57 getAdSettings();

    void releaseResources();

    void postMessageToJs(String message, String data);

    boolean isVisible();

    void attachContext(Context context);

    tv5 getVisibilityListener();

    cx6 getAdEventListener();

    void hideAd();

    boolean isPlaying();

    h57 zzC();

    WebView zzD();

    View zzE();

    ArrayList zzF();

    zzm zzL();

    ot0 zzN();

    dx6 zzU();

    sc6 zzh();

    xt5 zzi();

    Activity zzj();

    com.google.android.gms.ads.internal.zza zzk();

    void zzl();

    String zzm();

    String zzn();

    int zzp();

    d35 zzq();

    VersionInfoParcel zzs();

    void zzv(int i);

    int zzx();

    void zzz();
}
