/*
 * Shared static strings: main_uri is the base that request paths like "subject" and "navbar" are
 * appended to, and GameID and Banner configure the ad SDK.
 */
package com.dordalor.ncertbook;

public class Container {

    public static String main_uri ="https://www.bookshelf-api.example/api/";
    public static String path ="https://www.bookshelf-api.example/assets/upload/";
    public static String GameID ="YOUR_UNITY_GAME_ID";
    public static String Banner  ="Banner_Android";
    public static String Interstitial = "Interstitial_Android";

}
