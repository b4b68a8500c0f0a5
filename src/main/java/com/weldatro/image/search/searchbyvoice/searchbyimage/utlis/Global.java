package com.weldatro.image.search.searchbyvoice.searchbyimage.utlis;

public class Global {

    /**
     * Starts true, and SplashActivity sets it true again in onCreate.
     */
    public static boolean is_splash=true;

    /**
     * Where ImageShowActivity posts the image to search by; a run or a test may point it elsewhere.
     */
    public static String search_by_image_url="https://www.google.com/searchbyimage/upload";

}
