/*
 * Shows a URL handed over through intent extras in a configured WebView and records the search in
 * the history database. onCreate reads the three required extras and builds the loading dialog. It
 * then saves the history entry on a worker thread and loads the page. The WebViewClient callbacks
 * show that dialog when each page starts and dismiss it when the page finishes. They also show a
 * toast when a load error is reported. Back presses step through the WebView's own history before
 * they leave the activity.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.kaopiz.kprogresshud.KProgressHUD
import com.weldatro.image.search.searchbyvoice.searchbyimage.HistoryDatabase.History
import com.weldatro.image.search.searchbyvoice.searchbyimage.HistoryDatabase.HistoryDB
import com.weldatro.image.search.searchbyvoice.searchbyimage.R
import com.weldatro.image.search.searchbyvoice.searchbyimage.utlis.AdLoaderUtils

import www.sanju.motiontoast.MotionToast

@Suppress("DEPRECATION")
class WebViewActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    private var searchUrl = ""
    var searchType = ""
    var imagePath = ""
    private var hud: KProgressHUD? = null
    /**
     * This is set only on the background thread, and only when a history entry is inserted.
     * Reading it before that thread finishes throws UninitializedPropertyAccessException.
     */
    lateinit var historyFetch: List<History>
    var alert: AlertDialog.Builder? = null
    /**
     * The dialog is created by showProgressAnimation. The page callbacks dereference it with !!,
     * so it must exist before any page starts loading.
     */
    var dialog: AlertDialog? = null
    private lateinit var frameLayout: FrameLayout
    private lateinit var adLoaderUtils: AdLoaderUtils

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        AdLoaderUtils.withApplicationContext(this).initAdLoaderWithAppLovin()
        // initLoad assigns adLoaderUtils, which loadBanner on the next lines needs.
        initLoad()
        frameLayout = findViewById(R.id.adsBanner_image_webView)
        adLoaderUtils.loadBanner(frameLayout, this)

        // All three extras are required. A missing extra makes !! throw a NullPointerException,
        // and the activity fails in onCreate.
        searchUrl = intent.getStringExtra("filePath")!!
        Log.d("URLL", searchUrl)
        searchType = intent.getStringExtra("searchType")!!
        imagePath = intent.getStringExtra("imagePath")!!
        Log.d("SEARCH: ", "$imagePath  ==  $searchType")

        // This has to run before loadUrl, because onPageStarted calls dialog!!.show().
        showProgressAnimation()
        // An entry is saved only when both the type and the image path are non-empty.
        // TextSearchActivity passes non-empty values for both, so word searches are recorded.
        if (searchType != "" && imagePath != "") {
            // The insert and the read-back run on a separate thread, so database work stays off
            // the UI thread.
            Thread {
                val history = History()
                history.title = searchType
                history.search_image = imagePath
                history.search_path = searchUrl
                HistoryDB.getInstance(applicationContext).historyDAO().insertAll(history)
                historyFetch =
                    HistoryDB.getInstance(applicationContext).historyDAO().getAllHistory()
            }.start()
        }

        /* Code WebView */
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.setPadding(0, 0, 0, 0)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.domStorageEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.allowFileAccess = true

        webView.loadUrl(searchUrl)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // This fires for every page start, including redirects and links followed inside
                // the WebView. Each one reopens the same dialog.
                dialog!!.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // This is the only place the dialog is closed, because showProgressAnimation makes
                // it non-cancelable.
                dialog!!.dismiss()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Any error reported to this callback shows the no-internet toast. The WebView
                // does not stop or retry the load.
                MotionToast.createColorToast(
                    this@WebViewActivity,
                    "Limited Internet",
                    "Please contact with your ISP (Internet Service Provider).",
                    MotionToast.TOAST_NO_INTERNET,
                    MotionToast.GRAVITY_BOTTOM,
                    MotionToast.LONG_DURATION,
                    ResourcesCompat.getFont(this@WebViewActivity, R.font.helvetica_regular)
                )
            }
        }


    }


    private fun initLoad() {
        adLoaderUtils = AdLoaderUtils.withApplicationContext(this)
        adLoaderUtils.loadInterstitialAdAppLovin(this)
    }

    /* Progress Dialog */
    private fun showProgressAnimation() {
        alert = AlertDialog.Builder(this, R.style.CustomAlertDialogPrimary)
        val dialogView = layoutInflater.inflate(R.layout.loadingdialog, null)
        alert!!.setView(dialogView)
        dialog = alert!!.create()

        val textView = dialogView.findViewById<TextView>(R.id.loadingTextviewID)
        textView.setText("Loading . . .")
        // Since the dialog cannot be cancelled, back presses and outside taps leave it open until
        // onPageFinished dismisses it.
        dialog!!.setCancelable(false)
    }

    /**
     * Cancel finishes the activity and Settings opens the system settings screen. Retry calls
     * recreate, which runs onCreate again with the same intent. That reloads the URL and inserts
     * another history entry.
     */
    private fun showErrorDialog(title: String, message: String, context: Context) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.apply {
            setTitle(title)
            setMessage(message)
            setNegativeButton("Cancel") { _, _ ->
                finish()
            }
            setNeutralButton("Settings") { _, _ ->
                startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
            }
            setPositiveButton("Retry") { _, _ ->
                recreate()
            }

        }
        builder.create().show()

    }

    override fun onBackPressed() {
        // Each back press goes to the previous page inside the WebView. The activity closes only
        // once the WebView has no history left.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }

    }

}
