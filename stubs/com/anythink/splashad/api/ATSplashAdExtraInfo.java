package com.anythink.splashad.api;

/** Stand-in for TopOn (an ad service, not rebuilt; see README): more of a dismissed splash; the stand-in has nothing more. */
public class ATSplashAdExtraInfo {
}
