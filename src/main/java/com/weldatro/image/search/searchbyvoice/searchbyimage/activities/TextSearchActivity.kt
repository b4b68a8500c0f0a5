/*
 * Lets the user type a query and, on a button tap or a keyboard submit, turns it into an
 * image-search URL and opens WebViewActivity with it. If the query is empty, an info toast is
 * shown instead. onCreate first sets up the ad loader and the banner and native ads, then wires
 * both input paths to searchGo. searchGo reads the SearchView text at call time, so the button and
 * the submit action always search the same current query.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.SearchView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.button.MaterialButton
import com.weldatro.image.search.searchbyvoice.searchbyimage.R
import com.weldatro.image.search.searchbyvoice.searchbyimage.utlis.AdLoaderUtils

import java.net.URLEncoder

import www.sanju.motiontoast.MotionToast

class TextSearchActivity : AppCompatActivity() {
    private lateinit var searchBtn: MaterialButton
    private lateinit var searchBox: SearchView
    private lateinit var frameLayoutNativeAds: FrameLayout
    private lateinit var frameLayout: FrameLayout
    private lateinit var adLoaderUtils: AdLoaderUtils
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_search)

        AdLoaderUtils.withApplicationContext(this).initAdLoaderWithAppLovin()
        // initLoad assigns the lateinit adLoaderUtils, so it has to run before loadBanner and
        // createNativeAd below. If it ran later, they would throw
        // UninitializedPropertyAccessException.
        initLoad()
        frameLayout = findViewById(R.id.adsBanner_image_search)
        frameLayoutNativeAds = findViewById(R.id.nativeAds_image_search)
        adLoaderUtils.loadBanner(frameLayout, this)
        adLoaderUtils.createNativeAd(frameLayoutNativeAds, this)

        searchBtn = findViewById(R.id.searchBtn)
        searchBox = findViewById(R.id.searchBox)


        searchBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                searchGo()
            }
        })
        searchBox.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchGo()
                // Returning true marks the submit as handled, so SearchView skips its own default
                // submit handling after searchGo.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false leaves typing to SearchView's default behaviour, so no search
                // runs until the user submits.
                return false
            }

        })

    }
    fun searchGo(){
        // Encoded as a URL query value: spaces become '+', e.g. "red car" gives "red+car", and
        // characters such as '&', '#', '+' and '%' are percent-encoded.
        val searchTerm: String = URLEncoder.encode(searchBox.query.toString(), "UTF-8")
        // The encoded term is empty only when the raw query is empty. A query of only spaces, such
        // as "  ", encodes to "++" and still starts a search.
        if (searchTerm.length == 0){
            MotionToast.createColorToast(
                this,
                "Searching . . .",
                "Please type something to search...",
                MotionToast.TOAST_INFO,
                MotionToast.GRAVITY_BOTTOM,
                MotionToast.LONG_DURATION,
                ResourcesCompat.getFont(this, R.font.helvetica_regular)
            )
        }else{
            val url = "https://www.google.com/search?tbm=isch&q=" + searchTerm

            val intent = Intent(this, WebViewActivity::class.java)
            // These keys match the extras that WebViewActivity reads with getStringExtra and then
            // !!, so all three must be present. Both searchType and imagePath are non-empty here,
            // so WebViewActivity also saves this search to history.
            intent.putExtra("filePath", url)
            intent.putExtra("searchType","Search By Word")
            intent.putExtra("imagePath", "imaagePath")
            startActivity(intent)
        }
    }
    override fun onBackPressed() {
        searchBox.clearFocus()
        super.onBackPressed()
    }
    fun initLoad() {
        adLoaderUtils = AdLoaderUtils.withApplicationContext(this)
        adLoaderUtils.loadInterstitialAdAppLovin(this)
    }
}
