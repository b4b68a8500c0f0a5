package com.weldatro.image.search.searchbyvoice.searchbyimage.utlis;

public class Global {

    /**
     * Starts true, and SplashActivity sets it true again in onCreate.
     */
    public static boolean is_splash=true;

}
